/*
 * Shows a centered dialog with a user's guard details and the action buttons the server lists for
 * them. A constructor stores the detail data, the user id, a time type and optionally a sender id.
 * bindView turns each link entry into a visible button, keeps the URLs of the send_gift and
 * give_up links, fills or hides the HTML text lines and loads the avatar. onViewClicked either
 * opens the gift shop with the stored values or sends one of four guard actions through
 * UserService. After each button's action it closes the dialog without waiting for a reply.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

/**
 * The annotation silences the lint check against fragments with argument constructors. Values
 * passed that way live only in fields and are not restored if the system recreates the dialog.
 */
@SuppressLint("ValidFragment")
public class GuardDialog extends BaseCenterDialog {


    @BindView(R.id.rb_guardsendgift)
    RoundButton rbGuardsendgift;
    @BindView(R.id.rb_guardinvitegift)
    RoundButton rbGuardinvitegift;
    @BindView(R.id.rb_guardgiveup)
    RoundButton rbGuardgiveup;
    @BindView(R.id.rb_guardhidefriendly)
    RoundButton rbGuardhidefriendly;
    @BindView(R.id.rb_guardrelievefriendly)
    RoundButton rbGuardrelievefriendly;
    @BindView(R.id.tv_guardfriendly)
    AlxUrlTextView tvGuardfriendly;
    @BindView(R.id.tv_guardtitlename)
    AlxUrlTextView tvGuardtitlename;
    @BindView(R.id.tv_guardrelation)
    AlxUrlTextView tvGuardrelation;
    @BindView(R.id.tv_guardnexttitle)
    AlxUrlTextView tvGuardnexttitle;
    @BindView(R.id.civ_friendhead)
    CircleImageView civFriendhead;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    Unbinder unbinder;
    GuardDetailInfo guardDetailInfo = new GuardDetailInfo();
    /**
     * URL from the send_gift link, forwarded to the gift shop. It stays empty when the link list
     * has no send_gift entry.
     */
    String sendGifType= "";
    /**
     * URL from the give_up link, sent along with the give_up action. It stays empty when no such
     * link exists.
     */
    String giveUpType = "";
    String userid = "";
    String timetype = "";
    /**
     * Set only by the four-argument constructor; otherwise the gift shop receives an empty string.
     */
    String fromuserid = "";
    UserService userService = new UserService();
    GiftsService giftsService = new GiftsService();

    /**
     * Lets the framework create the dialog without arguments; every field then keeps its initial
     * value.
     */
    public GuardDialog() {

    }

    public GuardDialog(GuardDetailInfo guardDetailInfo, String userid,String timetype) {
        this.guardDetailInfo = guardDetailInfo;
        this.userid = userid;
        this.timetype = timetype;
    }

