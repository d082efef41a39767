/*
 * Mutable message holder for one link or PK request, with a getter and setter for each field and
 * no logic. Room and stream ids come in two pairs, a plain pair and a to_ pair for the other side.
 * invite and beInvite are public as well as wrapped by accessors, so a direct write and the setter
 * change the same field. Ints read as 0 until set, and msgTime alone is a long.
 */
package com.mm.michat.zego.model;

/** A link or PK request between anchors (or a viewer and the anchor). */
public class AnchorLinkMsgEntity {
    /**
     * Public as well as wrapped by getInvite and setInvite, so both ways reach the same value.
     */
    public String invite;
    public String beInvite;
    /**
     * Paired with stream_id; to_room_id and to_stream_id below form the matching pair for the
     * other side.
     */
    private String room_id;
    private String stream_id;
    private String to_room_id;
    private String to_stream_id;
    private String user_id;
    private String nickname;
    private String usernum;
    private String headpho;
    /**
     * type and mode are plain ints, so an unset value reads as 0, not null, and can't be told
     * apart from a real 0.
     */
    private int type;
    private int mode;
    /**
     * The pk and timeout values below are ints with no range or unit checks; each reads 0 until
     * set.
     */
    private int pkId;
    private int pkTime;
    private int pkPuniTime;
    private int timeOut;
    /**
     * A long where the others are ints, so it can hold values past the int limit of 2147483647.
     */
    private long msgTime;
    /**
     * A third stream id, separate from stream_id and to_stream_id; nothing here derives it from
     * them.
     */
    private String mix_stream_id;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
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

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMix_stream_id() {
        return mix_stream_id;
    }

    /**
     * Stores the id as given; nothing checks it against the other two stream ids.
     */
    public void setMix_stream_id(String mix_stream_id) {
        this.mix_stream_id = mix_stream_id;
    }
}
