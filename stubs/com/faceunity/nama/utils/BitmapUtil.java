// Stand-in for FaceUnity Nama beauty SDK (not served): bitmap helpers.
package com.faceunity.nama.utils;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public class BitmapUtil {

    /** Reading GL pixels needs a GL context, which does not exist here: the listener is not called. */
    public static void glReadBitmap(int texId, float[] mvpMatrix, float[] texMatrix, int width, int height,
                                    OnReadBitmapListener listener, boolean isOes) {
    }

    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }
}
