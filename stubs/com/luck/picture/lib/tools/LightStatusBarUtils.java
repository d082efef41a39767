// Stand-in for the PictureSelector fork's LightStatusBarUtils (not served): dark or light status bar icons.
package com.luck.picture.lib.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Sets the status bar icon colour of an Activity. */
public final class LightStatusBarUtils {

    private LightStatusBarUtils() {
    }

    /** dark: dark icons for a light status bar. */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
