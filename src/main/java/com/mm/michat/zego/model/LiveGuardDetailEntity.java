/*
 * Holds one reply about an anchor's guards: errno and content for status, and a DataBean that
 * splits the guards into online and offline lists beside the current user's own guard record. The
 * classes expose only getters and have no setters or constructors, so every field keeps its Java
 * default (0 or null) unless something outside these classes fills it. Callers walking the lists
 * or the nested beans should therefore allow for null.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The anchor's guards, online and offline, and the user's own guard. */
public class LiveGuardDetailEntity {
    /**
     * An int, so when the reply leaves it unset it reads as 0, which cannot be told apart from a
     * reported 0.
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

    /** Guards of the anchor. */
    public static class DataBean {
        /**
         * Kept apart from the two lists: it describes the current user's guard, not one of the
         * entries in online or offline.
         */
        private MyDataBean mydata;
        /**
         * OnlineBean and OfflineBean declare the same six string fields but are distinct types
         * with no shared supertype, so code that treats both lists alike must copy fields or
         * handle each type separately.
         */
        private List<OnlineBean> online;
        private List<OfflineBean> offline;

        public MyDataBean getMydata() {
            return mydata;
        }

        public List<OnlineBean> getOnline() {
            return online;
        }

        public List<OfflineBean> getOffline() {
            return offline;
        }

        /** The user's own guard. */
        public static class MyDataBean {
            private String headpho;
            private String product_id;
            private String button;
            /**
             * The only int in MyDataBean; it reads 0, never null, when absent, while every string
             * beside it reads null.
             */
            private int myguard;
            private String hit;
            private String validity;

            public String getHeadpho() {
                return headpho;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getButton() {
                return button;
            }

            public int getMyguard() {
                return myguard;
            }

            public String getHit() {
                return hit;
            }

            public String getValidity() {
                return validity;
            }
        }

        /** A guard in the room. */
        public static class OnlineBean {
            private String user_id;
            private String name;
            private String headpho;
            private String sex;
            private String product_id;
            private String validity;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getSex() {
                return sex;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getValidity() {
                return validity;
            }
        }

        /** A guard not in the room. */
        public static class OfflineBean {
            private String user_id;
            private String name;
            private String headpho;
            private String sex;
            private String product_id;
            private String validity;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getSex() {
                return sex;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}
