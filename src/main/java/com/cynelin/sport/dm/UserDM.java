/*
 * Pairs a sport-record id with the current SportEnum; both fields can be read and set freely after
 * construction.
 */
package com.cynelin.sport.dm;

import com.cynelin.sport.enumeration.SportEnum;

/**
 * 用户DM类
 */
public class UserDM {
    private long sId; //上次PathSport的记录Id
    private SportEnum sType; //当前运动类型

    /**
     * sType is stored as given, null included.
     */
    public UserDM(long sId, SportEnum sType) {
        this.sId = sId;
        this.sType = sType;
    }

    public long getsId() {
        return sId;
    }

    public void setsId(long sId) {
        this.sId = sId;
    }

    public SportEnum getsType() {
        return sType;
    }

    public void setsType(SportEnum sType) {
        this.sType = sType;
    }
}
