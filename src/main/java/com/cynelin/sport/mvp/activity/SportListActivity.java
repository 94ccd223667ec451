/*
 * Shows the recorded sports of one sport type as a list. onCreate sets up the toolbar and status
 * bar, then asks the presenter for data using a type id taken from the intent. The presenter
 * answers through handleData, which builds the RecyclerView and its adapter. When the list has no
 * entries, handleData also reveals the empty-data label.
 */
package com.cynelin.sport.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.adapter.SportListRecyclerAdapter;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.SportListContract;
import com.cynelin.sport.mvp.presenter.SportListPresenter;

import java.util.List;

/**
 * 运动数据列表页面
 */
public class SportListActivity extends BaseMvpActivity<SportListPresenter> implements SportListContract.SportListContractView {

    private RecyclerView         rvSport;//运动数据列表
    private TextView             tvDataNull;
    private SportListRecyclerAdapter mAdapter;
    private SportEnum            mSportEnum;

    @Override
    protected SportListPresenter injectPresenter() {
        return new SportListPresenter(this);
    }

    @Override
    protected int injectLayoutId() {
        return R.layout.activity_sport_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the base class sees the toolbar flag while it sets up
        // the layout.
        setToolbarEnable();
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setStatusBarLightFlag();
        setStatusBarColor(R.color.colorPrimaryBright);
        setToolbarColor(R.color.colorPrimaryBright);
        setToolbarTitle(getString(R.string.title_sport_list));
        rvSport = findViewById(R.id.recycler_sport_list);
        tvDataNull = findViewById(R.id.tv_sport_data);
        initView();
        initEvent();
    }

    private void initView() {
        // If the extra is missing, -1 is passed to the presenter unchanged.
        int sportTypeId = getIntent().getIntExtra(KV.INTENT_KEY_DATA_ID, -1);
        mPresenter.obtainData(this, sportTypeId);
    }

    /**
     * Builds a new layout manager and adapter on every call, so a second handleData call replaces
     * the list rather than appending to it.
     */
    private void initRecyclerView(List<SportDM> listDMS) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSport.setLayoutManager(layoutManager);
        mAdapter = new SportListRecyclerAdapter(this, listDMS);
        rvSport.setAdapter(mAdapter);

        // The empty label is only ever made visible here, never hidden again.
        if (listDMS.size() == 0) {
            tvDataNull.setVisibility(View.VISIBLE);
        }
    }


    private void initEvent() {

    }


    @Override
    public void handleData(List<SportDM> listDms) {
        // A null result does nothing: no adapter is set, and the empty label keeps the visibility
        // it already has.
        if (listDms != null) {
            initRecyclerView(listDms);
        }
    }
}
