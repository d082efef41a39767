/*
 * Gson-mapped list of notices about interactions on the user's trends, each row naming a trend
 * (blog_id), the acting user and display text. Getters return the fields themselves, so a caller
 * that edits the list from getData changes this bean. Gson matches fields by @SerializedName, so
 * the getters placed between field declarations in DataDTO have no effect on the mapping.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The trend notice list (interaction on my trends). */
public class TrendNoticeBean {
    /**
     * Null rather than empty when the reply has no data key.
     */
    @SerializedName("data")
    public List<DataDTO> data;

    public TrendNoticeBean() {
    }

    public List<DataDTO> getData() {
        return data;
    }

    /** A notice: who did what on which trend. */
    public static class DataDTO {
        @SerializedName("blog_id")
        public String blog_id;
        @SerializedName("user_id")
        public String user_id;

        public String getBlog_id() {
            return blog_id;
        }

        public String getUser_id() {
            return user_id;
        }
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headpho")
        public String headpho;
        @SerializedName("desc")
        public String desc;
        @SerializedName("content")
        public String content;
        @SerializedName("icon")
        public String icon;
        @SerializedName("trend_img")
        public String trend_img;
        /**
         * Kept as a string flag; compare it as text.
         */
        @SerializedName("is_read")
        public String is_read;
        /**
         * A long, so an absent key reads as 0.
         */
        @SerializedName("lastmodify")
        public long lastmodify;
        /**
         * Null when absent; getUsers_headpho returns this same list, not a copy.
         */
        @SerializedName("users_headpho")
        public List<String> users_headpho;

        public DataDTO() {
        }

            public String getNickname() {
                return nickname;
            }
    
            public String getHeadpho() {
                return headpho;
            }
    
            public String getDesc() {
                return desc;
            }
    
            public String getContent() {
                return content;
            }
    
            public String getIcon() {
                return icon;
            }
    
            public String getTrend_img() {
                return trend_img;
            }
    
            public String getIs_read() {
                return is_read;
            }
    
            public long getLastmodify() {
                return lastmodify;
            }
    
            public List<String> getUsers_headpho() {
                return users_headpho;
            }
        }
}
