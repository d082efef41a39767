// Stand-in for Zego LiveRoom SDK (not served): capture/encode settings, kept only.
package com.zego.zegoliveroom.constants;

/** Video settings picked by a level 0..5 (portrait width x height); kept, not applied. */
public class ZegoAvConfig {

    private static final int[][] SIZES = {
            {180, 320}, {270, 480}, {360, 640}, {540, 960}, {720, 1280}, {1080, 1920}};

    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;

    public ZegoAvConfig(int level) {
        int i = Math.max(0, Math.min(SIZES.length - 1, level));
        captureWidth = encodeWidth = SIZES[i][0];
        captureHeight = encodeHeight = SIZES[i][1];
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }
}
