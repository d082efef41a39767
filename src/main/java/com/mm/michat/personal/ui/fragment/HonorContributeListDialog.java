/*
 * Centered dialog that shows an honor's image, name and reward, taken from the OtherUserInfoHonors
 * passed to its constructor. onCreate sets the style and width, bindView binds the views and fills
 * them, and the OK button dismisses the dialog. onDestroyView releases the binding.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.utils.StringUtil;

/**
 * Suppresses the lint check for the argument constructor. If the system recreates the dialog
 * through the no-argument constructor, honors stays null and bindView leaves the views as laid
 * out.
 */
@SuppressLint("ValidFragment")
public class HonorContributeListDialog extends BaseCenterDialog {

    @BindView(R.id.iv_honors)
    ImageView iv_honors;
    Unbinder unbinder;
    @BindView(R.id.iv_honor_name)
    TextView iv_honor_name;
    @BindView(R.id.iv_honor_reward)
    TextView iv_honor_reward;
    @BindView(R.id.rb_ok)
    RoundButton rb_ok;
    OtherUserInfoHonors honors;

    public HonorContributeListDialog(OtherUserInfoHonors honors) {
        this.honors = honors;
    }

    public HonorContributeListDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setLayoutWidth(0.78);
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (honors != null) {
            if (!StringUtil.isEmpty(honors.image_owner)) {
                // The image is cached in memory and on disk, and a failed load shows default_img.
                // An empty image URL leaves the view untouched.
                Glide.with(getContext()).load(honors.image_owner).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_img).into(iv_honors);
            }
            if (!TextUtils.isEmpty(honors.name)) {
                // The name is wrapped in the literal's quotation marks, and an empty name keeps
                // the layout's text.
                iv_honor_name.setText("恭喜您，点亮“" + honors.name + "”");
            }
            if (!TextUtils.isEmpty(honors.reward)) {
                iv_honor_reward.setText(honors.reward);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in bindView, so this check covers a view destroyed before bindView
        // ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_honor_ranklist;
    }

    @OnClick(R.id.rb_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_ok:
                this.dismiss();
                break;
        }
    }
}
