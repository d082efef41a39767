/*
 * Holds the reply listing users who asked to go on the mic in a room, with separate men and women
 * counts. Gson writes fields directly by reflection, so the getter-only members still fill from
 * JSON.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the mic request list. */
public class RequestMicListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /** Men waiting to go on the mic in this room. */
    @SerializedName("user_count")
    private int user_count;
    /** Women waiting to go on the mic in this room. */
    @SerializedName("women_count")
    private int women_count;
    @SerializedName("data")
    private List<DataBean> data;

    public RequestMicListBean() {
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

    public int getUser_count() {
        return user_count;
    }

    /**
     * Only getters exist for the counts and data. Values change only by parsing a new reply.
     */
    public int getWomen_count() {
        return women_count;
    }

    /**
     * Stays null when the reply has no "data" key.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** A user who asked to go on the mic. */
    public static class DataBean {
        @SerializedName("userid")
        private String userid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("usernum")
        private String usernum;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        @SerializedName("age")
        private String age;
        @SerializedName("height")
        private String height;
        @SerializedName("area")
        private String area;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsernum() {
            return usernum;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getArea() {
            return area;
        }
    }
}
