package com.mm.michat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for lists, chats and durations. Message timestamps are in seconds.
 */
public class TimeUtil {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** A message still "sending" after this many seconds is offered for resend. */
    private static final long SEND_TIMEOUT_SECONDS = 60;

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getNowTimeString() {
        return millis2String(System.currentTimeMillis());
    }

    public static String millis2String(long millis) {
        return getDateFormat().format(new Date(millis));
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Formats a time in seconds with the pattern. */
    public static String formatData(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** Formats a time in seconds as "yyyy-MM-dd HH:mm". */
    public static String second2String(long seconds) {
        return formatData("yyyy-MM-dd HH:mm", seconds);
    }

    /** Span between two times in millis, in the given unit (absolute value). */
    public static long getTimeSpan(long millis0, long millis1, ConstUtil.TimeUnit unit) {
        long span = Math.abs(millis0 - millis1);
        switch (unit) {
            case SEC:
                return span / ConstUtil.SEC;
            case MIN:
                return span / ConstUtil.MIN;
            case HOUR:
                return span / ConstUtil.HOUR;
            case DAY:
                return span / ConstUtil.DAY;
            default:
                return span;
        }
    }

    /** True when a message sent at this time (seconds) has been sending too long. */
    public static boolean MsgSendStatus(long timestamp) {
        return System.currentTimeMillis() / 1000 - timestamp > SEND_TIMEOUT_SECONDS;
    }

    /** Seconds as "mm:ss" (or "h:mm:ss" past an hour). */
    public static String get_minute_second_foramt(long seconds) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /** Conversation list time (seconds): time today, "昨天", weekday this week, else date. */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) return "";
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timeStamp * 1000);
        Calendar today = startOfToday();
        if (!inputTime.before(today)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(inputTime.getTime());
        }
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (!inputTime.before(yesterday)) {
            return "昨天";
        }
        Calendar weekAgo = (Calendar) today.clone();
        weekAgo.add(Calendar.DAY_OF_MONTH, -6);
        if (!inputTime.before(weekAgo)) {
            String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            return weekDays[inputTime.get(Calendar.DAY_OF_WEEK) - 1];
        }
        if (inputTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日", Locale.getDefault()).format(inputTime.getTime());
        }
        return new SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(inputTime.getTime());
    }

    /** Chat bubble time (seconds): like getTimeStr, with the clock time after day names. */
    public static String getChatTimeStr(long timeStamp) {
        if (timeStamp == 0) return "";
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timeStamp * 1000);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(inputTime.getTime());
        Calendar today = startOfToday();
        if (!inputTime.before(today)) {
            return hm;
        }
        String day = getTimeStr(timeStamp);
        return day + " " + hm;
    }

    /** "刚刚", "n分钟前", "n小时前", "昨天", or a date, for a time in millis. */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        if (span < 0) {
            return millis2String(millis, "yyyy-MM-dd");
        }
        if (span < ConstUtil.MIN) {
            return "刚刚";
        }
        if (span < ConstUtil.HOUR) {
            return span / ConstUtil.MIN + "分钟前";
        }
        long todayStart = startOfToday().getTimeInMillis();
        if (millis >= todayStart) {
            return span / ConstUtil.HOUR + "小时前";
        }
        if (millis >= todayStart - ConstUtil.DAY) {
            return "昨天" + millis2String(millis, "HH:mm");
        }
        return millis2String(millis, "yyyy-MM-dd");
    }

    /** Like getFriendlyTimeSpanByNow, in days past yesterday ("n天前" within a month). */
    public static String getShanlianTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        long todayStart = startOfToday().getTimeInMillis();
        if (span >= 0 && millis < todayStart - ConstUtil.DAY && span < 30L * ConstUtil.DAY) {
            return span / ConstUtil.DAY + "天前";
        }
        return getFriendlyTimeSpanByNow(millis);
    }

    private static Calendar startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }
}
