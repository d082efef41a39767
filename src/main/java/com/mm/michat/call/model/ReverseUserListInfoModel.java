package com.mm.michat.call.model;

import com.google.gson.annotations.SerializedName;

/**
 * 主播后台回拨列表中的一个用户 (one entry of the reverse-call user list)
 */
public class ReverseUserListInfoModel {

    @SerializedName("nickname")
    public String nickname = "";//昵称

    @SerializedName("headpho")
    public String headpho = "";//头像地址
}
