/*
 * Read-only list of level rows, each with a level, two image urls, a description and two more
 * values, all as strings; there are no setters.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user level explanation. */
public class LevelExplainEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One level. */
    public static class DataBean {
        /**
         * level is text, so order rows by parsing it, not by string order, where "10" comes before
         * "9".
         */
        private String level;
        /**
         * img and img_new are separate fields; neither falls back to the other when empty.
         */
        private String img;
        private String img_new;
        private String describe;
        /**
         * Also a string, so numeric use needs parsing.
         */
        private String credithigher;
        private String friends_num;

        public String getLevel() {
            return level;
        }

        public String getImg() {
            return img;
        }

        public String getImg_new() {
            return img_new;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCredithigher() {
            return credithigher;
        }

        public String getFriends_num() {
            return friends_num;
        }
    }
}
