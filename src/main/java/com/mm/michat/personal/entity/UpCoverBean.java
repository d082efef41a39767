package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Upload reply for a cover photo / talent video / voice intro. */
public class UpCoverBean {
    @SerializedName("url")
    public String url;
    @SerializedName("thumburl")
    public String thumburl;
    @SerializedName("talentId")
    public String talentId;

    public UpCoverBean() {
    }
}
