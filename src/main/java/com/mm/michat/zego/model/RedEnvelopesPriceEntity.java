/*
 * Pairs a price with a selected flag that callers set and read; price is a boxed Integer and may
 * be null.
 */
package com.mm.michat.zego.model;

/** One price option of a red envelope. */
public class RedEnvelopesPriceEntity {
    private Integer price;
    private boolean select;

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
