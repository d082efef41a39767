// Stand-in for the PictureSelector fork's ugc DensityUtil (not served): dp to px.
package com.luck.picture.lib.ugc.common.utils;

import android.content.Context;

/** Unit conversion. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
