// Stand-in for Zego LiveRoom SDK (not served): no mixing server here, every request is answered with an error.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** Stream mixer without a server: each request is answered with errorCode -1 (not available). */
public class ZegoStreamMixer {

    public static final int ERROR_NOT_AVAILABLE = -1;

    private IZegoMixStreamCallback callback;

    public void setCallback(IZegoMixStreamCallback callback) {
        this.callback = callback;
    }

    /** Accepts the request and answers it, on the main looper, with ERROR_NOT_AVAILABLE. */
    public boolean mixStream(final ZegoCompleteMixStreamInfo config, final int seq) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                HashMap<String, Object> info = new HashMap<>();
                info.put("mixConfigSeq", seq);
                callback.onMixStreamConfigUpdate(ERROR_NOT_AVAILABLE, config == null ? null : config.outputStreamId, info);
            }
        });
        return true;
    }
}
