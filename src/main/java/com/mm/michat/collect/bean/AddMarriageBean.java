/*
 * Holds a server reply that Gson maps through its SerializedName keys: a numeric errno, a content
 * string and a nested DataBean whose only field is statusstr. It has plain getters and setters and
 * does no checks of its own.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of publishing a marriage post (dating/addmarriage). */
public class AddMarriageBean {
    /**
     * Stays 0 when the reply has no errno key, because Gson leaves a missing primitive at its Java
     * default.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * Is null when the reply carries no data key, so getData then returns null and reading
     * statusstr needs a null check first.
     */
    @SerializedName("data")
    private DataBean data;

    public AddMarriageBean() {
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

    /** The post's state text. */
    public static class DataBean {
        @SerializedName("statusstr")
        private String statusstr;

        public DataBean() {
        }

        public String getStatusstr() {
            return statusstr;
        }

        public void setStatusstr(String statusstr) {
            this.statusstr = statusstr;
        }
    }
}
