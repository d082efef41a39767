/*
 * Serves as both the request and the answer of a live rank query. The request fields (datatype,
 * timetype, anchor, room_id, page_num) have setters. The answer fields (sum_money, total_num,
 * my_ranking, data and the user's identity strings) have only getters. MyRankingBean describes the
 * caller's own place and DataBean describes each ranked entry. Both nested classes are read-only
 * from the shown code.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/** Live rank request and its answer. */
public class LiveRankReqParam {
    /**
     * Only these first five fields can be filled through setters before a request is sent.
     */
    private String datatype;
    private String timetype;
    private String anchor;
    private String room_id;
    /**
     * page_num is an int, so it is 0 unless set.
     */
    private int page_num;
    /**
     * sum_money and every field after it have getters only. Nothing shown writes them, so they
     * stay null or 0 until filled from outside.
     */
    private String sum_money;
    private int total_num;
    /**
     * my_ranking is null when the answer carries no own-place block, so callers must check it
     * before reading ranking values.
     */
    private MyRankingBean my_ranking;
    private List<DataBean> data;
    private String userid;
    private String nickname;
    private String usernum;

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getSum_money() {
        return sum_money;
    }

    public int getTotal_num() {
        return total_num;
    }

    public MyRankingBean getMy_ranking() {
        return my_ranking;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    /** The user's own place. */
    public static class MyRankingBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String sex;
        private String age;
        private String num;
        private String jifen;
        /**
         * ranking is the only int in this class and is 0 when absent. Every other field is a
         * String returned unconverted.
         */
        private int ranking;
        /**
         * promote_num and promote_jifen are kept as text, the same as num and jifen.
         */
        private String promote_num;
        private String promote_jifen;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getNum() {
            return num;
        }

        public String getJifen() {
            return jifen;
        }

        public int getRanking() {
            return ranking;
        }

        public String getPromote_num() {
            return promote_num;
        }

        public String getPromote_jifen() {
            return promote_jifen;
        }
    }

    /** One ranked user. */
    public static class DataBean {
        /**
         * Has the same profile, num and jifen fields as MyRankingBean plus usernum, but not
         * ranking or the promote fields. An entry's position comes only from its index in the
         * list.
         */
        private String userid;
        private String usernum;
        private String nickname;
        private String headpho;
        private String sex;
        private String age;
        private String num;
        private String jifen;

        public String getUserid() {
            return userid;
        }

        public String getUsernum() {
            return usernum;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getNum() {
            return num;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
