/*
 * Holds one account's login and profile fields as strings that Gson sets from the reply's keys.
 * The getters return each field unchanged, so a key missing from the reply comes back as null
 * rather than an empty string.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** An account already registered on this device, offered to sign back in. */
public class FindAccountInfoBean {
    @SerializedName("userid")
    public String userid;
    @SerializedName("usersig")
    public String usersig;
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("age")
    public String age;
    @SerializedName("sex")
    public String sex;

    /**
     * Gson relies on this constructor; nothing is defaulted here.
     */
    public FindAccountInfoBean() {
    }

    public String getUserid() {
        return userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }
}
