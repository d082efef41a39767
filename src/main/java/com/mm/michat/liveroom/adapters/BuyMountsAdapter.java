/*
 * Binds one price option of a mount to a row: the validity in days and the price. Taps on the
 * R.id.rb_buy button are reported through BaseQuickAdapter's child-click listener, which the
 * owning screen sets.
 */
package com.mm.michat.liveroom.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import java.util.List;

public class BuyMountsAdapter extends BaseQuickAdapter<MountShopEntity.ProductsBean.PricesBean, BaseViewHolder> {

    public BuyMountsAdapter(int layoutResId, @Nullable List<MountShopEntity.ProductsBean.PricesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MountShopEntity.ProductsBean.PricesBean item) {
        // Registers rb_buy as a clickable child so that taps reach the adapter's
        // OnItemChildClickListener with this row's position.
        helper.addOnClickListener(R.id.rb_buy);
        helper.setText(R.id.tv_time,item.getValidity()+"天");
        helper.setText(R.id.tv_price,item.getMoney());
    }
}
