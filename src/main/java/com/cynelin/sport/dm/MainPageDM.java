/*
 * Plain holder of totals and last-session values for running, walking and cycling, plus a step
 * count. It implements Serializable, and every field is a primitive, so the whole object
 * serializes by value. Each accessor reads or writes one field with no checks, and every field
 * starts at 0 until set.
 */
package com.cynelin.sport.dm;

import java.io.Serializable;

/**
 * 主页面DM类
 */
public class MainPageDM implements Serializable{
    private long mileageRunning;//跑步总里程
    private long mileageWalking;//步行总里程
    private long mileageCycling;//骑车总里程
    private long durationRunning;//跑步总时长
    private long durationWalking;//步行总时长
    private long durationCycling;//骑车总时长
    /**
     * The only "last" duration kept as a long; running and walking have just the hour fields
     * below.
     */
    private long lastDurationCycling;//上次骑车时长

    /**
     * A long, so large accumulated step counts fit.
     */
    private long step;

    /**
     * Whole hours as int: whoever sets these must round or truncate, e.g. a 150-minute session
     * stored as 2.
     */
    private int lastRunningHours;
    private int lastWalkingHours;
    private int lastCyclingHours;

    public long getMileageRunning() {
        return mileageRunning;
    }

    public void setMileageRunning(long mileageRunning) {
        this.mileageRunning = mileageRunning;
    }

    public long getMileageWalking() {
        return mileageWalking;
    }

    public void setMileageWalking(long mileageWalking) {
        this.mileageWalking = mileageWalking;
    }

    public long getMileageCycling() {
        return mileageCycling;
    }

    public void setMileageCycling(long mileageCycling) {
        this.mileageCycling = mileageCycling;
    }

    public long getDurationRunning() {
        return durationRunning;
    }

    public void setDurationRunning(long durationRunning) {
        this.durationRunning = durationRunning;
    }

    public long getDurationWalking() {
        return durationWalking;
    }

    public void setDurationWalking(long durationWalking) {
        this.durationWalking = durationWalking;
    }

    public long getDurationCycling() {
        return durationCycling;
    }

    public void setDurationCycling(long durationCycling) {
        this.durationCycling = durationCycling;
    }

    public long getLastDurationCycling() {
        return lastDurationCycling;
    }

    public void setLastDurationCycling(long lastDurationCycling) {
        this.lastDurationCycling = lastDurationCycling;
    }

    public long getStep() {
        return step;
    }

    /**
     * No validation; 0 is also the unset value, so the two cannot be told apart.
     */
    public void setStep(long step) {
        this.step = step;
    }

    public int getLastRunningHours() {
        return lastRunningHours;
    }

    public void setLastRunningHours(int lastRunningHours) {
        this.lastRunningHours = lastRunningHours;
    }

    public int getLastWalkingHours() {
        return lastWalkingHours;
    }

    public void setLastWalkingHours(int lastWalkingHours) {
        this.lastWalkingHours = lastWalkingHours;
    }

    public int getLastCyclingHours() {
        return lastCyclingHours;
    }

    /**
     * Last of the plain accessors; adding a field means adding its getter and setter by hand.
     */
    public void setLastCyclingHours(int lastCyclingHours) {
        this.lastCyclingHours = lastCyclingHours;
    }
}
