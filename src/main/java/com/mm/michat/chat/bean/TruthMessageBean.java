package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A batch of "truth" questions (friend/get_truth_list) to send in the chat, in order.
 */
public class TruthMessageBean {
    @SerializedName("data")
    public List<TruthMessageContent> messageList;

    /** One question. */
    public static class TruthMessageContent {
        @SerializedName("id")
        public String truthId;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }
}
