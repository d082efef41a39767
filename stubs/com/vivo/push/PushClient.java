// Stand-in for vivo Push SDK (not served): push is not supported on this device.
package com.vivo.push;

import android.content.Context;

/** vivo push; isSupport() is false here and switch requests answer STATE_NOT_SUPPORTED. */
public class PushClient {

    public static final int STATE_NOT_SUPPORTED = -1;

    private static PushClient sInstance;

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    /** No registration id is ever issued. */
    public String getRegId() {
        return null;
    }
}
