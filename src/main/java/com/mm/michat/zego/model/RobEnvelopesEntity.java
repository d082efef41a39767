/*
 * Combines the user, room and envelope ids of a grab, each with a setter, with the reply's error
 * number, text and data part, which have only getters.
 */
package com.mm.michat.zego.model;

/** Grabbing a red envelope and its result. */
public class RobEnvelopesEntity {
    private String user_id;
    private String room_id;
    private String envelopes_id;
    private int errno;
    private String content;
    private DataBean data;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    /** The grab's result. */
    public static class DataBean {
        /**
         * The price is kept as text, so parse it before doing any arithmetic.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
