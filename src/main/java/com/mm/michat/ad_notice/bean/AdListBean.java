/*
 * Holds the reply as nested read-only objects. The top level has the status code, a message, the
 * refresh interval and the item list. Each DataBeanX item carries its type, images, links and
 * texts, and may hold a DataBean with two UserInfoBean users. Only getters are defined, and every
 * value except errno is a string, numeric ones included, so readers must parse them.
 */
package com.mm.michat.ad_notice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of AdApi.GET_AD_LIST: the banner/notice items (data) and how often to ask again
 * (req_interval, seconds). Item type picks the layout (pk, double head, single head, picture ad...).
 */
public class AdListBean {

    private int errno;
    private String content;
    /**
     * A string; callers must parse it before using it as seconds, e.g. "30" gives 30.
     */
    private String req_interval;
    /**
     * Starts as an empty list, but a reply can still leave it null; getData covers that case.
     */
    private List<DataBeanX> data = new ArrayList<>();

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getReq_interval() {
        return req_interval;
    }

    /**
     * Never null: a reply without items gives an empty list.
     */
    public List<DataBeanX> getData() {
        // Replaces null with an empty list on first access, so callers can iterate without a null
        // check; later calls return that same list.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * One banner item.
     */
    public static class DataBeanX {
        private String type;
        private String sub_type;
        private String keep_time;//展示秒数
        private String img;
        private String jump_url;
        private String title;
        private String title_1;
        private String title_2;
        private String icon_img;
        private String line_img;
        private String button_img;
        private String gift_img;
        /**
         * A string, so the count must be parsed before any arithmetic.
         */
        private String gift_num;
        private String exchange_img;
        private String exchange_url;
        private String right_img;
        private String right_url;
        /**
         * Null for items that carry no users.
         */
        private DataBean data;

        public String getType() {
            return type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public String getKeep_time() {
            return keep_time;
        }

        public String getImg() {
            return img;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_1() {
            return title_1;
        }

        public String getTitle_2() {
            return title_2;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public String getLine_img() {
            return line_img;
        }

        public String getButton_img() {
            return button_img;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getExchange_img() {
            return exchange_img;
        }

        public String getExchange_url() {
            return exchange_url;
        }

        public String getRight_img() {
            return right_img;
        }

        public String getRight_url() {
            return right_url;
        }

        /**
         * Returned as is, so unlike the outer getData this can be null.
         */
        public DataBean getData() {
            return data;
        }
    }

    /**
     * The two users an item shows (sender / receiver, or the two sides of a pk).
     */
    public static class DataBean {
        /**
         * Either user can be null when the reply leaves it out; the getters do not replace it.
         */
        private UserInfoBean from_user_info;
        private UserInfoBean to_user_info;

        public UserInfoBean getFrom_user_info() {
            return from_user_info;
        }

        public UserInfoBean getTo_user_info() {
            return to_user_info;
        }
    }

    public static class UserInfoBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String sex;
        private String icon;
        private String room_id;
        /**
         * Kept as a string like the other flags; callers compare its text.
         */
        private String is_follow;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getIcon() {
            return icon;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getIs_follow() {
            return is_follow;
        }
    }
}
