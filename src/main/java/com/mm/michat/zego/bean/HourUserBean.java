/*
 * Models the hourly user rank as one list of ranked users, each with an id, nickname, head, sex,
 * an int ranking and a String score. Fields are only read here, so unset ones are null or 0, and
 * the list itself is null rather than empty.
 */
package com.mm.michat.zego.bean;

import java.util.List;

/** The hourly user rank. */
public class HourUserBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One ranked user. */
    public static class DataBean {
        private String user_id;
        private String user_nickname;
        private String user_headpho;
        private String user_sex;
        private int ranking;
        private String score;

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

        public int getRanking() {
            return ranking;
        }

        public String getScore() {
            return score;
        }
    }
}
