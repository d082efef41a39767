// Stand-in for Tencent AV SDK (camera and renderer not rebuilt): controls that keep their settings; no frames are captured.
package com.tencent.av.sdk;

/** Video control: keeps the frame listeners; no camera runs, so no frames arrive. */
public class AVVideoCtrl {
    private AfterPreviewListener afterPreviewListener;
    private LocalVideoPreProcessCallback preProcessCallback;

    /** Receives each captured camera frame. */
    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame videoFrame);
    }

    /** Processes each local frame before it is sent. */
    public interface LocalVideoPreProcessCallback {
        void onFrameReceive(VideoFrame videoFrame);
    }

    /** One camera frame (NV21 data). */
    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
    }

    public void setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
    }

    public void setLocalVideoPreProcessCallback(LocalVideoPreProcessCallback callback) {
        preProcessCallback = callback;
    }

    /** The camera object: null, no camera is opened here. */
    public Object getCamera() {
        return null;
    }

    /** The camera thread's handler: null, no camera is opened here. */
    public Object getCameraHandler() {
        return null;
    }
}
