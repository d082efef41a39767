// Stand-in for Tencent IM SDK 3.x's QAL service (server not available): no service runs, only the context is kept.
package com.tencent.qalsdk.service;

import android.content.Context;

/** Holds the application context given to TIMManager.init. */
public class QalService {
    public static Context context;
}
