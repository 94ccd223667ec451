/*
 * Lists three outdoor sport types, each pairing a numeric type id with a display name read from
 * the application's string resources. getEnumViaId maps a stored id back to its constant.
 */
package com.cynelin.sport.enumeration;

import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;

/**
 * 功  能：运动类型
 */
public enum SportEnum {

    /**
     * Names are read once, when the enum class first loads, so SophieApplication.getInstance()
     * must already return the application by then.
     */
    OUTDOOR_RUNNING(0, SophieApplication.getInstance().getString(R.string.enum_sport_running)),
    OUTDOOR_WALKING(1, SophieApplication.getInstance().getString(R.string.enum_sport_walking)),
    OUTDOOR_CYCLING(2, SophieApplication.getInstance().getString(R.string.enum_sport_cycling));

    //成员变量
    private String name;
    private int tid;

    //构造方法
    SportEnum(int tid, String name) {
        this.tid = tid;
        this.name = name;
    }

    /**
     * 获得对应值
     *
     * @return 值
     */
    public String getName() {
        return name;
    }

    public int getTypeId() {
        return tid;
    }


    /**
     * 重新获取枚举值
     *
     * @param tid Id
     * @return 枚举
     */
    public static SportEnum getEnumViaId(int tid) {
        SportEnum[] values = SportEnum.values();
        for (SportEnum sportEnum : values) {
            if (tid == sportEnum.getTypeId()) {
                return sportEnum;
            }
        }
        // An id with no matching constant, such as 3, yields null.
        return null;
    }
}
