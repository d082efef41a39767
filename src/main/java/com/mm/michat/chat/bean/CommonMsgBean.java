package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common system message ("common_msg", and the log/command message): a text from a sender with up
 * to two buttons that open links; type names a command.
 */
public class CommonMsgBean {
    @SerializedName("type")
    private String type;
    @SerializedName("text")
    public String text;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headphoto")
    private String headphoto;
    @SerializedName("botton")
    private List<Botton> botton;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public List<Botton> getBotton() {
        return botton;
    }

    @Override
    public String toString() {
        return "CommonMsgBean{type='" + type + "', text='" + text + "', nickname='" + nickname + "'}";
    }

    /** A button: its title and the link it opens. */
    public static class Botton {
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
