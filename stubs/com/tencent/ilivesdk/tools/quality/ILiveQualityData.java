// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.tools.quality;

/** Media figures of the room; all zero, since no media flows here. */
public class ILiveQualityData {
    public int getUpFPS() {
        return 0;
    }

    public int getSendKbps() {
        return 0;
    }

    public int getRecvKbps() {
        return 0;
    }

    public int getSendLossRate() {
        return 0;
    }

    public int getRecvLossRate() {
        return 0;
    }

    public int getAppCPURate() {
        return 0;
    }

    public int getSysCPURate() {
        return 0;
    }
}
