/*
 * Fills one row of the filter dialog list for each ArrDTO, showing its name as the title and its
 * current value, or 全部 (all) when no value is chosen.
 */
package com.mm.michat.collect.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.ScreenConditionBean;

import java.util.List;

/**
 * Description:筛选对话框adapter
 */

public class ScreenConditionAdapter extends BaseQuickAdapter<ScreenConditionBean.DataDTO.ArrDTO, BaseViewHolder> {

    public ScreenConditionAdapter(int layoutResId, @Nullable List<ScreenConditionBean.DataDTO.ArrDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenConditionBean.DataDTO.ArrDTO item) {
        helper.setText(R.id.tv_title,item.getName());

        // A null or empty value means nothing was picked for this condition, so the row shows the
        // all label instead of a blank.
        String value = item.getValue();
        helper.setText(R.id.tv_value, TextUtils.isEmpty(value)?"全部":value);
    }
}
