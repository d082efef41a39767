// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): SDK information.
package com.tencent.rtmp;

/** SDK-wide information. */
public class TXLiveBase {
    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
