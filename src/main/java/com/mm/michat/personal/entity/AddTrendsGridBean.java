package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** One picked picture or video of the trend being written (also kept as the draft's JSON). */
public class AddTrendsGridBean {
    /** video path, empty for a picture */
    @SerializedName("url")
    public String url;
    /** picture or video cover path */
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("isVideo")
    public boolean isVideo;

    public AddTrendsGridBean() {
    }
}
