/*
 * Four signal-quality grades, each with a numeric level, an #AARRGGBB colour and a Chinese label
 * meaning unavailable, weak, medium or strong.
 */
package com.prilevex.lib.location.gnss;

public enum GnssLevelEnum {
    UNAVAILABLE(0,"#FFFF0000","不可用"),
    WEAK(1,"#FFFF9800","弱"),
    ACCEPTABLE(2,"#FF8BC34A","中"),
    STRONG(3,"#FF4CAF50","强");

    private int level;
    private String desc;
    private String color;

    /**
     * Arguments come in the order level, colour, label.
     */
    GnssLevelEnum(int level, String color, String desc) {
        this.level = level;
        this.color = color;
        this.desc = desc;
    }

    public int getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    public String getColor() {
        return color;
    }
}
