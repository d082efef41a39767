package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Face check order from the server for the face-verify SDK. */
public class FaceAuthBean {
    /** 1: no face check needed */
    @SerializedName("ignore_face")
    public int ignore_face;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("faceId")
    public String faceId;
    @SerializedName("appId")
    public String appId;
    @SerializedName("nonce")
    public String nonce;
    @SerializedName("sign")
    public String sign;
    @SerializedName("keyLicence")
    public String keyLicence;

    public FaceAuthBean() {
    }
}
