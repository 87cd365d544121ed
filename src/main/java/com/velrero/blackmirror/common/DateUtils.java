/*
 * Formats and parses dates for display. Parsing goes through stringToDate with a pattern such as
 * WEB_DATE_PATTERN, and the display helpers turn a Date or epoch milliseconds into relative or
 * fixed-pattern text. Every call builds its own SimpleDateFormat with the default locale and time
 * zone, so no formatter is shared between threads. A parse failure comes back as null from
 * stringToDate, and the String-taking helpers pass that null on.
 */
package com.velrero.blackmirror.common;

import android.text.TextUtils;

import com.velrero.blackmirror.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Pattern with literal characters between year, month and day; used by formatDate and
     * getToday.
     */
    public static final String YYYY_MM_DD = "yyyy年MM月dd日";

    public static final String WEB_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm";


    /**
     * Chooses text by age. Zero or negative seconds, which includes future dates, give 0 plus the
     * minute string. Under 3600 seconds gives whole minutes, so 150 s gives 2. Beyond that the
     * calendar day decides: 7300 s on the same day gives 2 hours, the previous day gives the
     * yesterday string plus HH:mm, and older dates give M-d.
     */
    public static String dateToHumanString2(Date date) {
        long now = System.currentTimeMillis();
        long ms = now - date.getTime();
        long sec = ms / 1000;
        if (sec <= 0) {
            return "0" + UIUtils.getString(R.string.minute);
        }
        if (sec < 60 * 60) {
            return (sec / 60) + UIUtils.getString(R.string.minute);
        }
        // Both calendars are cut to midnight so the comparisons below match whole days rather than
        // exact times.
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);

        Calendar yesterdayCal = (Calendar) todayCal.clone();
        yesterdayCal.add(Calendar.DATE, -1);

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        dateCal.set(Calendar.HOUR_OF_DAY, 0);
        dateCal.set(Calendar.MINUTE, 0);
        dateCal.set(Calendar.SECOND, 0);
        dateCal.set(Calendar.MILLISECOND, 0);

        if (dateCal.getTimeInMillis() == todayCal.getTimeInMillis()) {
            return (sec / 60 / 60) + UIUtils.getString(R.string.hour);
        }
        if (dateCal.getTimeInMillis() == yesterdayCal.getTimeInMillis()) {
            return UIUtils.getString(R.string.yesterday) + dateToString(date, "HH:mm");
        }
        return dateToString(date, "M-d");
    }

    public static String dateToSimpleHumanString(Date date) {
        if (date == null) {
            return "";
        }
        DateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    public static String dateToString(Date date, String fmt) {
        DateFormat format = new SimpleDateFormat(fmt);
        return format.format(date);
    }

    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date))
            return null;
        Date d = stringToDate(date, WEB_DATE_PATTERN);
        return d == null ? null : dateToString(d, YYYY_MM_DD);
    }

    public static Date getDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static String getHumanDateTime(long time) {
        Date date = new Date(time);
        boolean isToday = android.text.format.DateUtils.isToday(time);
        if (isToday) {
            return dateToString(date, "HH:mm");
        }
        // Shifting the time forward one day makes isToday true exactly when the time fell on the
        // previous calendar day. These products use int arithmetic, 86400000 and 172800000 ms,
        // both within int range.
        long lastDayMillis = time + 24 * 60 * 60 * 1000;
        isToday = android.text.format.DateUtils.isToday(lastDayMillis);
        if (isToday) {
            return "昨天 " + dateToString(date, "HH:mm");
        }
        long lastDayMillis2 = time + 24 * 60 * 60 * 1000 * 2;
        isToday = android.text.format.DateUtils.isToday(lastDayMillis2);
        if (isToday) {
            return "前天 " + dateToString(date, "HH:mm");
        }
        long lastDayMillis3 = time - 7 * 24 * 60 * 60 * 1000;
        isToday = android.text.format.DateUtils.isToday(lastDayMillis3);
        if (isToday) {
            return dateToString(date, "E HH:mm");
        }
        return dateToString(date, DateUtils.YYYY_MM_DD_HH_MM);
    }

    public static String getShortYearDateTime(long time) {
        Date date = new Date(time);
        return dateToString(date, "yy-MM-dd HH:mm");
    }

    public static String getShortYearDateTime(String time) {
        Date date = stringToDate(time, WEB_DATE_PATTERN);
        return date == null ? null : dateToString(date, "yy-MM-dd HH:mm");
    }

    public static String getToday() {
        return dateToString(new Date(), YYYY_MM_DD);
    }

    /**
     * Minutes are not capped at 59: 3725 seconds gives 62:05, where secToTime gives 01:02:05. Zero
     * or negative input gives 00:00.
     */
    public static String secToMin(int second) {
        if (second > 0) {
            int minute = second / 60;
            int sec = second % 60;
            return unitFormat(minute) + ":" + unitFormat(sec);
        } else {
            return "00:00";
        }
    }

    public static String secToTime(int second) {
        if (second > 0) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            int sec = (second % 3600) % 60;

            StringBuilder sb = new StringBuilder();
            // The hour field is left out below one hour, so 125 seconds gives 02:05.
            if (hour > 0) {
                sb.append(unitFormat(hour)).append(":");
            }
            sb.append(unitFormat(minute)).append(":");
            sb.append(unitFormat(sec));
            return sb.toString();
        } else {
            return "00:00";
        }
    }

    /**
     * Returns null if parsing fails, after printing the stack trace, so callers must check for
     * null.
     */
    public static Date stringToDate(String date, String fmt) {
        DateFormat format = new SimpleDateFormat(fmt);
        Date d = null;
        try {
            d = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads only 0 to 9 to two digits; 10 and up, and negatives such as -3, come back as plain
        // numbers.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
