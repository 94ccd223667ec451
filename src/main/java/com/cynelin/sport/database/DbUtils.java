/*
 * Static SQLite access for sport records. Each method gets its database through
 * getSQLiteDatabase(Context), which opens one writable database via SportDbHelper on first use and
 * caches it in a static field, so all later calls share that connection whatever Context they
 * pass. insertSport writes one SportDM plus its path string as a row and reads back the new id.
 * The query methods read rows and rebuild SportDM objects from the stored columns. The caller
 * picks the table, normally a DB.TABLE_NAME_* constant, and its name is concatenated into the SQL,
 * while column values are bound as arguments.
 */
package com.cynelin.sport.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类
 */
public class DbUtils {

    /**
     * Set once by getSQLiteDatabase(Context) and reused for the life of the process.
     */
    private static SQLiteDatabase mDatabase;

    /**
     * 得到数据库 SQLiteDatabase 对象
     * @param context 上下文
     * @param dbHelper 数据库连接辅助工具
     * @return SQLiteDatabase
     */
    @Deprecated
    public static <T extends SQLiteOpenHelper> SQLiteDatabase getSQLiteDatabase(Context context, T dbHelper){
        // Opens through the given helper on each call and leaves mDatabase untouched.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ToastLogUtils.log_d("【DbUtils---getSQLiteDatabase()】【得到SQLiteDatabase对象】");
        return db;
    }

