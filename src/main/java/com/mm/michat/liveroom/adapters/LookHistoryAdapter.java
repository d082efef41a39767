/*
 * Adapter for the list of recently watched rooms, built from a layout resource and an optional
 * list. Rows show the layout as inflated.
 */
package com.mm.michat.liveroom.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.List;

/**
 * Des: 最近看过的 列表适配器
 */

public class LookHistoryAdapter extends BaseQuickAdapter<MineMedalEntity.DataBean.WatchmanBean, BaseViewHolder> {
    /**
     * Both colours are parsed once per adapter as opaque RGB values.
     */
    private final int trueColor = Color.parseColor("#999999");
    private final int falseColor = Color.parseColor("#FF7A20");


    public LookHistoryAdapter(int layoutResId, @Nullable List<MineMedalEntity.DataBean.WatchmanBean> data) {
        super(layoutResId, data);
    }

    /**
     * Binds nothing, so each row keeps its inflated content.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineMedalEntity.DataBean.WatchmanBean item) {
    }
}
