/*
 * Runs a bottom-sheet dialog for voice-link and screen-link (PK) requests in a live room, for both
 * the side that applies and the side that answers. The integer mode given to every constructor
 * picks the flow: 1 applies for a voice link, 2 applies for a PK, 3 answers an incoming PK request
 * and 4 answers an incoming voice-link request. onCreate inflates and sizes the view, binds
 * widgets, registers with EventBus and sets texts per mode. Button presses then send HTTP calls
 * through LiveForAllHttpApi and custom IM messages through ZegoMessage, and call back into the
 * hosting ZegoLiveActivity and its RoomFragment. A main-thread Handler timeout, or an EventBus
 * result, refusal or cancellation from the other side, closes the dialog. State is shared through
 * static fields of LiveConstants and RoomFragment, and every path that casts mContext needs a
 * ZegoLiveActivity as the context.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LinkReqDialogEvent;
import com.mm.michat.liveroom.event.LinkReqEvent;
import com.mm.michat.liveroom.event.LiveDevoteValueLimitedEvent;
import com.mm.michat.liveroom.event.PkCheckTimerEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.callback.AuchorLinkCallback;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the reject, accept and main buttons share one onClick
 * that dispatches by view id.
 */
public class LinkReqDialog extends Dialog implements View.OnClickListener {
    String TAG = getClass().getSimpleName();
    private Context mContext;
    private OnCloseListener listener;
    CircleImageView imgInviteHead;
    CircleImageView imgBeinviteHead;
    TextView txt_invite_nickname;
    TextView txt_beinvite_nickname;
    TextView txtStatusTips;
    TextView txtTitle;
    TextView txtLinkBeforeTips;
    RoundButton btnReject;
    RoundButton btnAccept;
    RoundButton btnAllEvent;

    RelativeLayout layoutLinkReqBefore;
    RelativeLayout layoutResponse;
    LinearLayout layout_double_head;
    CheckBox cbLinkTips;
    AVLoadingIndicatorView av_loading;
    LinearLayout layoutLinReqBeforeGift;

    /**
     * Selects the flow: 1 voice-link apply, 2 PK apply, 3 incoming PK request, 4 incoming
     * voice-link request. initViewStaus, accept, reject, sendReqToAnchorForLink, timerOutTips and
     * the timeout handler all branch on it, and any other value leaves the layout untouched.
     */
    int mode;
    /**
     * Target room and anchor for the PK flows. pkReq and cancelPkReq stop with a toast when it is
     * null, and initInviteInfo uses it to fill the invitee name and avatar.
     */
    LiveListInfo liveListInfo;
    /**
     * Data of an incoming PK request. Its timeout drives the mode 3 timer, and the whole entity is
     * passed to the accept and reject messages and to the room fragment.
     */
    AnchorLinkMsgEntity anchorLinkMsgEntity;

    String linkFromUserID;//邀请者id

    /**
     * Becomes true in reqOksetView once the server has taken the request. From then on the main
     * button cancels the pending request instead of sending a new one.
     */
    boolean reqSendOk = false;

    /**
     * Set by banAccept. The next mode 3 accept press only clears it and returns, without sending
     * anything or dismissing.
     */
    private boolean isBanAccept;

    /**
     * Each constructor stores the context and mode plus at most one data source, and leaves the
     * other fields null. The constructor chosen therefore decides which branches of initInviteInfo
     * and the request methods find data.
     */
    public LinkReqDialog(Context context, int theme, int mode) {
        super(context, theme);
        mContext = context;
        this.mode = mode;
    }

    public LinkReqDialog(Context context, int theme, int mode, String linkFromUserID) {
        super(context, theme);
        mContext = context;
        this.mode = mode;
        this.linkFromUserID = linkFromUserID;
    }

    public LinkReqDialog(Context context, int theme, int mode, LiveListInfo liveListInfo) {
        super(context, theme);
        mContext = context;
        this.mode = mode;
        this.liveListInfo = liveListInfo;
    }

    public LinkReqDialog(Context context, int theme, int mode, AnchorLinkMsgEntity anchorLinkMsgEntity) {
        super(context, theme);
        mContext = context;
        this.mode = mode;
        this.anchorLinkMsgEntity = anchorLinkMsgEntity;
    }

    public LinkReqDialog(Context context, int theme, int mode, String text, OnCloseListener listener) {
        super(context, theme);
        mContext = context;
        this.mode = mode;
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onCommit(Dialog dialog);
        void onReject(Dialog dialog);
        void onAccept(Dialog dialog);
    }

