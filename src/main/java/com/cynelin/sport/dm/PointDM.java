/*
 * Holds one track point, taking time, latitude, longitude, altitude, speed and reserve in the same
 * order as a path segment. Every field is set once in the constructor, and only the position and
 * the speed are read back.
 */
package com.cynelin.sport.dm;

/**
 * 轨迹点DM类，对应路径数据中的一段：|时间-纬度-经度-海拔-速度-保留位
 */
public class PointDM {

    private long time;//定位时间，毫秒
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;//速度，单位m/s
    private double reserve;//保留位，记录时为0

    public PointDM(long time, double latitude, double longitude, double altitude, float speed, double reserve) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.reserve = reserve;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }
}
