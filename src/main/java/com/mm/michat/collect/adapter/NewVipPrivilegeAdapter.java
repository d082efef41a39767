/*
 * Binds one VIP privilege entry: its logo is loaded through LiveUtils.showNormalIcon, and its name
 * and detail fill the two text views.
 */
package com.mm.michat.collect.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.liveroom.utils.LiveUtils;

import java.util.List;

public class NewVipPrivilegeAdapter extends BaseQuickAdapter<NewVipListBean.DataDTO.ItemsDTO, BaseViewHolder> {

    public NewVipPrivilegeAdapter(int layoutResId, @Nullable List<NewVipListBean.DataDTO.ItemsDTO> data) {
        super(layoutResId, data);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVipListBean.DataDTO.ItemsDTO item) {
        // Logo, name and detail are set on every bind, so recycled rows never show another item's
        // values.
        ImageView iv_privilege = helper.getView(R.id.iv_privilege);
        LiveUtils.showNormalIcon(item.getLogo_url(), iv_privilege);

        helper.setText(R.id.tv_privilege, item.getNew_item_name());
        helper.setText(R.id.tv_privilege_desc, item.getDetail());
    }
}
