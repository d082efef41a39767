/*
 * Binds one row of room history: the time description, the male and female guest mic counts, the
 * duration, and an income line whose amount is colored orange.
 */
package com.mm.michat.collect.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.MineRoomDataBean;

import java.util.List;

public class MineBlindDetailAdapter extends BaseQuickAdapter<MineRoomDataBean.DataDTO.ListDTO, BaseViewHolder> {


    public MineBlindDetailAdapter(int layoutResId, @Nullable List<MineRoomDataBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRoomDataBean.DataDTO.ListDTO item) {
        helper.setText(R.id.tv_time, item.getTime_desc());
        //男嘉宾上麦次数
        helper.setText(R.id.tv_man, "男嘉宾上麦次数：" + item.getMan_link_num());
        //女嘉宾上麦次数
        helper.setText(R.id.tv_woman, "女嘉宾上麦次数：" + item.getWoman_link_num());
        //时长
        helper.setText(R.id.tv_duration, "时长：" + item.getHold_time());
        //收益
        String money = "收益：" + item.getJifen() + "元宝";
        SpannableString span = new SpannableString(money);
        // The span starts at index 3, just after the three-character '收益：' prefix, so only the
        // amount and its unit turn orange; for '收益：50元宝' the span covers '50元宝'.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 3, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_income, span);
    }
}
