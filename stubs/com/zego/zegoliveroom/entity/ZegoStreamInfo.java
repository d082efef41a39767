// Stand-in for Zego LiveRoom SDK (not served): one stream of a room.
package com.zego.zegoliveroom.entity;

/** One stream published in a room. */
public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
