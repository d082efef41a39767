package com.mm.michat.zego.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.michat.zego.widgets.CheckPointView;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback
        , EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    String TAG = getClass().getSimpleName();

    public String room_id;
    public CheckPointView check_point_view;
    ImageView iv_follow;
    TextView txt_live_id;
    private String mBalance;
    public BottomMenuView bottom_menu;
    private boolean is_attention;
    private String anchor_name;
    private String fans_medal_name, fans_medal_level;
    private boolean audience_is_housekeeper;
    private GiftsListsInfo giftsListInfo;
    private boolean isShowGift;
    private boolean isShowLinkReq;
    Handler mMsgHandler;
    private boolean isExit;
    private boolean toFinish;
    private String guard_id;
    private String first_pay_medal;
    /**
     * 在线开宝箱
     */
    private Timer onLineTimer;
    Handler mHandler;
    View view_occupy;
    private List<OnlineBoxContentEntity> online_chest_content;
    private int online_chest_id;
    private int online_count_down;
    private RoundButton rb_online_box_time;
    private RelativeLayout rl_online_box;
    public RelativeLayout rl_bulletchat;

    private boolean isPauseBoxTime;
    public ShareInfo shareInfo;

    /**
     * Reports a new anchor room to the server. On success it starts the heart service, stores the
     * create info in LiveConstants, and fills share info and guard info.
     */
    public void reportCreateRoom(final String roomId, String porder) {
        KLog.i(TAG, "reportCreateRoom roomId = " + roomId);
        String content = "";
        String gravity = "";
        String background = "";
        // Sticker fields stay empty strings when the host activity is not a BaseLiveActivity.
        if (getActivity() instanceof BaseLiveActivity) {
            content = ((BaseLiveActivity) getActivity()).service_stickers_content;
            gravity = ((BaseLiveActivity) getActivity()).service_stickers_gravity;
            background = ((BaseLiveActivity) getActivity()).service_stickers_bg;
        }
        LiveForAllHttpApi.getInstance().createLiveRoom(roomId, porder, content, gravity, background, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.i(TAG, "reportCreateRoom onSuccess data = " + result);
                try {
                    // The join time is recorded before parsing, so it is set even when parsing
                    // fails.
                    LiveConstants.live_join_time = System.currentTimeMillis();
                    check_point_view.setSwitchHost(true);
                    LiveUtils.startLiveHeartService(UserSession.getUserid(), roomId);
                    // Ensures a non-null object even when the response has no "data" key. When
                    // "data" is present, the parse result replaces it and may be null.
                    if (LiveConstants.anchorCreateRoomInfo == null) {
                        LiveConstants.anchorCreateRoomInfo = new AnchorCreateRoomInfo();
                    }
                    org.json.JSONObject dataJson = new org.json.JSONObject(result);
                    if (dataJson.has("data")) {
                        LiveConstants.anchorCreateRoomInfo = GsonUtil.parseJsonWithGson(dataJson.getString("data"), AnchorCreateRoomInfo.class);
                        if (LiveConstants.anchorCreateRoomInfo != null) {
                            // Integer.parseInt throws on a null or non-numeric switch value. The
                            // catch below then skips everything after it, including share info,
                            // guard info, bullet chat, the label and narrowCheck.
                            LiveConstants.anchorPkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorPkSwitch());
                            LiveConstants.anchorLinkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorLinkSwitch());
                            BusinessHelp.getInstance().addNoticeMsgToListView(LiveConstants.anchorCreateRoomInfo.getOfficial_say());
                            EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.anchorCreateRoomInfo.getIntroduce_id(), false));
                            if (shareInfo == null) {
                                shareInfo = new ShareInfo();
                            }
                            shareInfo.body = LiveConstants.anchorCreateRoomInfo.getShare().getBody();
                            shareInfo.title = LiveConstants.anchorCreateRoomInfo.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.anchorCreateRoomInfo.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.anchorCreateRoomInfo.getShare().getUrl();
                            if (getActivity() instanceof BaseLiveActivity) {
                                ((BaseLiveActivity) getActivity()).getData(true);
                            }

                            //初始化主播守护信息
                            initAnchorGuardInfo(LiveConstants.anchorCreateRoomInfo.getGuard_info());
                        }
                    }
                    /**** 加载弹幕 ****/
                    BulletChatUtils.getInstance().initBulletChat(rl_bulletchat);
                    /**展示最后一次选中的标签**/
                    LiveLabelBean.DataBean lastLabelinfo = ToolsUtil.getInstance().getLiveLastLabel();
                    if (lastLabelinfo != null) {
                        if (lastLabelinfo.getIsShow().equals("1")) {
                            EventBus.getDefault().post(new DoSomethingEven("show_live_label", lastLabelinfo));
                            EventBus.getDefault().post(new DoSomethingEven("show_notice_live_label"));
                        }
                    }
                    // The activity is cast to ZegoLiveActivity without a check. A host of another
                    // type throws, and the catch below absorbs it.
                    if (!"1".equals(((ZegoLiveActivity) activity).start_status)) {
                        ((ZegoLiveActivity) activity).narrowCheck();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.i(TAG, "reportCreateRoom onFail error = " + error + "|mesage|" + msg);
                // A failed create releases resources without the exit flag used for removal, then
                // shows the server message.
                releaseRes(false);
                tipsDialog(getActivity(), "温馨提示", msg, true);
            }
        });
        // The anchor menu is requested at once, without waiting for the create response. On the
        // viewer path, the member menu is requested only after a parsed join response.
        getLiveMenu("anchor", "live");
    }

    /**
     * Reports this viewer joining room_id. The response sets balance, the online box, link and
     * mute state, share info and the follow state. Unless the user is a system user, it also sends
     * a join message.
     */
    public void reportJoinRoom(String anchor, String room_id, final String porder, boolean auchorPause) {
        // A null anchor sends no request, so no callback runs.
        if (anchor == null) {
            return;
        }
        // Only covers issuing the request. Exceptions inside the callbacks are caught there.
        try {
            LiveForAllHttpApi.getInstance().joinLiveRoom(anchor, room_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    KLog.i(TAG, "reportJoinRoom onSuccess data = " + result);
                    try {
                        // A finish was requested while the join request was in flight. The
                        // response is dropped and pending handler work is cleared. The flag is
                        // reset first, so the next join is processed normally.
                        if (toFinish) {
                            toFinish = false;
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            if (mMsgHandler != null) {
                                mMsgHandler.removeCallbacksAndMessages(null);
                            }
                            return;
                        }
                        // The response can arrive after the viewer has moved to another room. It
                        // is compared with the activity's current mRoomID, not the field, because
                        // the parameter room_id shadows the field. A stale response must not
                        // overwrite state for the room now shown.
                        if (!((ZegoLiveActivity) getActivity()).mRoomID.equals(room_id)) {
                            ((ZegoLiveActivity) getActivity()).hideAllPKView();
                            //房间号已变,就不实现下面的逻辑
                            return;
                        }
                        startTimer();
                        check_point_view.setSwitchHost(true);
                        org.json.JSONObject dataJson = new org.json.JSONObject(result);
                        if (dataJson.has("data")) {
                            LiveConstants.liveMemberJoin = GsonUtil.parseJsonWithGson(dataJson.getString("data"), LiveMemberJoin.class);
                            if (LiveConstants.liveMemberJoin != null) {
                                // An is_out of "2" means the viewer was removed. The server's
                                // prompt is preferred, with a fixed text as fallback. The message
                                // is stored on LiveVideoListFragment for that list to show.
                                if ("2".equals(LiveConstants.liveMemberJoin.getIs_out())) {
                                    if (!TextUtils.isEmpty(LiveConstants.liveMemberJoin.getOut_prompt())) {
                                        LiveVideoListFragment.showDialogTips = LiveConstants.liveMemberJoin.getOut_prompt();
                                    } else {
                                        LiveVideoListFragment.showDialogTips = "你已被移出直播间";
                                    }
                                    releaseRes(true);
                                }
                                // The coin count is kept as a string.
                                mBalance = "" + LiveConstants.liveMemberJoin.getGoldcoin();
                                BusinessHelp.getInstance().addNoticeMsgToListView(LiveConstants.liveMemberJoin.getOfficial_say());
                                //初始化主播守护信息
                                initAnchorGuardInfo(LiveConstants.liveMemberJoin.getGuard_info());
                                //是否可领取红包
                                if (LiveConstants.liveMemberJoin.getGethongbao() == 1) {
                                    queryEnvelopes("");
                                }

                                online_count_down = LiveConstants.liveMemberJoin.getOnline_count_down();
                                online_chest_id = LiveConstants.liveMemberJoin.getOnline_treasuer_id();
                                online_chest_content = LiveConstants.liveMemberJoin.getOnline_treasure_content();

                                // Countdown rules: a negative value hides the box. Zero means the
                                // box can be opened now, so the countdown is hidden and the box
                                // pulses. A positive value shows the countdown.
                                if (online_count_down >= 0) {
                                    rl_online_box.setVisibility(View.VISIBLE);
                                    if (online_count_down == 0) {
                                        rb_online_box_time.setVisibility(View.GONE);
                                        AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10.0F, 1100L);
                                    } else {
                                        rb_online_box_time.setVisibility(View.VISIBLE);
                                        // Clears any earlier pause so the new countdown can run.
                                        isPauseBoxTime = false;
                                        if (!LiveConstants.isHost) {
                                            // The timer runs only for non-hosts, and only when
                                            // none is running, so repeated joins never stack
                                            // timers.
                                            if (onLineTimer == null) {
                                                startOnLineTimer();
                                            }
                                        }
                                    }
                                } else {
                                    rl_online_box.setVisibility(View.GONE);
                                }

                                // Only "1" enables link requests. Any other value, including null,
                                // disables them.
                                if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                                    isShowLinkReq = true;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                } else {
                                    isShowLinkReq = false;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                }

                                //被禁言
                                if ("2".equals(LiveConstants.liveMemberJoin.getIs_say())) {
                                    disableSpeakDialog(getActivity(), "提示", LiveConstants.liveMemberJoin.getSaymsg_prompt());
                                }
                                txt_live_id.setVisibility(View.VISIBLE);
                                txt_live_id.setText(LiveConstants.liveMemberJoin.getIntroduce_id());
                                guard_id = LiveConstants.liveMemberJoin.getIs_guard();
                                first_pay_medal = LiveConstants.liveMemberJoin.getFirst_pay_medal();

                                EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.liveMemberJoin.getIntroduce_id(), false));

                                WriteLogFileUtil.writeMessageLogToSD(TAG, "连麦状态:" + LiveConstants.liveMemberJoin.getStatus());
                                showLinkInfoAfterJoin(LiveConstants.liveMemberJoin);

                                // When the anchor is paused on entry, a pause notice is added to
                                // this viewer's own message list.
                                if (auchorPause) {
                                    ZegoMessage.getInstance().addAuchorPauseToMyself("主播暂时离开，稍后回来", LiveConstants.liveListInfo.usernum, LiveConstants.liveListInfo.nick_name,
                                            LiveConstants.liveListInfo.anchor, "", 4096);
                                }
                                if (shareInfo == null) {
                                    shareInfo = new ShareInfo();
                                }
                                shareInfo.body = LiveConstants.liveMemberJoin.getShare().getBody();
                                shareInfo.title = LiveConstants.liveMemberJoin.getShare().getTitle();
                                shareInfo.imgurl = LiveConstants.liveMemberJoin.getShare().getImgurl();
                                shareInfo.wx_shareappid = LiveConstants.liveMemberJoin.getShare().getWx_shareappid();
                                shareInfo.wx_shareapp_key = LiveConstants.liveMemberJoin.getShare().getWx_shareapp_key();
                                shareInfo.qq_shareappid = LiveConstants.liveMemberJoin.getShare().getQq_shareappid();
                                shareInfo.qq_shareapp_key = LiveConstants.liveMemberJoin.getShare().getQq_shareapp_key();
                                shareInfo.url = LiveConstants.liveMemberJoin.getShare().getUrl();
                                if ("1".equals(LiveConstants.liveMemberJoin.getIs_housekeeper())) {
                                    audience_is_housekeeper = true;
                                } else {
                                    audience_is_housekeeper = false;
                                }
                                fans_medal_name = LiveConstants.liveMemberJoin.getFans_medal_name();
                                fans_medal_level = LiveConstants.liveMemberJoin.getFans_medal_level();

                                String svgaUrl = LiveConstants.liveMemberJoin.getSvga_url();
                                String mount_name = LiveConstants.liveMemberJoin.getMount_name();

                                if (!TextUtils.isEmpty(svgaUrl)) {
                                    WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: " + LiveConstants.liveMemberJoin.getSvga_url() + "_____主播昵称: " + anchor_name + "______房间id: " + room_id);
                                } else {
                                    // Normalised to an empty string so tempJoin never receives a
                                    // null mount url.
                                    svgaUrl = "";
                                    WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: 没有坐骑_____主播昵称: " + anchor_name + "______房间id: " + room_id);
                                }
                                BusinessHelp.getInstance().addHistoryMsgToListView(LiveConstants.liveMemberJoin.getHistory_message());
                                String uid = UserSession.getUserid();

                                String headUrl = UserSession.getNickname();
                                String nickName = UserSession.getUserName();

                                String headLevel = UserSession.getLevel();

                                initChatFansMedal(LiveConstants.liveMemberJoin.getFans_medal_unparalleled_name(), LiveConstants.liveMemberJoin.getFans_medal_min() + "");

                                // System users join without a join message being sent.
                                if (!UserSession.isSystemUser()) {
                                    tempJoin(uid, headLevel, guard_id, first_pay_medal, headUrl, nickName, fans_medal_name, fans_medal_level, svgaUrl, mount_name);
                                }
                                BulletChatUtils.getInstance().initBulletChat(rl_bulletchat);

                                // 是否关注
                                if (LiveConstants.liveListInfo != null) {
                                    if ("1".equals(LiveConstants.liveMemberJoin.getIs_follow())) {
                                        iv_follow.setVisibility(View.GONE);
                                        view_occupy.setVisibility(View.VISIBLE);
                                        LiveConstants.liveListInfo.isfollow = "1";
                                        is_attention = true;
                                    } else {
                                        view_occupy.setVisibility(View.GONE);
                                        iv_follow.setVisibility(View.VISIBLE);
                                        LiveConstants.liveListInfo.isfollow = "0";
                                        is_attention = false;
                                    }
                                    String popup = LiveConstants.liveListInfo.popup;
                                    if (!TextUtils.isEmpty(popup)) {
                                        // Only the first matching keyword is acted on, checked in
                                        // this order. The match is by substring, so a popup naming
                                        // several actions triggers only the first.
                                        if (popup.contains("send_envelopes")) {
                                            showSendEnvelopesDialog();
                                        } else if (popup.contains("open_luck")) {
                                            showLuckTurntable();
                                        } else if (popup.contains("send_gift")) {
                                            //当礼物列表不为空直接弹出，否则就等列表返回就弹出
                                            if (giftsListInfo != null && giftsListInfo.GiftsLists != null) {
                                                showGifDialog();
                                            } else {
                                                isShowGift = true;
                                            }
                                        } else if (popup.contains("live_voice_link")) {
                                            if (LiveConstants.liveMemberJoin != null) {
                                                if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                                                    ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
                                                } else {
                                                    ToastUtil.showShortToastCenter("该主播已关闭连麦功能");
                                                }
                                            }
                                        }
                                    }
                                }
                                getLiveMenu("member", "live");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间 exception = " + e.toString());
                        KLog.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    // The callback can fire after the activity is gone. Without this, the casts
                    // and dialogs below would act on a null or finishing activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    KLog.i(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + msg);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + msg);
                    // Set before branching, so every failure path marks the room as exited,
                    // including the -100 retry.
                    isExit = true;
                    // Error -100 means msg carries a room id to use instead. The field, the shared
                    // liveListInfo and the activity's mRoomID are all set before retrying, so the
                    // retried response passes the room check above. Each further -100 starts
                    // another request, with no limit in this code.
                    if (error == -100) {
                        RoomFragment.this.room_id = msg;
                        LiveConstants.liveListInfo.room_id = msg;
                        ((ZegoLiveActivity) getActivity()).mRoomID = msg;
                        reportJoinRoom(LiveConstants.liveListInfo.anchor, msg, msg, false);
                        ((ZegoLiveActivity) activity).setZegoLoginRoom(false);
                    } else {
                        releaseRes(false);
                        // -3 posts an exit for the current room and offers recommended anchors
                        // instead of a dialog. -1 replaces the server text with a fixed network
                        // message.
                        if (error == -3) {
                            EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
                            queryRecommendAnchor();
                        } else {
                            String showStr = msg;
                            if (error == -1) {
                                showStr = "网络异常";
                            }
                            tipsDialog(getActivity(), "提示", showStr, true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "reportJoinRoom exception = " + e.toString());
        }
    }

}
