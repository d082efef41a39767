// Stand-in for Zego LiveRoom SDK (not served): camera control; there is no camera, calls are refused.
package com.zego.zegoavkit2.camera;

/** No camera here: every call answers false. */
public class ZegoCamera {
    public static boolean setCamFocusPoint(float x, float y, int channelIndex) {
        return false;
    }

    public static boolean setCamFocusMode(int mode, int channelIndex) {
        return false;
    }
}
