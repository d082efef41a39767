package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/** An evaluation label given to a user and how many times. */
public class OtherUserEvalInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("num")
    public String num;

    public OtherUserEvalInfo() {
    }
}
