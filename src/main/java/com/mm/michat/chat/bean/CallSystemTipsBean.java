package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips shown during a call (custom message "call_msg"): each tip has a type
 * ("joke", "error", "notice") and a text.
 */
public class CallSystemTipsBean {
    /** Tips shown so far in calls, newest last (the call screens trim it). */
    public static List<DataBean> tips = new ArrayList<>();

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    /** One tip. */
    public static class DataBean {
        @SerializedName("type")
        private String type;
        @SerializedName("content")
        public String content;

        public String getType() {
            return type == null ? "" : type;
        }
    }
}
