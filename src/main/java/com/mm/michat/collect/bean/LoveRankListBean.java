package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the room love rank. */
public class LoveRankListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;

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
}
