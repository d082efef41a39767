// Stand-in for ShanYan one-key login SDK (not served): SDK settings in SharedPreferences.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

/** SDK settings kept in the "shanyan_sdk" SharedPreferences file. */
public class SpUtils {

    private static final String FILE = "shanyan_sdk";

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) return defValue;
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
