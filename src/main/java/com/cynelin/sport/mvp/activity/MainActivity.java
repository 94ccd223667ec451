/*
 * Home screen hosting a tab bar over a ViewPager of pages. onCreate asks the presenter for data,
 * and the pager is built only once handleData delivers a MainPageDM. Building the pager gives
 * every tab a custom view and swaps each tab's icon, text colour and toolbar title as the
 * selection changes. The screen also routes activity results: a finished sport opens its detail
 * screen and a language change recreates the activity. It handles the answer to the
 * background-location permission request and needs two back presses within five seconds to leave.
 */
package com.cynelin.sport.mvp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.prilevex.library.basic.DialogUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.prilevex.library.callback.OnDialogButtonClickCallback;
import com.prilevex.library.listener.OnFragmentInteractionListener;
import com.google.android.material.tabs.TabLayout;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.adapter.MainPagerAdapter;
import com.cynelin.sport.callback.OnActivityData;
import com.cynelin.sport.dm.MainPageDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.MainContract;
import com.cynelin.sport.mvp.presenter.MainPresenter;

import java.util.List;

/**
 * 应用打开后的首页
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainContractView
, OnFragmentInteractionListener {

    /**
     * Tab positions used by the selection listener and setTitleBarAction; FRAGMENT_3_MINE never
     * matches a tab position there and only picks the mine title in setTitleBarAction.
     */
    private static final int FRAGMENT_0_SPORT = 0;
    private static final int FRAGMENT_1_DATA = 1;
    private static final int FRAGMENT_2_DISCOVERY = 2;
    private static final int FRAGMENT_3_MINE = 3;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MainPagerAdapter mTabLayoutPagerAdapter;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, because the current time minus 0 is far above 5000.
     */
    private long mExitTime;
    private OnActivityData<MainPageDM> mOnActivityData;

    private TextView tvHello;

    private long mRunningMileage = 0;
    private long mWalkingMileage = 0;
    private long mCyclingMileage = 0;
    private long mRunningDuration = 0;
    private long mWalkingDuration = 0;
    private long mCyclingDuration = 0;
    private long mLastRunning = 0;
    private long mLastWalking = 0;
    private long mLastCycling = 0;


    @Override
    protected MainPresenter injectPresenter() {
        return new MainPresenter(this);
    }


    @Override
    protected int injectLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastLogUtils.log_d("MainActivity#onCreate()");
        setStatusBarTransparent();
        setStatusBarLightFlag();

        tvHello = findViewById(R.id.tv_hello_world);
        // Results come back through the view callbacks; the tabs and pager do not exist until
        // handleData calls initPager.
        mPresenter.obtainSportList(this);

    }

    public void onFragmentInteraction(int type,Uri file,Object data){
        //what to do when Fragment interacts
    }

    public void onFragmentEvent(int type,int value){

    }

    @Override
    public void onBackPressed() {
        exitByPressTwice();
    }

    //获取数据
    @Override
    public void handleSportList(List<SportDM> runningList, List<SportDM> walkingList, List<SportDM> cyclingList) {

    }

    @Override
    public void handleData(MainPageDM mainPageDM) {
        ToastLogUtils.log_d("handleData()");
        initPager(mainPageDM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastLogUtils.log_d("MainActivity#onActivityResult---requestCode="+requestCode + ";resultCode="+resultCode);
        // Any other request code, or a matching code with a different result code, falls through
        // with nothing done.
        switch (requestCode){
            case KV.REQUEST_CODE_MAIN_2_MAP:
                if (resultCode == KV.RESULT_SPORT_TERMINATED){
                    // For a finished sport, the returned intent is reused and
                    // retargeted to SportDetailActivity, so its extras such as the sport id travel
                    // along; -2 is logged if the id is absent.
                    data.setClass(this, SportDetailActivity.class);
                    ToastLogUtils.log_d("MainActivity#onActivityResult---[sportId]"+ data.getLongExtra(KV.INTENT_KEY_SPORT_ID,-2L));
                    startActivity(data);
                }
                break;
            case KV.REQUEST_CODE_NOTIFY_LANGUAGE_CHANGE:
                if (resultCode == KV.RESULT_LANGUAGE_CHANGE){
                    // This result comes from the language screen; recreating reloads resources in the
                    // newly chosen language.
                    recreate();
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the background-location request code is handled; other codes are ignored.
        switch (requestCode){
            case KV.REQUEST_CODE_PERMISSION_BACKGROUND:
                // grantResults can be empty when the permission prompt is interrupted, so the
                // length is checked before index 0 is read.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //权限被通过
                    ToastLogUtils.log_d("REQUEST_CODE_PERMISSION_BACKGROUND--"+"通过" + grantResults[0]);
                }else {
                    // After a denial, a false rationale flag means the system will not show the
                    // prompt again, so the dialog offers the app's settings page instead; true
                    // means asking again is still possible, and only a toast is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                        //不再询问
                        DialogUtils.showDandelionDialog(this, getString(R.string.dialog_title_permission_denied),
                                getString(R.string.dialog_content_permission_denied),
                                getString(R.string.btn_to_settings), getString(R.string.btn_never_use),
                                false, new OnDialogButtonClickCallback<Object>() {
                            @Override
                            public void onClickButtonPositive(View view, AlertDialog dialog, Object data) {
                                //打开App权限
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package scheme with this app's name points the
                                // details-settings action at this app's own page.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                ToastLogUtils.log_d("REQUEST_CODE_PERMISSION_BACKGROUND--"+"打开设置页面");
                            }

                            @Override
                            public void onClickButtonNegative(View view) {
                                // Declining the settings page leaves the permission denied, and
                                // the same toast as the plain-denial branch is shown.
                                ToastLogUtils.showToast(getString(R.string.toast_permission_denied_location));
                                ToastLogUtils.log_d("REQUEST_CODE_PERMISSION_BACKGROUND--"+"未打开设置页面");
                            }
                        });
                        ToastLogUtils.log_d("REQUEST_CODE_PERMISSION_BACKGROUND--"+"不再询问");
                    }else {
                        //拒绝，但还可申请
                        ToastLogUtils.showToast(getString(R.string.toast_permission_denied_location));
                        ToastLogUtils.log_d("REQUEST_CODE_PERMISSION_BACKGROUND--"+"拒绝");
                    }
                }
                break;
        }
    }



    /**
     * Order matters: the adapter goes on the pager first, then setupWithViewPager rebuilds the
     * tabs from the adapter's pages, and only after that are the custom views attached, since
     * rebuilding replaces any earlier tabs.
     */
    private void initPager(MainPageDM mainPageDM){
        ToastLogUtils.log_d("initPager()");
        mTabLayout = findViewById(R.id.tab_main);
        mViewPager = findViewById(R.id.pager_main);
        mTabLayoutPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),mainPageDM);
        mViewPager.setAdapter(mTabLayoutPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i=0;i<mTabLayout.getTabCount();i++){
            // Indexes run from 0 to getTabCount() - 1, so getTabAt returns a tab on every pass.
            mTabLayout.getTabAt(i).setCustomView(mTabLayoutPagerAdapter.getTabView(this,i));
        }
        // The listener reads each tab's custom view, so it is added only after every tab got one
        // in the loop above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View selectedView = tab.getCustomView();
                ImageView tabIcon = selectedView.findViewById(R.id.iv_tab_viewpager_image_icon);
                // A position with no case keeps its icon and title, but its text colour is still
                // switched below.
                switch (tab.getPosition()){
                    case FRAGMENT_0_SPORT:
                        tabIcon.setImageResource(R.drawable.ic_tab_sport_checked);
                        setTitleBarAction(FRAGMENT_0_SPORT);
                        break;
                    case FRAGMENT_1_DATA:
                        tabIcon.setImageResource(R.drawable.ic_tab_data_checked);
                        setTitleBarAction(FRAGMENT_1_DATA);
                        break;
                    case FRAGMENT_2_DISCOVERY:
                        // the third tab holds the mine page
                        tabIcon.setImageResource(R.drawable.ic_tab_mine_checked);
                        setTitleBarAction(FRAGMENT_3_MINE);
                        break;
                    default:
                        break;
                }
                TextView tv =  selectedView.findViewById(R.id.tv_tab_viewpager_image_text);
                // The text colour is set for every selected tab, whatever its position.
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View unSelectedView = tab.getCustomView();
                ImageView tabIcon = unSelectedView.findViewById(R.id.iv_tab_viewpager_image_icon);
                // Each case mirrors onTabSelected, putting back the unchecked icon for the same
                // position.
                switch (tab.getPosition()){
                    case FRAGMENT_0_SPORT:
                        tabIcon.setImageResource(R.drawable.ic_tab_sport_uncheck);
                        break;
                    case FRAGMENT_1_DATA:
                        tabIcon.setImageResource(R.drawable.ic_tab_data_uncheck);
                        break;
                    case FRAGMENT_2_DISCOVERY:
                        tabIcon.setImageResource(R.drawable.ic_tab_mine_uncheck);
                        break;
                    default:
                        break;
                }
                TextView tv =  unSelectedView.findViewById(R.id.tv_tab_viewpager_image_text);
                tv.setTextColor(getResources().getColor(R.color.colorGrayA));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fixed mode gives every tab an equal share of the bar width instead of scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With three tabs, a limit of 3 keeps every page alive instead of rebuilding it on swipe.
        mViewPager.setOffscreenPageLimit(3); //三个页面存留在内存中
    }

    /**
     * Maps a page to its toolbar title; FRAGMENT_2_DISCOVERY sets none, so the title stays as it
     * was.
     */
    private void setTitleBarAction(int position){
        switch (position){
            case FRAGMENT_0_SPORT:
                setToolbarTitle(getResources().getString(R.string.tab_main_sport));
                break;
            case FRAGMENT_1_DATA:
                setToolbarTitle(getResources().getString(R.string.tab_main_data));
                break;
            case FRAGMENT_2_DISCOVERY:
                break;
            case FRAGMENT_3_MINE:
                setToolbarTitle(getResources().getString(R.string.tab_main_mine));
                break;
            default:
                break;
        }
    }


    /**
     * 双击退出应用
     */
    public void exitByPressTwice(){
        // Example: a press at 10000 ms with mExitTime 0 gives 10000 > 5000, so the toast shows and
        // 10000 is stored. A press at 13000 gives 3000, so the activity leaves. A press at 16000
        // instead gives 6000 and shows the toast again; a gap of exactly 5000 also leaves.
        if (System.currentTimeMillis() - mExitTime > 5000L){
            ToastLogUtils.showToast(getString(R.string.toast_double_press_to_exit));
            mExitTime = System.currentTimeMillis();
        }else {
            super.onBackPressed();
        }
    }
}
