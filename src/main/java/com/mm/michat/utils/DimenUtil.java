package com.mm.michat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mm.michat.app.MiChatApplication;

/**
 * dp/px conversion and screen sizes.
 */
public class DimenUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = getMetrics(context).density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = getMetrics(context).density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    /** Screen width in dp when inDp, else in px. */
    public static int getScreenWidth(Context context, boolean inDp) {
        return inDp ? px2dp(context, getScreenWidth(context)) : getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /** Height divided by width. */
    public static double getScreenAspectRatio(Context context) {
        DisplayMetrics dm = getMetrics(context);
        return dm.widthPixels == 0 ? 0 : (double) dm.heightPixels / dm.widthPixels;
    }

    /** Height of the status bar in px. */
    public static int getStatusHeight() {
        Resources resources = MiChatApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private static DisplayMetrics getMetrics(Context context) {
        if (context == null) {
            context = MiChatApplication.getContext();
        }
        return context.getResources().getDisplayMetrics();
    }
}
