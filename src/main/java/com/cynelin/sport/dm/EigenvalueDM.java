/*
 * Groups per-sport summary values for running, walking and riding in one object. Each nested bean
 * holds a "last" and a "total" mileage and duration plus a last date, and walking adds a footstep
 * pair. Every member is a plain getter or setter with no checks or derived values, so whatever
 * fills these beans must keep last and total consistent itself. The three bean references stay
 * null until their setters are called.
 */
package com.cynelin.sport.dm;

/**
 * 数据特征值DM类
 */
public class EigenvalueDM {
    /**
     * Null until setRunning; callers must check before reading its fields.
     */
    private RunningBean running;
    private WalkingBean walking;
    private RidingBean riding;

    /**
     * Mileage, duration and date are longs, matching how DbUtils reads those columns with getLong;
     * all of them start at 0.
     */
    public static class RunningBean{
        private long mileage_last;
        private long mileage_total;
        private long duration_last;
        private long duration_total;
        private long date_last;

        public long getMileage_last() {
            return mileage_last;
        }

        /**
         * Stores the value as given; negative values are not rejected.
         */
        public void setMileage_last(long mileage_last) {
            this.mileage_last = mileage_last;
        }

        public long getMileage_total() {
            return mileage_total;
        }

        /**
         * Nothing here adds to the total, so the caller must accumulate it.
         */
        public void setMileage_total(long mileage_total) {
            this.mileage_total = mileage_total;
        }

        public long getDuration_last() {
            return duration_last;
        }

        public void setDuration_last(long duration_last) {
            this.duration_last = duration_last;
        }

        public long getDuration_total() {
            return duration_total;
        }

        public void setDuration_total(long duration_total) {
            this.duration_total = duration_total;
        }

        public long getDate_last() {
            return date_last;
        }

        public void setDate_last(long date_last) {
            this.date_last = date_last;
        }
    }

    /**
     * Same layout as RunningBean plus a footstep pair.
     */
    public static class WalkingBean{
        private long mileage_last;
        private long mileage_total;
        private long duration_last;
        private long duration_total;
        /**
         * int, matching the footstep column read with getInt, while the total below is long so
         * that a sum of many int step counts has room to grow.
         */
        private int footstep_last;
        private long footstep_total;
        private long date_last;

        public long getMileage_last() {
            return mileage_last;
        }

        public void setMileage_last(long mileage_last) {
            this.mileage_last = mileage_last;
        }

        public long getMileage_total() {
            return mileage_total;
        }

        public void setMileage_total(long mileage_total) {
            this.mileage_total = mileage_total;
        }

        public long getDuration_last() {
            return duration_last;
        }

        public void setDuration_last(long duration_last) {
            this.duration_last = duration_last;
        }

        public long getDuration_total() {
            return duration_total;
        }

        public void setDuration_total(long duration_total) {
            this.duration_total = duration_total;
        }

        public int getFootstep_last() {
            return footstep_last;
        }

        public void setFootstep_last(int footstep_last) {
            this.footstep_last = footstep_last;
        }

        public long getFootstep_total() {
            return footstep_total;
        }

        /**
         * Accepts any long; nothing ties it to footstep_last.
         */
        public void setFootstep_total(long footstep_total) {
            this.footstep_total = footstep_total;
        }

        public long getDate_last() {
            return date_last;
        }

        public void setDate_last(long date_last) {
            this.date_last = date_last;
        }
    }

    /**
     * Field for field the same as RunningBean; the two classes are separate types and cannot be
     * assigned to each other.
     */
    public static class RidingBean{
        private long mileage_last;
        private long mileage_total;
        private long duration_last;
        private long duration_total;
        private long date_last;

        public long getMileage_last() {
            return mileage_last;
        }

        public void setMileage_last(long mileage_last) {
            this.mileage_last = mileage_last;
        }

        public long getMileage_total() {
            return mileage_total;
        }

        public void setMileage_total(long mileage_total) {
            this.mileage_total = mileage_total;
        }

        public long getDuration_last() {
            return duration_last;
        }

        public void setDuration_last(long duration_last) {
            this.duration_last = duration_last;
        }

        public long getDuration_total() {
            return duration_total;
        }

        public void setDuration_total(long duration_total) {
            this.duration_total = duration_total;
        }

        public long getDate_last() {
            return date_last;
        }

        public void setDate_last(long date_last) {
            this.date_last = date_last;
        }
    }

    public RunningBean getRunning() {
        return running;
    }

    public void setRunning(RunningBean running) {
        this.running = running;
    }

    public WalkingBean getWalking() {
        return walking;
    }

    public void setWalking(WalkingBean walking) {
        this.walking = walking;
    }

    public RidingBean getRiding() {
        return riding;
    }

    /**
     * Replaces the whole riding bean; the previous reference is simply dropped.
     */
    public void setRiding(RidingBean riding) {
        this.riding = riding;
    }
}
