package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Assistant ("activity") notice: its text and the link a tap opens.
 */
public class XiaoMishuMsgBean {
    @SerializedName("href")
    private String href;

    public String getHref() {
        return href;
    }
}
