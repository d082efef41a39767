// Stand-in for Zego LiveRoom SDK (not served): device errors (none are raised here).
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
