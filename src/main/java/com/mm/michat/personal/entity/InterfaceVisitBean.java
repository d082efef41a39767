package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Answer of an interface visit check: a page to open (url), a tips dialog or a toast. */
public class InterfaceVisitBean {
    @SerializedName("url")
    public String url;
    @SerializedName("tips")
    public String tips;
    @SerializedName("toast")
    public String toast;

    public InterfaceVisitBean() {
    }
}
