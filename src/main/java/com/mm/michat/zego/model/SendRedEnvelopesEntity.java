/*
 * Carries the settings of a red envelope to send (total, num, user, room, count_down and
 * send_type), all strings with setters. It also holds the reply's error number, text and a data
 * part with one link string, and these have only getters.
 */
package com.mm.michat.zego.model;

/** Sending a red envelope and its result. */
public class SendRedEnvelopesEntity {
    /**
     * Total and num are strings, so an empty or non-numeric value is not caught here.
     */
    private String total;
    private String num;
    private String user_id;
    private String room_id;
    private String count_down;
    private String send_type;
    private int errno;
    private String content;
    private DataBean data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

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

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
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

    /** The send's result. */
    public static class DataBean {
        /**
         * Nothing here assigns the link, so it is null unless filled from outside.
         */
        private String gotourl;

        public String getGotourl() {
            return gotourl;
        }
    }
}
