/*
 * Gson maps JSON keys message, gotourl and kfqq onto same-named public string fields.
 */
package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

public class EmbargoInfo {
    @SerializedName("message")
    public String message;
    @SerializedName("gotourl")
    public String gotourl;
    @SerializedName("kfqq")
    public String kfqq;
}
