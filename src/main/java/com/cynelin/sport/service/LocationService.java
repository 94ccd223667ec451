/*
 * Runs a sport-tracking session in the background, driven by clients through LocateBinder. AMap
 * fixes, a one-second Timer and GNSS callbacks update shared fields that are pushed out through
 * OnServiceUpdateCallback. Each successful fix adds its truncated segment length to mSumDistance,
 * is appended to mPathData, and is cached or forwarded depending on mCanDraw. The timer copies
 * elapsed seconds and the fix count into the SportDM; stopLocate can save that SportDM with the
 * path. The sport type must arrive via onStartCommand before initService, and initService must run
 * before startLocate.
 */
package com.cynelin.sport.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.prilevex.lib.location.gnss.GnssHelper;
import com.prilevex.lib.location.gnss.OnGnssStatusCallback;
import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.Constant;
import com.cynelin.sport.KV;
import com.cynelin.sport.database.DbUtils;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.AMapLocationGenius;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.genius.NotificationGenius;
import com.cynelin.sport.mvp.activity.SportMapActivity;
import com.cynelin.sport.utils.LanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description: 后台定位操作封装类
 */
public class LocationService extends Service {

    /**
     * Advanced only by the timer task while not paused, so paused time is left out of the
     * duration.
     */
    private long mSecond = 0;// 存放定时器统计的秒数
    private boolean mIsPaused = false;// 是否暂停数据
    /**
     * While false, successful fixes are cached in the listener; set by the binder's
     * setOnServiceUpdateCallback.
     */
    private boolean mCanDraw;// 当前是否可进行绘制
    /**
     * Whole metres: each segment is truncated to a long before it is added.
     */
    private long mSumDistance = 0;// 保留的距离数据
    /**
     * One "|time-lat-lng-altitude-speed-0" record per successful fix; emptied by initService and
     * saved by stopLocate.
     */
    private String mPathData;

    // 实例化运动对象
    private SportEnum mSportEnum;
    private SportDM mSportDM;

    // 弱引用Handler
    private SophieHandler mHandler = new SophieHandler(this);

    /**
     * Holds the service only weakly, so the handler does not keep it reachable.
     */
    private static class SophieHandler extends Handler {

        // 弱引用持有LocationService
        private WeakReference<LocationService> mService;

        public SophieHandler(LocationService service) {
            mService = new WeakReference<>(service);
        }
    }