    public LinkReqDialog(Context context, int theme, int mode, String text, String subText, String buttonText, String btnTextColor) {
        super(context, theme);
        mContext = context;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The layout params are read only after setContentView has
        // attached the view to the dialog window, and they are then edited.
        View view = LayoutInflater.from(mContext).inflate(R.layout.link_req_dialog, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Full screen width and 55% of the screen height, truncated to int. For example, a 2000 px
        // tall screen gives a 1100 px tall sheet.
        params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        view.setLayoutParams(params);
        // Anchors the window to the bottom edge and uses the bottom-dialog slide animation.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        // The order matters. initView binds views, registers for events and loads the saved tips
        // flag, which initViewStaus reads in mode 1. initInviteInfo then fills names and avatars.
        initView();
        initViewStaus();
        initInviteInfo();
    }

    void initView() {
        txtTitle = findViewById(R.id.txt_title);
        layoutLinkReqBefore = findViewById(R.id.layout_link_req_before);
        layout_double_head = findViewById(R.id.layout_double_head);
        layoutResponse = findViewById(R.id.layout_response);
        txtLinkBeforeTips = findViewById(R.id.txt_link_before_tips);
        cbLinkTips = findViewById(R.id.cb_link_tips);
        imgInviteHead = findViewById(R.id.img_invite_head);
        imgBeinviteHead = findViewById(R.id.img_beinvite_head);
        txtStatusTips = findViewById(R.id.txt_status_tips);
        btnReject = findViewById(R.id.btn_reject);
        btnAccept = findViewById(R.id.btn_accept);
        btnAllEvent = findViewById(R.id.btn_all_event);
        txt_invite_nickname = findViewById(R.id.txt_invite_nickname);
        txt_beinvite_nickname = findViewById(R.id.txt_beinvite_nickname);
        av_loading = findViewById(R.id.av_loading);


        btnReject.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnAllEvent.setOnClickListener(this);

        // Paired with the unregister in onStop. The three onEventBus methods only receive events
        // while the dialog is between onCreate and onStop.
        EventBus.getDefault().register(this);

        // Replaces the field's default with the saved preference before initPKCheckBox and
        // initViewStaus read it.
        link_micro_check_flag = LiveUtils.getBeforeLiveMirco(mContext);
        initPKCheckBox();

    }

    /*********************连麦注意贴展示的开关*****************/
    boolean link_micro_check_flag = true;//默认false链接不展示提示语，true链接之前展示联麦提示

    void initPKCheckBox() {
        // When tips are to be shown the box starts unchecked. Otherwise it keeps whatever state
        // the layout gives it.
        if (link_micro_check_flag) {
            cbLinkTips.setChecked(false);
        }
        cbLinkTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the inverse of the box. Checking it stores false, so on the next open mode
                // 1 skips the first-time tips panel and shows the two-avatar layout directly.
                LiveUtils.saveBeforeLiveMirco(mContext, !isChecked);
            }
        });
    }


    void startAnim() {
        // Loading indicator shown while a request waits for the other side. stopAnim hides it
        // again when the timeout fires.
        av_loading.setVisibility(View.VISIBLE);
        av_loading.show();
    }

    void stopAnim() {
        av_loading.setVisibility(View.GONE);
        av_loading.hide();
    }

    void initInviteInfo() {
        try {
            String nickname = UserSession.getNickname();
            String usernum = UserSession.getUserName();
            String smallheadpho = UserSession.getSelfSmallHeadpho();

            // A host in mode 4 is the invited side. Its own name and avatar go into the invitee
            // slot, and the inviter's profile is fetched by linkFromUserID. In every other case
            // the own profile goes into the inviter slot.
            if (LiveConstants.isHost && mode == 4) {
                //是我被邀请

                if(!StringUtil.isEmpty(nickname)){
                    // Falls back to the user number when the nickname is empty. The same fallback
                    // is used for every name this class shows.
                    txt_beinvite_nickname.setText(nickname);
                }else{
                    txt_beinvite_nickname.setText(usernum);
                }
                LiveUtils.showHeadIcon(smallheadpho, imgBeinviteHead);

                getInviteInfo(linkFromUserID);

            } else {
                //我是邀请方

                if(!StringUtil.isEmpty(nickname)){
                    txt_invite_nickname.setText(nickname);
                }else{
                    txt_invite_nickname.setText(usernum);
                }
                LiveUtils.showHeadIcon(smallheadpho, imgInviteHead);

            }

            // These two blocks run after the branch above and overwrite the invitee slot. When
            // both are set, anchorLinkMsgEntity is applied last and wins, while liveListInfo.sex
            // still picks the default avatar.
            if (liveListInfo != null) {
                if(!StringUtil.isEmpty(liveListInfo.nick_name)){
                    txt_beinvite_nickname.setText(liveListInfo.nick_name);
                }else{
                    txt_beinvite_nickname.setText(liveListInfo.usernum);
                }
                LiveUtils.showHeadIcon(liveListInfo.header, imgBeinviteHead, liveListInfo.sex);
            }

            if (anchorLinkMsgEntity != null) {
                if(!StringUtil.isEmpty(anchorLinkMsgEntity.getNickname())){
                    txt_beinvite_nickname.setText(anchorLinkMsgEntity.getNickname());
                }else {
                    txt_beinvite_nickname.setText(anchorLinkMsgEntity.getUsernum());
                }
                if (liveListInfo != null) {
                    LiveUtils.showHeadIcon(anchorLinkMsgEntity.getHeadpho(), imgBeinviteHead, liveListInfo.sex);
                } else {
                    LiveUtils.showHeadIcon(anchorLinkMsgEntity.getHeadpho(), imgBeinviteHead);
                }
            }
        } catch (Exception e) {
            // Any failure leaves the slots partly filled and is only printed.
            e.printStackTrace();
        }

    }

    void getInviteInfo(final String userId) {
        try {



            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userId;
            // Only the follow relation is requested. The photo, trend, honor and gift headers are
            // all turned off with "N".
            param.getfriendly = "Y";//关注信息
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";



            UserService userService = new UserService();
            userService.getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam param) {
                    // Fills the inviter slot with the fetched nickname, or the user number when
                    // the nickname is empty, and with the avatar. On failure only a debug log is
                    // written and the slot keeps what the layout gave it.
                    if (param != null) {

                        if(!StringUtil.isEmpty(param.nickname)){
                            txt_invite_nickname.setText(param.nickname);
                        }else{
                            txt_invite_nickname.setText(param.usernum);
                        }
                        LiveUtils.showHeadIcon(param.smallheadpho, imgInviteHead, param.sex);

                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.d(msg + " userId = " + userId);
                }
            });




        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    void initViewStaus() {
        Log.i(TAG, "initViewStaus");
        try {
            // Mode 1, applying for a voice link. The saved tips flag picks between the first-time
            // panel, which explains the gift sent on success, and the plain two-avatar layout.
            if (mode == 1) {
                //关于布局 结构 初始情况是  第一次申请连麦情况
                //1，初始情况只显示头像布局，其他隐藏并显示申请按钮
                txtTitle.setText("申请语音连麦");
                txtStatusTips.setVisibility(View.GONE);
                layoutResponse.setVisibility(View.GONE);
                btnAllEvent.setText("申请语音连麦");

                if (link_micro_check_flag) {
                    //针对第一次申请
                    layout_double_head.setVisibility(View.GONE);
                    txtStatusTips.setVisibility(View.GONE);
                    layoutLinkReqBefore.setVisibility(View.VISIBLE);
                    layoutResponse.setVisibility(View.GONE);
                    txtStatusTips.setVisibility(View.GONE);

                    if (LiveConstants.liveMemberJoin != null) {

                        String before_tips = "申请语音连麦成功后，会赠送主播价值%s %s";
                        // The fee fills the first %s and the unit text the second, and the result
                        // is passed to LiveUtils.setNumColor with orange. For example, a link fee
                        // of 10 gives the sentence with "10 聊币的连麦礼物" at its end.
                        before_tips = String.format(before_tips, LiveConstants.liveMemberJoin.getLinkFee()+"", "聊币的连麦礼物");
                        txtLinkBeforeTips.setText(LiveUtils.setNumColor(before_tips, "#ff7a21"));

                    } else {
                        // Without join data no fee is known, so a fixed sentence without a number
                        // is shown.
                        String before_tips = "申请语音连麦成功后，会赠送主播一个连麦礼物";
                        txtLinkBeforeTips.setText(before_tips);
                    }

                } else {
                    //第一次申请 以外的  -- 类似正常布局
                    layout_double_head.setVisibility(View.VISIBLE);
                    txtStatusTips.setVisibility(View.GONE);
                    layoutLinkReqBefore.setVisibility(View.GONE);
                    layoutResponse.setVisibility(View.GONE);
                }

            } else if (mode == 2) {
                //初始申请连屏对战 布局同语音连麦

                layoutResponse.setVisibility(View.GONE);
                // Mode 2 only hides the response and status views and renames the title and main
                // button. The tips panel and avatars keep the state the layout gives them.
                txtStatusTips.setVisibility(View.GONE);

                txtTitle.setText("申请连屏对战");
                btnAllEvent.setText("申请连屏对战");

            } else if (mode == 3) {
                //针对连屏对战请求

                //禁止对话框外触摸
                setCanceledOnTouchOutside(false);

                Log.i(TAG, "initViewStaus LINK_RESPONSE_PK_MODE");
                // Mode 3 replaces the main button with accept and reject buttons, shows the two
                // avatars and a waiting line. Outside touches were turned off just above, so
                // tapping outside no longer closes it.
                layoutResponse.setVisibility(View.VISIBLE);
                btnAllEvent.setVisibility(View.GONE);

                txtStatusTips.setVisibility(View.VISIBLE);
                txtStatusTips.setText("对方正在请求与你进行连屏对战...");
                layout_double_head.setVisibility(View.VISIBLE);

                btnAllEvent.setVisibility(View.GONE);

                txtTitle.setText("连屏对战请求");
                btnAccept.setText("接受邀请");
                btnReject.setText("拒绝邀请");


                if (anchorLinkMsgEntity != null) {
                    // The request's timeout is in seconds and is scaled to milliseconds. A timeout
                    // of 15 queues the timer for 15000 ms, and without request data the 30000 ms
                    // default applies.
                    delay_deal(anchorLinkMsgEntity.getTimeOut() * 1000);
                } else {
                    delay_deal(default_timeout);
                }

                startAnim();

            } else if (mode == 4) {
                //关于接受 主播 发起的连麦请求 (注意与观众申请连麦 以及 被断流重连 区分)

                setCanceledOnTouchOutside(false);

                // Mode 4 uses the same response layout as mode 3. Its status line names the reward
                // taken from LiveConstants.anchorCreateRoomInfo, or a generic gift when that is
                // null.
                layoutResponse.setVisibility(View.VISIBLE);
                btnAllEvent.setVisibility(View.GONE);

                txtTitle.setText("语音连麦请求");

                if (LiveConstants.anchorCreateRoomInfo != null) {

                    String status_tips = "接听完成后，将获得%s %s";
                    // For example, a jifen income of 5 gives the sentence ending in "5 元宝的连麦礼物",
                    // which is then coloured orange.
                    status_tips = String.format(status_tips, LiveConstants.anchorCreateRoomInfo.getJifenIncome(), "元宝的连麦礼物");
                    txtStatusTips.setText(LiveUtils.setNumColor(status_tips, "#ff7a21"));

                } else {
                    String status_tips = "接听完成后，将获得一个连麦礼物";
                    txtStatusTips.setText(LiveUtils.setNumColor(status_tips, "#ff7a21"));
                }

                btnAccept.setText("同意语音连麦");
                btnReject.setText("拒绝语音连麦");

                if (LiveConstants.anchorCreateRoomInfo != null) {
                    // The timeout again comes in seconds from the room creation info. Each call of
                    // initViewStaus, including through update(), queues one more post of the same
                    // runnable.
                    delay_deal(LiveConstants.anchorCreateRoomInfo.getTimeOut() * 1000);
                } else {
                    delay_deal(default_timeout);
                }


                startAnim();
            }
        } catch (Exception e) {

        }
    }
