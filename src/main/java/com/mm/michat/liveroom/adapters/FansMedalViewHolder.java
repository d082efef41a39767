/*
 * Row showing a fan medal image and its name. Unlike the other holders, it receives an already
 * inflated view and fills its fields through ButterKnife.bind. getFans_medal is passed to
 * setImageResource, so it must be a drawable resource id.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.FansMedalEntity;

public class FansMedalViewHolder extends BaseViewHolder<FansMedalEntity> {

    @BindView(R.id.iv_fans_medal)
    ImageView iv_fans_medal;
    @BindView(R.id.tv_fans_name)
    TextView tv_fans_name;

    public FansMedalViewHolder(View itemView) {
        super(itemView);
        // Without this call both fields stay null and setData would fail.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(FansMedalEntity object) {
        iv_fans_medal.setImageResource(object.getFans_medal());
        tv_fans_name.setText(object.getFans_name());
    }
}
