// Stand-in for the PictureSelector fork's ugc TCEditerUtil (not served): output path of an edited video.
package com.luck.picture.lib.ugc;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Paths of edited videos. */
public final class TCEditerUtil {

    private TCEditerUtil() {
    }

    /** A new .mp4 path under external storage's DCIM folder (made if missing). */
    public static String generateVideoPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "video");
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, "TXVideo_" + stamp + ".mp4").getAbsolutePath();
    }
}
