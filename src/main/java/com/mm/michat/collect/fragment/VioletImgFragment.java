/*
 * Shows one VIP image entry: newInstance stores the image bean in the fragment arguments under the
 * key "image", and initView reads it back to load the picture and fill the title and description
 * views. initData and lazyFetchData are empty, so the page depends only on the bean passed to
 * newInstance.
 */
package com.mm.michat.collect.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.collect.bean.MarriageDetailInfoBean;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.utils.LiveUtils;

/**
 * 紫色会员图片页
 */
public class VioletImgFragment extends MichatBaseFragment {
    @BindView(R.id.iv_img)
    RoundImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    public static VioletImgFragment newInstance(MarriageDetailInfoBean.VipInfoDTO.ImageDTO item) {
        Bundle args = new Bundle();
        VioletImgFragment fragment = new VioletImgFragment();
        args.putParcelable("image", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_violet_img;
    }

    @Override
    protected void initView() {
        try {
            // Any exception here, such as null arguments or a null bean, is swallowed, and the
            // views keep their layout defaults.
            MarriageDetailInfoBean.VipInfoDTO.ImageDTO item = getArguments().getParcelable("image");
            LiveUtils.showNormalIcon(item.getImg(), iv_img);
            tv_title.setText(item.getItem_name());
            tv_desc.setText(item.getDetail());
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }
}
