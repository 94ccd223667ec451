/*
 * Formats and parses dates with SimpleDateFormat patterns and compares date strings with the
 * current time. It also computes the first or last moment of the current week, month or year.
 * Every call builds a new formatter or Calendar, so calls share no state. Formatting goes through
 * one core method that formats either a Date or a millisecond timestamp. Period bounds go through
 * a helper that sets one calendar field and then the time of day.
 */
package com.prilevex.library.basic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

  public final static String DATE_PATTERN_YYMDHMS = "yyyy-MM-dd HH:mm:ss";
  public final static String DATE_PATTERN_YYMDHM = "yyyy-MM-dd HH:mm";

  public final static String DATE_PATTERN_YMDHM = "yy-MM-dd HH:mm";
  public final static String DATE_PATTERN_YMDHMS = "yy-MM-dd HH:mm:ss";
  public final static String DATE_PATTERN_YYMD = "yyyy-MM-dd"; // 年中月日显示
  public final static String DATE_PATTERN_HM = "HH:mm";

  public final static String DATE_PATTERN_YYM_CN = "yyyy年MM月";
  public final static String DATE_PATTERN_YYMD_CN = "yyyy年MM月dd日";
  public final static String DATE_PATTERN_YYMD_E_CN = "yyyy年MM月dd日 EE";
  public final static String DATE_PATTERN_YYMD_EE_CN = "yyyy年MM月dd日 EEE";

  public final static String DATE_PATTERN_MDHM = "MM-dd HH:mm";

  public final static String DATE_PATTERN_YYMD_AUTO = "yyyy-MM-dd";

  /**
   * To check a time <= or > current time or not.
   * @param dateStr
   * @param currentDateStr
   * @return -2：出现异常 -1：dateStr晚于当前时间 ; 1 ：当前时间晚于currentDateStr ； 0 ： 其他
   */
  public static int checkDate(String dateStr, String currentDateStr) {

    // Both strings must match yyyy-MM-dd HH:mm:ss in the default time zone. The start is checked
    // first: with now at 12:00, dateStr 13:00 gives -1; dateStr 11:00 with currentDateStr 11:30
    // gives 1; currentDateStr 12:30 gives 0.
    SimpleDateFormat dfs = new SimpleDateFormat(DATE_PATTERN_YYMDHMS);
    Date now = new Date(System.currentTimeMillis());
    Date begin;
    Date end;
    try {
      begin = dfs.parse(dateStr);
      end = dfs.parse(currentDateStr);
      long between = (begin.getTime() - now.getTime());
      if (between > 0) {
        return -1;
      }

      between = (now.getTime() - end.getTime());
      if (between > 0) {
        return 1;
      }
    } catch (ParseException e) {
      e.printStackTrace();
      return -2;
    }
    return 0;
  }

  /**
   * 获取当前系统时间
   * @param pattern DATE_PATTERN_YYMD_CN
   */
  public static String getStrDateCurrent(String pattern) {
    // The timestamp -1 is ignored because useDate is true.
    return getStrDateByPatternCore(new Date(System.currentTimeMillis()), -1, true, pattern, null);
  }

  public static long getLongDateCurrent(){
    return System.currentTimeMillis();
  }

  /**
   * 将timestamp转换为str字符串
   */
  public static String getStrDateByPattern(long timestamp, String pattern) {
    return getStrDateByPattern(timestamp, pattern, null);
  }

  public static String getStrDateByPattern(long timestamp, String pattern, Locale locale) {
    // useDate is false, so the timestamp is formatted and the null date is never read.
    return getStrDateByPatternCore(null, timestamp, false, pattern, locale);
  }

  public static String getStrDateByPattern(Date date, String pattern) {
    return getStrDateByPatternCore(date, -1, true, pattern, null);
  }

  public static String getStrDateByPattern(Date date, String pattern, Locale locale) {
    return getStrDateByPatternCore(date, -1, true, pattern, locale);
  }

  private static String getStrDateByPatternCore(Date date, long timestamp, boolean useDate, String pattern, Locale locale) {
    SimpleDateFormat simpleDateFormat;
    // A null locale falls back to the default locale, which decides the weekday names for the EE
    // and EEE patterns.
    if(locale != null){
      simpleDateFormat = new SimpleDateFormat(pattern, locale);
    }else{
      simpleDateFormat = new SimpleDateFormat(pattern);
    }

    return useDate ? simpleDateFormat.format(date) : simpleDateFormat.format(new Date(timestamp));
  }

  /**
   * 将字符串转换为timestamp
   */
  public static long getLongDateByPattern(String timeStr, String pattern){
    Date date;
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    try {
      // If parsing fails, the current time is returned and a toast is shown, so the result alone
      // cannot tell a bad string from the present moment.
      date = format.parse(timeStr);
    } catch (ParseException e) {
      e.printStackTrace();
      date = new Date(System.currentTimeMillis());
      ToastLogUtils.showToast("日期解析错误，已重置回当前时间");
    }
    return date.getTime();
  }

  public static long getLongFromDate(Date date){
    return date.getTime();
  }

  /**
   * 获取本周的开始时间
   *
   */
  public static long getStartOfWeek(){
    // The default locale's first day of the week, for example Sunday or Monday.
    long timeBegin = getLongDateTime(Calendar.DAY_OF_WEEK, Calendar.getInstance().getFirstDayOfWeek(), true);
    ToastLogUtils.log_d("【DateUtils---getEndOfWeek()】【本周第一秒】" + getStrDateByPattern(timeBegin, DATE_PATTERN_YYMDHMS), true);
    return timeBegin;
  }

  /**
   * 获取本周的结束时间
   *
   */
  public static long getEndOfWeek(){
    Calendar calendar = Calendar.getInstance();
    // The day before the first day of the week, for example Saturday or Sunday.
    long timeEnd = getLongDateTime(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1, false);
    ToastLogUtils.log_d("【DateUtils---getEndOfWeek()】【本周最后一秒】" + getStrDateByPattern(timeEnd, DATE_PATTERN_YYMDHMS), true);
    return timeEnd;
  }

  /**
   * 获取本月的开始时间
   *
   */
  public static long getStartOfMonth(){
    long timeBegin = getLongDateTime(Calendar.DAY_OF_MONTH, 1, true);
    ToastLogUtils.log_d("【DateUtils---getEndOfWeek()】【本月第一秒】" + getStrDateByPattern(timeBegin, DATE_PATTERN_YYMDHMS), true);
    return timeBegin;
  }

  /**
   * 获取本月的结束时间
   *
   */
  public static long getEndOfMonth(){
    Calendar calendar = Calendar.getInstance();
    // The actual maximum is the current month's length, for example 29 in a leap-year February, so
    // the end falls on its last day.
    long timeEnd = getLongDateTime(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), false);
    ToastLogUtils.log_d("【DateUtils---getEndOfWeek()】【本月最后一秒】" + getStrDateByPattern(timeEnd, DATE_PATTERN_YYMDHMS), true);
    return timeEnd;
  }

  /**
   * 获取本年的开始时间
   *
   */
  public static long getStartOfYear(){
    long timeBegin = getLongDateTime(Calendar.DAY_OF_YEAR, 1, true);
    ToastLogUtils.log_d("【DateUtils---getEndOfWeek()】【本年第一秒】" + getStrDateByPattern(timeBegin, DATE_PATTERN_YYMDHMS), true);
    return timeBegin;
  }

  /**
   * 获取本年的结束时间
   *
   */
  public static long getEndOfYear(){
    Calendar calendar = Calendar.getInstance();
    // This is 365 or 366, depending on the current year.
    long timeEnd = getLongDateTime(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR), false);
    ToastLogUtils.log_d("【DateUtils---getEndOfWeek()】【本年最后一秒】" + getStrDateByPattern(timeEnd, DATE_PATTERN_YYMDHMS), true);
    return timeEnd;
  }

  /**
   *
   * @param field @see Calendar.MONTH等
   * @param value 取值
   * @param first true:取周（月，年等），该周第一天 false：最后一天
   */
  private static long getLongDateTime(int field, int value, boolean first){
    // Fields that are not set keep the current time's values, so only the given field and the time
    // of day change.
    Calendar calendar = Calendar.getInstance();
    calendar.set(field, value);
    if(first){
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
    }else{
      // MILLISECOND is not reset here, so the end keeps the clock's current milliseconds within
      // 23:59:59.
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
    }

    return calendar.getTimeInMillis();
  }

  /**
   * 从时间文本获取Date类型的date
   */
  public static Date getDateFromStrByPattern(String dateStr, String pattern) {
    SimpleDateFormat simpleDateFormat;
    try {
      simpleDateFormat = new SimpleDateFormat(pattern);
      // Returns null when the text does not match the pattern. getLongDateByPattern falls back to
      // the current time instead.
      return simpleDateFormat.parse(dateStr);
    } catch (ParseException e) {
      e.printStackTrace();
      return null;
    }
  }

}
