/*
 * Holds a reply with only errno and content, mapped by Gson. It has no data field, so callers
 * learn the outcome from these two values alone.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of a mic link reward. */
public class LinkRewardBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;

    public LinkRewardBean() {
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
