/*
 * Shows one level-up course item, copying the image, title and explanation from the data bean
 * straight into views. ButterKnife binds those views in the constructor, so setData relies on them
 * already being set.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.MineGradeEntity;

public class MyGradeCourseViewHolder extends BaseViewHolder<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    public MyGradeCourseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean data) {
        LiveUtils.showNormalIcon(data.getImg(), iv_img);
        tv_course_name.setText(data.getTitle());
        tv_detail.setText(data.getExplain());
    }
}