    public GuardDialog(GuardDetailInfo guardDetailInfo, String userid,String timetype,String fromuserid) {
        this.guardDetailInfo = guardDetailInfo;
        this.userid = userid;
        this.timetype = timetype;
        this.fromuserid = fromuserid;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if(guardDetailInfo.link!=null){
            // Only buttons whose type appears in the list are made visible and labeled here; the
            // others keep their layout state. A repeated type overwrites the earlier label and,
            // for send_gift and give_up, the stored URL.
            for(GuardDetailInfo.Link link : guardDetailInfo.link){
                if("send_gift".equals(link.button_type)){
                    rbGuardsendgift.setVisibility(View.VISIBLE);
                    rbGuardsendgift.setText(link.button_name);
                    sendGifType = link.url;
                }
                // invite_gift, hide_friendly and relieve_friendly store no URL, so their clicks
                // send only the user id and the action name.
                if("invite_gift".equals(link.button_type)){
                    rbGuardinvitegift.setVisibility(View.VISIBLE);
                    rbGuardinvitegift.setText(link.button_name);
                }
                if("give_up".equals(link.button_type)){
                    rbGuardgiveup.setVisibility(View.VISIBLE);
                    rbGuardgiveup.setText(link.button_name);
                    giveUpType = link.url;
                }
                if("hide_friendly".equals(link.button_type)){
                    rbGuardhidefriendly.setVisibility(View.VISIBLE);
                    rbGuardhidefriendly.setText(link.button_name);
                }
                if("relieve_friendly".equals(link.button_type)){
                    rbGuardrelievefriendly.setVisibility(View.VISIBLE);
                    rbGuardrelievefriendly.setText(link.button_name);
                }
            }
        }
        // Each text field holds HTML from the server. An empty value hides its line instead of
        // leaving a blank row.
        if (!StringUtil.isEmpty(guardDetailInfo.friendly)) {
            tvGuardfriendly.setText(Html.fromHtml(guardDetailInfo.friendly));
        } else {
            tvGuardfriendly.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(guardDetailInfo.relation)) {
            tvGuardrelation.setText(Html.fromHtml(guardDetailInfo.relation));
        } else {
            tvGuardrelation.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(guardDetailInfo.nexttitle)) {
            tvGuardnexttitle.setText(Html.fromHtml(guardDetailInfo.nexttitle));
        } else {
            tvGuardnexttitle.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(guardDetailInfo.names)) {
            tvGuardtitlename.setText(Html.fromHtml(guardDetailInfo.names));
        } else {
            tvGuardtitlename.setVisibility(View.GONE);
        }
        // Without an image URL the avatar keeps its layout state. With one, a failed load shows
        // the default drawable.
        if (!StringUtil.isEmpty(guardDetailInfo.img)) {
            Glide.with(civFriendhead.getContext())
                    .load(guardDetailInfo.img)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//是否跳过内存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .error(R.drawable.shanlian_default)
                    .into(civFriendhead);
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setLayoutWidth(1.0);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rb_guardsendgift, R.id.rb_guardinvitegift, R.id.rb_guardgiveup, R.id.rb_guardhidefriendly, R.id.rb_guardrelievefriendly, R.id.iv_close})
    public void onViewClicked(View view) {
        // When the dialog has no context, the gift shop is opened with the application context
        // instead.
        Context context = getContext();
        switch (view.getId()) {
            case R.id.rb_guardsendgift:
                // The mode constants select the store gift shop. sendGifType, timetype and
                // fromuserid are passed through unchanged.
                HomeIntentManager.navtoGiftShopActivity(context == null ? MiChatApplication.getContext() : context, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid,sendGifType,timetype,fromuserid);
                dismiss();
                break;
            case R.id.rb_guardinvitegift:
                // The request is sent and the dialog is dismissed at once, so the callback only
                // shows a toast or logs the server message and touches no dialog view.
                userService.handleGuardRelation(userid, "invite_gift", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtil.showShortToastCenter(message);
                        KLog.d(message);
                    }
                    @Override
                    public void onFail(int errCode, String message) {
                        KLog.d("error" + errCode + "message" + message);
                    }
                });
                dismiss();
                break;
            case R.id.rb_guardgiveup:
                // give_up is the only action that also sends a stored link URL.
                userService.handleGuardRelation(userid, "give_up",giveUpType,new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtil.showShortToastCenter(message);
                        KLog.d(message);
                    }
                    @Override
                    public void onFail(int errCode, String message) {
                        KLog.d("error" + errCode + "message" + message);
                    }
                });
                dismiss();
                break;
            case R.id.rb_guardhidefriendly:
                userService.handleGuardRelation(userid, "hide_friendly", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtil.showShortToastCenter(message);
                        KLog.d(message);
                    }
                    @Override
                    public void onFail(int errCode, String message) {
                        KLog.d("error" + errCode + "message" + message);
                    }
                });
                dismiss();
                break;
            case R.id.rb_guardrelievefriendly:
                userService.handleGuardRelation(userid, "relieve_friendly", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtil.showShortToastCenter(message);
                        KLog.d(message);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        KLog.d("error" + errCode + "message" + message);
                        // Error 502 is treated as low balance: a toast is shown, and the message
                        // itself is parsed as a web-view tag. The dialog's context is used for
                        // parsing, or the application context when getContext() returns null.
                        if(errCode == 502){
                            ToastUtil.showShortToastCenter( MiChatApplication.goldName+"余额不足");
                            if (getContext() != null) {
                                PaseJsonData.parseWebViewTag(message, getContext());
                            } else {
                                PaseJsonData.parseWebViewTag(message, MiChatApplication.getContext());
                            }
                        }else{
                            // Any other failure shows the server message unchanged.
                            ToastUtil.showShortToastCenter(message);
                        }

                    }
                });
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_guard;
    }
}
