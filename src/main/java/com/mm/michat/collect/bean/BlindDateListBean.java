/*
 * Holds one page of the room list as Gson reads it: status fields, two price strings and a list of
 * BlindDataBean rows. getData() returns the list Gson built, or null if the data key is absent, so
 * callers check it before iterating.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the blind-date room list, with the mic and exclusive room prices. */
public class BlindDateListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * price and alone_price are strings taken as sent, and nothing here parses or checks them.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("alone_price")
    private String alone_price;
    @SerializedName("data")
    private List<BlindDataBean> data;

    public BlindDateListBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAlone_price() {
        return alone_price;
    }

    public void setAlone_price(String alone_price) {
        this.alone_price = alone_price;
    }

    public List<BlindDataBean> getData() {
        return data;
    }

    public void setData(List<BlindDataBean> data) {
        this.data = data;
    }
}
