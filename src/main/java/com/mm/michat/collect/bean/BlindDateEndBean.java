/*
 * Holds the reply Gson builds when a blind-date live ends: top-level errno and content, plus a
 * nested DataBean summary. Callers reach the summary through getData(), which is null if the reply
 * had no data key.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of ending a blind-date live: viewers and the reward got. */
public class BlindDateEndBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    @SerializedName("data")
    private DataBean data;

    public BlindDateEndBean() {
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

    /** Live summary. */
    public static class DataBean {
        /**
         * look_num and get_prize are kept as strings taken as sent, so they can be shown directly
         * but need parsing for any arithmetic.
         */
        @SerializedName("look_num")
        private String look_num;
        @SerializedName("get_prize")
        private String get_prize;

        public DataBean() {
        }

        public String getLook_num() {
            return look_num;
        }

        public void setLook_num(String look_num) {
            this.look_num = look_num;
        }

        public String getGet_prize() {
            return get_prize;
        }

        public void setGet_prize(String get_prize) {
            this.get_prize = get_prize;
        }
    }
}
