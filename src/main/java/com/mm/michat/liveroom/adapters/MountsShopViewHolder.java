/*
 * Shows one mount product in the shop list and opens the buy screen for it when the buy text is
 * tapped. ButterKnife fills the annotated views in the constructor, and setData fills them from
 * the product, choosing the price format from the app-wide isOpenJifen flag.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.MountShopEntity;

public class MountsShopViewHolder extends BaseViewHolder<MountShopEntity.ProductsBean> {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_buy)
    TextView tv_buy;

    public MountsShopViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MountShopEntity.ProductsBean data) {
        LiveUtils.showNormalIcon(data.getUrl(), iv_img);
        tv_name.setText(data.getName());
        // When isOpenJifen is "1", the label is shown as the price; otherwise the money value is
        // shown with a "元" suffix. The flag must be non-null, since equals is called on it.
        if (MiChatApplication.isOpenJifen.equals("1")) {
            tv_price.setText(data.getLabel() + "");
        } else {
            tv_price.setText(data.getMoney() + "元");
        }
        // A new listener is set on each bind and captures this item, so a recycled holder always
        // buys the product it currently shows.
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买
                LiveUtils.navToBuyMountActivity(getContext(), data.getProductid(), "");
            }
        });
    }
}
