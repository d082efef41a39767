/*
 * Holds one reply of the love rank as Gson builds it: errno, content and a list of rank rows. The
 * rows have getters but no setters, so only Gson's reflection fills them and they stay as the
 * reply sent them.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the room love rank. */
public class LoveRankListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /** One page of the rank, best first. */
    @SerializedName("data")
    private List<DataBean> data;

    public LoveRankListBean() {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A user of the love rank and the love value given. */
    public static class DataBean {
        /**
         * DataBean declares no constructor, so Gson uses the implicit no-arg one before setting
         * fields.
         */
        @SerializedName("userid")
        private String userid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        /**
         * love_value is a String, so sorting or summing by it needs parsing, and the list keeps
         * the order of the reply.
         */
        @SerializedName("love_value")
        private String love_value;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getLove_value() {
            return love_value;
        }
    }
}
