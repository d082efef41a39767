/*
 * Mutable record of a stream change: an int type, the user, room, stream and mixed-stream ids, and
 * the ints pkTime, pkPuniTime and timeOut. Every field has a getter and a setter, so a caller can
 * build one field by field; nothing checks the values.
 */
package com.mm.michat.zego.model;

/** A stream added to or removed from the room (link, PK, mix). */
public class StreamUpdateEntity {
    /**
     * The int codes for type are not defined in this class, so the code that writes them and the
     * code that reads them must agree.
     */
    private int type;
    private String user_id;
    private String room_id;
    private String stream_id;
    /**
     * Kept apart from stream_id; either may be null when not set.
     */
    private String mix_stream_id;
    private int pkTime;
    private int pkPuniTime;
    private int timeOut;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getMix_stream_id() {
        return mix_stream_id;
    }

    public void setMix_stream_id(String mix_stream_id) {
        this.mix_stream_id = mix_stream_id;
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

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
