/*
 * Wraps the 1v1 square's anchor list. Each DataBean holds one anchor's id, room, profile, price,
 * memosound and push_url, readable only through getters.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/** The 1v1 square's anchor list. */
public class LiveTakeTwoUserListJson {
    /**
     * data has no setter and is null when the answer carries no list, so callers must check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One anchor. */
    public static class DataBean {
        private String userid;
        private String room_id;
        private String nickname;
        private String headpho;
        private String age;
        private String price;
        private String memosound;
        /**
         * Every DataBean field is private with a getter only, so values cannot be changed after
         * they are set.
         */
        private String push_url;

        public String getUserid() {
            return userid;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getAge() {
            return age;
        }

        public String getPrice() {
            return price;
        }

        public String getMemosound() {
            return memosound;
        }

        /** Play address, base64-encoded. */
        public String getPush_url() {
            return push_url;
        }
    }
}
