package com.mm.michat.utils;

import android.content.Context;

/**
 * dip to px and screen size, for the views that use this name.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        return DimenUtil.dp2px(context, dipValue);
    }

    public static int getScreenWidth(Context context) {
        return DimenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DimenUtil.getScreenHeight(context);
    }
}
