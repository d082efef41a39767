package com.mm.michat.impush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mm.framework.klog.KLog;

/**
 * Handles the pass-through (data) messages of the OPPO push services: like the Mi pass-through,
 * the message only wakes IMEventService, which then fetches the chat messages from the IM server.
 */
public class MessageDispatcher {

    private MessageDispatcher() {
    }

    public static void dispatch(Context context, String message) {
        KLog.d("MessageDispatcher dispatch " + message);
        Context app = context.getApplicationContext();
        // From Android 8.0 a background start needs startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.startForegroundService(new Intent(app, IMEventService.class));
        } else {
            app.startService(new Intent(app, IMEventService.class));
        }
    }
}
