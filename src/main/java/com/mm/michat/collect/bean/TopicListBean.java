/*
 * Gson parses a topic list reply into this object: the errno and content header plus a list of
 * DataDTO entries, each carrying one topic's id, name, image, description, hot flag and tip
 * message. Every field is tied to its JSON key by @SerializedName, and the class only stores and
 * returns values.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Trend topics. */
public class TopicListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * data stays null when the reply has no "data" key, and getData returns this same list object,
     * so changes made through it are seen by every holder of this bean.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public TopicListBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** A topic. */
    public static class DataDTO {
        @SerializedName("theme_id")
        private String theme_id;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;
        @SerializedName("describe")
        private String describe;
        /**
         * is_hot is read as a String, so callers compare its text rather than a boolean.
         */
        @SerializedName("is_hot")
        private String is_hot;
        @SerializedName("tip_msg")
        private String tip_msg;

        public DataDTO() {
        }

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public void setTip_msg(String tip_msg) {
            this.tip_msg = tip_msg;
        }
    }
}
