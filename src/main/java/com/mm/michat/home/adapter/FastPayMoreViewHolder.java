/*
 * View holder for the "more" entry of the quick-pay list; it inflates item_fastpaymore_info and
 * exposes the clickable layout and text view. setData only defers to the base class, since
 * FastPayAdapter sets the text and click handling itself.
 */
package com.mm.michat.home.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;

/**
 * Description：快捷支付更多ViewHolder
 */

public class FastPayMoreViewHolder extends BaseViewHolder<FastModel> {
    private int moretype = 0;

    public RelativeLayout ll_Itemlayout;
    public TextView tv_moreproduct;

    public FastPayMoreViewHolder(ViewGroup parent, int moretype) {
        super(parent, R.layout.item_fastpaymore_info);
        this.moretype = moretype;
        ll_Itemlayout = $(R.id.ll_item_layout);
        tv_moreproduct = $(R.id.tv_moreproduct);
    }

    @Override
    public void setData(final FastModel data) {
        super.setData(data);
    }


}
