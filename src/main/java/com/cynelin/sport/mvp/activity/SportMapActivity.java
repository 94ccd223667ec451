/*
 * Tracks a running sport session on a map. onCreate starts and binds LocationService, and
 * onServiceConnected hands it the SportDM and the update callback, then starts locating. The
 * callback draws the track, either as a batch of cached points or one point at a time with markers
 * and a camera move, and refreshes the pace, mileage, duration and GNSS icon. The panel button
 * passes the model to SportPanelActivity, whose result either re-attaches the callback or stops
 * locating. onLocationDestroyed, when the service calls it, sets this activity's result and
 * finishes it.
 */
package com.cynelin.sport.mvp.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GnssStatus;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.prilevex.lib.location.gnss.GnssLevelEnum;
import com.prilevex.lib.location.gnss.GnssUtils;
import com.prilevex.library.basic.CoordinateUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.enumeration.StateEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.SportMapContract;
import com.cynelin.sport.mvp.presenter.SportMapPresenter;
import com.cynelin.sport.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动中的状态
 */

public class SportMapActivity extends BaseMvpActivity<SportMapPresenter> implements SportMapContract.SportMapContractView {

    private MapView  mMapView;
    private AMap     mAMap;
    private Button   btnPanel;
    private ImageView ivLocate;
    private TextView tvDuration;
    private TextView tvPerKm;
    private TextView tvMileage;
    private LinearLayout llGps;
    private TextView tvGPS;
    private ImageView ivGPS;
    private TextView tvLog;
    //控制地图视野大小
    private float mZoom=18;
    private SportDM mSportDM;
    private Polyline mPolyline;  //轨迹
    /**
     * Accumulates points for the three-argument drawLine, which redraws the whole track from this
     * list on each call.
     */
    List<LatLng> mLatLngList = new ArrayList<>();
    private Marker mStartMarker;//起点位置
    /**
     * Current-position marker; on each single-location update it is removed and re-added instead
     * of being moved.
     */
    private Marker mMarker;
    private Intent mSvcIntent;
    /**
     * Null until onServiceConnected runs.
     */
    private LocationService.LocateBinder mLocateBinder;
    private LocationService.OnServiceUpdateCallback mOnServiceUpdateCallback;
    private CameraUpdate mCameraUpdate;
    //记录上一次轨迹的终点位置
    private LatLng mLastLatLng=null;
    /**
     * Newest point from drawLine(AMapLocation); it is copied into mLastLatLng after each segment.
     */
    private LatLng mCurrentLatLng=null;
    /**
     * Last GNSS level shown, so the icon is replaced only when the level changes.
     */
    private GnssLevelEnum mGnssLevelEnum;


    @Override
    protected SportMapPresenter injectPresenter() {
        return new SportMapPresenter(this);
    }

    @Override
    protected int injectLayoutId() {
        return R.layout.activity_sport_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setStatusBarLightFlag();
        btnPanel = findViewById(R.id.btn_sport_map_panel);
        mMapView = findViewById(R.id.mapview_sport_map);
        // The MapView needs the activity lifecycle forwarded, starting with the saved state here;
        // onResume, onPause, onDestroy and onSaveInstanceState forward the rest.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        ivLocate = findViewById(R.id.iv_sport_map_locate);
        tvDuration = findViewById(R.id.tv_sport_map_duration_value);
        tvPerKm = findViewById(R.id.tv_sport_map_perkm_value);
        tvMileage = findViewById(R.id.tv_sport_map_mileage_value);
        llGps = findViewById(R.id.ll_sport_map_gps);
        tvGPS = findViewById(R.id.tv_sport_map_gps_status);
        ivGPS = findViewById(R.id.iv_sport_map_gps_level);
        tvLog = findViewById(R.id.tv_sport_map_log);
        // Built before initEvent, because initService adds the sport type to this intent and
        // starts the service with it.
        mSvcIntent = new Intent(this, LocationService.class);
        // initView must come first: it creates mSportDM, which initService reads and
        // onServiceConnected passes to the binder.
        initView();
        initEvent();
        // This RUNNING state is set back to RUNNABLE when the panel reports that the sport has
        // ended.
        SophieApplication.getInstance().setState(StateEnum.RUNNING);
    }

