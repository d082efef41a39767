/*
 * Carries a bullet message as a single nested text object, with the outer bean only wrapping it.
 * No code here assigns any field, so every String getter returns null and getMsg_time returns 0
 * until something outside the class, such as a JSON parser, fills the fields by name.
 */
package com.mm.michat.zego.bean;

/** A bullet (danmaku) message pushed over IM to be shown across the app. */
public class BullectChatBean {
    /**
     * Stays null unless it is filled from outside, and then getText() returns null, so a caller
     * must check it before reading any sender field.
     */
    private TextBean text;

    public TextBean getText() {
        return text;
    }

    /** The bullet's content and sender. */
    public static class TextBean {
        private String type;
        private String userid;
        private String nick_name;
        private String headpho;
        private String sex;
        private String room_id;
        private String is_blind;
        /**
         * msg_time is the only field here that is not a String: it is a long, so when it is absent
         * it reads 0 rather than null.
         */
        private long msg_time;
        private String title;
        private String img;
        private String icon_img;
        private String gift_img;
        /**
         * gift_num and the three time fields are kept as Strings, so a caller that wants numbers
         * must parse them and handle null or non-numeric text.
         */
        private String gift_num;
        private String show_time;
        private String in_time;
        private String out_time;

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getIs_blind() {
            return is_blind;
        }

        public long getMsg_time() {
            return msg_time;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getOut_time() {
            return out_time;
        }
    }
}
