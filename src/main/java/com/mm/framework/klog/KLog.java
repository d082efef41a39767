package com.mm.framework.klog;

import android.util.Log;

/**
 * Small logger over android.util.Log. A call with one argument logs it under the calling class's
 * name; a call with a tag logs the remaining arguments joined by spaces. Each line starts with the
 * calling method and line number, and a Throwable argument adds its stack trace. init(false) turns
 * all output off.
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static final int MAX_LENGTH = 3000;

    private static boolean isShowLog = true;

    private KLog() {
    }

    /**
     * Turns logging on or off for the whole process.
     */
    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static void d() {
        print(Log.DEBUG, null, "execute");
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        print(Log.DEBUG, tag, objects);
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        print(Log.INFO, tag, objects);
    }

    public static void w(Object msg) {
        print(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        print(Log.WARN, tag, objects);
    }

    public static void e() {
        print(Log.ERROR, null, "execute");
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, objects);
    }

    /**
     * Debug line of a label and a value, e.g. debug("onPageStarted", url).
     */
    public static void debug(String label, Object value) {
        print(Log.DEBUG, null, label + ": " + value);
    }

    private static void print(int priority, String tag, Object... objects) {
        if (!isShowLog) {
            return;
        }
        if (tag != null && objects != null && objects.length == 0) {
            // d("text") from Kotlin lands here: the lone string is the message.
            objects = new Object[]{tag};
            tag = null;
        }
        String realTag = tag != null ? tag : callerTag();
        String caller = callerName();
        StringBuilder sb = new StringBuilder();
        if (caller != null) {
            sb.append('[').append(caller).append("] ");
        }
        Throwable throwable = null;
        if (objects == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < objects.length; i++) {
                Object o = objects[i];
                if (o instanceof Throwable && throwable == null) {
                    throwable = (Throwable) o;
                }
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(o);
            }
        }
        if (throwable != null) {
            sb.append('\n').append(Log.getStackTraceString(throwable));
        }
        String text = sb.toString();
        // Long messages are split, as logcat cuts lines at about 4 KB.
        int start = 0;
        do {
            int end = Math.min(text.length(), start + MAX_LENGTH);
            Log.println(priority, realTag, text.substring(start, end));
            start = end;
        } while (start < text.length());
    }

    private static StackTraceElement caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return element;
            }
        }
        return null;
    }

    private static String callerTag() {
        StackTraceElement element = caller();
        if (element == null) {
            return DEFAULT_TAG;
        }
        String className = element.getClassName();
        int dot = className.lastIndexOf('.');
        String simple = dot >= 0 ? className.substring(dot + 1) : className;
        int dollar = simple.indexOf('$');
        return dollar > 0 ? simple.substring(0, dollar) : simple;
    }

    private static String callerName() {
        StackTraceElement element = caller();
        if (element == null) {
            return null;
        }
        return element.getMethodName() + ":" + element.getLineNumber();
    }
}
