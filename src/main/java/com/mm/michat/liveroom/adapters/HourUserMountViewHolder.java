/*
 * Binds one mount reward row: the logo, the name with a one-day suffix, and a checked or unchecked
 * marker. The constructor inflates item_dialog_hour_host_mount and caches the three views. setData
 * rewrites all of them on every bind, so recycled rows show the current entry.
 */
package com.mm.michat.liveroom.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

public class HourUserMountViewHolder extends BaseViewHolder<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean> {

    @BindView(R.id.iv_mount)
    ImageView iv_mount;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_isselected)
    ImageView iv_isselected;

    public HourUserMountViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_hour_host_mount);

        iv_mount = (ImageView) $(R.id.iv_mount);
        tv_name = (TextView) $(R.id.tv_name);
        iv_isselected = (ImageView) $(R.id.iv_isselected);


    }

    @Override
    public void setData(final LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean data) {
        // The logo URL goes to Glide without an emptiness check; a failed load shows the default
        // image.
        Glide.with(iv_mount.getContext()).load(data.getLogo_url()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default).into(iv_mount);

        tv_name.setText(data.getName() + " x1天");

        // Only is_checked == 1 shows the selected icon; 0 or any other value shows the unselected
        // box.
        if (data.getIs_checked() == 1) {
            iv_isselected.setImageResource(R.drawable.mount_s);
        } else {
            iv_isselected.setImageResource(R.drawable.allcheckbox_n);
        }
    }


}
