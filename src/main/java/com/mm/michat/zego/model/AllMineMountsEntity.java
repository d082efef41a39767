/*
 * Plain mutable holder for one mount row, with a getter and a setter for each of its eleven string
 * fields and no logic or checks; every value, flags and counts included, is kept as text.
 */
package com.mm.michat.zego.model;

/** One of the user's mounts, in the merged list of guard, level and bought mounts. */
public class AllMineMountsEntity {
    private String mount_id;
    private String mount_name;
    private String mount_img;
    /**
     * Kept as text, so any time arithmetic needs parsing first.
     */
    private String mount_time;
    /**
     * A string type, so compare it with equals, not ==.
     */
    private String mount_type;
    /**
     * The worn flag is a string too; a null value matches no expected text, so compare with the
     * literal first to avoid a null dereference.
     */
    private String is_wear;
    private String product_id;
    /**
     * Also text rather than a boolean, with the same null care as is_wear.
     */
    private String renew_button;
    private String anchor_id;
    private String anchor_head;
    /**
     * A count stored as a string; parse it before adding or comparing, since "9" sorts after "10"
     * as text.
     */
    private String user_num;

    public String getMount_id() {
        return mount_id;
    }

    /**
     * Setters store the value as given, null included, with no validation; the same holds for
     * every setter below.
     */
    public void setMount_id(String mount_id) {
        this.mount_id = mount_id;
    }

    public String getMount_name() {
        return mount_name;
    }

    public void setMount_name(String mount_name) {
        this.mount_name = mount_name;
    }

    public String getMount_img() {
        return mount_img;
    }

    public void setMount_img(String mount_img) {
        this.mount_img = mount_img;
    }

    public String getMount_time() {
        return mount_time;
    }

    public void setMount_time(String mount_time) {
        this.mount_time = mount_time;
    }

    public String getMount_type() {
        return mount_type;
    }

    public void setMount_type(String mount_type) {
        this.mount_type = mount_type;
    }

    public String getIs_wear() {
        return is_wear;
    }

    public void setIs_wear(String is_wear) {
        this.is_wear = is_wear;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRenew_button() {
        return renew_button;
    }

    public void setRenew_button(String renew_button) {
        this.renew_button = renew_button;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getAnchor_head() {
        return anchor_head;
    }

    public void setAnchor_head(String anchor_head) {
        this.anchor_head = anchor_head;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }
}
