/*
 * Shows the sport-selection page: a wheel picker of running, walking and cycling, the total
 * distance of the chosen sport taken from the MainPageDM in the arguments, and a start button.
 * initView sets running as the default and keeps mSportEnum and the distance text in step with the
 * wheel's position. initEvent wires the start button. The button checks background location
 * permission on Android 10 and later, then the device location setting, and only then starts
 * SportMapActivity with the chosen sport through the host activity. onAttach requires the host to
 * implement OnFragmentInteractionListener.
 */
package com.cynelin.sport.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prilevex.library.basic.LocationUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.prilevex.library.listener.OnFragmentInteractionListener;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.dm.MainPageDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.activity.SportMapActivity;
import com.cynelin.sport.view.WheelPicker2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 功  能：运动页面
 */
public class MainSportFragment extends Fragment {

    //bundle传递参数
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MainPageDM mMainPageDM;
    private String mParam2;

    //view
    private Button btnStart;
    private TextView tvMileageValue;
    private TextView tvMileageDesc;
    private WheelPicker2<String> wheelPicker2;

    //data
    private SportEnum mSportEnum;

    //interface
    private OnFragmentInteractionListener mListener;


    public MainSportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainSportFragment.
     */
    public static MainSportFragment newInstance(Serializable param1, String param2) {
        ToastLogUtils.log_d("MainSportFragment---newInstance()");
        MainSportFragment fragment = new MainSportFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ToastLogUtils.log_d("MainSportFragment---onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects a MainPageDM. initView and the wheel callback read it without a
            // null check, so newInstance must receive a non-null MainPageDM.
            mMainPageDM =(MainPageDM) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ToastLogUtils.log_d("MainSportFragment---onCreateView()");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_sport, container, false);

        //find view
        btnStart = view.findViewById(R.id.btn_main_sport_start);
        tvMileageValue = view.findViewById(R.id.tv_main_sport_mileage_value);
        tvMileageDesc = view.findViewById(R.id.tv_main_sport_mileage_desc);
        // All four views must be found before initView and initEvent, which use them directly.
        wheelPicker2 = view.findViewById(R.id.wp_main_sport);

        //init
        initView(view);
        initEvent(view);

        return view;
    }

    //---------------------------------------------init方法区--------------------------------------

    /**
     * 功  能：初始化视图
     *
     * @param view 容器View
     */
    private void initView(View view) {
        //初始化显示数据
        mSportEnum = SportEnum.OUTDOOR_RUNNING;
        tvMileageDesc.setText(String.format(getString(R.string.text_total_distance),getString(R.string.enum_sport_running)));
        tvMileageValue.setText(DataConverter.getInstance().getStrKmViaM(mMainPageDM.getMileageRunning(),2));

        //初始化运动列表
        List<String> sportList = new ArrayList<>();
        sportList.add(getString(R.string.enum_sport_running));
        sportList.add(getString(R.string.enum_sport_walking));
        sportList.add(getString(R.string.enum_sport_cycling));
        wheelPicker2.setDataList(sportList);
        wheelPicker2.setHalfVisibleItemCount(1);
        wheelPicker2.setOnWheelChangeListener(new WheelPicker2.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // The selected item text is ignored and only the position decides the sport. A
                // position outside 0 to 2 leaves the previous sport and text unchanged.
                switch (position){
                    case 0:
                        mSportEnum = SportEnum.OUTDOOR_RUNNING;
                        tvMileageDesc.setText(String.format(getString(R.string.text_total_distance),getString(R.string.enum_sport_running)));
                        tvMileageValue.setText(DataConverter.getInstance().getStrKmViaM(mMainPageDM.getMileageRunning(),2));
                        break;
                    case 1:
                        mSportEnum = SportEnum.OUTDOOR_WALKING;
                        tvMileageDesc.setText(String.format(getString(R.string.text_total_distance),getString(R.string.enum_sport_walking)));
                        tvMileageValue.setText(DataConverter.getInstance().getStrKmViaM(mMainPageDM.getMileageWalking(),2));
                        break;

                    case 2:
                        mSportEnum = SportEnum.OUTDOOR_CYCLING;
                        tvMileageDesc.setText(String.format(getString(R.string.text_total_distance),getString(R.string.enum_sport_cycling)));
                        // Cycling shows total distance here, whereas the data page shows the last
                        // cycling duration.
                        tvMileageValue.setText(DataConverter.getInstance().getStrKmViaM(mMainPageDM.getMileageCycling(),2));
                        break;
                }
            }
        });
    }

    /**
     * 功  能：初始化数据后再初始化事件
     *
     * @param view 容器View
     */
    private void initEvent(View view) {
        //开始运动按钮
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测后台定位权限申请情况
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    // requireNonNull throws NullPointerException if the fragment has no activity
                    // at click time.
                    int permissionSelfCheck = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    if (permissionSelfCheck != PackageManager.PERMISSION_GRANTED) {
                        ToastLogUtils.log_d("REQUEST_CODE_PERMISSION_BACKGROUND--申请" + permissionSelfCheck);
                        // The request code is delivered to the activity's permission result callback.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, KV.REQUEST_CODE_PERMISSION_BACKGROUND);
                        // After asking for permission the click ends, so the user has to press
                        // Start again once permission is granted.
                        return;
                    }
                }

                // The second gate: with location turned off in settings, a toast is shown and the
                // sport does not start.
                if (!LocationUtils.checkLocationSetting(getActivity())){
                    String toastText = getString(R.string.dialog_content_gps_unavailable);
                    ToastLogUtils.showToast(toastText);
                    return;
                }

                Intent intentSport = new Intent(getActivity(), SportMapActivity.class);
                // The enum is sent as a Serializable extra under this key; the result returns to
                // the activity.
                intentSport.putExtra(KV.INTENT_KEY_SPORT_TYPE, mSportEnum);
                getActivity().startActivityForResult(intentSport,KV.REQUEST_CODE_MAIN_2_MAP);
            }
        });
    }

    /**
     * fragment与activity交互
     *
     * @param uri uri
     */
    public void onButtonPressed(Uri uri) {
        // Same forwarding as the other main-page fragments: -1 as the first argument and null as
        // the third, skipped after detach.
        if (mListener != null) {
            mListener.onFragmentInteraction(-1, uri, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the listener interface fails on attach rather than later.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener releases the former host activity and makes onButtonPressed a
        // no-op.
        mListener = null;
    }

}
