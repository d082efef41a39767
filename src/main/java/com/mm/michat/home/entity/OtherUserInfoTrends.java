/*
 * Trend thumbnail with the same four string fields as OtherUserInfoShortVideo, read by Gson and
 * passed around as Serializable.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A trend thumbnail on a profile. */
public class OtherUserInfoTrends implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("converurl")
    public String converurl;
    @SerializedName("islock")
    public String islock;

    public OtherUserInfoTrends() {
    }
}
