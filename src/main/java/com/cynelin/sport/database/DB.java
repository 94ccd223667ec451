/*
 * Constants naming the sport database, its three per-sport tables and their shared columns.
 * SportDbHelper builds its create statements from them, and DbUtils builds its SQL from them.
 */
package com.cynelin.sport.database;

/**
 * 数据库定义类
 */
public class DB {

    public static final String DATABASE_NAME = "Sport.db" ;//数据库名称
    //运动次数记录
    public static final String TABLE_NAME_RUNNING = "Sport_Running"; //跑步数据表名
    public static final String TABLE_NAME_WALKING = "Sport_Walking"; //步行数据表名
    public static final String TABLE_NAME_RIDING = "Sport_Riding"; //骑行数据表名

    /**
     * DbUtils passes this to SportDbHelper. Raising it makes onUpgrade drop and recreate all three
     * tables, losing every stored record.
     */
    public static final int DATABASE_VERSION  = 1; //数据库版本

    //公共字段
    public static final String DBCN_SPORT_ID = "id"; //唯一标识ID
    public static final String DBCN_SPORT_TYPE = "type"; //运动类型
    public static final String DBCN_SPORT_MILEAGE = "mileage"; //里程
    public static final String DBCN_SPORT_DURATION = "duration"; //时长
    public static final String DBCN_SPORT_SPEED_AVE = "speed_ave"; //平均配速
    public static final String DBCN_SPORT_DATE = "date"; //日期 起始时间
    public static final String DBCN_SPORT_FOOTSTEP = "footstep"; //步数
    public static final String DBCN_SPORT_PATH_DATA = "path_data"; //路径

    //逗号
    public static final String COMMA = ",";
}
