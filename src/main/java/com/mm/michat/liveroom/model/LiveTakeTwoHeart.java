package com.mm.michat.liveroom.model;

/** One heartbeat of a 1v1 room. */
public class LiveTakeTwoHeart {
    public int type;
    public String userId;
    public String roomId;
    public String streamId;
}
