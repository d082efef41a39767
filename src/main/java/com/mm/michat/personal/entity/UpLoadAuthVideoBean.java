package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Anchor video verification: the code to read, the time limits and the uploaded video. */
public class UpLoadAuthVideoBean {
    @SerializedName("v_code")
    public String v_code;
    @SerializedName("min_time")
    public int min_time;
    @SerializedName("max_time")
    public int max_time;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("img_url")
    public String img_url;

    public UpLoadAuthVideoBean() {
    }
}
