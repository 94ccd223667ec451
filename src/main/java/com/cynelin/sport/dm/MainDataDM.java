/*
 * Holds one row of the data page as display-ready strings: the sport name, a description, the
 * value, its unit and the note about the last record. All of them are set once in the constructor,
 * together with an id.
 */
package com.cynelin.sport.dm;

/**
 * 数据页面一行的DM类：运动名称、说明、数值、单位、上次记录
 */
public class MainDataDM {

    private int id;
    private String title;//运动名称
    private String item;//说明
    private String number;//数值
    private String unit;//单位
    private String note;//上次记录

    public MainDataDM(int id, String title, String item, String number, String unit, String note) {
        this.id = id;
        this.title = title;
        this.item = item;
        this.number = number;
        this.unit = unit;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public String getItem() {
        return item;
    }

    public String getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }

    public String getNote() {
        return note;
    }
}
