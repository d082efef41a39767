package com.mm.michat.personal.entity;

import java.util.List;

/** The recharge page: products, ad page and height, balance and its description. */
public class PayListModel {
    public List<PayProductsInfo> products;
    public String mainadurl;
    public String adheight;
    public String money = "";
    public String moneydesc;

    public PayListModel() {
    }
}
