/*
 * Result shell with an errno and data whose watchman list holds WatchmanBean items that declare no
 * fields, so each item carries nothing readable here.
 */
package com.mm.michat.zego.model;

import com.mm.michat.zego.model.MineMedalEntity;
import java.util.List;

/** The user's fans-medal rank. */
public class FansRankEntity {
    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    /** The watched anchors. */
    public static class DataBean {
        /**
         * Null when never set, not an empty list.
         */
        private List<WatchmanBean> watchman;

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        /** One watched anchor. */
        public static class WatchmanBean {
        }
    }
}
