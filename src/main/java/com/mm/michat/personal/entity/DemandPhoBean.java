package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** A photo sent in answer to a photo request (upload reply and the custom message body), or the asked gift name. */
public class DemandPhoBean {
    @SerializedName("url")
    public String url;
    @SerializedName("smallurl")
    public String smallurl;
    @SerializedName("name")
    public String name;
    /** timestamp of the request placeholder it replaces */
    @SerializedName("msgTimestamp")
    public long msgTimestamp;

    public DemandPhoBean() {
    }
}
