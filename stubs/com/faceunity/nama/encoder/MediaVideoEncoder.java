// Stand-in for FaceUnity Nama beauty SDK (not served): video encoder; there is no encoder here.
package com.faceunity.nama.encoder;

import android.opengl.EGLContext;

/** Video track of a recording. Frames are refused, as nothing is encoded. */
public class MediaVideoEncoder extends MediaEncoder {

    private final int width;
    private final int height;
    private final int maxDurationMs;
    private EGLContext eglContext;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height, int maxDurationMs) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
        this.maxDurationMs = maxDurationMs;
    }

    public void setEglContext(EGLContext context) {
        eglContext = context;
    }

    /** Nothing is encoded: always false. */
    public boolean frameAvailableSoon(int texId, float[] texMatrix, float[] mvpMatrix) {
        return false;
    }
}
