// Stand-in for Zego LiveRoom SDK (not served): answer of sendBigRoomMessage.
package com.zego.zegoliveroom.callback.im;

public interface IZegoBigRoomMessageCallback {
    void onSendBigRoomMessage(int errorCode, String roomID, String messageID);
}
