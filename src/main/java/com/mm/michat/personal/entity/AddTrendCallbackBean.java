package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Reply of publishing a trend: the new trend id and its time. */
public class AddTrendCallbackBean {
    @SerializedName("trendid")
    public String trendid;
    @SerializedName("dateline")
    public String dateline;

    public AddTrendCallbackBean() {
    }
}
