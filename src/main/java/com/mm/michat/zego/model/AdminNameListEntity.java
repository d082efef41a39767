/*
 * Read-only holder of a list of admins, each with id, name, photo, sex and age, and two int
 * counts; it has no setters or constructors, so outside code can only read it.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The room's admins and how many may be set. */
public class AdminNameListEntity {
    /**
     * Null, not an empty list, when never set, so check before iterating.
     */
    private List<DataBean> data;
    private int manager_num;
    private int max_num;

    public List<DataBean> getData() {
        return data;
    }

    public int getManager_num() {
        return manager_num;
    }

    public int getMax_num() {
        return max_num;
    }

    /** One admin. */
    public static class DataBean {
        /**
         * Every admin field, age included, is a string, so numeric use needs parsing first.
         */
        private String userid;
        private String nickname;
        private String headpho;
        private String sex;
        private String age;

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
    }
}
