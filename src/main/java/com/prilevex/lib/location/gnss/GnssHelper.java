/*
 * Starts GPS location updates and satellite-status monitoring, then relays start, stop, first-fix
 * and satellite-count events to one OnGnssStatusCallback. On Android N and later it registers a
 * GnssStatus.Callback; on KitKat through Marshmallow it uses the older GpsStatus.Listener, whose
 * count is the smaller of satellites used in the fix and satellites with SNR of at least 30. The
 * one shared instance keeps the LocationManager and callback in fields, so each registration
 * replaces the previous callback. unregisterGnssStatus removes what registration added and does
 * nothing when no manager was obtained.
 */
package com.prilevex.lib.location.gnss;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.prilevex.library.basic.ToastLogUtils;

import java.util.Iterator;

public class GnssHelper {

    /**
     * Request code for the location settings screen opened when GPS is off and no callback is
     * given; the Activity's onActivityResult receives it.
     */
    public static final int REQUEST_CODE_PERMISSION = 0;

    /**
     * Passed to OnGnssStatusCallback.onError when fine location permission is not granted.
     */
    public static final int ERROR_PERMISSION_FINE_LOCATION = 1;

    /**
     * Passed to onError when no LocationManager is available or the GPS provider is off.
     */
    public static final int ERROR_GPS_DISABLE = 2;

    private static GnssHelper instance;

    private LocationManager mLocationManager;
    private OnGnssStatusCallback mOnGnssStatusCallback;

    /**
     * Double-checked creation under the class lock builds the instance lazily on first use.
     */
    public static GnssHelper getInstance(){
        if(instance == null){
            synchronized (GnssHelper.class){
                if(instance == null){
                    instance = new GnssHelper();
                }
            }
        }
        return instance;
    }

    public LocationManager registerGnssStatusCallback(Context context, OnGnssStatusCallback callback){
        // Defaults to at least 2000 ms and 1 m between location updates.
        return registerGnssStatusCallback(context, 2000, 1, callback);
    }

