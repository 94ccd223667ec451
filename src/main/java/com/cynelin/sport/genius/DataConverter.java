/*
 * Converts sport types, GNSS signal levels and raw measurements into intervals, table names,
 * drawables, localized names and formatted distance, time, pace and path-colour values. Each
 * lookup is a switch over an enum: walking and cycling have their own branches, and running also
 * takes any other value, except in the table-name and sport-name lookups, which return null for
 * unlisted values. Number formatting goes through getStrViaDouble or getDualDigital, and
 * getColorViaSpeed blends three path colours using per-sport base and full speeds.
 */
package com.cynelin.sport.genius;

import android.content.Context;

import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.prilevex.lib.location.gnss.GnssLevelEnum;
import com.cynelin.sport.Constant;
import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;
import com.cynelin.sport.database.DB;
import com.cynelin.sport.enumeration.SportEnum;

public class DataConverter {

    private static DataConverter instance;

    public static DataConverter getInstance() {
        if (instance == null) {
            synchronized (DataConverter.class) {
                if (instance == null) {
                    instance = new DataConverter();
                }
            }
        }
        return instance;
    }

    public long getIntervalViaEnum(SportEnum sportEnum) {
        switch (sportEnum) {
            case OUTDOOR_WALKING:
                return Constant.INTERVAL_WALKING;
            case OUTDOOR_CYCLING:
                return Constant.INTERVAL_RIDING;
            case OUTDOOR_RUNNING:
            default:
                return Constant.INTERVAL_RUNNING;
        }
    }

    /**
     * Returns null for any value without a table, so callers must check before using the name.
     */
    public String getDBTableViaEnum(SportEnum sportEnum) {
        switch (sportEnum) {
            case OUTDOOR_WALKING:
                return DB.TABLE_NAME_WALKING;
            case OUTDOOR_CYCLING:
                return DB.TABLE_NAME_RIDING;
            case OUTDOOR_RUNNING:
                return DB.TABLE_NAME_RUNNING;
            default:
                return null;
        }
    }

    /**
     * Any level not listed gets the same icon as UNAVAILABLE.
     */
    public int getGnssLevelResIdViaEnum(GnssLevelEnum gnssLevelEnum) {
        switch (gnssLevelEnum) {
            case UNAVAILABLE:
                return R.drawable.ic_gps_state_0;
            case WEAK:
                return R.drawable.ic_gps_state_1;
            case ACCEPTABLE:
                return R.drawable.ic_gps_state_2;
            case STRONG:
                return R.drawable.ic_gps_state_3;
            default:
                return R.drawable.ic_gps_state_0;
        }
    }

    public int getSportTypeResIdViaEnum(SportEnum sportEnum) {
        switch (sportEnum) {
            case OUTDOOR_WALKING:
                return R.drawable.ic_data_sport_walking;
            case OUTDOOR_CYCLING:
                return R.drawable.ic_data_sport_cycling;
            case OUTDOOR_RUNNING:
            default:
                return R.drawable.ic_data_sport_running;
        }
    }

    public String getSportNameViaEnum(SportEnum sportEnum) {
        switch (sportEnum) {
            case OUTDOOR_WALKING:
                return SophieApplication.getInstance().getString(R.string.enum_sport_walking);
            case OUTDOOR_CYCLING:
                return SophieApplication.getInstance().getString(R.string.enum_sport_cycling);
            case OUTDOOR_RUNNING:
                return SophieApplication.getInstance().getString(R.string.enum_sport_running);
            default:
                return null;
        }
    }

    private float getFullSpeedViaEnum(SportEnum sportEnum) {
        switch (sportEnum) {
            case OUTDOOR_WALKING:
                return Constant.SPEED_FULL_WALKING;
            case OUTDOOR_CYCLING:
                return Constant.SPEED_FULL_RIDING;
            case OUTDOOR_RUNNING:
            default:
                return Constant.SPEED_FULL_RUNNING;
        }
    }

