// Stand-in for the PictureSelector fork's ugc ScreenUtils (not served): screen size in pixels.
package com.luck.picture.lib.ugc;

import android.content.Context;

/** Screen size. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
