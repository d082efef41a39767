// Stand-in for the PictureSelector fork's PictureFileUtils (not served): camera output files and the picker's cache folder.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files of the picker. */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** A new file for the camera: type 2 gives an .mp4, any other type a .jpg. */
    public static File createCameraFile(Context context, int type) {
        File dir = context.getExternalFilesDir(type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "camera");
        }
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, (type == 2 ? "VID_" : "IMG_") + stamp + (type == 2 ? ".mp4" : ".jpg"));
    }

    /** Folder of the crop, compress and cover files the picker makes. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the files of the picker's cache folder. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
