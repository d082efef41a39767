// Stand-in for FaceUnity Nama beauty SDK (not served): camera renderer events.
package com.faceunity.nama.customrenderer;

/** Events of BeautyCameraRenderer; onDrawFrame returns the texture to show. */
public interface OnRendererStatusListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onDrawFrame(byte[] cameraNv21Byte, int cameraTexId, int cameraWidth, int cameraHeight, int cameraOrientation,
                    float[] texMatrix, float[] mvpMatrix, long timestamp);

    void onSurfaceDestroy();

    void onCameraChanged(int cameraFacing, int cameraOrientation);
}
