/*
 * Quick adapter whose bind step only registers tv_delete as a child click target, so the adapter's
 * child-click listener receives delete taps. No other view is filled here.
 */
package com.mm.michat.personal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.AllMineMountsEntity;

import java.util.List;

public class MineFootMarkAdapter extends BaseQuickAdapter<AllMineMountsEntity, BaseViewHolder> {
    public MineFootMarkAdapter(int layoutId, @Nullable List<AllMineMountsEntity> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMineMountsEntity item) {

        helper.addOnClickListener(R.id.tv_delete);

    }


}
