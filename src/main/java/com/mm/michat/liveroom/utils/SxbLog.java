package com.mm.michat.liveroom.utils;

import com.mm.framework.klog.KLog;

/**
 * Log of the iLive room helpers, written through KLog.
 */
public class SxbLog {

    public static void d(String tag, String msg) {
        KLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        KLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        KLog.e(tag, msg);
    }
}
