package com.mm.michat.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply data of VERIFY_PHONENUMBER (type 2, one-key login): the bound phone (AES-encrypted),
 * the login mode and whether the profile still has to be filled in ("1").
 */
public class OneKeyBindInfo {
    @SerializedName("phone")
    public String phone;
    @SerializedName("loginmode")
    public String loginmode;
    @SerializedName("is_setinfo")
    public String is_setinfo = "0";
}
