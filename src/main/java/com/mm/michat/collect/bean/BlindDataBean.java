/*
 * Holds one row of a room list as Gson maps it from JSON, and BlindDateListBean carries a list of
 * these in its data field. Besides its own keys, Gson also binds the fields declared in the
 * AdBaseBean superclass. Values such as age are kept as strings while status and gethongbao are
 * ints, so a missing int key reads as 0 and a missing string as null.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** A room of the blind-date list (or an ad row, see AdBaseBean). */
public class BlindDataBean extends AdBaseBean {
    /**
     * Three separate ids are kept (room_id, userid and anchor_id), and the class does not tie them
     * together, so each caller chooses the one its request needs.
     */
    @SerializedName("room_id")
    private String room_id;
    @SerializedName("userid")
    private String userid;
    @SerializedName("anchor_id")
    private String anchor_id;
    @SerializedName("usernum")
    private String usernum;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headpho")
    private String headpho;
    @SerializedName("sex")
    private String sex;
    /**
     * age is a String, not a number, so any arithmetic or comparison needs parsing by the caller
     * and must handle null.
     */
    @SerializedName("age")
    private String age;
    @SerializedName("location")
    private String location;
    @SerializedName("blind_name")
    private String blind_name;
    @SerializedName("cover")
    private String cover;
    /** "1" normal room, "2" exclusive room */
    @SerializedName("type")
    private String type;
    /** 1 dating, 2 waiting */
    @SerializedName("status")
    private int status;
    /** 1: red envelope in room */
    @SerializedName("gethongbao")
    private int gethongbao;
    /** local: the wave icon is running */
    @SerializedName("music_start")
    private boolean music_start;

    /**
     * Gson uses this no-arg constructor, so every field starts at its Java default before the JSON
     * keys are applied.
     */
    public BlindDataBean() {
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBlind_name() {
        return blind_name;
    }

    public void setBlind_name(String blind_name) {
        this.blind_name = blind_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGethongbao() {
        return gethongbao;
    }

    public void setGethongbao(int gethongbao) {
        this.gethongbao = gethongbao;
    }

    public boolean isMusic_start() {
        return music_start;
    }

    public void setMusic_start(boolean music_start) {
        this.music_start = music_start;
    }

    /** Corner mark kind ("1".."4") and its text. */
    @SerializedName("corner_mark_key")
    public String corner_mark_key;
    /**
     * corner_mark_key and corner_mark are public fields with no accessors, read and written
     * directly, and either is null when its key is absent.
     */
    @SerializedName("corner_mark")
    public String corner_mark;
}
