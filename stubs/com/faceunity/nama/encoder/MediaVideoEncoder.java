// Stand-in for FaceUnity Nama beauty SDK (not served): video encoder; no codec here, it keeps the frames it is given.
package com.faceunity.nama.encoder;

import android.opengl.EGLContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Video track of a recording: each frame given while recording, up to the longest recording, is kept with its
 * time (ms since the first); the muxer writes them out.
 */
public class MediaVideoEncoder extends MediaEncoder {

    final int width;
    final int height;
    private final int maxDurationMs;
    private EGLContext eglContext;
    private long firstFrameAt;
    final List<Long> frameTimes = new ArrayList<>();

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height, int maxDurationMs) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
        this.maxDurationMs = maxDurationMs;
    }

    public void setEglContext(EGLContext context) {
        eglContext = context;
    }

    /** Takes the texture's frame; false when not recording or past the longest recording. */
    public synchronized boolean frameAvailableSoon(int texId, float[] texMatrix, float[] mvpMatrix) {
        long now = System.currentTimeMillis();
        if (frameTimes.isEmpty()) {
            firstFrameAt = now;
        }
        if (!recording || now - firstFrameAt > maxDurationMs) {
            return false;
        }
        frameTimes.add(now - firstFrameAt);
        return true;
    }
}
