/*
 * Holds the reply listing rooms recommended once a live has ended, plus a mic price. Gson fills
 * the status, message, price and a list of room entries. Each entry carries the host's identity,
 * profile fields and a room type.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Rooms recommended after a live ends, and the mic price. */
public class RecommendLiveBean {
    /**
     * Status is read as an int here and defaults to 0 if the key is absent.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * The price applies to the whole reply, not to each room. It is kept as a string, so callers
     * must parse it before doing any arithmetic.
     */
    @SerializedName("price")
    private String price;
    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public RecommendLiveBean() {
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A room. */
    public static class DataBean {
        @SerializedName("room_id")
        private String room_id;
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernum")
        private String usernum;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        @SerializedName("age")
        private String age;
        @SerializedName("location")
        private String location;
        /**
         * The type is kept as the raw string from the server. No values are checked here.
         */
        @SerializedName("type")
        private String type;

        public DataBean() {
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
