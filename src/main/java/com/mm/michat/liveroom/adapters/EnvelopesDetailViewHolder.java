/*
 * Row for one recipient in a red-envelope detail list: the avatar loaded with Glide, the nickname,
 * and the amount followed by the currency word. The views are looked up with $ in the constructor,
 * so no ButterKnife.bind call is needed.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.model.EnvelopesDetailEntity;

public class EnvelopesDetailViewHolder extends BaseViewHolder<EnvelopesDetailEntity.DataBean.HongbaolistBean> {

    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_money)
    TextView tv_money;

    public EnvelopesDetailViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_receive_envelopes_detail);
        cir_head = $(R.id.cir_head);
        tv_name = $(R.id.tv_name);
        tv_money = $(R.id.tv_money);
    }

    @Override
    public void setData(EnvelopesDetailEntity.DataBean.HongbaolistBean object) {
        // Loads the small avatar as a bitmap and caches it in both memory and on disk
        // (DiskCacheStrategy.ALL). If loading fails, shanlian_default is shown.
        Glide.with(getContext())
                .load(object.getSmallheadpho())
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.shanlian_default)
                .into(cir_head);

        String name = object.getNickname();
        // A null or empty nickname sets empty text explicitly, so a recycled row does not keep the
        // previous name.
        if(TextUtils.isEmpty(name)){
            tv_name.setText("");
        }else{
            tv_name.setText(name);
        }
        // The amount is turned into text by string concatenation and suffixed with the currency
        // word.
        tv_money.setText(object.getPrice()+"聊币");
    }

}
