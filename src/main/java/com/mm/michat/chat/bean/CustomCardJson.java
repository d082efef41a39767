/*
 * Gson maps the card message JSON onto customInfo, whose fields all arrive as strings under their
 * JSON keys. The class exposes only getters and a short toString for logging.
 */
package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Profile card message (UserAction 801): the card fields sit under "customInfo".
 */
public class CustomCardJson {
    @SerializedName("customInfo")
    public CustomInfo customInfo;

    @Override
    public String toString() {
        // Guards a missing customInfo, so a payload of {} prints "CustomCardJson{null}". Otherwise
        // it prints only userid and title, reading the nested class's private fields directly,
        // which an outer class may do.
        return "CustomCardJson{" + (customInfo == null ? "null" : customInfo.userid + "," + customInfo.title) + "}";
    }

    /** The card. */
    public static class CustomInfo {
        @SerializedName("sex")
        private String sex;
        /**
         * author and userid have no getter, so other classes cannot read them through this type;
         * only toString uses userid.
         */
        @SerializedName("author")
        private String author;
        @SerializedName("url")
        private String url;
        @SerializedName("userid")
        private String userid;
        @SerializedName("title")
        private String title;
        @SerializedName("age")
        private String age;
        @SerializedName("bhw")
        private String bhw;
        @SerializedName("height")
        private String height;
        @SerializedName("desrc")
        private String desrc;

        public String getSex() {
            return sex;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getAge() {
            return age;
        }

        public String getBhw() {
            return bhw;
        }

        public String getHeight() {
            return height;
        }

        public String getDesrc() {
            return desrc;
        }
    }
}
