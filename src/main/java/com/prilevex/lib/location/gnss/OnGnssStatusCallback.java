package com.prilevex.lib.location.gnss;

import android.location.GnssStatus;

/**
 * All methods are no-ops, so subclasses override only what they need.
 */
public abstract class OnGnssStatusCallback {

    public void onStarted(){};
    /**
     * post onError when GPS is disabled or fine location permission is not granted
     * @param errCode one of the GnssHelper ERROR_ codes
     */
    public void onError(int errCode){};
    public void onStopped(){};
    public void onFirstFix(int ttffMillis){};
    /**
     * status is null when events come from the pre-API-24 GpsStatus path.
     */
    public void onSatelliteStatusChanged(GnssStatus status, int satelliteCount){};
}
