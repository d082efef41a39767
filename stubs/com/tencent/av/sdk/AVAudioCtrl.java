// Stand-in for Tencent AV SDK (camera and renderer not rebuilt): controls that keep their settings; no frames are captured.
package com.tencent.av.sdk;

/** Audio control: keeps the mic and output settings; no audio runs. */
public class AVAudioCtrl {
    private boolean micOn;
    private int outputMode;

    public boolean enableMic(boolean enable) {
        micOn = enable;
        return true;
    }

    /** 0 earpiece, 1 speaker. */
    public boolean setAudioOutputMode(int mode) {
        outputMode = mode;
        return true;
    }
}
