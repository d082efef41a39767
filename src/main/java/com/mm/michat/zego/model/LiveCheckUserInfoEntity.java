/*
 * Read-only user card result: an errno plus data with the user's profile strings, relation flags
 * as ints, one boolean and a nested object of VIP marks. No class here has setters, so code
 * outside can only read it.
 */
package com.mm.michat.zego.model;

/** A user's card in the live room. */
public class LiveCheckUserInfoEntity {
    /**
     * An int, so it reads 0 when never set.
     */
    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    /** The user's info. */
    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String sex;
        /**
         * age and height are strings, so numeric use needs parsing.
         */
        private String age;
        private String height;
        private String area;
        private String location_area;
        private String memotext;
        /**
         * is_follow, is_friend and is_housekeeper are ints, not booleans, so tests compare
         * numbers; unset they read as 0.
         */
        private int is_follow;
        private int is_friend;
        private int is_housekeeper;
        /**
         * The only boolean here, read through getCancel_manager rather than an isX name; unset it
         * is false.
         */
        private boolean cancel_manager;
        /**
         * Null when absent, so check it before reading any mark.
         */
        private VipInfoBean vip_info;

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

        public String getHeight() {
            return height;
        }

        public String getArea() {
            return area;
        }

        public String getLocation_area() {
            return location_area;
        }

        public String getMemotext() {
            return memotext;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public int getIs_housekeeper() {
            return is_housekeeper;
        }

        public boolean getCancel_manager() {
            return cancel_manager;
        }

        public VipInfoBean getVip_info() {
            return vip_info;
        }

        /** The user's VIP marks ("Y" when held). */
        public static class VipInfoBean {
            /**
             * Compare with "Y".equals(yellow) so a null mark reads as not held instead of
             * throwing; the same holds for the other three.
             */
            private String yellow;
            private String blue;
            private String purple;
            private String red;

            public String getYellow() {
                return yellow;
            }

            public String getBlue() {
                return blue;
            }

            public String getPurple() {
                return purple;
            }

            public String getRed() {
                return red;
            }
        }
    }
}
