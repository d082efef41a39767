/*
 * Shows one level privilege: its icon, its title, and a button reading "LV<level>开启" for the level
 * at which it unlocks. ButterKnife binds the views in the constructor before setData fills them.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.MineGradeEntity;

public class MyGradePrivilegeViewHolder extends BaseViewHolder<MineGradeEntity.DataBeanX.LevelPrivilegeBean> {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_privilege_name)
    TextView tv_privilege_name;
    @BindView(R.id.rb_guard)
    RoundButton rb_guard;

    public MyGradePrivilegeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MineGradeEntity.DataBeanX.LevelPrivilegeBean data) {
        LiveUtils.showNormalIcon(data.getIcon(), iv_img);
        tv_privilege_name.setText(data.getTitle());
        // The level is concatenated as-is, so level 5 gives "LV5开启".
        rb_guard.setText("LV" + data.getLevel() + "开启");
    }
}
