package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;

/** One marquee line of the lucky wheel: who, what happened, which prize. */
public class LuckWheelPageRollEntity {
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("product")
    public String product;
}
