// Stand-in for FaceUnity Nama beauty SDK (not served): camera helpers.
package com.faceunity.nama.utils;

import android.hardware.Camera;

/** Camera facts without opening a camera. */
public class CameraUtils {

    /** Sensor orientation of the usual phone camera: 270 for the front one, 90 for the back one. */
    public static int getCameraOrientation(int cameraFacing) {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}
