// Stand-in for MSA OAID SDK (not served): identifiers are not supported on this device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** No identifier service here: the listener gets OnSupport(false, null) and the result is ERROR_NOT_SUPPORTED. */
public class MdidSdkHelper {

    public static final int ERROR_NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, null);
        return ERROR_NOT_SUPPORTED;
    }
}
