package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

/** A row of the guard (love) rank: the guarded user and the guard (from_*). */
public class LoveRankModel {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("from_userid")
    public String from_userid;
    @SerializedName("from_nickname")
    public String from_nickname;
    @SerializedName("from_headpho")
    public String from_headpho;
    @SerializedName("num_str")
    public String num_str;
    @SerializedName("friendtitle")
    public String friendtitle;
    /** 1: hidden, no profile */
    @SerializedName("hide")
    public int hide;

    public LoveRankModel() {
    }
}
