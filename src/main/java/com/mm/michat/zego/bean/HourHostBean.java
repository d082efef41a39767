/*
 * Models the hourly anchor rank as a list of ranked entries plus the current anchor's own entry, a
 * receive time and a rule text. Each DataBean pairs an anchor with one user's id, nickname, head
 * and sex. MyRankingBean repeats the anchor fields without the id and adds promote_score. Nothing
 * in these classes assigns a field, so all values come from outside, and unset ones read null or
 * 0.
 */
package com.mm.michat.zego.bean;

import java.util.List;

/** The hourly anchor rank. */
public class HourHostBean {
    /**
     * Null, not empty, when never filled, so check it for null before iterating.
     */
    private List<DataBean> data;
    private MyRankingBean my_ranking;
    /**
     * An int that reads 0 when it is not filled, unlike rule, which reads null.
     */
    private int receice_time;
    private String rule;

    public List<DataBean> getData() {
        return data;
    }

    public MyRankingBean getMy_ranking() {
        return my_ranking;
    }

    public int getReceice_time() {
        return receice_time;
    }

    public String getRule() {
        return rule;
    }

    /** One ranked anchor with its top giver. */
    public static class DataBean {
        private String anchor_userid;
        private String anchor_nickname;
        private String anchor_headpho;
        private String anchor_sex;
        /**
         * is_living is an int flag and ranking an int, while score stays a String, so scores must
         * be parsed before they can be compared as numbers.
         */
        private int is_living;
        private int ranking;
        private String score;
        private String user_id;
        private String user_nickname;
        private String user_headpho;
        private String user_sex;

        public String getAnchor_userid() {
            return anchor_userid;
        }

        public String getAnchor_nickname() {
            return anchor_nickname;
        }

        public String getAnchor_headpho() {
            return anchor_headpho;
        }

        public String getAnchor_sex() {
            return anchor_sex;
        }

        public int getIs_living() {
            return is_living;
        }

        public int getRanking() {
            return ranking;
        }

        public String getScore() {
            return score;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_headpho() {
            return user_headpho;
        }

        public String getUser_sex() {
            return user_sex;
        }
    }

    /** The current anchor's place. */
    public static class MyRankingBean {
        private String anchor_nickname;
        private String anchor_headpho;
        private String anchor_sex;
        private int is_living;
        private int ranking;
        private String score;
        /**
         * promote_score exists only on this class, not on DataBean; as a String it may be null and
         * must be parsed before any arithmetic.
         */
        private String promote_score;

        public String getAnchor_nickname() {
            return anchor_nickname;
        }

        public String getAnchor_headpho() {
            return anchor_headpho;
        }

        public String getAnchor_sex() {
            return anchor_sex;
        }

        public int getIs_living() {
            return is_living;
        }

        public int getRanking() {
            return ranking;
        }

        public String getScore() {
            return score;
        }

        public String getPromote_score() {
            return promote_score;
        }
    }
}
