/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which delivers no location off a
 * device: the members the app calls, handing on to Android's LocationManager. See README.md.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
