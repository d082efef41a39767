/*
 * Mutable holder for cancelling a link or PK request, carrying the same ids, mode and timing
 * fields as AnchorLinkMsgEntity but no user details, type, pkId, message time or mix stream id.
 * Each field has a getter and setter and no logic.
 */
package com.mm.michat.zego.model;

/** Cancelling a link or PK request. */
public class LinkCancelMsgEntity {
    /**
     * Private here, unlike the public invite of AnchorLinkMsgEntity, so only the accessors reach
     * it.
     */
    private String invite;
    private String beInvite;
    /**
     * A plain pair of room and stream ids, matched by the to_ pair below for the other side.
     */
    private String room_id;
    private String stream_id;
    private String to_room_id;
    private String to_stream_id;
    /**
     * mode and the timing ints read 0 when never set, which can't be told from a real 0.
     */
    private int mode;
    private int pkTime;
    private int pkPuniTime;
    /**
     * No unit is stated here; the value is kept exactly as given.
     */
    private int timeOut;

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getBeInvite() {
        return beInvite;
    }

    public void setBeInvite(String beInvite) {
        this.beInvite = beInvite;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getTo_room_id() {
        return to_room_id;
    }

    public void setTo_room_id(String to_room_id) {
        this.to_room_id = to_room_id;
    }

    public String getTo_stream_id() {
        return to_stream_id;
    }

    public void setTo_stream_id(String to_stream_id) {
        this.to_stream_id = to_stream_id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPkTime() {
        return pkTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Stores the value as given with no range check, so a negative timeout is kept.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
