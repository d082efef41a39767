package com.mm.michat.liveroom.model;

/** A room the list shows, sent to the server to refresh. */
public class LiveOldListBean {
    private String anchor_id;
    private String room_id;

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