    public LocationManager registerGnssStatusCallback(Context context, long minTime, float minDistance, OnGnssStatusCallback callback){
        // Stored before any check, so even a failed registration replaces the previous callback.
        mOnGnssStatusCallback = callback;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager and a disabled GPS provider are handled alike: with a callback the error
        // is reported; without one, an Activity context opens the location settings screen and any
        // other context gets nothing. Each failure path returns null.
        if(mLocationManager == null || !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            if(mOnGnssStatusCallback != null){
                mOnGnssStatusCallback.onError(ERROR_GPS_DISABLE);
            }else {
                if(context instanceof Activity){
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PERMISSION);
                }
            }
            return null;
        }
        // Runtime permission is checked only on Marshmallow and later; a denial without a callback
        // just returns null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                if(mOnGnssStatusCallback != null){
                    mOnGnssStatusCallback.onError(ERROR_PERMISSION_FINE_LOCATION);
                }
                return null;
            }
        }

        // unregisterGnssStatus removes these updates together with the status callback.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, mLocationListener);

        // Below KitKat neither status path is registered, yet location updates stay requested and
        // the manager is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mLocationManager.addGpsStatusListener(mGpsStatusListener);
        }
        return mLocationManager;
    }
    /**
     * Every method is empty: fixes are discarded, and the listener exists to be passed to
     * requestLocationUpdates and removeUpdates.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Counts satellites used in the fix; for example 12 visible with 7 used in the fix reports
     * 7.
     */
    private GnssStatus.Callback mGnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);

            int total = status.getSatelliteCount();
            int usedInFixCount = 0;
            for (int i = 0; i < total; i++) {
                if(status.usedInFix(i)){
                    usedInFixCount++;
                }
            }

            // Reports the used-in-fix count, not the total; the full status object goes along for
            // per-satellite detail.
            if(mOnGnssStatusCallback != null){
                mOnGnssStatusCallback.onSatelliteStatusChanged(status, usedInFixCount);
            }
            // Logged on every status update, whether or not a callback is set.
            ToastLogUtils.log_d("【Satellite】[Total]" + total + "[UsedInFix]" + usedInFixCount, false);
        }

        @Override
        public void onStarted() {
            super.onStarted();
            if(mOnGnssStatusCallback != null){
                mOnGnssStatusCallback.onStarted();
            }
        }

        @Override
        public void onStopped() {
            super.onStopped();
            if(mOnGnssStatusCallback != null){
                mOnGnssStatusCallback.onStopped();
            }
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
            // ttffMillis is the time to first fix in milliseconds, passed through unchanged.
            if(mOnGnssStatusCallback != null){
                mOnGnssStatusCallback.onFirstFix(ttffMillis);
            }
        }
    };

    /**
     * Legacy path for API 19-23; gpsStatus is filled on a first-fix or satellite-status event.
     */
    private GpsStatus.Listener mGpsStatusListener = new GpsStatus.Listener() {
        // A first-fix event refills this object in place, while each satellite-status event
        // replaces it with a fresh one.
        private GpsStatus gpsStatus;
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event){
                case GpsStatus.GPS_EVENT_STARTED:
                    if(mOnGnssStatusCallback != null){
                        mOnGnssStatusCallback.onStarted();
                    }
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    if(mOnGnssStatusCallback != null){
                        mOnGnssStatusCallback.onStopped();
                    }
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    if(mOnGnssStatusCallback != null){
                        // Fetched only when a callback is set, since nothing else reads the time
                        // to first fix.
                        gpsStatus = mLocationManager.getGpsStatus(gpsStatus);
                        mOnGnssStatusCallback.onFirstFix(gpsStatus.getTimeToFirstFix());
                    }
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    gpsStatus = mLocationManager.getGpsStatus(null);
                    // Maximum number of satellites the platform reports, used as the iteration
                    // cap.
                    int total = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> i = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    int usedInFixCount = 0;
                    int strongSnrCount = 0;
                    // Stops at the end of the satellite list or once count passes total; SNR of 30
                    // or more counts as strong.
                    while (i.hasNext() && count <= total) {
                        count++;
                        GpsSatellite s = i.next();
                        if (s.getSnr() >= 30) {
                            strongSnrCount ++;
                        }
                        if(s.usedInFix()){
                            usedInFixCount ++;
                        }
                    }
                    if(mOnGnssStatusCallback != null){
                        // No GnssStatus exists on this path, so the callback gets null and must
                        // not dereference it; the count is min(used, strong), e.g. 7 used and 5
                        // strong reports 5.
                        mOnGnssStatusCallback.onSatelliteStatusChanged(null, Math.min(usedInFixCount,strongSnrCount));
                    }
                    ToastLogUtils.log_d("【Satellite】[Total]" + total + "[UsedInFix]" + usedInFixCount + "[Snr]" + strongSnrCount, false);
                    break;
                default:
                    // Any event code other than the four above throws inside the listener
                    // callback.
                    throw new IllegalStateException("Unexpected value: " + event);
            }
        }
    };

    /**
     * Removes the location updates and the status callback or listener; a null manager means
     * registration never succeeded.
     */
    public void unregisterGnssStatus(Context context){
        // Checks the same API levels as registration so the matching status listener type is
        // removed; below KitKat nothing is removed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(mLocationManager == null){
                return;
            }
            // Updates are removed before the status callback; the stored callback and manager stay
            // set afterwards.
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(mLocationManager == null){
                return;
            }
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager.removeGpsStatusListener(mGpsStatusListener);
        }
    }

    /**
     * Logs each satellite's azimuth, C/N0, constellation, elevation, SVID, almanac and ephemeris
     * flags, fix use and carrier frequency, and counts those used in the fix.
     */
    private void showlog(GnssStatus status){
        int total = status.getSatelliteCount();
        ToastLogUtils.log_d("[satelliteCount]"+total+"******=========================================================================================================");

        int valid = 0;
        for (int i = 0; i < total; i++) {
            float azimuth = status.getAzimuthDegrees(i);
            float cnoDbHz = status.getCn0DbHz(i);
            int constellationType = status.getConstellationType(i);
            float elevation = status.getElevationDegrees(i);
            int svid = status.getSvid(i);
            boolean hasAlmanacData = status.hasAlmanacData(i);
            boolean hasEphemerisData = status.hasEphemerisData(i);
            boolean useInFix = status.usedInFix(i);
            // Stays 0 when the status has no carrier frequency for this satellite.
            float carrierFrequencyHz = 0;
            if(status.hasCarrierFrequencyHz(i)){
                carrierFrequencyHz = status.getCarrierFrequencyHz(i);
            }
            ToastLogUtils.log_d("******"+"[azimuthDegrees]"+azimuth+"[cnODbHz]"+cnoDbHz+"[constellationType]"+constellationType
                    +"[elevationDegrees]"+elevation+"[svid]"+svid+"[hasAlmanacData]"+hasAlmanacData+"[hasEphemerisData]"+hasEphemerisData
                    +"[useInFix]"+useInFix+"[carrierFrequencyHz]"+carrierFrequencyHz);
            if(status.usedInFix(i)){
                valid++;
            }
        }
        String str = "[Total]"+total+"[Valid]"+valid+"*****************************";
    }

}
