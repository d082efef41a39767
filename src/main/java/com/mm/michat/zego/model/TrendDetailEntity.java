/*
 * Holds the reply with a trend's comments: an error number, a discussCount and a list in which
 * each comment has an id, the writer's name, head, sex and age, the text, a time and a
 * replyto_userid. All comment fields are strings with getters only.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** Comments of a trend. */
public class TrendDetailEntity {
    private int errno;
    /**
     * A separate count, not derived from data, so it need not equal the list's size.
     */
    private int discussCount;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One comment. */
    public static class DataBean {
        private String id;
        private String user_name;
        private String user_head;
        private String user_sex;
        private String user_age;
        private String content;
        /**
         * Kept as text in whatever form it arrives; nothing here parses it.
         */
        private String discuss_time;
        private String replyto_userid;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public String getUser_age() {
            return user_age;
        }

        public String getContent() {
            return content;
        }

        public String getDiscuss_time() {
            return discuss_time;
        }

        public String getReplyto_userid() {
            return replyto_userid;
        }
    }
}