    // SportMapActivity子线程通信控制辅助变量
    private int mLocationChangedCount = 0;
    /**
     * Latest GNSS values, written by mOnGnssStatusCallback and read by the timer task on each
     * tick.
     */
    private int mSatelliteCount = 0;
    private GnssStatus mGnssStatus;
    private OnServiceUpdateCallback mOnServiceUpdateCallback;
    /**
     * Only satellite status changes are stored; the other overrides just delegate to the base
     * class.
     */
    private OnGnssStatusCallback mOnGnssStatusCallback = new OnGnssStatusCallback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status, int satelliteCount) {
            super.onSatelliteStatusChanged(status, satelliteCount);
            mSatelliteCount = satelliteCount;
            mGnssStatus = status;
        }

        @Override
        public void onStarted() {
            super.onStarted();
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
        }

        @Override
        public void onError(int errorCode) {
            super.onError(errorCode);
        }
    };

    /**
     * ignoredCount, the previous coordinates and the cache of undrawn fixes live in this listener
     * and persist across fixes.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        int ignoredCount = 0;
        private double latPrePre = 0, lngPrePre = 0, latPre = 0, lngPre = 0;
        private List<AMapLocation> aMapLocationList = new ArrayList<>();

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // 段距离，不包括总路程
                    long segmentLength = checkLocationFidelity(new LatLng(latPre, lngPre), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                    // The segment is measured from the previous stored fix; on the very first fix
                    // latPre is still 0, so it is measured from (0,0).
                    if (latPre != 0 && segmentLength < 0) {
                        return;
                    }
                    latPre = aMapLocation.getLatitude();
                    lngPre = aMapLocation.getLongitude();
                    // 忽略最初的两次定位数据
                    if (ignoredCount < 2) {
                        ignoredCount++;
                        ToastLogUtils.log_d("忽略第" + ignoredCount + "次数据");
                    } else {
                        // The first two successful fixes add nothing, so the distance from (0,0)
                        // is never counted; from the third fix on, each adds its distance from the
                        // fix before.
                        mSumDistance += segmentLength;
                    }
                    // 更新位置变换次数
                    mLocationChangedCount++;

                    // A fix arriving while drawing is allowed is not cached: any cached batch is
                    // flushed first as a list with a null single fix, then this fix goes out below
                    // as a single fix with a null list.
                    if (mCanDraw) {// 正常状态可进行绘制的状态
                        if (aMapLocationList.size() > 0) {
                            // 将缓存的位置信息传给SportMapActivity，并清除Service中位置缓存
                            mOnServiceUpdateCallback.onLocationChanged(aMapLocationList, null, mSumDistance);
                            aMapLocationList.clear();
                            ToastLogUtils.log_d("将缓存的位置信息传给SportMapActivity，并清除Service中位置缓存[清除后size()]" + aMapLocationList.size());
                        }
                    } else {// 不可进行绘制的状态
                        // Cached fixes wait until mCanDraw is true and a later fix arrives, since
                        // only that fix triggers the flush.
                        aMapLocationList.add(aMapLocation);
                        ToastLogUtils.log_d("正在缓存不可绘制状态下的数据[getLatitude()]" + aMapLocation.getLatitude());
                    }
                    // 传送普通的位置信息
                    if (mOnServiceUpdateCallback != null) {
                        mOnServiceUpdateCallback.onLocationChanged(null, aMapLocation, mSumDistance);
                    }
                    // 保存路程数据
                    String pathPoint = "|" + System.currentTimeMillis() + "-" + aMapLocation.getLatitude() + "-" + aMapLocation.getLongitude() + "-" +
                            aMapLocation.getAltitude() + "-" + aMapLocation.getSpeed() + "-" + 0;
                    // The string grows for the whole session and is only reset by initService.
                    mPathData += pathPoint;
                    ToastLogUtils.log_d("AMapLocationGenius--位置回调成功--【Latitude】" + aMapLocation.getLatitude() + "【Longitude】" + aMapLocation.getLongitude() +
                            "【GPS】" + aMapLocation.getGpsAccuracyStatus() + "【m/s】" + aMapLocation.getSpeed() + "是否获取WakeLock-" + mWakeLock.isHeld());
                } else {
                    // Failed fixes are only logged; distance, fix count and path are unchanged.
                    ToastLogUtils.log_d("AMapLocationGenius--位置回调出错--ErrorCode:" + aMapLocation.getErrorCode() + "-ErrorInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * java.util.Timer runs its task on its own background thread, so onDataUpdate is called off
     * the main thread.
     */
    Timer mTimer = new Timer();
    TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            if (!mIsPaused) {
                // Post-increment: the first tick stores 0 and leaves mSecond at 1, so the stored
                // duration trails the counter by one.
                mSportDM.setDuration(mSecond++);
                // Counts every successful fix, including the two left out of the distance.
                mSportDM.setCount(mLocationChangedCount);
                if (mOnServiceUpdateCallback != null) {
                    mOnServiceUpdateCallback.onDataUpdate(mSportDM, mSatelliteCount, mGnssStatus);
                }
            }
        }
    };

    // 电源管理
    PowerManager.WakeLock mWakeLock = null;

    @Override
    public void onCreate() {
        super.onCreate();
        PendingIntent.getActivity(this, 0, new Intent(this, SportMapActivity.class), 0);
        ToastLogUtils.log_d("LocationService---onCreate()");
        mSecond = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ToastLogUtils.log_d("LocationService---onStartCommand()");
        // The sport type must arrive in the start intent; initService and startLocate read it. A
        // sticky restart passes no intent.
        if (intent != null) {
            mSportEnum = (SportEnum) (intent.getSerializableExtra(KV.INTENT_KEY_SPORT_TYPE));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same LocateBinder instance is returned to every client.
        return mBinder;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase));
    }

    /**
     * 获取PowerManager.WakeLock电源锁
     */
    private synchronized void acquireWakeLock() {
        // A call while a lock exists does nothing; releaseWakeLock clears the field so a later
        // call creates a new lock.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off, so fixes and timer
            // ticks continue.
            mWakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "Sophie:LocationService");
            if (mWakeLock != null) {
                mWakeLock.acquire();
                ToastLogUtils.log_d("mWakeLock.acquire()是否获取WakeLock-" + mWakeLock.isHeld());
            }
        }
    }

    /**
     * 计算两点间的段距离，异常时返回-1
     */
    private long checkLocationFidelity(LatLng lastLatLng, LatLng currentLatLng) {
        // 距离校验
        float segmentLength = AMapUtils.calculateLineDistance(currentLatLng, lastLatLng);
        if (segmentLength > 30 && segmentLength < 1.5) {
            return -1;
        } else {
            // calculateLineDistance returns metres as a float; the cast truncates, e.g. 12.8 m
            // becomes 12.
            return (long) segmentLength;
        }
    }

    private synchronized void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
            ToastLogUtils.log_d("mWakeLock.release()");
        }
    }

    private AMapLocationGenius mAMapLocationGenius;
    private LocateBinder mBinder = new LocateBinder();

    /*---------------------------------------------LocateBinder---START------------------------------------*/
    public class LocateBinder extends Binder {

        /**
         * Starts a new record: a fresh SportDM of the type received in onStartCommand, stamped
         * with the current time, and an empty path.
         */
        public void initService(SportDM sportDM) {
            ToastLogUtils.log_d("LocationService.LocateBinder---initService()");
            mSportDM = new SportDM(mSportEnum);
            mSportDM.setDate(System.currentTimeMillis());
            mPathData = "";
        }

        /**
         * canDraw is stored even when callback is null; a null callback detaches the listener.
         */
        public void setOnServiceUpdateCallback(OnServiceUpdateCallback callback, boolean canDraw) {
            mCanDraw = canDraw;
            if (callback == null) {
                mOnServiceUpdateCallback = null;
            } else {
                mOnServiceUpdateCallback = callback;
            }
        }

        /**
         * Does nothing until startLocate has created the location client.
         */
        public void startLocateAtOnce() {
            if (mAMapLocationGenius != null) {
                mAMapLocationGenius.startLocation();
            }
        }

        /**
         * The location client is created and the timer scheduled once; the interval depends on the
         * sport type.
         */
        public void startLocate(boolean refresh) {
            ToastLogUtils.log_d("LocationService---startLocate()");
            if (mAMapLocationGenius == null) {
                // The fix interval depends on the sport type, so mSportEnum must already be set.
                long interval = DataConverter.getInstance().getIntervalViaEnum(mSportEnum);
                mAMapLocationGenius = AMapLocationGenius.getInstance();
                mAMapLocationGenius.initLocation(interval, mAMapLocationListener);
                mAMapLocationGenius.startLocation();
                ToastLogUtils.log_d("LocationService---startLocate()---启动定位");
                // 启动计时器
                mTimer.schedule(mTimerTask,0,1000);
            }
            // 启动前台服务
            startForeground(Constant.APP_NOTIFICATION_ID, NotificationGenius.getInstance().buildNotification(LocationService.this, DataConverter.getInstance().
                    getSportNameViaEnum(mSportDM.getType())));
            // GPS状态监听
            GnssHelper.getInstance().registerGnssStatusCallback(LocationService.this, mOnGnssStatusCallback);
            // The foreground notification, GNSS registration and wake lock run on every call;
            // acquireWakeLock ignores repeats while a lock exists.
            acquireWakeLock();
        }

        public void pauseLocate() {
            // With the client stopped no fixes arrive, so the distance stops growing; the flag set
            // below stops the timer from counting.
            mAMapLocationGenius.stopLocation();
            // 数据设置就暂停状态
            mIsPaused = true;
            mSportDM.setMileage(mSumDistance);
            // Metres per second times 3.6 gives km/h: 1000 m over 600 s gives 1000 × 3.6 / 600 =
            // 6.0. The division is in float, so with mSecond at 0 it yields Infinity or NaN rather
            // than throwing.
            mSportDM.setSpeed(mSumDistance * 3.6f / mSecond);
            // Stores mSecond itself, one more than the value the last timer tick wrote.
            mSportDM.setDuration(mSecond);
            mSportDM.setFootstep(0);
        }

        public void continueLocate() {
            mAMapLocationGenius.startLocation();
            // 数据设置为非暂停状态
            mIsPaused = false;
        }

        public void stopLocate(boolean save) {
            // 关闭定位
            mAMapLocationGenius.destroyLocation();
            // 关闭计时器
            if (mTimer != null) {
                // A cancelled java.util.Timer accepts no new tasks, so timing ends for this
                // service instance.
                mTimer.cancel();
            }
            // 停止前台服务--参数：表示是否移除之前的通知
            stopForeground(true);
            // 存储数据
            long sportId = -2;
            // sportId stays -2 when not saving; otherwise it is the value DbUtils.insertSport
            // returns, and it is reported either way.
            if (save) {
                // The table is picked per sport type, so each sport's records are stored
                // separately.
                String tableName = DataConverter.getInstance().getDBTableViaEnum(mSportEnum);
                ToastLogUtils.log_d("存储前" + mSportDM.getType().getName());
                sportId = DbUtils.insertSport(LocationService.this, tableName, mSportDM, mPathData);
            }
            if (mOnServiceUpdateCallback != null) {
                mOnServiceUpdateCallback.onLocationDestroyed(true, sportId, save);
            }
            // GPS状态监听
            GnssHelper.getInstance().unregisterGnssStatus(LocationService.this);
            ToastLogUtils.log_d("LocationService---stopLocate()---停止定位：[sportId]" + sportId + "[mPathData]" + mPathData);
            releaseWakeLock();
        }
    }
    /*---------------------------------------------LocateBinder---END------------------------------------*/

    /*---------------------------------------------OnServiceUpdateCallback---START------------------------------------*/
    public interface OnServiceUpdateCallback {

        /**
         * Called in two forms: a batch of cached fixes with a null single fix, or a single fix
         * with a null list; sumDistance is the running total in metres.
         */
        void onLocationChanged(List<AMapLocation> aMapLocationList, AMapLocation aMapLocation, long sumDistance);

        /**
         * Called from the timer thread once per second while not paused.
         */
        void onDataUpdate(SportDM sportDM, int satelliteCount, GnssStatus gnssStatus);

        /**
         * From stopLocate, success is always true and sportId is -2 when save is false.
         */
        void onLocationDestroyed(boolean success, long sportId, boolean save);
    }

    /**
     * Sets the same field as the binder method but leaves mCanDraw unchanged.
     */
    public void setOnServiceUpdateCallback(OnServiceUpdateCallback onServiceUpdateCallback) {
        this.mOnServiceUpdateCallback = onServiceUpdateCallback;
    }
    /*---------------------------------------------OnServiceUpdateCallback---END------------------------------------*/

    private void checkLocationFidelity(LatLng firstLatLng, LatLng secondLatLng, LatLng thirdLatLng) {
    }

}
