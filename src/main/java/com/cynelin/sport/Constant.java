/*
 * Holds app-wide constants: API base addresses, feature switches, the foreground notification ID,
 * track colours, limits on track points and mileage, and per-sport location intervals and speeds.
 * The request period is 24*60*60*1000 = 86,400,000, one day when read as milliseconds.
 */
package com.cynelin.sport;

import android.graphics.Color;

/**
 * 常量类
 *
 */
public class Constant {

    /**
     * 接口地址
     */
    public static final String BASE_URL_DEBUG = "http://sport-api.example/bzyqzfq/debug/sport/";
    public static final String BASE_URL_RELEASE = "http://sport-api.example/zslmcys/api/sport/";
    /**
     * Bing图片接口地址
     */
    public static final String BASE_URL_BING = "https://cn.bing.com/";
    /**
     * 接口请求周期
     */
    public static final long BASE_REQUEST_PERIOD = 24 * 60 * 60 * 1000;
    /**
     * 软件停止使用日期，格式必须为：2022-05-20 00:00:00
     */
    public static String mVersionStopDate = "2020-12-31 23:59:59";

    /**
     * 是否使用多语言服务
     */
    public static final boolean USE_MULTI_LANGUAGE = true;

    /**
     * 是否启用加解密的网络请求
     * 默认false，使用时请重新设置为True
     */
    public static final boolean ENABLE_REQUEST_ENCRYPT = false;

    /**
     * 上次运动的前台通知ID
     */
    public static final int APP_NOTIFICATION_ID = 2020;

    /**
     * The three path colours are green, yellow and red as ARGB ints, parsed once when the class
     * loads.
     */
    public static final int COLOR_PATH_BASE = Color.parseColor("#00FF00");
    public static final int COLOR_PATH_MIDDLE = Color.parseColor("#FFFF00");
    public static final int COLOR_PATH_FULL = Color.parseColor("#FF0000");

    /**
     * 运动轨迹点请求发放的开关
     */
    public static final int LIMITED_LOCATION_COUNT = 20;
    /**
     * Debug builds use a lower point threshold of 10 in place of 20.
     */
    public static final int LIMITED_LOCATION_COUNT_DEBUG = 10;

    /**
     * 限制的最大运动里程
     * 数据格式KM
     */
    public static final int LIMITED_MILEAGE = 200;
    /**
     * Debug builds use 0 in place of the 200 km release limit.
     */
    public static final int LIMITED_MILEAGE_DEBUG = 0;

    /**
     * 定位频率，频率越快电量消耗越快
     */
    public static final long INTERVAL_WALKING = 10 * 1000;
    /**
     * Faster sports locate more often: running every 5000 and riding every 3000, against 10000 for
     * walking.
     */
    public static final long INTERVAL_RUNNING = 5 * 1000;
    public static final long INTERVAL_RIDING  = 3 * 1000;

    /**
     * Base speeds rise by sport: walking 1.0, running 2.0, riding 5.0.
     */
    public static final float SPEED_BASE_WALKING = 1.0f;
    public static final float SPEED_BASE_RUNNING = 2.0f;
    public static final float SPEED_BASE_RIDING  = 5.0f;

    /**
     * Full speeds are derived from the base speeds: walking 2.0*1.75 = 3.5, running 5.0*0.9 = 4.5,
     * riding 5.0*2.5 = 12.5. Changing SPEED_BASE_RUNNING or SPEED_BASE_RIDING also moves these
     * values.
     */
    public static final float SPEED_FULL_WALKING = (float) (SPEED_BASE_RUNNING * 1.75);
    public static final float SPEED_FULL_RUNNING = (float) (SPEED_BASE_RIDING * 0.9);
    public static final float SPEED_FULL_RIDING  = (float) (SPEED_BASE_RIDING * 2.5);
}
