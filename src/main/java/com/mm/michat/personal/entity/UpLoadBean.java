package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Upload reply: file urls (full, small, middle, video thumb) and the review state. */
public class UpLoadBean {
    @SerializedName("url")
    public String url;
    @SerializedName("smallurl")
    public String smallurl;
    @SerializedName("midleurl")
    public String midleurl;
    @SerializedName("thumburl")
    public String thumburl;
    /** "" or "1" passed; else under review. */
    @SerializedName("update_status")
    public String update_status;

    public UpLoadBean() {
    }
}