    private void initView() {
        ToastLogUtils.log_d("SportMapActivity---initView()");
        SportEnum sportType = (SportEnum) getIntent().getSerializableExtra(KV.INTENT_KEY_SPORT_TYPE);
        mSportDM = new SportDM(sportType);
        // Zoom, scale and compass controls and the rotate and tilt gestures are turned off,
        // leaving a flat, north-up map.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
    }

    private void initEvent() {
        ToastLogUtils.log_d("SportMapActivity---initEvent()");
        // bindService connects asynchronously on the main thread, so the callback assigned below
        // is already set when onServiceConnected hands it to the binder.
        initService();
        mOnServiceUpdateCallback = new LocationService.OnServiceUpdateCallback() {
            @Override
            public void onLocationChanged(List<AMapLocation> locationList, AMapLocation lastLocation, long mileage) {
                // A non-empty list is drawn as a single gradient polyline with no marker, camera
                // or text update. Otherwise only lastLocation is used.
                if (locationList != null && locationList.size() > 0) {
                    drawCacheLines(locationList);
                } else {  //locationList为空
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    // The start marker is created once, at the first single-location update.
                    if (mStartMarker == null) {
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        options.setFlat(true);
                        options.icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.icon_map_start)));
                        mStartMarker = mAMap.addMarker(options);
                    }
                    if (mMarker != null) {
                        mMarker.remove();
                    }
                    MarkerOptions positionOptions = new MarkerOptions();
                    positionOptions.position(latLng);
                    positionOptions.setFlat(true);
                    positionOptions.icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ic_location_mine)));
                    mMarker = mAMap.addMarker(positionOptions);
                    // An anchor of 0.5, 0.5 centres the icon on the position instead of placing
                    // its bottom edge there.
                    mMarker.setAnchor(0.5f, 0.5f);

                    // Extends the track with a segment from the previous point to this one.
                    drawLine(lastLocation);

                    mCameraUpdate = CameraUpdateFactory
                            .newCameraPosition(
                                    new CameraPosition(latLng, mZoom, 0, 0));
                    // Animates the camera to the point over 1000 ms, keeping the zoom at mZoom. A
                    // cancelled animation only shows a debug toast.
                    mAMap.animateCamera(mCameraUpdate, 1000, new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCancel() {
                            ToastLogUtils.showDebugToast("animateCamera()---onCancel()");
                        }
                    });
                    // Multiplying by 3.6 turns metres per second into kilometres per hour; for
                    // example, 2.5 becomes 9.0.
                    mSportDM.setSpeed(lastLocation.getSpeed() * 3.6f);
                    mSportDM.setMileage(mileage);
                    tvPerKm.setText(DataConverter.getInstance()
                            .getStrPerKmViaSpeed(lastLocation.getSpeed() * 3.6f));
                    tvMileage.setText(DataConverter.getInstance().getStrKmViaM(mileage, 2));
                    // Appends the raw speed, latitude and longitude to the on-screen log.
                    printLog(lastLocation.getSpeed() + "--" + lastLocation.getLatitude()
                            + "--" + lastLocation.getLongitude(), true);
                }
            }

            @Override
            public void onDataUpdate(SportDM sportDM, int satelliteCount, GnssStatus gnssStatus) {
                // Only the duration and count are taken from the service's model. The views are
                // touched only inside runOnUiThread, so this callback may arrive on another
                // thread.
                mSportDM.setDuration(sportDM.getDuration());
                mSportDM.setCount(sportDM.getCount());
                String strDuration = DataConverter.getInstance()
                        .getStrDClockViaSecond(sportDM.getDuration());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDuration.setText(strDuration);
                        // The null check covers the first update, when no level has been shown
                        // yet.
                        if (mGnssLevelEnum == null || mGnssLevelEnum != GnssUtils.getGnssState(satelliteCount)) {
                            mGnssLevelEnum = GnssUtils.getGnssState(satelliteCount);
                            ivGPS.setImageResource(DataConverter.getInstance().getGnssLevelResIdViaEnum(mGnssLevelEnum));
                        }
                    }
                });
                ToastLogUtils.log_d("前" + sportDM.getDuration() + "后" + strDuration, false);
            }

            @Override
            public void onLocationDestroyed(boolean destroyed, long sportId, boolean saveData) {
                Intent intent = new Intent();
                // A finished sport carries the sport type and id back to the caller; one without
                // record returns an empty intent.
                if (saveData) {
                    intent.putExtra(KV.INTENT_KEY_SPORT_TYPE, mSportDM.getType());
                    intent.putExtra(KV.INTENT_KEY_SPORT_ID, sportId);
                    setResult(KV.RESULT_SPORT_TERMINATED, intent);
                } else {
                    setResult(KV.RESULT_SPORT_TERMINATED_WITHOUT_RECORD, intent);
                }

                finish();
            }
        };
        btnPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Sends the current model and the button's screen coordinates, so the panel
                    // opens from the button's position.
                    Intent intent = new Intent(SportMapActivity.this, SportPanelActivity.class);
                    intent.putExtra(KV.INTENT_KEY_SPORT_DM, mSportDM);
                    intent.putExtra(KV.INTENT_KEY_REVEAL_XY, CoordinateUtils.getCoordinateByView(btnPanel));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivityForResult(intent, KV.REQUEST_CODE_MAP_2_PANEL);
                    } else {
                        startActivityForResult(intent, KV.REQUEST_CODE_MAP_2_PANEL);
                    }
            }
        });
        llGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ivLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the service for an immediate fix; a tap before the service connects does
                // nothing.
                if (mLocateBinder != null) {
                    mLocateBinder.startLocateAtOnce();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        ToastLogUtils.log_d("onResume()");

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        clearService();//解除绑定
        // Runs after unbindService; mLocateBinder is still null if the service never connected.
        if (mLocateBinder != null) {
            mLocateBinder.setOnServiceUpdateCallback(null, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    @Override
    public void handleLocation(String message, int code) {

    }

    /**
     * Left empty, so the back key does nothing and the session can only end through the panel's
     * result.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the panel are handled here; any other result code is ignored.
        if (requestCode == KV.REQUEST_CODE_MAP_2_PANEL) {
            switch (resultCode) {
                case KV.RESULT_SPORT_RUNNING:
                    // The session continues: callbacks are re-attached and the model
                    // edited in the panel replaces the local one.
                    mLocateBinder.setOnServiceUpdateCallback(mOnServiceUpdateCallback, true);
                    mSportDM = (SportDM) data.getSerializableExtra(KV.INTENT_KEY_SPORT_DM);
                    tvPerKm.setText(DataConverter.getInstance().getStrPerKmViaSpeed(mSportDM.getSpeed()));
                    tvMileage.setText(DataConverter.getInstance().getStrKmViaM(mSportDM.getMileage(), 2));
                    tvDuration.setText(DataConverter.getInstance().getStrDClockViaSecond(mSportDM.getDuration()));
                    break;
                case KV.RESULT_SPORT_TERMINATED:
                case KV.RESULT_SPORT_TERMINATED_WITHOUT_RECORD:
                    // Both stop locating; only a finished sport asks the service to keep the data.
                    mLocateBinder.setOnServiceUpdateCallback(mOnServiceUpdateCallback, false);
                    // Returns the application state to RUNNABLE, undoing the RUNNING set in
                    // onCreate.
                    SophieApplication.getInstance().setState(StateEnum.RUNNABLE);
                    mLocateBinder.stopLocate(resultCode == KV.RESULT_SPORT_TERMINATED);
                    break;


            }

        }
    }

    /**
     * 开始画线
     */
    private Polyline drawLine(AMap map, Polyline polyline, LatLng location) {
        // Removes the previous polyline and redraws every point collected so far, so the work
        // grows with the length of the track.
        if (polyline != null) {
            polyline.remove();
        }
        mLatLngList.add(location);
        PolylineOptions options = new PolylineOptions();
        options.addAll(mLatLngList); //数据集
        options.width(15);  //宽度
        options.color(Color.GREEN);
        polyline = map.addPolyline(options);
        return polyline;
    }

    /**
     * 开始画线
     */
    private Polyline drawLine(AMapLocation location) {
        // The first call only records the point. Each later call adds one speed-coloured segment
        // from the previous point, and mPolyline keeps only the newest segment.
        mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (mLastLatLng != null) {
            PolylineOptions options = new PolylineOptions();
            options.width(20);  //宽度
            options.useGradient(true); //开启渐变映射
            options.zIndex(10);
            options.add(mLastLatLng,mCurrentLatLng);
            options.color(DataConverter.getInstance().getColorViaSpeed(this, mSportDM.getType(), location.getSpeed()));
            mPolyline = mAMap.addPolyline(options);
        }
        // The next segment, or the next cached batch, starts from here.
        mLastLatLng = mCurrentLatLng;
        return mPolyline;
    }

    /**
     * 渐变绘制线段
     */
    private void drawCacheLines(List<AMapLocation> locationList) {
        // The batch begins at mLastLatLng, so the colour list gets one extra leading entry, using
        // the first location's speed, to match that vertex. For example, 3 locations give 4
        // vertices and 4 colours.
        List<Integer> cacheColors = new ArrayList<>();
        PolylineOptions options = new PolylineOptions();
        options.add(mLastLatLng);
        cacheColors.add(DataConverter.getInstance()
                .getColorViaSpeed(this, mSportDM.getType(), locationList.get(0).getSpeed()));
        for (int i = 0; i < locationList.size(); i++) {
            options.add(new LatLng(locationList.get(i).getLatitude(), locationList.get(i).getLongitude()));
            // Inserting at cacheColors.size() appends, keeping each colour aligned with its
            // vertex.
            cacheColors.add(cacheColors.size(), DataConverter.getInstance()
                    .getColorViaSpeed(this, mSportDM.getType(), locationList.get(i).getSpeed()));
        }
        options.width(20);  //宽度
        options.useGradient(true); //开启渐变映射
        options.colorValues(cacheColors); //设置颜色
        options.zIndex(10);
        mAMap.addPolyline(options);
        // The batch's last point becomes the start of the next segment, so following single
        // updates connect to it.
        mLastLatLng = new LatLng(locationList.get(locationList.size() - 1).getLatitude(),
                locationList.get(locationList.size() - 1).getLongitude());
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            ToastLogUtils.log_d("SportMapActivity---ServiceConnection.onServiceConnected()");
            // The binder is set up in order: first it gets the model, then the callback, and only
            // then does locating start.
            mLocateBinder = (LocationService.LocateBinder) service;
            mLocateBinder.initService(mSportDM);
            mLocateBinder.setOnServiceUpdateCallback(mOnServiceUpdateCallback, true);
            mLocateBinder.startLocate(false);
        }
    };

    /**
     * 绑定并启动服务
     */
    private void initService() {
        ToastLogUtils.log_d("SportMapActivity---initService()");
        mSvcIntent.putExtra(KV.INTENT_KEY_SPORT_TYPE, mSportDM.getType());
        // The service is both started and bound, so it outlives the binding; clearService has to
        // both unbind and stop it.
        startService(mSvcIntent);  //启动服务
        bindService(mSvcIntent, mConnection, Context.BIND_AUTO_CREATE);
    }
    /**
     * 停止结束服务
     */
    private void clearService() {
        unbindService(mConnection);
        stopService(mSvcIntent);

    }


    private void printLog(String str, boolean print) {
        // With print false the call does nothing.
        if (!print) return;
        tvLog.append("\n" + str);
        //记录后，滚动到底部
        int textHeight = tvLog.getLineCount() * tvLog.getLineHeight();
        if (textHeight > tvLog.getHeight()) {
            tvLog.scrollTo(0, textHeight - tvLog.getHeight());
        }
    }


}
