// Stand-in for Zego LiveRoom SDK (not served): answer of endJoinLive.
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {
    void onEndJoinLive(int errorCode, String roomID);
}
