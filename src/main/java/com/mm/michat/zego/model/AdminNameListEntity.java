package com.mm.michat.zego.model;

import java.util.List;

/** The room's admins and how many may be set. */
public class AdminNameListEntity {
    private List<DataBean> data;
    private String manager_num;
    private String max_num;

    public List<DataBean> getData() {
        return data;
    }

    public String getManager_num() {
        return manager_num;
    }

    public String getMax_num() {
        return max_num;
    }

    /** One admin. */
    public static class DataBean {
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
