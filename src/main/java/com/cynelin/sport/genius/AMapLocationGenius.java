/*
 * Wraps one AMap location client behind a lazily created singleton so callers share it.
 * initLocation must run first: it builds the client on the application instance, attaches the
 * listener and applies continuous high-accuracy options at the given interval. After that,
 * startLocation, stopLocation, enableBackgroundLocation, disableBackgroundLocation and
 * destroyLocation all act on that same client; only startLocation checks for a missing client.
 */
package com.cynelin.sport.genius;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cynelin.sport.Constant;
import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;

public class AMapLocationGenius {

    /**
     * Held statically once the first getInstance call creates it.
     */
    private static AMapLocationGenius instance;
    /**
     * Null until initLocation runs; each initLocation call replaces it with a newly built client.
     */
    private AMapLocationClient mAMapLocationClient = null;

    public static AMapLocationGenius getInstance() {
        if (instance == null) {
            synchronized (AMapLocationGenius.class) {
                if (instance == null) {
                    instance = new AMapLocationGenius();
                }
            }
        }
        return instance;
    }

    public void initLocation(long interval, AMapLocationListener listener) {
        mAMapLocationClient = new AMapLocationClient(SophieApplication.getInstance());
        mAMapLocationClient.setLocationListener(listener);
        // Options are applied only after the client exists, since setUpLocationOption writes to
        // mAMapLocationClient.
        setUpLocationOption(interval);
    }

    public void startLocation() {
        if (null != mAMapLocationClient) {
            // 启动定位
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        // Requires initLocation to have run; the client is used directly with no null check.
        mAMapLocationClient.stopLocation();
    }

    public void destroyLocation() {
        mAMapLocationClient.onDestroy();
    }

    /**
     * 开启后台定位
     */
    public void enableBackgroundLocation(Context context) {
        // The foreground notification keeps location running in the background.
        mAMapLocationClient.enableBackgroundLocation(Constant.APP_NOTIFICATION_ID,
                NotificationGenius.getInstance().buildNotification(context, context.getString(R.string.text_on_running)));
    }

    /**
     * 关闭后台定位，销毁定位通知栏
     */
    public void disableBackgroundLocation() {
        mAMapLocationClient.disableBackgroundLocation(true);
    }

    private void setUpLocationDefault(AMapLocationClientOption.AMapLocationPurpose purpose) {
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景
        option.setLocationPurpose(purpose);
    }

    /**
     * Builds a fresh option set on every call and hands it to the current client, so
     * mAMapLocationClient must already exist; with setOnceLocation(false), updates keep arriving
     * every interval milliseconds until stopped.
     */
    private void setUpLocationOption(long interval) {
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        option.setOnceLocation(false);
        //是否返回最新定位缓存
        option.setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        option.setInterval(interval);
        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 设置是否允许模拟位置
        option.setMockEnable(true);

        //设置局部定位请求超时时间，单位(毫秒)
        option.setHttpTimeOut(10000);
        //设置是否开启缓存
        option.setLocationCacheEnable(true);
        //设置是否开启wifi主动扫描
        option.setWifiScan(true);
        // 给定位客户端对象设置定位参数
        mAMapLocationClient.setLocationOption(option);
    }
}