    /**
     * 得到数据库 SQLiteDatabase 对象
     * @param context 上下文
     * @return SQLiteDatabase
     */
    public static SQLiteDatabase getSQLiteDatabase(Context context){
        // Only the first call creates the helper; its Context is the one the helper keeps.
        if(mDatabase == null) {
            SportDbHelper sportDbHelper = new SportDbHelper(context, DB.DATABASE_NAME, null, DB.DATABASE_VERSION);
            mDatabase = sportDbHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * 往Sport表中插入数据
     * @return 返回insert到DB里面后自增长后的id值
     */
    public static long insertSport(Context context, String dbTableName, SportDM sportDM, String pathData){
        ToastLogUtils.log_d("Database###insertSport"+"[tableName]"+dbTableName +"[sportDM]"+ sportDM.toString() +"[pathData]"+ pathData);
        SQLiteDatabase db = getSQLiteDatabase(context);

        // Builds "insert into <table> (type,mileage,duration,speed_ave,date,footstep,path_data)
        // values(?, ?, ?, ?, ?, ?, ?)". The seven placeholders line up, in order, with the seven
        // values below, so a new column needs both an entry here and a matching value.
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("insert into ").append(dbTableName);
        sbSQL.append(" (").append(DB.DBCN_SPORT_TYPE);
        sbSQL.append(DB.COMMA).append(DB.DBCN_SPORT_MILEAGE);
        sbSQL.append(DB.COMMA).append(DB.DBCN_SPORT_DURATION);
        sbSQL.append(DB.COMMA).append(DB.DBCN_SPORT_SPEED_AVE);
        sbSQL.append(DB.COMMA).append(DB.DBCN_SPORT_DATE);
        sbSQL.append(DB.COMMA).append(DB.DBCN_SPORT_FOOTSTEP);
        sbSQL.append(DB.COMMA).append(DB.DBCN_SPORT_PATH_DATA);
        sbSQL.append(")");
        sbSQL.append(" values(?, ?, ?, ?, ?, ?, ?)");
        db.execSQL(sbSQL.toString(), new Object[]{
                sportDM.getType().getTypeId(),
                sportDM.getMileage(),
                sportDM.getDuration(),
                sportDM.getSpeed(),
                sportDM.getDate(),
                sportDM.getFootstep(),
                pathData
        });
        int rowId = -1;
        // last_insert_rowid() belongs to the connection, so it names the row just inserted because
        // the same cached database did the insert. With "from table" it returns one row per table
        // row, all holding that same id; after a fourth insert there are 4 rows, each holding the
        // new id, and only the first is read. The value is read as int, and -1 stays if no row
        // comes back.
        Cursor cursor = getSQLiteDatabase(context).rawQuery("select last_insert_rowid() from "+dbTableName, null);
        if (cursor.moveToFirst()) {
            rowId = cursor.getInt(0);
        }
        cursor.close();

        return rowId;
    }

    /**
     * 对数据库进行更新操作
     * @param context 上下文
     * @param dbTableName 数据库表名
     * @param newKey 要更新的字段
     * @param newValue 新值
     * @param whereKey 条件字段
     * @param whereValue 条件值
     */
    public static void update(Context context, String dbTableName, String newKey, String newValue, String whereKey, String whereValue){
        // Column names are concatenated, and both values are bound as strings. For example,
        // (TABLE_NAME_RUNNING, "path_data", p, "id", "5") runs "update Sport_Running set path_data
        // = ? where id = ?" with {p, "5"}. Every row whose whereKey equals whereValue is changed.
        SQLiteDatabase db = getSQLiteDatabase(context);

        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("update ").append(dbTableName);
        sbSQL.append(" set ").append(newKey).append(" = ");
        sbSQL.append("?");
        sbSQL.append(" where ").append(whereKey).append(" = ");
        sbSQL.append("?");

        db.execSQL(sbSQL.toString(), new String[]{newValue, whereValue});
    }

    /**
     * 根据SportDM的Id来删除数据
     * @param context 上下文
     * @param dbTableName 数据库表名
     * @param sportDMId SportDM的Id
     */
    public static void deleteSport(Context context, String dbTableName, int sportDMId){
        SQLiteDatabase db = getSQLiteDatabase(context);

        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("delete from ").append(dbTableName);
        sbSQL.append(" where ").append(DB.DBCN_SPORT_ID);
        sbSQL.append(" = ?");

        // Deletes at most one row, because id is the primary key; an unknown id deletes nothing.
        db.execSQL(sbSQL.toString(), new Integer[]{sportDMId});
    }

    /**
     * 得到数据库表中所有运动类
     * @param context 上下文
     * @param dbTableName 数据库运动表名
     * @return 返回表中所有运动类，按日期倒序
     */
    public static List<SportDM> querySportList(Context context, String dbTableName){
        ToastLogUtils.log_d("Database###querySportList"+"[tableName]"+dbTableName);
        List<SportDM> sportDMList = new ArrayList<>();
        sportDMList.clear();

        SQLiteDatabase db = getSQLiteDatabase(context);
        // All columns, ordered by the stored date descending, so the largest date comes first in
        // the list.
        Cursor cursor = db.query(dbTableName, null, null, null, null, null, DB.DBCN_SPORT_DATE + " desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long dbcnSportId = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_ID));
                int dbcnSportType = cursor.getInt(cursor.getColumnIndex(DB.DBCN_SPORT_TYPE));
                long dbcnSportMileage = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_MILEAGE));
                long dbcnSportDuration = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_DURATION));
                float dbcnSportSpeedAve = cursor.getFloat(cursor.getColumnIndex(DB.DBCN_SPORT_SPEED_AVE));
                long dbcnSportDate = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_DATE));
                int dbcnSportFootstep = cursor.getInt(cursor.getColumnIndex(DB.DBCN_SPORT_FOOTSTEP));
                cursor.getString(cursor.getColumnIndex(DB.DBCN_SPORT_PATH_DATA));

                // The stored type id, written from getTypeId() at insert, is turned back into a
                // SportEnum through getEnumViaId.
                sportDMList.add(new SportDM(SportEnum.getEnumViaId(dbcnSportType), dbcnSportId, dbcnSportMileage, dbcnSportDuration, dbcnSportSpeedAve, dbcnSportDate,dbcnSportFootstep));
            }
            cursor.close();
        }
        ToastLogUtils.log_d("Database###querySportList"+"[sportDMList]"+sportDMList.toString());
        // An empty table gives an empty list, not null.
        return sportDMList;
    }

    /**
     * 根据id得到运动的路径数据
     * @param context 上下文
     * @param dbTableName 数据库表名
     * @param id sportDM的id
     * @return 路径数据字符串
     */
    public static String queryPathDataViaId(Context context, String dbTableName, long id){
        String pathData = null;

        SQLiteDatabase db = getSQLiteDatabase(context);
        // The id is bound as its decimal string, e.g. 12 becomes "12".
        Cursor cursor = db.query(dbTableName, null, DB.DBCN_SPORT_ID + "=?",new String[] {id+""}, null, null, null);

        if (cursor != null) {
            // If several rows matched, the last one's path wins. With no match the result stays
            // null.
            while (cursor.moveToNext()) {
                pathData = cursor.getString(cursor.getColumnIndex(DB.DBCN_SPORT_PATH_DATA));
            }
            cursor.close();
        }

        return pathData;
    }

    /**
     * 根据id得到运动数据类
     * @param context 上下文
     * @param dbTableName 数据库表名
     * @param id sportDM的id
     * @return SportDM数据类
     */
    public static SportDM querySportDataViaId(Context context, String dbTableName, long id){
        SportDM sportDM = null;

        SQLiteDatabase db = getSQLiteDatabase(context);
        // Filters on the primary key, so the cursor holds zero or one row.
        Cursor cursor = db.query(dbTableName, null, DB.DBCN_SPORT_ID + "=?",new String[] {id+""}, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long dbcnSportId = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_ID));
                int dbcnSportType = cursor.getInt(cursor.getColumnIndex(DB.DBCN_SPORT_TYPE));
                long dbcnSportMileage = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_MILEAGE));
                long dbcnSportDuration = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_DURATION));
                float dbcnSportSpeedAve = cursor.getFloat(cursor.getColumnIndex(DB.DBCN_SPORT_SPEED_AVE));
                long dbcnSportDate = cursor.getLong(cursor.getColumnIndex(DB.DBCN_SPORT_DATE));
                int dbcnSportFootstep = cursor.getInt(cursor.getColumnIndex(DB.DBCN_SPORT_FOOTSTEP));

                // A row whose id differs from the argument makes the method return null at once.
                // No matching row leaves sportDM null as well.
                if (dbcnSportId == id) {
                    sportDM = new SportDM(SportEnum.getEnumViaId(dbcnSportType), dbcnSportId, dbcnSportMileage, dbcnSportDuration, dbcnSportSpeedAve, dbcnSportDate, dbcnSportFootstep);
                } else {
                    return null;
                }
            }
            cursor.close();
        }

        return sportDM;
    }
}
