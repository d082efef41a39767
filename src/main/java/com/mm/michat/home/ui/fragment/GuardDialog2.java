/*
 * Shows a centered guard prompt with two avatars, a nickname, a tip line and up to two buttons,
 * all filled from the constructor arguments. bindView shows or hides each part depending on
 * whether its text or URL is empty. onViewClicked either just closes the dialog or opens the gift
 * shop in guard mode for the stored user id and then closes.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.utils.StringUtil;

/**
 * Silences the lint check against argument constructors; the passed values are kept only in fields
 * and are not restored if the system recreates the dialog.
 */
@SuppressLint("ValidFragment")
public class GuardDialog2 extends BaseCenterDialog {


    @BindView(R.id.civ_friendhead)
    CircleImageView civFriendhead;
    @BindView(R.id.civ_otherfriendhead)
    CircleImageView civOtherfriendhead;
    @BindView(R.id.tv_name)
    AlxUrlTextView tvName;
    @BindView(R.id.tv_friendtips)
    AlxUrlTextView tvFriendtips;
    @BindView(R.id.rb_sendgift)
    RoundButton rbSendgift;
    @BindView(R.id.rb_giveup)
    RoundButton rbGiveup;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    Unbinder unbinder;
    /**
     * Target user for the gift shop; it stays empty when the no-argument constructor is used.
     */
    String userid ="";
    String ladyHeadpho ="";
    String ladynickname ="";
    /**
     * Replaced by the constructor argument. It supplies the tip text, both button labels and the
     * other user's avatar URL.
     */
    FriendInfo friendInfo = new FriendInfo();


    public GuardDialog2() {

    }

    /**
     * Parameter order differs from the field order: the avatar URL comes before the user id, and
     * the nickname comes last.
     */
    public GuardDialog2(FriendInfo friendInfo,String ladyHeadpho,String userid,String ladynickname) {
        this.friendInfo = friendInfo;
        this.userid = userid;
        this.ladyHeadpho = ladyHeadpho;
        this.ladynickname = ladynickname;

    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // The tips are HTML from the server. The line is made visible explicitly whenever text
        // exists.
        if (!StringUtil.isEmpty(friendInfo.friendly_tips)) {
            tvFriendtips.setText(Html.fromHtml(friendInfo.friendly_tips));
            tvFriendtips.setVisibility(View.VISIBLE);
        }else {
            tvFriendtips.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(ladynickname)){
            tvName.setText(ladynickname);
        }else {
            tvName.setVisibility(View.GONE);
        }
        // Button labels come from friendly_link_one and friendly_link_two. A button without a
        // label is hidden and so cannot be clicked.
        if (!StringUtil.isEmpty(friendInfo.friendly_link_one)){
            rbSendgift.setText(friendInfo.friendly_link_one);
            rbSendgift.setVisibility(View.VISIBLE);
        }else {
            rbSendgift.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(friendInfo.friendly_link_two)){
            rbGiveup.setText(friendInfo.friendly_link_two);
            rbGiveup.setVisibility(View.VISIBLE);
        }else {
            rbGiveup.setVisibility(View.GONE);
        }
        // ladyHeadpho fills the first avatar and othersmallheadpho the second. A failed load falls
        // back to the default drawable, and an empty URL leaves the view as laid out.
        if (!StringUtil.isEmpty(ladyHeadpho)) {
            Glide.with(civFriendhead.getContext())
                    .load(ladyHeadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//是否跳过内存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .error(R.drawable.shanlian_default)
                    .into(civFriendhead);
        }
        if (!StringUtil.isEmpty(friendInfo.othersmallheadpho)) {
            Glide.with(civOtherfriendhead.getContext())
                    .load(friendInfo.othersmallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//是否跳过内存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .error(R.drawable.shanlian_default)
                    .into(civOtherfriendhead);
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.rb_giveup, R.id.rb_sendgift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This button only closes the dialog; no request is sent.
            case R.id.rb_giveup:
                dismiss();
                break;
            case R.id.rb_sendgift:
                // Opens the gift shop in guard mode for userid, passing empty strings for the
                // three trailing values.
                HomeIntentManager.navtoGiftShopActivity(getContext(), AppConstants.GIFTMODE_TYPE_GUARD, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid,"","","");
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_guard2;
    }
}
