// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.adapter;

/** SDK constants. */
public class CommonConstants {
    /** Signalling channel of the SDK. */
    public enum E_ChannelMode {
        E_ChannelIMSDK
    }
}
