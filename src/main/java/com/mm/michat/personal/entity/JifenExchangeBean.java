package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Reply of a points exchange: errno and the dialog (content, button, url) when refused, else the points left. */
public class JifenExchangeBean {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public String button;
    @SerializedName("url")
    public String url;
    @SerializedName("goldmin")
    public String goldmin;

    public JifenExchangeBean() {
    }
}
