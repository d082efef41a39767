/*
 * Fills one privilege row. The icon and an optional detail image are loaded through
 * LiveUtils.showNormalIcon, and the name and remark are set as text. ButterKnife binds the four
 * views in the constructor.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.GuardPrivilegeEntity;

public class GuardPrivilegeViewHolder extends BaseViewHolder<GuardPrivilegeEntity> {
    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.tv_privilege_name)
    TextView tv_privilege_name;
    @BindView(R.id.tv_privilege_remark)
    TextView tv_privilege_remark;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;

    public GuardPrivilegeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(GuardPrivilegeEntity data) {
        LiveUtils.showNormalIcon(data.getRes_url(), iv_img);
        tv_privilege_name.setText(data.getPrivilege_name());
        tv_privilege_remark.setText(data.getPrivilege_remark());
        String privilege_detail = data.getPrivilege_detail();
        // The detail image is loaded and shown only for a non-empty URL. Visibility is set in both
        // branches because rows are reused.
        if (!TextUtils.isEmpty(privilege_detail)) {
            LiveUtils.showNormalIcon(privilege_detail, iv_detail);
            iv_detail.setVisibility(View.VISIBLE);
        } else {
            iv_detail.setVisibility(View.GONE);
        }

    }
}
