package com.prilevex.library.basic;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公历转农历
 * The conversion is Android's ChineseCalendar; this class only names the lunar month and day.
 */
public class LunarCalendar {

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};

    /**
     * @param year     公历年
     * @param month    公历月，1-12
     * @param day      公历日
     * @param fullDate true时返回月份加日期（如"正月初一"），false时返回日期，每月初一返回月份（如"正月"）
     * @return 农历日期文字
     */
    public String getLunarDate(int year, int month, int day, boolean fullDate) {
        // Noon keeps the day the same whatever the time zone offset of the conversion.
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
        int lunarMonth = chinese.get(Calendar.MONTH);
        int lunarDay = chinese.get(Calendar.DAY_OF_MONTH);
        String monthName = (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTH_NAMES[lunarMonth] + "月";
        if (fullDate) {
            return monthName + getDayName(lunarDay);
        }
        return lunarDay == 1 ? monthName : getDayName(lunarDay);
    }

    private String getDayName(int day) {
        switch (day) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return DAY_TENS[day / 10] + DAY_DIGITS[day % 10 - 1];
        }
    }
}
