/*
 * Training summary screen that draws a finished sport's route on an AMap view and fills in its
 * totals. initView reads the sport type and id from the intent, turns off map controls and
 * gestures, and asks the presenter for the route. The presenter replies through handlePathData
 * with the track points and a SportDM. That callback marks the start and end, draws a
 * speed-coloured line, fits the camera to the whole track and fills the text views. The activity
 * forwards its create, resume, pause, destroy and save-state calls to the MapView, which the map
 * view relies on to manage its own state.
 */
package com.cynelin.sport.mvp.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.prilevex.library.basic.DateUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.dm.PointDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.SportDetailContract;
import com.cynelin.sport.mvp.presenter.SportDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练总结页面
 */
public class SportDetailActivity extends BaseMvpActivity<SportDetailPresenter> implements
        SportDetailContract.SportDetailContractView, View.OnClickListener{

    //view
    private MapView mMapView;
    private TextView tvNickName;
    private TextView tvDate;
    private TextView tvMileage;
    private TextView tvDuration;
    private TextView tvMinPerKm;
    private TextView tvSpeed;
    private Button btnFinish;

    //data
    private AMap mAMap;
    private float mZoom = 18.0f;
    private CameraUpdate mCameraUpdate;
    private SportEnum mSportEnum;
    /**
     * Falls back to -1 when the intent carries no id; it is passed as-is to the presenter.
     */
    private long mSportId;//唯一标识

    @Override
    protected SportDetailPresenter injectPresenter() {
        return new SportDetailPresenter(this);
    }

    @Override
    protected int injectLayoutId() {
        return R.layout.activity_sport_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setStatusBarLightFlag();

        tvNickName = findViewById(R.id.tv_sport_detail_nickname);
        tvDate = findViewById(R.id.tv_sport_detail_date);
        tvMileage = findViewById(R.id.tv_sport_detail_mileage_value);
        tvDuration = findViewById(R.id.tv_sport_detail_duration_value);
        tvMinPerKm = findViewById(R.id.tv_sport_detail_perkm_value);
        tvSpeed = findViewById(R.id.tv_sport_detail_speed_value);
        btnFinish = findViewById(R.id.btn_sport_detail_finish);

        mMapView = findViewById(R.id.mapview_sport_detail);
        // The map view's own onCreate runs before getMap and any map use, and receives the bundle
        // that onSaveInstanceState filled on a restore.
        mMapView.onCreate(savedInstanceState);

        if (mAMap == null){
            mAMap = mMapView.getMap();
        }
        initView();
        initEvent();
    }

    private void initView() {
        mSportEnum = (SportEnum) getIntent().getSerializableExtra(KV.INTENT_KEY_SPORT_TYPE);
        mSportId = getIntent().getLongExtra(KV.INTENT_KEY_SPORT_ID,-1L);
        ToastLogUtils.log_d("SportDetailActivity---initView()---[mSportId]"+mSportId+"[mSportEnum.name()]"+mSportEnum.name());
        // All these settings are applied before the route is requested, so the map is already
        // locked down when it is drawn.
        mAMap.getUiSettings().setZoomControlsEnabled(false);  //放大缩小按钮
        mAMap.getUiSettings().setScaleControlsEnabled(false);  //比例尺
        mAMap.getUiSettings().setCompassEnabled(false); //指南针
        mAMap.getUiSettings().setRotateGesturesEnabled(false); //禁止地图转动
        mAMap.getUiSettings().setTiltGesturesEnabled(false); //禁止通过姿势手势更改视角倾斜
        // The result arrives through handlePathData with the points and the SportDM.
        mPresenter.obtainPathData(this,mSportEnum,mSportId);
    }

    private void initEvent() {
        btnFinish.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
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
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map's state in the same bundle that is later handed to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Only the finish button is registered with this listener; it closes the screen without
        // setting a result.
        if (v.getId() == R.id.btn_sport_detail_finish){
            finish();
        }
    }

    @Override
    public void handlePathData(List<PointDM> list,SportDM sportDM) {
        // The list must hold at least one point, since drawPoints reads the first and last entries
        // directly.

        //获取轨迹中全部点坐标
        List<LatLng> latLngList = new ArrayList<LatLng>();
        // Each PointDM becomes a LatLng so the camera can be fitted to the whole track.
        for(PointDM dm:list){
            latLngList.add(new LatLng(dm.getLatitude(),dm.getLongitude()));
        }
        // Markers and the line are added first, the camera is then moved over the track, and the
        // text views are filled last from the SportDM totals.
        drawPoints(list);
        drawLines(list);
        animatePolygon(latLngList);
        updateUI(sportDM);
    }


    private void updateUI(SportDM sportDM) {
        // The title joins the full app name and the sport's name looked up from the enum read in
        // initView.
        tvNickName.setText(getString(R.string.app_name_full) + " · " + DataConverter.getInstance().getSportNameViaEnum(mSportEnum));
        tvDate.setText(DateUtils.getStrDateByPattern(sportDM.getDate(),DateUtils.DATE_PATTERN_YYMDHM));
        tvMileage.setText(DataConverter.getInstance().getStrKmViaM(sportDM.getMileage(),2));
        tvDuration.setText(DataConverter.getInstance().getStrDClockViaSecond(sportDM.getDuration()));
        tvMinPerKm.setText(DataConverter.getInstance().getStrPerKmViaSpeed(sportDM.getSpeed()));
        //速度变为小数点后两位
        tvSpeed.setText(DataConverter.getInstance().getStrViaDouble(sportDM.getSpeed(),2));
    }


    private void animatePosition(LatLng latLng) {
        mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,mZoom,0,0));
        mAMap.animateCamera(mCameraUpdate,1000L, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }
            @Override
            public void onCancel() {
                ToastLogUtils.showToast("animateCamera()---onCancel()");
            }
        });
    }

    private void animatePolygon(List<LatLng> latLngList){
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng:latLngList){
            builder.include(latLng);
        }
        // The bounds take in every track point, with 100 px of padding on each of the four sides
        // so the start and end markers are not clipped at the edges.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(),100,100,100,100);
        // The fit animates over 3000 ms; onCancel only shows a toast, for example when a touch on
        // the map interrupts the animation.
        mAMap.animateCamera(cameraUpdate,3000L,new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                ToastLogUtils.showToast("animateCamera()---onCancel()");
            }
        });
    }


    private void drawPoints(List<PointDM> points) {
        //标记起点
        MarkerOptions markerOptions = new MarkerOptions();
        // The start marker uses the first point and the end marker the last; on a one-point track
        // both land on the same spot.
        markerOptions.position(new LatLng(points.get(0).getLatitude(),points.get(0).getLongitude()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_start)));
        mAMap.addMarker(markerOptions);

        //标记终点
        markerOptions.position(new LatLng(points.get(points.size()-1).getLatitude(),points.get(points.size()-1).getLongitude()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_end)));
        mAMap.addMarker(markerOptions);
    }

    private void drawLines(List<PointDM> points) {
        //数据转换
        List<Integer> colorList = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions();
        // Points and colours are appended in the same order, so colour i belongs to vertex i and
        // the gradient blends between the colours of neighbouring points.
        for (int i = 0;i<points.size();i++){
            polylineOptions.add(new LatLng(points.get(i).getLatitude(),points.get(i).getLongitude()));
            // Inserting at colorList.size() appends; each colour comes from that point's own speed
            // and the sport type.
            colorList.add(colorList.size(), DataConverter.getInstance().getColorViaSpeed(
                    this,mSportEnum,points.get(i).getSpeed()
            ));
        }
        // Width 20 with a zIndex of 10 orders this line among map overlays by that value.
        polylineOptions.width(20);
        polylineOptions.useGradient(true);
        polylineOptions.colorValues(colorList);
        polylineOptions.zIndex(10);
        mAMap.addPolyline(polylineOptions);
    }

}
