/*
 * Groups the user's mounts into three lists by kind: guard mounts, level mounts and bought
 * products. All three bean types share the same eight fields from id to renew_button, and
 * GuardMountsBean adds headpho, user_num and anchor_id. They have no common supertype, so code
 * showing a mixed list must handle each type on its own. Every field is a string read through
 * getters only, so values such as validity_day and user_num need parsing before arithmetic, and a
 * missing list reads as null, not empty.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user's mounts, by kind. */
public class MineMountsEntity {
    /**
     * Unlike the other entity classes here, this one has no errno or data wrapper; the three lists
     * sit at the top level.
     */
    private List<GuardMountsBean> guard_mounts;
    private List<LevelMountsBean> level_mounts;
    private List<ProductsBean> products;

    public List<GuardMountsBean> getGuard_mounts() {
        return guard_mounts;
    }

    public List<LevelMountsBean> getLevel_mounts() {
        return level_mounts;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /** A mount from guarding an anchor. */
    public static class GuardMountsBean {
        private String id;
        private String product_id;
        private String name;
        private String logo_url;
        private String type;
        /**
         * type and status are strings in all three mount types, so checks on them compare text;
         * nothing here turns them into numbers.
         */
        private String status;
        private String validity_day;
        private String renew_button;
        /**
         * headpho, user_num and anchor_id exist only on GuardMountsBean; code written for the
         * level or bought mounts cannot read them.
         */
        private String headpho;
        private String user_num;
        private String anchor_id;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public String getRenew_button() {
            return renew_button;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getUser_num() {
            return user_num;
        }

        /** The user id of the anchor guarded. */
        public String getAnchor_id() {
            return anchor_id;
        }
    }

    /** A mount from the user level. */
    public static class LevelMountsBean {
        private String id;
        private String product_id;
        private String name;
        private String logo_url;
        private String type;
        private String status;
        private String validity_day;
        private String renew_button;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public String getRenew_button() {
            return renew_button;
        }
    }

    /** A bought mount. */
    public static class ProductsBean {
        /**
         * A different class from MountShopEntity.ProductsBean, sharing only the name field with
         * it, so the two cannot stand in for each other.
         */
        private String id;
        private String product_id;
        private String name;
        private String logo_url;
        private String type;
        private String status;
        private String validity_day;
        private String renew_button;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public String getRenew_button() {
            return renew_button;
        }
    }
}
