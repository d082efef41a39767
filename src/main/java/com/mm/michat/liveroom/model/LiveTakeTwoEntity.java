/*
 * Holds one 1v1 video-chat anchor as the square displays it. It has the same fields as
 * LiveTakeTwoUserListJson.DataBean plus urlValid, and every field has a setter. userid and room_id
 * are public as well as having accessors, while the rest are private. Nothing here validates or
 * converts values.
 */
package com.mm.michat.liveroom.model;

/** One 1v1 video-chat anchor in the square. */
public class LiveTakeTwoEntity {
    public String userid;
    public String room_id;
    private String nickname;
    private String headpho;
    private String age;
    private String price;
    private String memosound;
    /**
     * push_url is stored exactly as given. This class does no decoding, so its form depends on
     * whoever sets it.
     */
    private String push_url;
    /**
     * urlValid is a primitive that stays false until setUrlValid is called. Its getter is named
     * getUrlValid rather than isUrlValid.
     */
    private boolean urlValid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemosound() {
        return memosound;
    }

    public void setMemosound(String memosound) {
        this.memosound = memosound;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public boolean getUrlValid() {
        return urlValid;
    }

    public void setUrlValid(boolean urlValid) {
        this.urlValid = urlValid;
    }
}
