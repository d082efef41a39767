// Stand-in for Crasheye crash reporting (not served): reports nothing.
package com.xsj.crasheye;

import android.content.Context;

/** Crash reporting; nothing is collected or sent here. */
public class Crasheye {
    public static void init(Context context, String appKey) {
    }

    public static void setUserIdentifier(String userId) {
    }
}
