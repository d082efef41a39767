/*
 * Holds a two-field reply that Gson builds from JSON, the errno code and the content text, which
 * stay 0 and null when their keys are absent.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the call check before a blind-date call. */
public class CallCheckBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;

    public CallCheckBean() {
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
