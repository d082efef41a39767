/*
 * Read-only nested result for one red envelope: an errno and content message at the top, then data
 * holding the sender's info and the list of grabs. Every amount is a string price, so totals need
 * parsing first. None of the classes has setters.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** Who grabbed a red envelope. */
public class EnvelopesDetailEntity {
    /**
     * An int, so it reads 0 when never set.
     */
    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    /** The sender and the grabs. */
    public static class DataBean {
        private UserinfoBean userinfo;
        /**
         * Null when never set, not an empty list; check before iterating.
         */
        private List<HongbaolistBean> hongbaolist;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<HongbaolistBean> getHongbaolist() {
            return hongbaolist;
        }

        /** The envelope's sender. */
        public static class UserinfoBean {
            private String nickname;
            /**
             * The sender has a middle-size photo field and each grab a small one; the names
             * differ, so the two are not interchangeable.
             */
            private String midleheadpho;
            private String gender;
            /**
             * Kept as text; parse it before summing it with the grabs' prices.
             */
            private String price;

            public String getNickname() {
                return nickname;
            }

            public String getMidleheadpho() {
                return midleheadpho;
            }

            public String getGender() {
                return gender;
            }

            public String getPrice() {
                return price;
            }
        }

        /** One grab. */
        public static class HongbaolistBean {
            private String nickname;
            /**
             * The small photo field; unlike UserinfoBean there is no gender here.
             */
            private String smallheadpho;
            private String price;

            public String getNickname() {
                return nickname;
            }

            public String getSmallheadpho() {
                return smallheadpho;
            }

            /**
             * Returns the raw string as given, so "" or null must be handled before parsing.
             */
            public String getPrice() {
                return price;
            }
        }
    }
}
