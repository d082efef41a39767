/*
 * Holds a price type and a price, both as strings, so the price is neither parsed nor validated
 * here.
 */
package com.mm.michat.home.event;

public class RefreshMatchPriceEvent {
    String priceType;
    String Price;

    public RefreshMatchPriceEvent(String priceType, String price) {
        this.priceType = priceType;
        Price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return Price;
    }
}
