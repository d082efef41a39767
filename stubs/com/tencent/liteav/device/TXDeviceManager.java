// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): device manager handle.
package com.tencent.liteav.device;

/** Handle returned by TRTCCloud.getDeviceManager(); the code calls nothing on it. */
public class TXDeviceManager {
}
