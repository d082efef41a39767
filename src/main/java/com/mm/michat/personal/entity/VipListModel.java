package com.mm.michat.personal.entity;

import java.util.List;

/** The VIP page: products, ad page and height and the status text. */
public class VipListModel {
    public List<VipProductsBean> vipProductsBean;
    public String mainadurl;
    public String adheight;
    public String statutext;

    public VipListModel() {
    }
}
