// Stand-in for FaceUnity Nama beauty SDK (not served): bitmap helpers.
package com.faceunity.nama.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Bitmap helpers. */
public class BitmapUtil {

    /**
     * Reads the drawn frame of the given size. Nothing is drawn here (no GL), so the frame read is a plain
     * black picture of that size; the listener gets it on the calling (GL) thread.
     */
    public static void glReadBitmap(int texId, float[] mvpMatrix, float[] texMatrix, int width, int height,
                                    OnReadBitmapListener listener, boolean isOes) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        listener.onReadBitmapListener(bitmap);
    }

    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }
}
