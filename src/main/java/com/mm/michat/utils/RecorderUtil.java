package com.mm.michat.utils;

import android.media.MediaRecorder;

import com.mm.framework.klog.KLog;

/**
 * The voice recorder of the chat page; stopRecording ends and frees a running recording.
 */
public class RecorderUtil {
    private static final String TAG = RecorderUtil.class.getSimpleName();

    private MediaRecorder recorder;

    /** Stops and releases the recorder if one runs. */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            KLog.e(TAG, "stopRecording " + e.getMessage());
        }
        recorder.release();
        recorder = null;
    }
}
