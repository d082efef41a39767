/*
 * Binds each gift-count choice from the system parameters to a row, showing the count and its
 * meaning text. The layout is passed by the caller and must contain tv_gift_count and
 * tv_gift_name.
 */
package com.mm.michat.liveroom.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

public class ChooseGiftCountAdapter extends BaseQuickAdapter<SysParamBean.ChooseGiftCountBean, BaseViewHolder> {

    public ChooseGiftCountAdapter(int layoutResId, @Nullable List<SysParamBean.ChooseGiftCountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysParamBean.ChooseGiftCountBean item) {
        helper.setText(R.id.tv_gift_count,item.gift_count);
        helper.setText(R.id.tv_gift_name,item.gift_mean);
    }
}
