/*
 * Turns each headset plug broadcast into one setMode call on the callback given at construction,
 * and ignores a null intent or any other action.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.event.HeadsetCallback;

/**
 * Headset plugged in or out (ACTION_HEADSET_PLUG): tells the screen 1 (headset) or 0 (speaker).
 */
public class HeadsetReceiver extends BroadcastReceiver {

    private final HeadsetCallback callback;

    public HeadsetReceiver(HeadsetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        // A missing state extra reads as 0, so it is handled as unplugged.
        int state = intent.getIntExtra("state", 0);
        KLog.d("HeadsetReceiver", "headset state=" + state);
        if (callback != null) {
            // Any state other than 1 maps to 0.
            callback.setMode(state == 1 ? 1 : 0);
        }
    }
}
