package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/** A "medal lit" notice: the hint dialog text and its button. */
public class ShowHonorLightBean {
    @SerializedName("hintTitle")
    public String hintTitle;
    @SerializedName("hintContent")
    public String hintContent;
    @SerializedName("hintUrl")
    public String hintUrl;
    @SerializedName("positiveName")
    public String positiveName;
    @SerializedName("positiveShortLink")
    public String positiveShortLink;

    public ShowHonorLightBean() {
    }
}
