/*
 * Holds the reply Gson builds for a mic invite check. errno and content sit at the top, and the
 * seat state is in a nested DataBean reached through getData(), which is null if the data key is
 * missing.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the mic invite check: which seats are taken and the room type. */
public class InviteMicCheckBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    @SerializedName("data")
    private DataBean data;

    public InviteMicCheckBean() {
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

    /** Seats: 1 taken. */
    public static class DataBean {
        /**
         * man and woman are ints, so a seat whose key is absent reads as 0, the same as a seat
         * sent as 0.
         */
        @SerializedName("man")
        private int man;
        @SerializedName("woman")
        private int woman;
        /**
         * type is a String here, as is the type field of BlindDataBean, so the two can be compared
         * with equals.
         */
        @SerializedName("type")
        private String type;

        public DataBean() {
        }

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

        public int getWoman() {
            return woman;
        }

        public void setWoman(int woman) {
            this.woman = woman;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
