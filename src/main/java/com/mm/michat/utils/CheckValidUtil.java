package com.mm.michat.utils;

/**
 * Classifies navigation urls sent by the server.
 */
public class CheckValidUtil {

    /**
     * How a url opens: 1 an in-app page ("in://"), 3 another app ("goto://"), 2 the web screen.
     */
    public static int isIntermal(String url) {
        if (url == null) {
            return 2;
        }
        if (url.startsWith("in://")) {
            return 1;
        }
        if (url.startsWith("goto://")) {
            return 3;
        }
        return 2;
    }

    /** The in-app url without its query, used as the intent action. */
    public static String getNavUrl(String url) {
        if (url == null) {
            return "";
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }
}
