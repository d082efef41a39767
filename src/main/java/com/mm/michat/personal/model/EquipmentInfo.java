package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

/** What the server knows of this device (user/getuserid): the account bound to it and how it logs in. */
public class EquipmentInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("usersig")
    public String usersig;
    @SerializedName("pwd")
    public String pwd;
    @SerializedName("sex")
    public String sex;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("phonenumber")
    public String phonenumber;
    @SerializedName("loginmode")
    public String loginmode;
    @SerializedName("hasbindmode")
    public String hasbindmode;
    /** "0" when the profile is not filled yet. */
    @SerializedName("haveuserinfo")
    public String haveuserinfo;

    public EquipmentInfo() {
    }
}
