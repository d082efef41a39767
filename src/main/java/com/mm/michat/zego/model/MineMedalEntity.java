/*
 * Describes the user's fans medals: DataBean holds the medal name, two URLs, a wearing-permission
 * string, an is_live int and a watchman list with one WatchmanBean per anchor. Only WatchmanBean's
 * wear_medal and progress_time have setters, so those two fields can change on an entry already in
 * memory, while every other field keeps whatever was filled in from outside.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user's fans medals. */
public class MineMedalEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The medals and the watched anchors. */
    public static class DataBean {
        private String medal_name;
        private String medal_describe_url;
        private String medal_level_list_url;
        private String auth_wear_medal;
        /**
         * Stored as an int, unlike the string fields beside it, so it reads 0 when the reply omits
         * it.
         */
        private int is_live;
        private List<WatchmanBean> watchman;

        public String getMedal_name() {
            return medal_name;
        }

        public String getMedal_describe_url() {
            return medal_describe_url;
        }

        public String getMedal_level_list_url() {
            return medal_level_list_url;
        }

        public String getAuth_wear_medal() {
            return auth_wear_medal;
        }

        public int getIs_live() {
            return is_live;
        }

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        /** One anchor the user holds a medal of. */
        public static class WatchmanBean {
            private String watchmanid;
            private String live_nickname;
            private String live_headpho;
            private String medal_name;
            /**
             * level and max_value are ints while fan_value is a string, so working out progress
             * from fan_value against max_value needs fan_value parsed first.
             */
            private int level;
            private String fan_value;
            private int max_value;
            private String wear_medal;
            private int progress_time;

            public String getWatchmanid() {
                return watchmanid;
            }

            public String getLive_nickname() {
                return live_nickname;
            }

            public String getLive_headpho() {
                return live_headpho;
            }

            public String getMedal_name() {
                return medal_name;
            }

            public int getLevel() {
                return level;
            }

            public String getFan_value() {
                return fan_value;
            }

            public int getMax_value() {
                return max_value;
            }

            public String getWear_medal() {
                return wear_medal;
            }

            /**
             * Replaces the value in place, so every holder of this same WatchmanBean object sees
             * the change.
             */
            public void setWear_medal(String wear_medal) {
                this.wear_medal = wear_medal;
            }

            public int getProgress_time() {
                return progress_time;
            }

            public void setProgress_time(int progress_time) {
                this.progress_time = progress_time;
            }
        }
    }
}
