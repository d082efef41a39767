/*
 * Adapter for a list of live stickers that clears each row's sticker text and binds nothing from
 * the item itself.
 */
package com.mm.michat.liveroom.adapters;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveStickersEntity;

import java.util.List;

public class LiveStickersAdapter extends BaseQuickAdapter<LiveStickersEntity, BaseViewHolder> {

    public LiveStickersAdapter(int layoutResId, @Nullable List<LiveStickersEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveStickersEntity item) {
        RelativeLayout rl_bg = (RelativeLayout) helper.getView(R.id.rl_stickers_bg);
        // Clearing the text on each bind means a recycled row shows no text.
        helper.setText(R.id.tv_stickers,"");
    }
}
