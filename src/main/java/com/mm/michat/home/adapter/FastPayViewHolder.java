/*
 * View holder for a product entry of the quick-pay list; it inflates item_fastpay_info and exposes
 * the layout, label image and three text views for FastPayAdapter to fill. Its selectedPosition
 * changes only through setSelectedPositon. The adapter shown tracks its selection in its own
 * mSelectedPos instead.
 */
package com.mm.michat.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;

/**
 * Description：快捷支付ViewHolder
 */

public class FastPayViewHolder extends BaseViewHolder<FastModel> {
    public int selectedPosition = 0;

    public RelativeLayout ll_Itemlayout;
    public ImageView ivPaylabel;
    public TextView tvProductname;
    public TextView tvProductprice;
    public TextView tvProductfun;

    public FastPayViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_fastpay_info);
        ll_Itemlayout = $(R.id.ll_item_layout);
        ivPaylabel = $(R.id.iv_paylabel);
        tvProductname = $(R.id.tv_productname);
        tvProductprice = $(R.id.tv_productprice);
        tvProductfun = $(R.id.tv_productfun);

    }

    public void setSelectedPositon(int pos){
        selectedPosition = pos;
    }

    @Override
    public void setData(FastModel data) {
        super.setData(data);
    }


}