    private float getBaseSpeedViaEnum(SportEnum sportEnum) {
        switch (sportEnum) {
            case OUTDOOR_WALKING:
                return Constant.SPEED_BASE_WALKING;
            case OUTDOOR_CYCLING:
                return Constant.SPEED_BASE_RIDING;
            case OUTDOOR_RUNNING:
            default:
                return Constant.SPEED_BASE_RUNNING;
        }
    }


    /**
     * @return m/s -> km/h
     */
    public double getKmHViaMS(float ms) {
        // 10 m/s becomes 36.0 km/h (3600 s per hour divided by 1000 m per km).
        return 3.6 * ms;
    }

    /**
     * @return m -> km
     */
    public String getStrKmViaM(long m, int accurate) {
        // Dividing by 1000d keeps the fraction: 1234 m with accurate 2 gives "1.23".
        return getStrViaDouble(m / 1000d, accurate);
    }

    /**
     * @return s -> min
     */
    public String getStrMinViaSec(long second, int accurate) {
        // 90 s with accurate 1 gives "1.5".
        return getStrViaDouble(second / 60d, accurate);
    }

    public String getStrDClockViaSecond(long second) {
        // Hours are not wrapped at 24: 3725 s gives 01:02:05 and 90000 s gives 25:00:00.
        long ss = second % 60;
        long mm = second / 60 % 60;
        long hh = second / 60 / 60;
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }

    public String getStrPerKmViaSpeed(float speed) {
        // Zero speed returns a fixed zero pace instead of dividing by zero.
        if (speed == 0) {
            return "00'00''";
        }
        // When speed is in km/h, 3600 / speed is seconds per km: 12 gives 300 s, shown as 05'00''.
        // Whole hours are dropped by the modulo, so 0.5 gives 7200 s and shows 00'00''.
        int allSecond = (int) (3600 / speed);
        int ss = allSecond % 60;
        int mm = allSecond / 60 % 60;
        return getDualDigital(mm) + "'" + getDualDigital(ss) + "''";
    }

    public int getColorViaSpeed(Context context, SportEnum sportEnum, float speed) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        float baseSpeed = getBaseSpeedViaEnum(sportEnum);
        float fullSpeed = getFullSpeedViaEnum(sportEnum);
        // The span between base and full is split at its midpoint into two linear blends. With
        // base 2 and full 6, middle is 4; speed 3 gives fraction 0.5 between the base and middle
        // colours, and speed 5 gives 0.5 between the middle and full colours.
        float middleSpeed = (fullSpeed + baseSpeed) / 2f;
        // Handling both ends first keeps the fraction passed to evaluate between 0 and 1.
        if (speed <= baseSpeed) {
            return context.getResources().getColor(R.color.colorPathBase);
        } else if (speed >= fullSpeed) {
            return context.getResources().getColor(R.color.colorPathFull);
        } else {
            if (speed <= middleSpeed) {
                return (int) evaluator.evaluate((speed - baseSpeed) / (middleSpeed - baseSpeed),
                        context.getResources().getColor(R.color.colorPathBase), context.getResources().getColor(R.color.colorPathMiddle));
            } else {
                return (int) evaluator.evaluate((speed - middleSpeed) / (fullSpeed - middleSpeed),
                        context.getResources().getColor(R.color.colorPathMiddle), context.getResources().getColor(R.color.colorPathFull));
            }
        }
    }

    private String getDualDigital(long num) {
        // Pads 0-9 to two digits, prints up to 99 as is, and caps anything larger at "99".
        if (num >= 0 && num < 10) {
            return "0" + num;
        } else if (num <= 99) {
            return num + "";
        } else {
            return "99";
        }
    }

    /**
     * @param decimal 精确到小数点后几位，有效值0-6
     */
    public String getStrViaDouble(double num, int decimal) {
        // Precision outside 0-6 falls back to two places: decimal 9 formats 3.14159 as "3.14".
        if (decimal < 0 || decimal > 6) {
            decimal = 2;
        }
        String format = "%." + decimal + "f";
        return String.format(format, num);
    }
}
