/*
 * Gson fills this object from the reply describing an invite to a blind-date room: a top-level
 * errno and content, plus a DataBean with the room and host ids, the host's number, nickname, head
 * picture and sex, a price, a type, the int have_guest and a gotoUrl. Field names follow the JSON
 * keys through @SerializedName, including the mixed-case gotoUrl, so renaming a Java field keeps
 * the mapping while changing an annotation value breaks it. No checking of the values happens
 * here.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Invite to a blind-date room shown to the user. */
public class UserInviteDialogBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * data stays null when the reply carries no "data" object; getData then returns null, and
     * chaining a getter onto it throws NullPointerException.
     */
    @SerializedName("data")
    private DataBean data;

    public UserInviteDialogBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The room. */
    public static class DataBean {
        @SerializedName("room_id")
        private String room_id;
        @SerializedName("anchor_id")
        private String anchor_id;
        @SerializedName("anchor_usernum")
        private String anchor_usernum;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        /**
         * price and the ids are Strings even when the server sends digits, since Gson reads a JSON
         * number into a String field as its text.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("type")
        private String type;
        /**
         * have_guest is the only int in DataBean; a missing key leaves it 0.
         */
        @SerializedName("have_guest")
        private int have_guest;
        @SerializedName("gotoUrl")
        private String gotoUrl;

        public DataBean() {
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getAnchor_usernum() {
            return anchor_usernum;
        }

        public void setAnchor_usernum(String anchor_usernum) {
            this.anchor_usernum = anchor_usernum;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getHave_guest() {
            return have_guest;
        }

        public void setHave_guest(int have_guest) {
            this.have_guest = have_guest;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }
    }
}
