/*
 * Gson fills the six fields, all strings, from the JSON keys in @SerializedName, and each getter
 * returns its field unchanged. Because price and id stay text, any arithmetic or comparison has to
 * parse them first.
 */
package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;

/** The gift that earns lucky coupons when sent, shown under the wheel. */
public class LuckWheelPageGiftEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("anim_type")
    public String anim_type;
    @SerializedName("image")
    public String image;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("describe")
    public String describe;

    public String getId() {
        return id;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescribe() {
        return describe;
    }
}
