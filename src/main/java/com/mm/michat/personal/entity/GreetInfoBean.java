package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** One saved greeting; check is the local selection in the manager list. */
public class GreetInfoBean {
    @SerializedName("id")
    public int id;
    @SerializedName("message")
    public String message;
    @SerializedName("check")
    public boolean check;

    public GreetInfoBean() {
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
