/*
 * Wraps an errno status and the list of rooms the server reports as changed. Each DataBean pairs a
 * userid with the same anchor_id and room_id pair that LiveOldListBean sends in the request, so
 * callers can match answers to the rooms they listed.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/** Answer of the list refresh: the rooms that changed. */
public class LiveRefreshListBean {
    /**
     * errno is an int and defaults to 0 when the answer has no errno value.
     */
    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    /**
     * The list comes back as it is, possibly null, and is not copied.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** One changed room. */
    public static class DataBean {
        private String userid;
        private String anchor_id;
        private String room_id;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
