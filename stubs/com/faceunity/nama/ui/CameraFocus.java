// Stand-in for FaceUnity Nama beauty SDK (not served): focus ring as a plain view.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Plain view; showCameraFocus only records the point. */
public class CameraFocus extends View {

    private float focusX;
    private float focusY;

    public CameraFocus(Context context) {
        super(context);
    }

    public CameraFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showCameraFocus(float x, float y) {
        focusX = x;
        focusY = y;
    }
}
