/*
 * Each int constant is that unit's length in milliseconds, named like the TimeUnit values; for
 * example, 2 * HOUR is 7200000.
 */
package com.mm.michat.utils;

/**
 * Shared constants.
 */
public class ConstUtil {

    /** Units for TimeUtil.getTimeSpan. */
    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }

    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;
}
