/*
 * A Gson-mapped row of the rank list holding identity, avatar, age and an already formatted score
 * text; hide is an int, so a missing key reads as 0.
 */
package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

/** A row of the charm/wealth rank. */
public class RankModel {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("age")
    public String age;
    @SerializedName("num_str")
    public String num_str;
    /** 1: hidden, no profile */
    @SerializedName("hide")
    public int hide;

    public RankModel() {
    }
}
