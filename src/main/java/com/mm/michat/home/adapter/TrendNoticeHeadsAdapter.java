/*
 * Feeds the nested avatar grid of notice rows, handing each String item to LiveUtils.showHeadIcon
 * for iv_zan_head.
 */
package com.mm.michat.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

import java.util.List;

public class TrendNoticeHeadsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TrendNoticeHeadsAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String  item) {
        LiveUtils.showHeadIcon(item, (ImageView) helper.getView(R.id.iv_zan_head));
    }
}
