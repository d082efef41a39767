/*
 * Pairs a list of lucky-cat gifts with a single money String. Each gift has an int price and count
 * plus String fields for its id, name, images, animation and types. Only getters exist, so values
 * are filled from outside, and unset ones read null or 0.
 */
package com.mm.michat.zego.bean;

import java.util.List;

/** The lucky-cat gifts and their total money. */
public class LuckyCatMoneyBean {
    private List<LuckyCatBean> luckyCatBeanList;
    private String money;

    public List<LuckyCatBean> getLuckyCatBeanList() {
        return luckyCatBeanList;
    }

    public String getMoney() {
        return money;
    }

    /** One lucky-cat gift. */
    public static class LuckyCatBean {
        private String id;
        private String name;
        /**
         * price and count are ints that read 0 when missing, while the outer money is a String
         * that reads null.
         */
        private int price;
        private int count;
        private String img;
        private String svga_url;
        private String anim_type;
        private String cat_type;
        private String g_type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getCount() {
            return count;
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

        public String getCat_type() {
            return cat_type;
        }

        public String getG_type() {
            return g_type;
        }
    }
}
