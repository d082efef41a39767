/*
 * Gson target for the reply that ThirdLoginService.thirdLogin parses, mapping JSON keys to public
 * fields.
 */
package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyInfo {

    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("userid")
    public String userid;
    @SerializedName("usersig")
    public String usersig;
    /**
     * Maps JSON key "t"; the field name can change freely, the annotation value cannot.
     */
    @SerializedName("t")
    public String phone;
    @SerializedName("umappkey")
    public String umappkey;
    @SerializedName("sex")
    public String sex;
    @SerializedName("haveuserinfo")
    public int haveuserinfo;
}
