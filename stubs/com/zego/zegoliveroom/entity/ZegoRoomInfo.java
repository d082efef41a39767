// Stand-in for Zego LiveRoom SDK (not served): room information.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
    public String roomID;
}
