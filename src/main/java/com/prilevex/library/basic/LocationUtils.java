/*
 * Checks whether location providers are enabled and opens the system location settings screen.
 * checkLocationSetting reads the GPS and network providers from LocationManager, and openGPS is
 * the follow-up when that check fails.
 */
package com.prilevex.library.basic;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtils {
    /**
     * Check whether the gps is opened
     */
    private static boolean isGPSAvailable(Context mContext) {
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Check for location settings.
     */
    public static boolean checkLocationSetting(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider is enough, so a device with only network location enabled passes the
        // check.
        return gpsEnabled || networkEnabled;
    }

    /**
     * Access to GPS switch interface.
     */
    public static void openGPS(Context context){
        // Starts the system location-source settings screen. The result is not reported back, so
        // callers check again with checkLocationSetting afterwards.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
