/*
 * Carries one sport record between storage and the screens: its type, database id, distance, time,
 * speed, start time, step count and the number of location fixes. It implements Serializable, so
 * it can be written whole by Java serialization; its SportEnum field can be serialized too, as
 * every Java enum can. Fields are plain mutable values with no checks, so a setter accepts
 * negative or zero values as given.
 */
package com.cynelin.sport.dm;

import com.cynelin.sport.enumeration.SportEnum;

import java.io.Serializable;

/**
 * 运动数据DM类
 */
public class SportDM implements Serializable {

    private SportEnum type;//运动类型
    private long id;//数据库ID
    private long mileage;//里程，单位米
    private long duration;//时长，单位秒
    private float speed;//速度，单位km/h
    private long date;//开始时间，毫秒
    private int footstep;//步数
    private int count;//定位次数

    /**
     * Starts a record that knows only its type; every other field stays 0 until its setter is
     * called.
     */
    public SportDM(SportEnum type) {
        this.type = type;
    }

    /**
     * Fills every field except count, which stays 0 until setCount is called.
     */
    public SportDM(SportEnum type, long id, long mileage, long duration, float speed, long date, int footstep) {
        this.type = type;
        this.id = id;
        this.mileage = mileage;
        this.duration = duration;
        this.speed = speed;
        this.date = date;
        this.footstep = footstep;
    }

    public SportEnum getType() {
        return type;
    }

    public void setType(SportEnum type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getFootstep() {
        return footstep;
    }

    public void setFootstep(int footstep) {
        this.footstep = footstep;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "SportDM{type=" + type + ", id=" + id + ", mileage=" + mileage + ", duration=" + duration
                + ", speed=" + speed + ", date=" + date + ", footstep=" + footstep + ", count=" + count + "}";
    }
}
