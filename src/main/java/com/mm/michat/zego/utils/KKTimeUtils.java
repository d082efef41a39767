package com.mm.michat.zego.utils;

import android.text.TextUtils;

import com.mm.michat.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the live pages: formatting millis and spans between a time and now.
 */
public class KKTimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long SEC = 1000L;
    private static final long MIN = 60 * SEC;
    private static final long HOUR = 60 * MIN;
    private static final long DAY = 24 * HOUR;

    /** Millis as "yyyy-MM-dd HH:mm:ss". */
    public static String millis2String(long millis) {
        return millis2String(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * The span between a "yyyy-MM-dd HH:mm:ss" time and now, in up to precision units
     * (days, hours, minutes, seconds), e.g. "3天" or "3天5小时" for precision 2.
     */
    public static String getFitTimeSpanByNow(String time, int precision) {
        long millis = string2Millis(time);
        if (millis < 0) {
            return "";
        }
        long span = Math.abs(millis - System.currentTimeMillis());
        if (precision <= 0) {
            return "";
        }
        precision = Math.min(precision, 4);
        String[] units = {"天", "小时", "分钟", "秒"};
        long[] unitLen = {DAY, HOUR, MIN, SEC};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < units.length && precision > 0; i++) {
            if (span >= unitLen[i]) {
                long mode = span / unitLen[i];
                span -= mode * unitLen[i];
                sb.append(mode).append(units[i]);
                precision--;
            }
        }
        return sb.length() == 0 ? "0秒" : sb.toString();
    }

    /**
     * "刚刚", "n分钟前", "n小时前", "昨天HH:mm" or a date for a time given as unix seconds, millis
     * or "yyyy-MM-dd HH:mm:ss". An unreadable time is returned as it is.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        if (TextUtils.isDigitsOnly(time)) {
            millis = Long.parseLong(time);
            if (millis < 100000000000L) {
                millis *= 1000L;
            }
        } else {
            millis = string2Millis(time);
        }
        return millis < 0 ? time : TimeUtil.getFriendlyTimeSpanByNow(millis);
    }

    private static long string2Millis(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
