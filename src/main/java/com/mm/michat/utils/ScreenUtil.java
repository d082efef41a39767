package com.mm.michat.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mm.michat.app.MiChatApplication;

/**
 * Screen size and status bar height.
 */
public class ScreenUtil {

    /** Display metrics of the screen. */
    public static DisplayMetrics getScreenInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return MiChatApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Status bar height in px; 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
