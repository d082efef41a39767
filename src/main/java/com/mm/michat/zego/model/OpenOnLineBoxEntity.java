/*
 * Holds the reply to opening the online box: an error number, a text and a data part with a
 * countdown, a box id and a list of OnlineBoxContentEntity items. All fields are read through
 * getters only.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** Result of opening the online treasure box. */
public class OpenOnLineBoxEntity {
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

    /** The box's next state. */
    public static class DataBean {
        private int online_count_down;
        private int online_treasuer_id;
        /**
         * Nothing here assigns the list, so it is null unless filled from outside.
         */
        private List<OnlineBoxContentEntity> online_treasure_content;

        public int getOnline_count_down() {
            return online_count_down;
        }

        public int getOnline_treasuer_id() {
            return online_treasuer_id;
        }

        public List<OnlineBoxContentEntity> getOnline_treasure_content() {
            return online_treasure_content;
        }
    }
}
