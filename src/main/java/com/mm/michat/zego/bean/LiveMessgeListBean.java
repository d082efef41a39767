/*
 * Holds simulated-room chat lines in a HashMap with String keys. A caller that has a numeric
 * second must turn it into text before the lookup. A HashMap keeps no order, so lines have to be
 * fetched by key rather than iterated in sequence.
 */
package com.mm.michat.zego.bean;

import java.util.HashMap;

/** Chat lines of a simulated room, keyed by the second they are shown at. */
public class LiveMessgeListBean {
    private HashMap<String,DataBean> data;

    public HashMap<String,DataBean> getData() {
        return data;
    }

    /** One chat line. */
    public static class DataBean {
        private String nickname;
        private String username;
        private String msgcontent;
        /**
         * level, is_guard and the two medal fields are all Strings, so callers parse or compare
         * them as text, and any of them may be null.
         */
        private String level;
        private String is_guard;
        private String first_pay_medal;
        private String fans_medal_name;
        private String fans_medal_level;

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_guard() {
            return is_guard;
        }

        public String getFirst_pay_medal() {
            return first_pay_medal;
        }

        public String getFans_medal_name() {
            return fans_medal_name;
        }

        public String getFans_medal_level() {
            return fans_medal_level;
        }
    }
}
