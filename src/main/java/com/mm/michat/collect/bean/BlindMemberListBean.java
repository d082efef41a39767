/*
 * Holds the room state that Gson builds from one reply: counters at the top level, the man and
 * woman guests as BlindDateBean objects, three rank lists of RankBean and the online member list
 * of DataBean. The three nested types share the userid, nickname, headpho and sex keys but are
 * separate classes. A value from one list therefore cannot be passed where another type is
 * expected without copying its fields. Any object or list key missing from the reply leaves that
 * field null.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Online members of a blind-date room, the two guests on mic and the love ranks. */
public class BlindMemberListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * total_online_member is the count as sent, and nothing here ties it to the size of the data
     * list.
     */
    @SerializedName("total_online_member")
    private int total_online_member;
    /** mic requests waiting */
    @SerializedName("apply_num")
    private int apply_num;
    /**
     * The three friend counts are plain ints, one per seat (anchor, male guest and female guest),
     * and each is 0 when its key is absent.
     */
    @SerializedName("anchor_friend")
    private int anchor_friend;
    @SerializedName("male_guests_friend")
    private int male_guests_friend;
    @SerializedName("female_guests_friend")
    private int female_guests_friend;
    /**
     * man and woman are null when the key is missing or sent as JSON null, so callers must check
     * them before reading a guest.
     */
    @SerializedName("man")
    private BlindDateBean man;
    @SerializedName("woman")
    private BlindDateBean woman;
    /**
     * Each seat has its own rank list, and each list keeps the order of its JSON array as Gson
     * reads it.
     */
    @SerializedName("anchor_ranklist")
    private List<RankBean> anchor_ranklist;
    @SerializedName("man_ranklist")
    private List<RankBean> man_ranklist;
    @SerializedName("woman_ranklist")
    private List<RankBean> woman_ranklist;
    /**
     * data holds the online members in reply order. It is a List of the nested DataBean, not of
     * the top-level BlindDataBean.
     */
    @SerializedName("data")
    private List<DataBean> data;

    /**
     * Gson calls this no-arg constructor, then sets each field found in the JSON.
     */
    public BlindMemberListBean() {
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

    public int getTotal_online_member() {
        return total_online_member;
    }

    public void setTotal_online_member(int total_online_member) {
        this.total_online_member = total_online_member;
    }

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public int getAnchor_friend() {
        return anchor_friend;
    }

    public void setAnchor_friend(int anchor_friend) {
        this.anchor_friend = anchor_friend;
    }

    public int getMale_guests_friend() {
        return male_guests_friend;
    }

    public void setMale_guests_friend(int male_guests_friend) {
        this.male_guests_friend = male_guests_friend;
    }

    public int getFemale_guests_friend() {
        return female_guests_friend;
    }

    public void setFemale_guests_friend(int female_guests_friend) {
        this.female_guests_friend = female_guests_friend;
    }

    /**
     * Returns the guest Gson set, or null, with no defaulting in the getter.
     */
    public BlindDateBean getMan() {
        return man;
    }

    public void setMan(BlindDateBean man) {
        this.man = man;
    }

    public BlindDateBean getWoman() {
        return woman;
    }

    public void setWoman(BlindDateBean woman) {
        this.woman = woman;
    }

    public List<RankBean> getAnchor_ranklist() {
        return anchor_ranklist;
    }

    public void setAnchor_ranklist(List<RankBean> anchor_ranklist) {
        this.anchor_ranklist = anchor_ranklist;
    }

    public List<RankBean> getMan_ranklist() {
        return man_ranklist;
    }

    public void setMan_ranklist(List<RankBean> man_ranklist) {
        this.man_ranklist = man_ranklist;
    }

    public List<RankBean> getWoman_ranklist() {
        return woman_ranklist;
    }

    public void setWoman_ranklist(List<RankBean> woman_ranklist) {
        this.woman_ranklist = woman_ranklist;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** An online member. */
    public static class DataBean {
        /**
         * This member row carries only the identity keys, and sex, like the other values, is a
         * String taken as sent.
         */
        @SerializedName("userid")
        private String userid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;

        public DataBean() {
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /** A guest on mic. */
    public static class BlindDateBean {
        /**
         * Besides the identity keys, this guest row carries age, height and area, all as strings,
         * so any numeric use needs parsing.
         */
        @SerializedName("userid")
        private String userid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        @SerializedName("age")
        private String age;
        @SerializedName("height")
        private String height;
        @SerializedName("area")
        private String area;

        public BlindDateBean() {
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

    /** A user of a love rank. */
    public static class RankBean {
        /**
         * This rank row has the same four keys as the member DataBean. It stores no rank value, so
         * a user's position in its list is the only ranking.
         */
        @SerializedName("userid")
        private String userid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;

        public RankBean() {
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
