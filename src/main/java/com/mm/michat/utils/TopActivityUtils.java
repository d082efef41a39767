/*
 * Lazily created single instance, made on the first getInstance call and reused after.
 */
package com.mm.michat.utils;

public class TopActivityUtils {


    public static TopActivityUtils topActivityUtils;

    public static TopActivityUtils getInstance() {
        if (topActivityUtils == null) {
            topActivityUtils = new TopActivityUtils();
        }

        return topActivityUtils;
    }


}
