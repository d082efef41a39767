package com.mm.michat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Reads saved images.
 */
public class ImageUtil {

    /** The bitmap of an image file; null when it is missing or not an image. */
    public static Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
