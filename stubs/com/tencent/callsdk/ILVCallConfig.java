// Stand-in for Tencent iLive call SDK (media servers not rebuilt): calls kept in this JVM, answered through the listeners; the peer acts through the static entry points.
package com.tencent.callsdk;

/** Call SDK settings. */
public class ILVCallConfig {
    boolean autoBusy = true;

    /** When set, a call arriving during another call is answered busy without telling the app. */
    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }
}
