// Stand-in for the PictureSelector fork's ID-card camera CommonUtils (not served): double-tap guard.
package com.luck.picture.lib.idcardcamera.utils;

/** Click helpers. */
public final class CommonUtils {
    private static final long DEFAULT_INTERVAL_MS = 1000;
    private static long lastClickTime;

    private CommonUtils() {
    }

    /** True when this click follows the last one within a second. */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL_MS);
    }

    /** True when this click follows the last one within intervalMs. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < intervalMs;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
