package com.mm.michat.liveroom.model;

/** The anchor's cached live cover and title. */
public class LiveCoverData {
    public String cover_img;
    public String title;
    public int version;
    public int update_img;
    public long timestamp;
}
