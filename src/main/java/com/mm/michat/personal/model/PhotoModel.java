package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A photo in a user's album (also a local one before upload). */
public class PhotoModel implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("converurl")
    public String converurl;
    @SerializedName("islock")
    public String islock;
    @SerializedName("iscover")
    public String iscover;
    @SerializedName("islocal")
    public String islocal;
    @SerializedName("verify")
    public String verify;
    @SerializedName("reason")
    public String reason;
    @SerializedName("evaluationok")
    public String evaluationok;
    @SerializedName("evaluationno")
    public String evaluationno;
    /** Screen position of the thumbnail, for the zoom animation. */
    @SerializedName("picPosition")
    public int[] picPosition;
    @SerializedName("picWidth")
    public int picWidth;

    public PhotoModel() {
    }
}
