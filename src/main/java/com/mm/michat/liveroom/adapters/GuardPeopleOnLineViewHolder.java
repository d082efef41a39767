/*
 * Fills one row of the online guard list. It shows the head icon, drawn by LiveUtils according to
 * sex, the name, the remaining guard time and a badge image chosen by product id. ButterKnife
 * binds the four views in the constructor.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.utils.KKTimeUtils;

/**
 * 在线守护之星人员名单adapter
 */

public class GuardPeopleOnLineViewHolder extends BaseViewHolder<LiveGuardDetailEntity.DataBean.OnlineBean> {

    @BindView(R.id.cir_head)
    CircleImageView cir_head;//用户头像

    @BindView(R.id.iv_guard_bg)
    ImageView iv_guard_bg;//守护背景图

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;//用户昵称

    @BindView(R.id.tv_guard_time)
    TextView tv_guard_time;//守护特权时间


    public GuardPeopleOnLineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(LiveGuardDetailEntity.DataBean.OnlineBean data) {
        LiveUtils.showHeadIcon(data.getHeadpho(), cir_head, data.getSex());
        tv_user_name.setText(data.getName());
        // validity is parsed as a whole number and multiplied by 1000 into milliseconds. It is
        // formatted to a date string, then turned into a span relative to now. A null or
        // non-numeric value throws NumberFormatException out of setData.
        String millis2String = KKTimeUtils.millis2String(Long.parseLong(data.getValidity()) * 1000L);
        tv_guard_time.setText(KKTimeUtils.getFitTimeSpanByNow(millis2String, 1));
        // The badge is made visible first, so a reused row that was hidden before can show it
        // again. "16" picks the silver drawable and "17" the gold one; any other id, null
        // included, hides the badge.
        iv_guard_bg.setVisibility(View.VISIBLE);
        String product_id = data.getProduct_id();
        if ("16".equals(product_id)) {
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
        } else if ("17".equals(product_id)) {
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
        } else {
            iv_guard_bg.setVisibility(View.GONE);
        }

    }
}
