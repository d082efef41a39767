package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Teenager mode state: on/off, its password and phone (encrypted) and the rules text. */
public class AdolescentStatusBean {
    @SerializedName("isAdolescentStatus")
    public String isAdolescentStatus;
    @SerializedName("password")
    public String password;
    @SerializedName("phonenumber")
    public String phonenumber;
    /** lines of the rules text */
    @SerializedName("adolescentContent")
    public List<String> adolescentContent;

    public AdolescentStatusBean() {
    }
}
