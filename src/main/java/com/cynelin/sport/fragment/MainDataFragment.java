/*
 * Shows a three-row summary of running, walking and cycling built from a MainPageDM passed in the
 * fragment arguments. newInstance stores that object under ARG_PARAM1 and onCreate reads it back.
 * onCreateView inflates the layout, finds the RecyclerView and calls initView. initView builds one
 * MainDataDM per sport and hands the list to a DataRecyclerAdapter on a vertical
 * LinearLayoutManager.
 */
package com.cynelin.sport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.R;
import com.cynelin.sport.adapter.DataRecyclerAdapter;
import com.cynelin.sport.dm.MainDataDM;
import com.cynelin.sport.dm.MainPageDM;
import com.cynelin.sport.genius.DataConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功  能：数据页面
 */
public class MainDataFragment extends Fragment {

    //bundle传递参数
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //intent
    private MainPageDM mMainPageDM;
    private String mParam2;

    //view
    private RecyclerView rvData;

    public MainDataFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainDataFragment.
     */
    public static MainDataFragment newInstance(Serializable param1, String param2) {
        MainDataFragment fragment = new MainDataFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects a MainPageDM. initView reads mMainPageDM without a null check, so
            // the fragment must be created through newInstance with a non-null MainPageDM.
            mMainPageDM = (MainPageDM) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_data, container, false);

        //find
        rvData = view.findViewById(R.id.recycler_main_data);

        //init
        initView(view);

        return view;
    }

    //---------------------------------------------init方法区---------------------------------------

    /**
     * 功  能：初始化视图
     *
     * @param view 容器View
     */
    private void initView(View view) {
        // The list is built fresh on every view creation, so recreating the view reflects the same
        // MainPageDM and nothing else.
        List<MainDataDM> data = new ArrayList<>();

        //数据展示
        //1、跑步
        String sportName = getString(R.string.enum_sport_running);
        String title = getString(R.string.item_data_running_total);
        // Total running distance is formatted by DataConverter.getStrKmViaM with 2 as its second
        // argument, and the unit label is the fixed text km.
        String value = DataConverter.getInstance().getStrKmViaM(mMainPageDM.getMileageRunning(),2);
        String unit = "km";
        String desc;
        // The hours-since-last-record value picks the description: -1 means no record, 0 gets its
        // own text, 1 to 24 is shown in hours, and anything larger is shown in whole days by
        // integer division. For example, 50 hours gives 50 / 24 = 2 days and 23 hours stays 23
        // hours.
        if (mMainPageDM.getLastRunningHours() == -1){
            desc = getString(R.string.text_last_record_null);
        }else if (mMainPageDM.getLastRunningHours() == 0){
            desc = getString(R.string.text_last_record_0);
        }else if (mMainPageDM.getLastRunningHours() <= 24){
            int temp = mMainPageDM.getLastRunningHours();
            desc = String.format(getString(R.string.text_last_record),temp,getString(R.string.unit_hour));
        }else {
            int temp = mMainPageDM.getLastRunningHours() / 24;
            desc = String.format(getString(R.string.text_last_record),temp,getString(R.string.unit_day));
        }
        // The leading 1, 2 and 3 tag each row. The display order comes from the order of the add
        // calls below, not from these numbers.
        MainDataDM dataRunning = new MainDataDM(1, sportName, title, value, unit, desc);

        //2、步行
        sportName = getString(R.string.enum_sport_walking);
        title = getString(R.string.item_data_walking_total);
        value = DataConverter.getInstance().getStrKmViaM(mMainPageDM.getMileageWalking(),2);
        unit = "km";
        // Same four-way rule as running, applied to the walking hours value.
        if (mMainPageDM.getLastWalkingHours() == -1){
            desc = getString(R.string.text_last_record_null);
        }else if (mMainPageDM.getLastWalkingHours() == 0){
            desc = getString(R.string.text_last_record_0);
        }else if (mMainPageDM.getLastWalkingHours() <= 24){
            int temp = mMainPageDM.getLastWalkingHours();
            desc = String.format(getString(R.string.text_last_record),temp,getString(R.string.unit_hour));
        }else {
            int temp = mMainPageDM.getLastWalkingHours() / 24;
            desc = String.format(getString(R.string.text_last_record),temp,getString(R.string.unit_day));
        }
        MainDataDM dataWalking = new MainDataDM(2, sportName, title, value, unit, desc);

        //3、骑行
        sportName = getString(R.string.enum_sport_cycling);
        title = getString(R.string.item_data_cycling_last);
        // Unlike the other two rows, cycling shows the last session's duration through
        // getStrMinViaSec with unit min, not a total distance.
        value = DataConverter.getInstance().getStrMinViaSec(mMainPageDM.getLastDurationCycling(),0);
        unit = "min";
        // Same four-way rule as the other rows, applied to the cycling hours value.
        if (mMainPageDM.getLastCyclingHours() == -1){
            desc = getString(R.string.text_last_record_null);
        }else if (mMainPageDM.getLastCyclingHours() == 0){
            desc = getString(R.string.text_last_record_0);
        }else if (mMainPageDM.getLastCyclingHours() <= 24){
            int temp = mMainPageDM.getLastCyclingHours();
            desc = String.format(getString(R.string.text_last_record),temp,getString(R.string.unit_hour));
        }else {
            int temp = mMainPageDM.getLastCyclingHours() / 24;
            desc = String.format(getString(R.string.text_last_record),temp,getString(R.string.unit_day));
        }
        MainDataDM dataCycling = new MainDataDM(3, sportName, title, value, unit, desc);

        // Adding in this order puts running first, walking second and cycling last in the list.
        data.add(dataRunning);
        data.add(dataWalking);
        data.add(dataCycling);

        //列表展示
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvData.setLayoutManager(manager);
        DataRecyclerAdapter adapter = new DataRecyclerAdapter(getContext(), data);
        rvData.setAdapter(adapter);
    }

}
