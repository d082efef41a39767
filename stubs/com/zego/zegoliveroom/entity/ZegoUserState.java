// Stand-in for Zego LiveRoom SDK (not served): one user change of a room.
package com.zego.zegoliveroom.entity;

/** updateFlag: 1 joined, 2 left. roomRole: 1 anchor, 2 audience. */
public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
    public int roomRole;
}
