/*
 * Date and time helpers that parse and format `yyyy-MM-dd` style strings with `SimpleDateFormat`
 * and `Calendar`. They turn dates into Chinese weekday labels or Monday-based indexes, find
 * Monday-to-Sunday week bounds, compare dates, and label timestamps as today, yesterday or the day
 * before. They also build zero-padded hour and minute lists for pickers. Every method creates its
 * own formatter, so no state is shared between calls.
 */
package net.obbelor.boedupar.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeAndDateUtils {

    /**
     * Returns only the single Chinese weekday character for the current moment in GMT+8.
     * `Calendar.DAY_OF_WEEK` runs from 1 for Sunday to 7 for Saturday, so 1 maps to 天 and 2 to 一.
     */
    public static String StringTodayData() {
        String today = "";
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        today += c.get(Calendar.YEAR) + "";
        today += (c.get(Calendar.MONTH) + 1) + "";
        today += c.get(Calendar.DAY_OF_MONTH) + "";
        String mWay = c.get(Calendar.DAY_OF_WEEK) + "";
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return mWay;
    }

    /**
     * 处理时间问题，获得任意格式的时间格式串
     *
     * @return String 转换后的时间
     */
    public static String dealDateFormat(String oldDate, String format) throws java.text.ParseException {
        Date date = null;
        // 解析网络传过来的时间格式串
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");// 给当前设置格式化
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 设置当前的时区
        // Parsing with a ParsePosition returns null instead of throwing on a mismatch, so a null
        // date is reported as a ParseException. Fraction digits beyond milliseconds are dropped.
        date = sdf.parse(oldDate.replaceFirst("(\\.\\d{3})\\d+", "$1"), new ParsePosition(0));// 将传来的时间字符串强换成时间类型
        if (date == null) {
            throw new ParseException(oldDate, 0);
        }
        // Reuses the same formatter, so the GMT+8 time zone set above also applies to the output.
        sdf.applyPattern(format);// 对时间进行格式化
        oldDate = sdf.format(date);// 重新赋值
        return oldDate;
    }

    /**
     * 获取当天是周几
     *
     * @param Date
     * @return
     */
    public static String getWeek(String Date) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cDay = Calendar.getInstance();
        try {
            cDay.setTime(sdf.parse(Date));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        String week = "";
        // Sunday yields 星期天 on its own. Every other day appends a single character to 星期.
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "星期天";
        } else {
            week += "星期";
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "一";
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "二";
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "三";
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "四";
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "五";
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "六";
        }

        return week;
    }
    /**
     * Maps a `yyyy-MM-dd` date to a Monday-based index, where Monday is 0 and Sunday is 6. If
     * parsing fails, the index is for today.
     */
    public static int getWeekDay(String Date) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cDay = Calendar.getInstance();
        try {
            cDay.setTime(sdf.parse(Date));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        int day = 0;
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day = 6;
        }

        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            day =  0;
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            day = 1;
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            day = 2;
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            day = 3;
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            day = 4;
        }
        if (cDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            day = 5;
        }

        return day;
    }

    /**
     * 获取指定日期所在周第一天和最后一天yyyy-MM-dd
     */
    public static String getFirstWeek(String Date) throws ParseException {
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        cd.setTime(formate.parse(Date));
        // A Sunday is moved back to Saturday so that it counts as the end of its Monday-started
        // week. Traced: Sunday becomes Saturday (day 7), the offset is 2 - 7 = -5 to reach Monday,
        // then +6 reaches the original Sunday.
        if (1 == cd.get(Calendar.DAY_OF_WEEK)) {
            cd.add(Calendar.DAY_OF_MONTH, -1);
        }
        // 设置一个星期的第一天
        cd.setFirstDayOfWeek(Calendar.MONDAY);
        // 获得当前的日子是一个星期的第几天
        int day_of_week = cd.get(Calendar.DAY_OF_WEEK);
        // 根据日历的规则，给换算成第一天
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek() - day_of_week);
        String day_first = formate.format(cd.getTime());
        StringBuffer str = new StringBuffer();
        str.append(day_first);

        // Moves from Monday to the Sunday of the same week.
        cd.add(Calendar.DATE, 6);
        str.append("&").append(formate.format(cd.getTime()));
        Log.d("Content : ", Date + "-" + day_first + "--" + formate.format(cd.getTime()));
        return str.toString();
    }

    /**
     * Plain holder pairing a weekday label with a day string. `toString` is only for readable
     * logging.
     */
    public static class WeekDay {
        public String week;
        public String day;

        @Override
        public String toString() {
            return "WeekDay{" +
                    "week='" + week + '\'' +
                    ", day='" + day + '\'' +
                    '}';
        }
    }

    /**
     * 比较日期大小
     */
    public static boolean compareDate(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {

            if (df.parse(startTime).before(df.parse(endTime))) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * string类型转换为long类型
     *
     * @param strTime   要转换的String类型的时间
     * @param formatType 时间格式
     * strTime的时间格式和formatType的时间格式必须相同
     * @return long
     */
    public static long stringToLong(String strTime, String formatType) {
        try {
            Date date = stringToDate(strTime, formatType); // String类型转成date类型
            if (date == null) {
                return 0;
            } else {
                return date.getTime(); // date类型转成long类型
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /***
     * string类型转换为date类型
     *
     * @param strTime   要转换的string类型的时间
     * @param formatType 要转换的格式yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日
     * HH时mm分ss秒 strTime的时间格式必须与formatType的时间格式相同
     * @return Date
     */
    public static Date stringToDate(String strTime, String formatType) {

        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            date = formatter.parse(strTime);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds "00" to "23". The list index equals the hour, which `getHoursMsg` depends on.
     */
    public static List<String> getHourList() {
        List<String> hours = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        return hours;
    }

    /**
     * Returns the parsed hour when it lies in 0 to 23, otherwise 0. Non-numeric input throws
     * `NumberFormatException`, because the parse is not caught.
     */
    public static int getHourDex(String h) {
        int m = 0;
        for (int i = 0; i < 24; i++) {
            if (i == Integer.parseInt(h)) {
                m = i;
                return m;
            } else {
                continue;
            }
        }
        return m;
    }

    /**
     * Same lookup as `getHourDex` but over 0 to 59, so it returns a minute index, or 0 when out of
     * range.
     */
    public static int getMinDex(String h) {
        int m = 0;
        for (int i = 0; i < 60; i++) {
            if (i == Integer.parseInt(h)) {
                m = i;
                return m;
            } else {
                continue;
            }
        }
        return m;
    }


    /**
     * `id` must be 0 to 23, or `List.get` throws `IndexOutOfBoundsException`.
     */
    public static String getHoursMsg(int id) {
        return getHourList().get(id);
    }

    /**
     * `id` must be 0 to 59, otherwise `List.get` throws.
     */
    public static String getMinutesMsg(int id) {
        return getMinutesList().get(id);
    }

    public static List<String> getMinutesList() {
        List<String> hours = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        return hours;
    }


    /**
     * Labels a `yyyy-MM-dd HH:mm:ss` timestamp relative to local midnight. Anything at or after
     * midnight, including future times, is 今天.
     */
    public static String format(String dtStr) throws ParseException {
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = format.parse(dtStr).getTime();
        long now = System.currentTimeMillis();
        Date nowDt = new Date(now);
        // Start of today is found by subtracting the elapsed hours, minutes and seconds. For
        // example, at 10:30:15 that is 37815 seconds. The leftover milliseconds are kept, so this
        // point can lie up to 999 ms after midnight.
        long today = now - (nowDt.getHours() * 60 * 60 + nowDt.getMinutes() * 60 + nowDt.getSeconds()) * 1000;

        if (time >= today) {
            return "今天";
        }else if(time >= today - 24 * 60 * 60 * 1000 ){
            return "昨天";
        }
        else if(time >= today - 2 *(24 * 60 * 60 * 1000  )){
            return "前天";
        }
        else
            return dtStr;
    }
}
