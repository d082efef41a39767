package com.mm.michat.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The one-key login SDK's result, cut down to the token the server needs before it is sent
 * as "onekeyinfo".
 */
public class OneKeyBindInfo2 {
    @SerializedName("token")
    public String token;
}
