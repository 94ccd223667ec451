/*
 * Opens and creates the sport SQLite database. onCreate runs the three create statements, which
 * give running, walking and riding the same eight-column layout with an autoincrement id.
 * onUpgrade drops those tables and calls onCreate. DbUtils constructs the helper with
 * DB.DATABASE_NAME and DB.DATABASE_VERSION and calls getWritableDatabase, which triggers onCreate
 * or onUpgrade as the stored version requires.
 */
package com.cynelin.sport.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilevex.library.basic.ToastLogUtils;

/**
 * 数据库创建连接类
 */
public class SportDbHelper extends SQLiteOpenHelper {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 跑步类表创建语句
     */
    public static final String CREATE_SPORT_RUNNING = "create table "+DB.TABLE_NAME_RUNNING+" ("
            +DB.DBCN_SPORT_ID+" integer primary key autoincrement, "
            +DB.DBCN_SPORT_TYPE+" integer, "
            +DB.DBCN_SPORT_MILEAGE+" integer, "
            +DB.DBCN_SPORT_DURATION+" integer, "
            +DB.DBCN_SPORT_SPEED_AVE+" real, "
            +DB.DBCN_SPORT_DATE+" integer, "
            +DB.DBCN_SPORT_FOOTSTEP+" integer, "
            +DB.DBCN_SPORT_PATH_DATA+" text"+
            ")";

    /**
     * 步行类表创建语句
     */
    public static final String CREATE_SPORT_WALKING = "create table "+DB.TABLE_NAME_WALKING+" ("
            +DB.DBCN_SPORT_ID+" integer primary key autoincrement, "
            +DB.DBCN_SPORT_TYPE+" integer, "
            +DB.DBCN_SPORT_MILEAGE+" integer, "
            +DB.DBCN_SPORT_DURATION+" integer, "
            +DB.DBCN_SPORT_SPEED_AVE+" real, "
            +DB.DBCN_SPORT_DATE+" integer, "
            +DB.DBCN_SPORT_FOOTSTEP+" integer, "
            +DB.DBCN_SPORT_PATH_DATA+" text"+
            ")";

    /**
     * 骑行类表创建语句
     */
    public static final String CREATE_SPORT_RIDING = "create table "+DB.TABLE_NAME_RIDING+" ("
            +DB.DBCN_SPORT_ID+" integer primary key autoincrement, "
            +DB.DBCN_SPORT_TYPE+" integer, "
            +DB.DBCN_SPORT_MILEAGE+" integer, "
            +DB.DBCN_SPORT_DURATION+" integer, "
            +DB.DBCN_SPORT_SPEED_AVE+" real, "
            +DB.DBCN_SPORT_DATE+" integer, "
            +DB.DBCN_SPORT_FOOTSTEP+" integer, "
            +DB.DBCN_SPORT_PATH_DATA+" text"+
            ")";

    /**
     * The super constructor only records the name and version; the file is opened later, by the
     * first getWritableDatabase or getReadableDatabase call.
     */
    public SportDbHelper(Context mContext, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(mContext, dbName, factory, version);
        this.mContext = mContext;
    }

    /**
     * 创建一些必须项
     * @param db 数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建跑步表
        db.execSQL(CREATE_SPORT_RUNNING);
        //创建步行表
        db.execSQL(CREATE_SPORT_WALKING);
        //创建骑行表
        db.execSQL(CREATE_SPORT_RIDING);

        // Reached only after all three tables exist, which happens once per fresh database file
        // and after every upgrade.
        ToastLogUtils.showDebugToast("CREATE_SPORT");
    }

    /**
     * 数据库升级
     * 删除原有表
     * @param db 数据库
     * @param oldVersion 改变前的版本号
     * @param newVersion 改变后的版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade discards all stored sports and creates the tables again, empty.
        db.execSQL("drop table if exists " + DB.TABLE_NAME_RUNNING);
        // "if exists" lets the upgrade run even when a table was never created.
        db.execSQL("drop table if exists " + DB.TABLE_NAME_WALKING);
        db.execSQL("drop table if exists " + DB.TABLE_NAME_RIDING);
        // Recreating through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }
}
