/*
 * Holds a list of DataBean blocks and a money String. Each DataBean has int msg_type and type, a
 * list of MsgList text pieces, and sender fields. It also has gift fields: an id, name, img,
 * svga_url, anim_type, an int count and a long price. Only getters exist, so unset fields read
 * null or 0, and the lists read null rather than empty.
 */
package com.mm.michat.zego.bean;

import java.util.List;

/** A web dialog's texts pushed to the room. */
public class WebDialogBean {
    private List<DataBean> data;
    private String money;

    public List<DataBean> getData() {
        return data;
    }

    public String getMoney() {
        return money;
    }

    /** One block of text: a chat line (4096) or a gift (4103) to resend. */
    public static class DataBean {
        /**
         * msg_type and type are separate ints, and both read 0 when they are not filled.
         */
        private int msg_type;
        private int type;
        private List<MsgList> content;
        private int dan_dazzle;
        private String user_id;
        private String user_num;
        private String user_name;
        private String user_level;
        private String guard_id;
        /**
         * first_punch stands where the other beans here use first_pay_medal, so code that reads it
         * must use this getter name.
         */
        private String first_punch;
        private String fans_medal_name;
        private String fans_medal_level;
        private String id;
        private String name;
        private String img;
        private String svga_url;
        private String anim_type;
        private int count;
        /**
         * price is a long, so count * price is promoted to long; for example, 9999 × 300000 =
         * 2999700000 stays correct, whereas the same product in int would wrap.
         */
        private long price;

        public int getMsg_type() {
            return msg_type;
        }

        public int getType() {
            return type;
        }

        public List<MsgList> getContent() {
            return content;
        }

        public int getDan_dazzle() {
            return dan_dazzle;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_num() {
            return user_num;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getGuard_id() {
            return guard_id;
        }

        public String getFirst_punch() {
            return first_punch;
        }

        public String getFans_medal_name() {
            return fans_medal_name;
        }

        public String getFans_medal_level() {
            return fans_medal_level;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getSvga_url() {
            return svga_url;
        }

        public String getAnim_type() {
            return anim_type;
        }

        public int getCount() {
            return count;
        }

        public long getPrice() {
            return price;
        }

        /** One coloured piece of text, maybe a link. */
        public static class MsgList {
            /**
             * getVaule returns the piece's text, and color and url may each be null when the piece
             * has no colour or link.
             */
            private String vaule;
            private String color;
            private String url;

            public String getVaule() {
                return vaule;
            }

            public String getColor() {
                return color;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
