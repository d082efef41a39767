/*
 * Gson maps the server's reply for starting a mic link onto this object: a top-level errno,
 * content and conteng next to a nested DataBean holding the balance, link time, the two friend
 * counts, the delay and the reward hold time. Each field is bound to its JSON key by
 * @SerializedName, so a Java field can be renamed without changing what is read, but an annotation
 * value must match the server key exactly. The class holds no logic; callers read the getters
 * after parsing.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of starting a mic link: link time, balance and friends counts. */
public class StartBlindDateBean {
    /**
     * Any key absent from the JSON leaves the field's default, 0 for the int fields and null for
     * the String fields, so a missing errno reads the same as a zero one.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    @SerializedName("conteng")
    private String conteng;
    @SerializedName("data")
    private DataBean data;

    public StartBlindDateBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConteng() {
        return conteng;
    }

    public void setConteng(String conteng) {
        this.conteng = conteng;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** Link info. */
    public static class DataBean {
        /**
         * balance is kept as a String, so any arithmetic on it needs parsing by the caller.
         */
        @SerializedName("balance")
        private String balance;
        @SerializedName("link_time")
        private int link_time;
        @SerializedName("anchor_friend")
        private int anchor_friend;
        @SerializedName("guest_friend")
        private int guest_friend;
        @SerializedName("delay_time")
        private int delay_time;
        @SerializedName("reward_hold_time")
        private int reward_hold_time;

        public DataBean() {
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getLink_time() {
            return link_time;
        }

        public void setLink_time(int link_time) {
            this.link_time = link_time;
        }

        public int getAnchor_friend() {
            return anchor_friend;
        }

        public void setAnchor_friend(int anchor_friend) {
            this.anchor_friend = anchor_friend;
        }

        public int getGuest_friend() {
            return guest_friend;
        }

        public void setGuest_friend(int guest_friend) {
            this.guest_friend = guest_friend;
        }

        public int getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(int delay_time) {
            this.delay_time = delay_time;
        }

        /** Seconds the mic red envelope is held, 0 when none. */
        public int getReward_hold_time() {
            return reward_hold_time;
        }

        public void setReward_hold_time(int reward_hold_time) {
            this.reward_hold_time = reward_hold_time;
        }
    }
}
