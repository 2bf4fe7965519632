package net.obbelor.boedupar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers send them: "yyyy-MM-dd HH:mm:ss", or a shorter leading part of it.
 */
public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(new Date());
    }

    /**
     * 1 when date1 is later than date2, -1 when earlier, 0 when equal or when either cannot be
     * read.
     */
    public static int compareDate(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Integer.signum(d1.compareTo(d2));
    }

    /**
     * Weekday of a date starting "yyyy-MM-dd", e.g. "2024-05-06" gives "星期一"; "" when the text is
     * no date.
     */
    public static String getWeek(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, matching WEEK's order from 星期日.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // T is read as a space, so "2024-05-06T08:30:00" parses like "2024-05-06 08:30:00".
        String value = text.trim().replace('T', ' ');
        for (String pattern : PATTERNS) {
            // Longest pattern first; text shorter than a pattern skips it, e.g. "2024-05-06 08:30"
            // falls to "yyyy-MM-dd HH:mm".
            if (value.length() < pattern.length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict, so "2024-02-30" is rejected instead of rolling into March.
            format.setLenient(false);
            try {
                // Only the leading part is parsed, so trailing text such as ".0" after the seconds
                // is ignored.
                return format.parse(value.substring(0, pattern.length()));
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return null;
    }
}
