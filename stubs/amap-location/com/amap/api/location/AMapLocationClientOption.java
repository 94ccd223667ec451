/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the options the app sets. Only the
 * interval and once-location take effect, since LocationManager's GPS provider does the work; the
 * other settings concern AMap's network location and are accepted without effect. See README.md.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** The scene a location is for; the app names the type only. */
    public enum AMapLocationPurpose {
    }

    private long interval = 2000;
    private boolean onceLocation;

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }

    public void setWifiScan(boolean wifiScan) {
    }
}