/***************网络请求一系列逻辑开始******************************************************/

    /**
     * 1.语音连麦请求
     */
    void linkReq() {
        try {

            // The stream id must exist before the request, because it is sent to the server here
            // and later reused by cancelLinkReq and timeoutLinkReq.
            setLinkPulishStreamId();// 申请连麦时设置推流ID

            // Sends the room id, the new publish stream id and the anchor taken from
            // LiveConstants.liveListInfo. On success the view switches to waiting, the activity is
            // told through link_check, and the timeout starts.
            LiveForAllHttpApi.getInstance().audience_link_check(LiveConstants.liveListInfo.room_id,
                    LiveConstants.mLinkPublishStreamID,
                    LiveConstants.liveListInfo.anchor,
                    new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "audience_link_check onSuccess data =  " + data);

                            // Runs outside the inner try, so the waiting state shows even if the
                            // activity call below throws. In that case the timeout is never
                            // queued.
                            reqOksetView();
                            try {
                                ((ZegoLiveActivity) mContext).link_check();


                                if (LiveConstants.liveMemberJoin != null) {
                                    // The timeout comes in seconds from the join info; for example
                                    // 20 becomes 20000 ms.
                                    delay_deal(LiveConstants.liveMemberJoin.getLinkTimeOut() * 1000);
                                } else {
                                    delay_deal(default_timeout);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            Log.i(TAG, "startPkReq onFail error =  " + errCode + " message = " + msg);

                            // -1 only shows a network toast and returns, leaving the dialog open.
                            // Every other code ends in dismiss.
                            if (errCode == -1) {
                                ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                                return;
                            } else if (errCode == -802) {
                                // -802 opens the gift prompt dialog carrying the server message.
                                linkTipsDialog(msg);
                            } else if (errCode != -801) {
                                //排除wap情况外部处理
                                ToastUtil.showShortToastCenter(msg);
                            }

                            // Every non-null message is also passed to parseWebViewTag, with the
                            // activity context for -801 and the application context otherwise.
                            // -801 gets no toast above.
                            if (msg != null) {
                                if (errCode == -801) {
                                    PaseJsonData.parseWebViewTag(msg, mContext);
                                } else {
                                    PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                                }
                            } else {
                                ToastUtil.showShortToastCenter(msg);
                            }

                            dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("数据异常");
        }
    }

    void setLinkPulishStreamId() {

        // Joins the room id, the current millis and the activity's link flag with underscores, for
        // example roomA_1234_1. It is stored in static LiveConstants, where the link end calls
        // read it back.
        LiveConstants.mLinkPublishStreamID = ((ZegoLiveActivity) mContext).mRoomID + "_" + System.currentTimeMillis() + "_" + ((ZegoLiveActivity) mContext).audicence_link_flag;
    }


    void reqOksetView() {

        //禁止对话框外触摸
        setCanceledOnTouchOutside(false);

        // Forces the two-avatar waiting layout, even when the first-time tips panel was showing.
        if (layout_double_head.getVisibility() != View.VISIBLE) {
            layout_double_head.setVisibility(View.VISIBLE);
        }
        if (layoutLinkReqBefore.getVisibility() != View.GONE) {
            layoutLinkReqBefore.setVisibility(View.GONE);
        }

        startAnim();
        txtStatusTips.setVisibility(View.VISIBLE);
        // The main button stays enabled because from now on it acts as the cancel button.
        btnAllEvent.setEnabled(true);
        reqSendOk = true;
        // Only modes 1 and 2 reach this method. Each gets its own waiting text and cancel label.
        if (mode == 2) {
            txtStatusTips.setText("申请连屏对战，正在等待同意...");
            btnAllEvent.setText("取消连屏对战申请");
        } else if (mode == 1) {
            txtStatusTips.setText("正在等待主播接听..");
            btnAllEvent.setText("取消语音连麦申请");
        }

    }


    public void update() {
        // Re-applies the mode layout. In modes 3 and 4 this also queues another timeout.
        initViewStaus();
    }

    void timerOutTips() {
        String msg = "";
        // Modes 1 and 2 share the busy message, modes 3 and 4 get their own ending message, and
        // any other mode leaves the text empty.
        if (mode == 1) {
            msg = "主播正忙，请稍后。";
        } else if (mode == 2) {
            msg = "主播正忙，请稍后。";
        } else if (mode == 3) {
            msg = "长时间无应答，连屏对战结束";
        } else if (mode == 4) {
            msg = "长时间无应答，语音连麦结束。";
        }


        // Single-button notice whose only action is closing itself. It is shown just before the
        // timeout handler dismisses this dialog.
        CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext, R.style.BottomDialogEx, msg, "",
                new CustomSingleButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21");
        dialog.show();

    }


    @Override
    public void onClick(View v) {
        // The main button applies or cancels, while accept and reject answer an incoming request.
        // Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.btn_all_event:
                //申请连麦
                sendReqToAnchorForLink();

                break;

            case R.id.btn_accept:
                accept();
                break;

            case R.id.btn_reject:
                reject();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");

        EventBus.getDefault().unregister(this);

        // Removes every still-pending post of the timeout runnable queued by delay_deal.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }


    }

    /***************事件通知区 开始****************************************************************/

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LinkReqResultEntity linkReqResultEntity) {
        try {
            Log.i(TAG, "LinkReqResultEntity");

            if (linkReqResultEntity == null) {
                return;
            }

            // Type 1 is shown as success, and any other type as a refusal. Both close the dialog.
            if (linkReqResultEntity.type == 1) {
                ToastUtil.showShortToastCenter("连麦请求成功");
                dismiss();

            } else {
                ToastUtil.showShortToastCenter("对方拒绝了你连麦请求");
                dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void banAccept() {
        // Only has an effect after onCreate has bound btnAccept. Before that the call changes
        // nothing, not even the flag.
        if (btnAccept != null) {
            isBanAccept = true;
            btnAccept.setEnabled(false);

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LinkReqDialogEvent linkReqDialogEvent) {
        try {
            Log.i(TAG, "linkReqDialogEvent");
            if (linkReqDialogEvent == null) {
                return;
            }

            // isBan_cancel turns off the main button before the dialog is dismissed, which happens
            // either way.
            if (linkReqDialogEvent.isBan_cancel()) {
                if (btnAllEvent != null) {
                    btnAllEvent.setEnabled(false);
                }
            }

            dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 提示用户对方已取消申请
     *
     * @param linkReqEvent
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LinkReqEvent linkReqEvent) {
        try {

            Log.i(TAG, "LinkReqEvent");
            if (linkReqEvent == null) {
                return;
            }

            String msg = "对方取消了申请";
            try {
                // The event carries JSON. cmdType 2 gives the PK text and any other value the
                // voice-link text. Unparsable JSON or a missing key keeps the generic text.
                JSONObject objData = new JSONObject(linkReqEvent.json);
                if (objData.has("cmdType")) {
                    int cmdType = objData.getInt("cmdType");
                    if (cmdType == 2) {
                        msg = "对方取消了连屏申请";
                    } else {
                        msg = "对方取消了连麦申请";
                    }
                }
            } catch (Exception e) {

            }
            ToastUtil.showShortToastCenter(msg);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**主播接受*/
    void accept() {
        // Mode 4 lets the activity accept and then stores the inviter id on the activity.
        if (mode == 4) {

            //语音连麦时接受连麦请求
            ((ZegoLiveActivity) mContext).acceptLinkReq();
            ((ZegoLiveActivity) mContext).linkFromUserID = linkFromUserID;

        }

        if (mode == 3) {

            // A banned accept is used up once. The flag resets and the method returns before
            // dismiss, so the dialog stays open with the button disabled.
            if (isBanAccept) {
                isBanAccept = false;
                return;
            }

            //自定义消息 接受对方的挑战
            ZegoMessage.getInstance().sendAuchorLinkMsg(anchorLinkMsgEntity, 1, new AuchorLinkCallback() {
                    // Only after the acceptance message, type 1, is sent does the room fragment
                    // store the request, join the challenger's stream id and start the half-screen
                    // PK timer. The dialog itself is dismissed right away, without waiting for
                    // this callback.
                    @Override
                    public void onSuccess(ChatMessage message) {

                        ((ZegoLiveActivity) mContext).getRoomFragmentInstance().anchorLinkMsgEntityAccept = anchorLinkMsgEntity;

                        ((ZegoLiveActivity) mContext).acceptPkReq(anchorLinkMsgEntity.getStream_id());

                        ((ZegoLiveActivity) mContext).getRoomFragmentInstance()
                                .startPkTimerForAnchor(true);//同意后继续展示半屏pk页面

                        ((ZegoLiveActivity) mContext).getRoomFragmentInstance()
                                .setPkFollowInfoForAnchor(anchorLinkMsgEntity);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        Log.i(TAG, "accept sendAuchorLinkMsg onFail code =  " + code + " desc = " + desc);
                        // The dialog is already gone by now, so the only trace of a failed accept
                        // is this toast.
                        ToastUtil.showShortToastCenter("接受连屏对战失败");
                    }
                });
        }

        dismiss();
    }

    /**主播拒绝*/
    void reject() {
        try {
            // Mode 3 first reports the end through pk_end_to_server with code 3, then sends
            // message type 2 to the challenger. The results of both are ignored.
            if (mode == 3) {
                //进行http拒绝后，自定义消息拒绝
                ((ZegoLiveActivity) mContext).getRoomFragmentInstance().pk_end_to_server(anchorLinkMsgEntity, 3);

                ZegoMessage.getInstance().sendAuchorLinkMsg(anchorLinkMsgEntity, 2, new AuchorLinkCallback() {
                    @Override
                    public void onSuccess(ChatMessage message) {

                    }

                    @Override
                    public void onFail(int code, String desc) {

                    }
                });

                dismiss();
            }

            // Mode 4 lets the activity reject, then ends the link on the server with reason 3. It
            // uses the room id and the stream id the activity holds for the incoming request, and
            // a failure only shows a toast.
            if (mode == 4) {
                ((ZegoLiveActivity) mContext).rejectLinkReq();
                String room_id = ((ZegoLiveActivity) mContext).mRoomID;
                String stream_id = ((ZegoLiveActivity) mContext).anchor_rev_link_stream_id;
                LiveForAllHttpApi.getInstance().live_link_end(room_id,
                        stream_id,
                        linkFromUserID,
                        UserSession.getUserid(),
                        3,
                        new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Log.i(TAG, "LINK_REQ_REJECT onSuccess data =  " + data);


                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                Log.i(TAG, "LINK_REQ_REJECT onFail error =  " + errCode + " message = " + msg);
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });

            }

            // Runs for every mode, including modes that sent nothing.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**选择请求/取消连麦*/
    void sendReqToAnchorForLink() {
        try {


            // Blocked presses also reset the clock, so rapid tapping keeps the window open. For
            // example, presses at 0 and 3000 ms: the second is blocked and resets the clock; a
            // press at 6000 ms is blocked (3000 ms gap); a press at 10500 ms passes (4500 ms gap).
            if (System.currentTimeMillis() - last_req_time < 4000) {
                ToastUtil.showShortToastCenter("正在请求中请稍后再试");
                last_req_time = System.currentTimeMillis();
                return;
            }
            last_req_time = System.currentTimeMillis();

            // Mode 1 toggles on reqSendOk: the first accepted press sends the request, and the
            // next one cancels it and closes the dialog.
            if (mode == 1) {
                //语音连麦

                if (reqSendOk) {
                    //已发送请求后取消请求
                    cancelLinkReq();//取消连麦
                    // dismiss does not wait for the cancel request; its outcome only appears as a
                    // toast.
                    dismiss();
                } else {
                    //首次发送请求
                    linkReq();
                }

            }

            if (mode == 2) {


                // Mode 2 uses the same toggle for the PK request and its cancellation.
                if (reqSendOk) {
                    //已发送请求后取消请求
                    cancelPkReq();//取消pk
                    dismiss();
                } else {
                    //首次发送请求
                    pkReq();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**请求2--连屏*/
    void pkReq() {
        if (liveListInfo == null) {
            ToastUtil.showShortToastCenter("请求参数异常");
            return;
        }

        try {
            String pk_target_id = "";
            // Uses the target's anchor id when present, otherwise a fixed id.
            if (!TextUtils.isEmpty(liveListInfo.anchor)) {
                pk_target_id = liveListInfo.anchor;//对方有返回，直接使用对方的
            } else {
                pk_target_id = "520";
            }
            // Before the HTTP check, a custom message is sent to the target over a C2C IM
            // conversation. pkCheck runs only if that send succeeds, and a failure ends the
            // attempt with a busy toast.
            ChatService chatService = new ChatService(pk_target_id, TIMConversationType.C2C);
            CustomMessage customMessage = new CustomMessage("custom_checkim_value");
            chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onFail(int errCode, String msg) {
                    ToastUtil.showShortToastCenter("对方正忙，无法邀请");
                }

                @Override
                public void onSuccess(ChatMessage data) {
                    pkCheck();
                }
            });
        } catch (Exception e) {
            ToastUtil.showShortToastCenter("发送请求异常，无法邀请该主播");
        }


    }

    private void pkCheck() {
        // Passes its own room id twice and the target's room id twice, followed by the target
        // anchor and 0.
        LiveForAllHttpApi.getInstance().auchor_pk_check(((ZegoLiveActivity) mContext).mRoomID,
                ((ZegoLiveActivity) mContext).mRoomID,
                liveListInfo.room_id,
                liveListInfo.room_id,
                liveListInfo.anchor,
                0,
                new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "startPkReq onSuccess data =  " + data);

                        // The waiting view and reqSendOk are set before parsing, so a bad response
                        // still leaves the dialog in the cancellable state.
                        reqOksetView();

                        JSONObject dataObj = null;
                        try {
                            JSONObject obj = new JSONObject(data);
                            // data is read only when the response has both the content and the
                            // data keys.
                            if (obj.has("content") && obj.has("data")) {
                                dataObj = obj.getJSONObject("data");
                            }

                            if (dataObj != null) {
                                // The parsed parameters and their PK id go into RoomFragment's
                                // static pkParamEntiry and pkId, which that class shares.
                                RoomFragment.pkParamEntiry = new Gson().fromJson(dataObj.toString(), PkParamEntiry.class);

                                if (RoomFragment.pkParamEntiry != null) {
                                    RoomFragment.pkId = RoomFragment.pkParamEntiry.getPkid();
                                }
                            }
                            // Posted whenever the parsing above did not throw, even if no data was
                            // found.
                            EventBus.getDefault().post(new PkCheckTimerEvent());

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                            // finally always starts the timeout. pkParamEntiry is static and is
                            // not cleared here, so without new data an earlier value, if any,
                            // supplies the seconds; otherwise 30000 ms is used.
                            if (RoomFragment.pkParamEntiry != null) {
                                delay_deal(RoomFragment.pkParamEntiry.timeOut * 1000);
                            } else {

                                delay_deal(default_timeout);
                            }
                        }


                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        Log.i(TAG, "startPkReq onFail error =  " + errCode + " message = " + msg);
                        ToastUtil.showShortToastCenter(msg);
                    }
                });


    }

    /**取消请求2--连屏*/
    void cancelPkReq() {

        // Ends the PK on the server with reason 1 first. Only on success are the local PK timer
        // stopped and the cancel message sent.
        if (liveListInfo == null) {
            ToastUtil.showShortToastCenter("请求参数异常");
            return;
        }

        LiveForAllHttpApi.getInstance().auchor_pk_end(((ZegoLiveActivity) mContext).mRoomID,
                ((ZegoLiveActivity) mContext).mRoomID,
                liveListInfo.room_id,
                liveListInfo.room_id,
                UserSession.getUserid(),
                liveListInfo.anchor,
                1,
                new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "cancelPkReq onSuccess data =  " + data);
                        cancelPkReqToTarget();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        Log.i(TAG, "cancelPkReq onFail error =  " + errCode + " message = " + msg);
                        ToastUtil.showShortToastCenter(msg);
                    }
                });

    }

    /**取消连麦申请 -- 除去http */
    void cancelLinkReqToTarget() {
        try {
            // The IM half of a voice-link cancel, message type 1, sent to
            // LiveConstants.liveListInfo.anchor. It runs only after the HTTP end succeeded, and
            // its outcome is shown as a toast.
            ZegoMessage.getInstance().sendCancelLinkReq(LiveConstants.liveListInfo.anchor, 1, new AuchorLinkCallback() {
                @Override
                public void onSuccess(ChatMessage message) {
                    ToastUtil.showShortToastCenter("取消申请成功");
                }

                @Override
                public void onFail(int code, String desc) {
                    ToastUtil.showShortToastCenter("取消申请失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**取消pk申请 -- 除去http */
    void cancelPkReqToTarget() {
        try {
            ((ZegoLiveActivity) mContext).getRoomFragmentInstance().stopPkTimer(false);
            ZegoMessage.getInstance().sendCancelLinkReq(LiveConstants.liveListInfo.anchor, 2, new AuchorLinkCallback() {
                @Override
                public void onSuccess(ChatMessage message) {
                    ToastUtil.showShortToastCenter("取消连屏申请成功");
                }

                @Override
                public void onFail(int code, String desc) {
                    ToastUtil.showShortToastCenter("取消连屏申请失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**请求3--点击取消连麦*/
    void cancelLinkReq() {
        try {



            // Uses reason 1 with the stream id saved by setLinkPulishStreamId. The IM cancel
            // follows only after the server succeeds.
            LiveForAllHttpApi.getInstance().live_link_end(LiveConstants.liveListInfo.room_id,
                    LiveConstants.mLinkPublishStreamID,
                    UserSession.getUserid(),
                    LiveConstants.liveListInfo.anchor,
                    1,
                    new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "cancelLinkReq onSuccess data =  " + data);
                            cancelLinkReqToTarget();

                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            Log.i(TAG, "cancelLinkReq onFail error =  " + errCode + " message = " + msg);
                            ToastUtil.showShortToastCenter(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("数据异常");
        }

    }

    /**请求3--连麦--超时取消*/
    void timeoutLinkReq() {
        try {


            // Same end call with reason 4. Unlike cancelLinkReq it sends no IM message and shows
            // nothing on failure.
            LiveForAllHttpApi.getInstance().live_link_end(LiveConstants.liveListInfo.room_id,
                    LiveConstants.mLinkPublishStreamID,
                    UserSession.getUserid(),
                    LiveConstants.liveListInfo.anchor,
                    4,
                    new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "timeoutLinkReq onSuccess data =  " + data);
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            Log.i(TAG, "timeoutLinkReq onFail error =  " + errCode + " message = " + msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("数据异常");
        }


    }

    /**请求2--连屏--超时取消*/
    void timeoutPkReq() {
        try {

            // Uses reason 4 for the PK. On success it shares the IM cancel path with cancelPkReq.
            LiveForAllHttpApi.getInstance().auchor_pk_end(((ZegoLiveActivity) mContext).mRoomID,
                    ((ZegoLiveActivity) mContext).mRoomID,
                    liveListInfo.room_id,
                    liveListInfo.room_id,
                    UserSession.getUserid(),
                    liveListInfo.anchor,
                    4,
                    new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "cancelPkReq onSuccess data =  " + data);
                            cancelPkReqToTarget();
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            Log.i(TAG, "cancelPkReq onFail error =  " + errCode + " message = " + msg);
                            ToastUtil.showShortToastCenter(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("数据异常");
        }

    }



/**
 * 定时取消连麦申请的定时器
 */
/*************************** 超时取消开始**********************************************/
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled, and it is sent by the runnable when the delay expires.
            if (msg.what == 0) {
                try {

                    //超时后发送取消请求

                    if (mode == 1) {
                        timeoutLinkReq();
                    } else if (mode == 2) {
                        // A PK the activity already has running is not ended by the timeout. The
                        // dialog still shows the tip and closes.
                        if (!((ZegoLiveActivity) mContext).pking) {
                            timeoutPkReq();
                        }
                    }
                    //取消动画
                    stopAnim();

                    // Modes 3 and 4 cancel nothing here. They only get the tip and the dismiss.
                    timerOutTips();
                    dismiss();


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    };
    /**
     * Used whenever neither the server reply nor the room or request data gives a timeout.
     */
    long default_timeout = 30000;//默认超时时间30秒
    /**
     * The runnable only forwards to the handler, so the main-looper handler holds the timeout
     * logic. onStop can cancel the timeout by removing this one runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 延时触发超时处理
     *
     * @param timeout 毫秒
     */
    void delay_deal(long timeout) {
        // Posts the same runnable each time, so repeated calls add extra timers instead of
        // restarting one.
        mHandler.postDelayed(runnable, timeout);
    }
    /*************************** 超时取消结束**********************************************/



    void linkTipsDialog(String msg) {


        // Shown for the -802 reply with the server text. Pressing its send-gift button closes it
        // and posts LiveDevoteValueLimitedEvent for other subscribers to handle.
        CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext, R.style.BottomDialogEx, msg, "",
                new CustomSingleButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (dialog != null) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new LiveDevoteValueLimitedEvent());
                        }

                    }
                }).setSubTitleHide(false).setButtonText("去送礼").setButtonColor("#ff7a21");
        dialog.show();

    }

    /**
     * Holds the time of the last main-button press, blocked or not, in milliseconds. It starts at
     * 0, so the first press always passes the 4000 ms check.
     */
    private long last_req_time = 0;

}
