package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of GET_VERIFYCODE: sent as JSON, AES-encrypted, in the "info" form field.
 * Keys follow the other phone requests (t = phone number, zone = country code).
 */
public class VerifyCodeInfo {
    @SerializedName("t")
    public String phone;
    @SerializedName("zone")
    public String zone;
    @SerializedName("udid")
    public String udid;

    public VerifyCodeInfo(String phone, String zone, String udid) {
        this.phone = phone;
        this.zone = zone;
        this.udid = udid;
    }
}
