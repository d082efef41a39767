// Stand-in for the PictureSelector fork's StringUtils (not served): small string checks.
package com.luck.picture.lib.tools;

import android.text.TextUtils;

/** String checks of the picker. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True for the camera tile of the grid, which carries no file path. */
    public static boolean isCamera(String path) {
        return TextUtils.isEmpty(path);
    }
}
