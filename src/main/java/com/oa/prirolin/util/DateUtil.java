/*
 * Provides date helpers: a same-day check on millisecond timestamps in the default time zone, plus
 * strings for today's weekday, month-day and hour-minute taken from the current clock. isSameDay
 * first rejects pairs 24 hours or more apart, then compares local day numbers from getDayNumber.
 */
package com.oa.prirolin.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {


  /**
   * Times 24 hours or more apart are never the same day; otherwise both must fall on the same local
   * calendar day.
   */
  public static boolean isSameDay(long day1, long day2) {
    long diff = day1 - day2;
    if (diff < 24 * DateUtils.HOUR_IN_MILLIS && diff > -24 * DateUtils.HOUR_IN_MILLIS) {
      return getDayNumber(day1) == getDayNumber(day2);
    }
    return false;
  }

  public static String getWeekdayName() {
    Calendar now = Calendar.getInstance();
    String str = "";
    // All seven Calendar weekday constants map to short Chinese labels.
    switch (now.get(Calendar.DAY_OF_WEEK)) {
      case Calendar.MONDAY:
        str = "周一";
        break;
      case Calendar.TUESDAY:
        str = "周二";
        break;
      case Calendar.WEDNESDAY:
        str = "周三";
        break;
      case Calendar.THURSDAY:
        str += "周四";
        break;
      case Calendar.FRIDAY:
        str += "周五";
        break;
      case Calendar.SATURDAY:
        str += "周六";
        break;
      case Calendar.SUNDAY:
        str += "周日";
        break;
    }
    return str;
  }

  public static String getDateString() {
    // Formats in the default locale and time zone at the moment of the call.
    SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
    return format.format(new Date());
  }

  private static long getDayNumber(long time) {
    // Adding the zone offset turns UTC millis into local wall-clock millis, so integer division by
    // 86,400,000 counts local days. For example, at UTC+8, 20:00 UTC plus 8 hours is 04:00 local,
    // which falls on the next day number.
    return (time + TimeZone.getDefault().getOffset(time)) / (24 * DateUtils.HOUR_IN_MILLIS);
  }

  public static String getTimeString() {
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    return format.format(new Date(System.currentTimeMillis()));
  }
}
