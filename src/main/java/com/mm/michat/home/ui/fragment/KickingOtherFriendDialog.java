/*
 * Centre dialog telling the user how much closeness value they still need to reach a relationship
 * title with another user, and offering to send a gift or open a chat. The three-argument
 * constructor supplies the user id, request param and context. bindView binds the views, closes
 * the dialog when there is no context, and fills the description from the param. onViewClicked
 * routes the three buttons, and each path closes the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;

@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends BaseCenterDialog {

    @BindView(R.id.rb_send)
    RoundButton rbSend;
    @BindView(R.id.rb_gotomichat)
    RoundButton rbGotomichat;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_frienddetail)
    TextView tvFrienddetail;
    /**
     * Assigned in both onCreateView and bindView; onDestroyView releases the one stored last.
     */
    Unbinder unbinder;
    String friendly = "";
    String friendlytitle = "";
    String nickname = "";
    OtherUserInfoReqParam infoReqparam;
    Context mContext;
    String userid;

    /**
     * Android uses this constructor when it re-creates the dialog. userid, infoReqparam and
     * mContext then stay null, and bindView closes the dialog.
     */
    public KickingOtherFriendDialog() {
    }

    public KickingOtherFriendDialog(String userid, OtherUserInfoReqParam infoReqparam, Context mContext) {
        this.userid = userid;
        this.infoReqparam = infoReqparam;
        this.mContext = mContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_kickingotherfriend;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (mContext == null) {
            dismiss();
            return;
        }
        if (infoReqparam != null) {
            // Reads infoReqparam.friendInfo directly, so a param without friendInfo throws here.
            friendly = String.valueOf(infoReqparam.friendInfo.kickingvalue);
            friendlytitle = infoReqparam.friendInfo.otherfriendtitle;
            nickname = infoReqparam.nickname;
            // Each value is wrapped in a yellow font tag and quotes, e.g. kickingvalue 50 shows a
            // yellow "50" inside the sentence; Html.fromHtml turns the tags into coloured text.
            String str = "您还差" + "“<font color='#ffce21'>" + friendly + "</font>”"
                    + "亲密度，就能与" + "“<font color='#ffce21'>" + nickname + "</font>”"
                    + "成为" + "“<font color='#ffce21'>" + friendlytitle + "</font>”" + "关系；"
                    + "赠送礼物快速涨亲密度，并成功抢得席位";

            tvFrienddetail.setText(Html.fromHtml(str));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.rb_send, R.id.rb_gotomichat, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_send:
                // Opens the gift shop in guard mode for userid, with the remaining three arguments
                // empty.
                HomeIntentManager.navtoGiftShopActivity(mContext, AppConstants.GIFTMODE_TYPE_GUARD, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                dismiss();
                break;
            case R.id.rb_gotomichat:
                // mContext is cast to Activity, so this button needs an Activity context.
                ChatIntentManager.navToMiChatActivity((Activity) mContext, infoReqparam, AppConstants.CHAT_KICKOF);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

}
