package com.mm.michat.zego.bean;

/** Where a simulated room's video was left, per room. */
public class SimulaterLiveSeekBean {
    private String roomid;
    private int position;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
