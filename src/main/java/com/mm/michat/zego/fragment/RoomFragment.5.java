package com.mm.michat.zego.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.callback.LiveMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import java.util.List;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
        SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {
    public
    @BindView(R.id.bottom_menu)
    BottomMenuView bottom_menu;
    /**
     * Taken from the runtime class, so a subclass logs and labels its guide under its own name.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.layout_link_ok)
    FrameLayout layout_link_ok;
    @BindView(R.id.img_headpho)
    RoundImageView img_headpho;
    @BindView(R.id.txt_link_nickname)
    TextView txt_link_nickname;
    @BindView(R.id.iv_mai_view)
    ImageView iv_mai_view;
    @BindView(R.id.btn_link_end)
    RoundButton btn_link_end;
    @BindView(R.id.txt_link_time)
    TextView txt_link_time;
    @BindView(R.id.txt_link_time_other)
    TextView txt_link_time_other;
    @BindView(R.id.rl_rob_envelopes)
    RelativeLayout rl_rob_envelopes;
    private EditText edit_send_text;
    private boolean isShowLinkReq;
    /**
     * Remaining link time in seconds. The audience, onlooker and anchor paths all share it.
     */
    int remain_link_time;
    public void initViewGuide() {
        // Any failure while building or showing the guide is dropped so the room keeps working.
        try {
            // The guide attaches to the activity, so nothing is shown while it is missing or
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            NewbieGuide.with(activity)
                    .setLabel(TAG)//设置引导层标示，用于区分不同引导层
                    .setShowCounts(1)//设置引导层显示次数
                    .addGuidePage(GuidePage.newInstance()//添加一页引导页
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.live_guide, R.id.ll_guide)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, final Controller controller) {
                                    ((LinearLayout) view.findViewById(R.id.ll_guide)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            controller.remove();
                                        }
                                    });
                                }
                            })
                    )
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            KLog.i(TAG, "initMaskView  onShowed ");
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            KLog.i(TAG, "initMaskView  onRemoved ");
                        }
                    }).show();
        } catch (Exception e) {
        }
    }

    int MAX_MESSAGE_LEN;

    private List<EmoticonFilter> mFilterList;
    void addEditWatch() {
        edit_send_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no filters registered, typed text is left unchanged.
                if(mFilterList==null){
                    return;
                }
                for(EmoticonFilter filter:mFilterList){
                    filter.filter(edit_send_text,s,start,before,count);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This only warns with a toast and does not shorten the text. It fires again on
                // every change while the length stays at or above MAX_MESSAGE_LEN.
                if (s.length() >=MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度"+MAX_MESSAGE_LEN);
                }
            }
        });
        edit_send_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send from the keyboard action sends the message. IME_NULL (the Enter key) is
                // consumed without sending, so it neither sends nor inserts a line break.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendClick();
                    return true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setPkFollowInfoForAnchor(final AnchorLinkMsgEntity anchorLinkMsgEntity) {
        if (anchorLinkMsgEntity == null) {
            return;
        }
        // Everything below assumes the host is a ZegoLiveActivity. A failure is written to the log
        // file and the PK header is left as it was.
        try {
            LiveUtils.showHeadIcon(anchorLinkMsgEntity.getHeadpho(), ((ZegoLiveActivity) getActivity()).img_pk_follow_head);
            ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText(anchorLinkMsgEntity.getNickname());
            // The other PK anchor is whichever side is not the current user. If this user sent the
            // invite it is the invitee, otherwise it is the inviter.
            String whoIsHost = anchorLinkMsgEntity.getInvite().equals(UserSession.getUserid()) ? anchorLinkMsgEntity.getBeInvite() : anchorLinkMsgEntity.getInvite();
            getFollowStatus(whoIsHost);
            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same choice is made again at click time from the captured entity, so the
                    // follow target matches the one whose status was fetched.
                    if (anchorLinkMsgEntity.getInvite().equals(UserSession.getUserid())) {
                        followPkOtherHost(anchorLinkMsgEntity.getBeInvite());
                    } else {
                        followPkOtherHost(anchorLinkMsgEntity.getInvite());
                    }
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "设置对方主播信息报错setPkFollowInfoForAnchor____" + e.getMessage());
        }

    }

    public void setPkFollowInfoForAudience(LiveMemberJoin liveMemberJoin) {
        if (liveMemberJoin == null) {
            return;
        }

        // getLinkUser() must not be null here. showLinkInfoAfterJoin checks it before calling.
        WriteLogFileUtil.writeFileToSD(TAG, "setPkFollowInfoForAudience nickname = " + liveMemberJoin.getLinkUser().getNickname() + " userId= " + liveMemberJoin.getLinkUser().getUserid());
        final String userId = liveMemberJoin.getLinkUser().getUserid();
        // The other anchor's id is stored globally before the views are filled in, and the
        // captured userId keeps the click bound to this anchor.
        LiveConstants.OTHER_SIDE_ANCHOR_ID = userId;
        LiveUtils.showHeadIcon(liveMemberJoin.getLinkUser().getHeadpho(), ((ZegoLiveActivity) getActivity()).img_pk_follow_head);
        ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText(liveMemberJoin.getLinkUser().getNickname());
        ((ZegoLiveActivity) getActivity()).iv_pk_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followPkOtherHost(userId);
            }
        });
        getFollowStatus(userId);


    }

    public void setPkFollowInfoForHadJoinRoomAudience(LiveCheckUserInfoEntity.DataBean infoEntity) {
        if (infoEntity == null) {
            return;
        }

        WriteLogFileUtil.writeFileToSD(TAG, "setPkFollowInfoForHadJoinRoomAudience nickname = " + infoEntity.getNickname() + " userId= " + infoEntity.getUserid());
        final String userId = infoEntity.getUserid();
        LiveConstants.OTHER_SIDE_ANCHOR_ID = userId;
        LiveUtils.showHeadIcon(infoEntity.getHeadpho(), ((ZegoLiveActivity) getActivity()).img_pk_follow_head);
        // An empty nickname clears the text so the previous anchor's name does not remain.
        if (!StringUtil.isEmpty(infoEntity.getNickname()))
            ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText(infoEntity.getNickname());
        else
            ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText("");
        // is_follow of 1 hides the follow button. It is never shown again here, so a later room
        // must restore it itself.
        if (1 != infoEntity.getIs_follow()) {
            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followPkOtherHost(userId);
                }
            });
        } else {
            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.GONE);
        }


    }


    public void audienceUpdateLinkLayoutInfo(boolean isShow) {
        if (isShow) {
            // Room switching stays disabled while this viewer is linked.
            forbidSwitchRoom(true);
            layout_link_ok.setVisibility(View.VISIBLE);
            // The linked viewer sees txt_link_time and the end button. Onlookers use
            // txt_link_time_other with the end button hidden.
            txt_link_time.setVisibility(View.VISIBLE);
            btn_link_end.setVisibility(View.VISIBLE);

            setLinkBackground(LiveConstants.liveListInfo.header);
            LiveUtils.showHeadIcon(LiveConstants.liveListInfo.header, img_headpho);
            remain_link_time = LiveConstants.liveMemberJoin.getLinkTime();
            // A link time of zero or less falls back to 600 seconds. The value is in seconds and
            // ms2MS takes milliseconds, so 600 becomes 600000.
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }
            txt_link_time.setText(StringUtil.ms2MS(remain_link_time * 1000));
            if (!StringUtil.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                txt_link_nickname.setText(LiveConstants.liveListInfo.nick_name);
            } else {
                txt_link_nickname.setText(LiveConstants.liveListInfo.usernum);
            }

            startLinkTimer();
            // false hides the link request entry while a link is active. hideLinkInfo sets it back
            // to true.
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
        } else {
            layout_link_ok.setVisibility(View.VISIBLE);
        }
    }

    public void showLinkInfoAfterJoin(LiveMemberJoin liveMemberJoin) {
        KLog.i(TAG, "showLinkInfoAfterJoin");
        if (liveMemberJoin == null)
            return;
        // Status "1" sets up the PK layout between anchors and "2" shows a member linked with this
        // anchor. Any other status only resets the PK layout. getStatus() must not be null here.
        if (liveMemberJoin.getStatus().equals("1")) {
            ((ZegoLiveActivity) getActivity()).afterJoinMemberStreamUpdate(liveMemberJoin);
            if(liveMemberJoin.getLinkUser()!=null){
                setPkFollowInfoForAudience(liveMemberJoin);
            }
            autoAdaptationPk(true);
        } else if (liveMemberJoin.getStatus().equals("2")) {
            btn_link_end.setVisibility(View.GONE);
            txt_link_time_other.setVisibility(View.VISIBLE);
            remain_link_time = liveMemberJoin.getLinkTime();
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }

            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time * 1000));
            startLinkTimer();
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
            layout_link_ok.setVisibility(View.VISIBLE);
            iv_mai_view.setVisibility(View.VISIBLE);
            ((AnimationDrawable) iv_mai_view.getBackground()).start();
            if (liveMemberJoin.getLinkUser() != null) {
                LiveUtils.showHeadIcon(liveMemberJoin.getLinkUser().getHeadpho(), img_headpho);
                setLinkBackground(liveMemberJoin.getLinkUser().getHeadpho());
                if (!StringUtil.isEmpty(liveMemberJoin.getLinkUser().getNickname())) {
                    txt_link_nickname.setText(liveMemberJoin.getLinkUser().getNickname());
                } else {
                    txt_link_nickname.setText(liveMemberJoin.getLinkUser().getUsernum());
                }
            }
            // The banner position depends on whether the link layout is visible, so it is
            // reapplied after every change.
            dealBannerGravity();
            autoAdaptationPk(false);
        }else{
            autoAdaptationPk(false);
        }
    }

    public void hideLinkInfo() {
        layout_link_ok.setVisibility(View.GONE);
        isShowLinkReq = true;
        bottom_menu.isShowLinkReq(isShowLinkReq);
        txt_link_time.setVisibility(View.GONE);
        txt_link_time_other.setVisibility(View.GONE);
        // The type is checked before stopping, because the background may not be an animation once
        // the link has ended.
        if (iv_mai_view.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_mai_view.getBackground()).stop();
        }
        iv_mai_view.setVisibility(View.GONE);

        // The countdown stops together with the layout, so no tick updates hidden views.
        stopLinkTimer();
        dealBannerGravity();
    }

    //根据连麦成员信息更新连麦布局
    public void noticeMemberUpdateLinkInfo(LinkMemberInfo linkMemberInfo) {
        // Without a user id nothing changes, so a partial notice leaves the current layout as it
        // is.
        if (linkMemberInfo != null && !TextUtils.isEmpty(linkMemberInfo.getUserId())) {
            btn_link_end.setVisibility(View.GONE);
            txt_link_time_other.setVisibility(View.VISIBLE);
            remain_link_time = linkMemberInfo.getLinkTime();
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }
            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time * 1000));
            startLinkTimer();
            layout_link_ok.setVisibility(View.VISIBLE);
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
            iv_mai_view.setVisibility(View.VISIBLE);
            if (iv_mai_view.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) iv_mai_view.getBackground()).start();
            }
            setLinkBackground(linkMemberInfo.getHeadurl());

            LiveUtils.showHeadIcon(linkMemberInfo.getHeadurl(), img_headpho);
            if (!StringUtil.isEmpty(linkMemberInfo.getNickname())) {
                txt_link_nickname.setText(linkMemberInfo.getNickname());
            } else {
                txt_link_nickname.setText(linkMemberInfo.getUserNum());
            }


            dealBannerGravity();
        }
    }


    public void anchorUpdateLinkLayoutInfo(boolean isShow, final String mUserId) {
        if (isShow) {

            layout_link_ok.setVisibility(View.VISIBLE);
            // The anchor takes the link duration from its own room info, with the same 600-second
            // fallback.
            remain_link_time = LiveConstants.anchorCreateRoomInfo.getLinkTime();
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }
            txt_link_time.setVisibility(View.VISIBLE);
            txt_link_time.setText(StringUtil.ms2MS(remain_link_time * 1000));
            startLinkTimer();
            try {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = mUserId;
                // Only friendliness is requested; photo, trend, honor and gift headers are
                // skipped.
                param.getfriendly = "Y";
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                UserService userService = new UserService();
                userService.getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam data) {
                        // The reply can arrive after the activity has closed, so it must be
                        // checked before touching views or casting getActivity().
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (data != null) {
                            LiveUtils.showHeadIcon(data.smallheadpho, img_headpho);
                            if (StringUtil.isEmpty(data.nickname)) {
                                txt_link_nickname.setText(data.usernum);
                            } else {
                                txt_link_nickname.setText(data.nickname);
                            }
                            LinkMemberInfo anchorLinkMemberInfo = new LinkMemberInfo();
                            anchorLinkMemberInfo.setHeadurl(data.smallheadpho);
                            anchorLinkMemberInfo.setNickname(data.nickname);
                            // The stream id comes from the activity, so the receiving side can
                            // match this member to the stream it plays.
                            anchorLinkMemberInfo.setStreamid(((ZegoLiveActivity) getActivity()).anchor_rev_link_stream_id);
                            anchorLinkMemberInfo.setUserId(data.userid);
                            anchorLinkMemberInfo.setUserNum(data.usernum);
                            // The remaining seconds travel with the broadcast, so a receiver in
                            // noticeMemberUpdateLinkInfo starts its countdown from this value. It
                            // falls back to 600 only when the value is not positive. Send results
                            // are ignored.
                            anchorLinkMemberInfo.setLinkTime(remain_link_time);
                            setLinkBackground(data.smallheadpho);
                            ZegoMessage.getInstance().sendLinkMemberInfoGroupMsg(10002,
                                    anchorLinkMemberInfo, new LiveMsgCallback<LinkMemberInfo>() {

                                        @Override
                                        public void onSuccess(LinkMemberInfo attachment) {
                                        }

                                        @Override
                                        public void onError(String tag, int errorCode, String error) {

                                        }
                                    });

                        }
                    }

                    @Override
                    public void onFail(int errorNum, String msgError) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A failed lookup leaves the default avatar and name, and only a non-empty
                        // message is shown to the user.
                        KLog.d(msgError + " userId = " + mUserId);
                        if (!TextUtils.isEmpty(msgError)) {
                            ToastUtil.showShortToastCenter(msgError);
                        }

                    }
                });
            } catch (Exception e) {
                // An exception while building the request leaves the countdown running with no
                // member info shown.
                e.printStackTrace();
                KLog.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
            }
        } else {
            layout_link_ok.setVisibility(View.VISIBLE);

        }
    }

    private AlphaAnimation showEnvelopesAnim;
    private AlphaAnimation goneEnvelopesAnim;
    private void initEnvelopesAnim() {
        // Both fades last 300 ms and keep their end alpha. The show fade does not change
        // visibility, so the caller must make rl_rob_envelopes visible first.
        showEnvelopesAnim = new AlphaAnimation(0, 1);
        showEnvelopesAnim.setDuration(300);
        showEnvelopesAnim.setFillAfter(true);
        showEnvelopesAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goneEnvelopesAnim = new AlphaAnimation(1, 0);
        goneEnvelopesAnim.setDuration(300);
        goneEnvelopesAnim.setFillAfter(true);
        goneEnvelopesAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fill-after alone leaves a transparent view that still takes space and touches,
                // so it is set to GONE when the fade ends.
                rl_rob_envelopes.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
