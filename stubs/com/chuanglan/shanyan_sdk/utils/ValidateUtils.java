// Stand-in for ShanYan one-key login SDK (not served): text checks.
package com.chuanglan.shanyan_sdk.utils;

/** Text checks. */
public class ValidateUtils {

    /** True for null, empty or blank text. */
    public static boolean isInvalid(String text) {
        return text == null || text.trim().length() == 0;
    }
}
