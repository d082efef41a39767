package com.mm.michat.collect.fragment;

import android.app.Dialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.adapter.LiveOnlineMemberTopAdapterK1;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.bean.BlindMemberListBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.event.WarnMsgEvent;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.SystemTipDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.BulletChatUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for the live dating room. It handles gift, warning and bullet-chat events, loads the
 * online-member and mic-seat list, and reports a newly opened room to the server.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener{

    String TAG = getClass().getSimpleName();

    private TextView tv_on_mic_type;// 上麦类型
    TextView txt_online_user_num;// 当前在线人数
    public BlindBottomMenuView bottom_menu;

    private int total_online_member;
    private LiveOnlineMemberTopAdapterK1 liveOnlineMemberTopAdapter;

    private String woman_in_back;
    private String man_in_back;
    public ShareInfo shareInfo = null;

    private boolean gift_data_ok = true;
    private String room_id,mBalance;


    private BlindMemberListBean.BlindDateBean girlDateBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateGiftEvent event) {

        try {
            // On API 18 and above, events that arrive after the fragment is detached are dropped.
            // Below that level there is no detach check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            // Only index 1 triggers a gift reload. Any other index is ignored.
            if (event.index == 1) {
                // The flag is cleared before the reload starts, so it reads false while the new
                // gift data is loading.
                gift_data_ok = false;
                loadGiftData();

                // This overwrites the stored gift list for message mode with an empty string,
                // under the same key the list is saved with.
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE,"");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WarnMsgEvent event) {

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            WarnMsgBean warnMsg = event.getWarnMsg();
            // Only the host reacts to a warning event. For other roles the event is ignored.
            if (LiveConstants.isHost) {

                // When show_user is "1", a second warning dialog is shown alongside the system tip
                // dialog. The tip dialog is shown to the host in every case.
                if ("1".equals(warnMsg.getText().getShow_user())) {
                    ChatEntity.WarningMsgBean warningMsgBean = new ChatEntity.WarningMsgBean();
                    warningMsgBean.setUsertitle(warnMsg.getText().getUsertitle());
                    warningMsgBean.setUsertitlecolor(warnMsg.getText().getUsertitlecolor());
                    warningMsgBean.setUserdescribe(warnMsg.getText().getUserdescribe());
                    warningMsgBean.setUserdescribecolor(warnMsg.getText().getUserdescribecolor());
                    warningMsgBean.setUserbutton(warnMsg.getText().getUserbutton());
                    warningMsgBean.setUserbuttoncolor(warnMsg.getText().getUserbuttoncolor());
                    warningMsgBean.setUserbuttonbackgroundcolor(warnMsg.getText().getUserbuttonbackgroundcolor());
                    ZegoMessage.getInstance().showWarnindDialog(4112, warningMsgBean);
                }

                new SystemTipDialog(getActivity(), R.style.CustomDialog, new SystemTipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.cancel();
                    }
                }).setTitleText(warnMsg.getText().getTitle()).setTitleTextColor(warnMsg.getText().getTitlecolor())
                        .setDescribeText(warnMsg.getText().getDescribe()).setDescribeTextColor(warnMsg.getText().getDescribecolor())
                        .setCancelText(warnMsg.getText().getButton()).setCancelTitleColor(warnMsg.getText().getButtoncolor())
                        .setCancelBackgroundTitleColor(warnMsg.getText().getButtonbackgroundcolor()).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BullectChatEvent ChatEvent) {

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (ChatEvent == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the mic seats, love rankings, online members and apply count for the current room. The
     * host uses its own user id and the activity's room id. Everyone else uses the anchor and room
     * from LiveConstants.liveListInfo.
     */
    void getOnlineTopMemberList() {

        try {
            String anchorid;
            // This local copy shadows the room_id field. The callback compares against this copy,
            // not the field.
            String room_id;
            if (LiveConstants.isHost) {
                anchorid = UserSession.getUserid();
                room_id = ((ZegoLiveActivityK1) getActivity()).mRoomID;
            } else {
                anchorid = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }


            WriteLogFileUtil.writeFileToSD(TAG, "send getOnlineTopMemberList req");
            BlindDateHttpApi.getInstance().newMemberList(0, room_id, "2", anchorid, new ReqCallback<BlindMemberListBean>() {
                @Override
                public void onSuccess(BlindMemberListBean data) {
                    if (data == null)
                        return;
                    if (getActivity() == null || getActivity().isFinishing())
                        return;

                    ZegoLiveActivityK1 zegoLiveActivity = (ZegoLiveActivityK1) getActivity();
                    // Drops the response if the activity has moved to another room since the
                    // request was sent, so stale seats are never shown.
                    if (!zegoLiveActivity.mRoomID.equals(room_id))
                        return;
                    BaseLiveActivityK1 baseLiveAcitvity = (BaseLiveActivityK1) activity;
                    int anchor_watch_friend_and_apply = data.getAnchor_friend();
                    int male_guests_watch_friend_and_apply = data.getMale_guests_friend();
                    int female_guests_watch_friend_and_apply = data.getFemale_guests_friend();
                    BlindMemberListBean.BlindDateBean manDateBean = data.getMan();
                    girlDateBean = data.getWoman();
                    baseLiveAcitvity.initMicInfo(manDateBean, girlDateBean, anchor_watch_friend_and_apply, male_guests_watch_friend_and_apply, female_guests_watch_friend_and_apply);
                    baseLiveAcitvity.initLoveRank(data.getAnchor_ranklist(), data.getMan_ranklist(), data.getWoman_ranklist());

                    // The in-back flags are one-shot. Each is reset to empty after use, so the
                    // "guest away" message and overlay appear once per flag.
                    if ("1".equals(woman_in_back)) {
                        woman_in_back = "";
                        ZegoMessage.getInstance().addAuchorPauseToMyself("嘉宾暂时离开，马上回来", girlDateBean.getNickname(), girlDateBean.getNickname(), girlDateBean.getUserid(), "", 4096);
                        baseLiveAcitvity.showInBack(BaseLiveActivityK1.JIA_BIN);
                    }
                    if ("1".equals(man_in_back)) {
                        man_in_back = "";
                        ZegoMessage.getInstance().addAuchorPauseToMyself("嘉宾暂时离开，马上回来", manDateBean.getNickname(), manDateBean.getNickname(), manDateBean.getUserid(), "", 4096);
                        baseLiveAcitvity.showInBack(BaseLiveActivityK1.YONG_HU);
                    }
                    // Only the host and system users see the online-member strip and count.
                    if (LiveConstants.isHost || UserSession.isSystemUser()) {
                        total_online_member = data.getTotal_online_member();
                        // The adapter is cleared before any count check, so a zero total leaves
                        // the strip empty.
                        liveOnlineMemberTopAdapter.clear();
                        if (data.getTotal_online_member() == 0) {
                            txt_online_user_num.setText("0");
                        } else {
                            liveOnlineMemberTopAdapter.addAll(data.getData());
                            txt_online_user_num.setVisibility(View.VISIBLE);
                            // The count shows at most two digits, for example 150 gives "99+" and
                            // 99 gives "99".
                            if (total_online_member > 99) {
                                txt_online_user_num.setText("99+");
                            } else {
                                txt_online_user_num.setText(total_online_member + "");
                            }
                        }

                    }
                    if (LiveConstants.isHost) {
                        int apply_num = data.getApply_num();
                        // Zero or a negative apply count both show the "waiting for applications"
                        // text.
                        if (apply_num <= 0) {
                            tv_on_mic_type.setText("等待申请");
                        } else {
                            tv_on_mic_type.setText(apply_num + "人申请");
                        }
                    }
                }

                @Override
                public void onFail(int error, String message) {

                    KLog.i(TAG, "getOnlineTopMemberList onFail error = " + error + "|mesage|" + message);
                    // Error -9 only queries recommended anchors. Error -886 is handled by role, in
                    // order: host, male guest on mic, female guest on mic, then everyone else.
                    // Other errors are only logged.
                    if (error == -9) {
                        queryRecommendAnchor();
                    } else if (error == -886) {
                        if (LiveConstants.isHost) {
                            LiveVideoListFragment.showDialogTips = "你的相亲房间涉嫌违规，已被下线";
                            releaseRes(true);
                        } else if (BaseLiveActivityK1.isUser) {//用户下线
                            BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) activity;
                            // Resources are released for a guest only when the guest view has a
                            // non-empty stream id. Otherwise this branch does nothing.
                            if (baseLiveActivity.view_user != null && !TextUtils.isEmpty(baseLiveActivity.view_user.getStreamID())) {

                                KLog.e("???", "红娘违规，上麦男嘉宾通过接口停止推流：" + baseLiveActivity.view_user.getStreamID());
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘违规，上麦男嘉宾通过接口停止推流：" + baseLiveActivity.view_user.getStreamID());
                                baseLiveActivity.stopBlindPublishByService(baseLiveActivity.view_user.getStreamID(), BaseLiveActivityK1.YONG_HU);
                                // The role flag is cleared before releaseRes, so the release runs
                                // with the user no longer marked as a guest on mic.
                                BaseLiveActivityK1.isUser = false;
                                releaseRes(true);
                            }
                        } else if (BaseLiveActivityK1.isGirl) {//女嘉宾下线
                            BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) activity;
                            if (baseLiveActivity.view_girl != null && !TextUtils.isEmpty(baseLiveActivity.view_girl.getStreamID())) {
                                KLog.e("???", "红娘违规，上麦女嘉宾通过接口停止推流：" + baseLiveActivity.view_girl.getStreamID());
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘违规，上麦女嘉宾通过接口停止推流：" + baseLiveActivity.view_girl.getStreamID());

                                baseLiveActivity.stopBlindPublishByService(baseLiveActivity.view_girl.getStreamID(), BaseLiveActivityK1.JIA_BIN);
                                BaseLiveActivityK1.isGirl = false;
                                releaseRes(true);
                            }
                        } else {
                            // An audience member releases with false, announces the exit with the
                            // room id, and then looks for a recommended anchor.
                            releaseRes(false);
                            EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
                            queryRecommendAnchor();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "getOnlineTopMemberList exception +" + e.toString());
        }
    }

    private String dealSex(String anchor_sex) {
        // Only the exact string "girl" maps to "2". Anything else, including null, maps to "1".
        String sex = "1"; // 男

        if ("girl".equals(anchor_sex)) {
            sex = "2";
        }
        return sex;
    }

    /**
     * 上报服务器新开直播
     */
    public void reportCreateRoom(final String streamID, final String anchor_sex, final int anchor_watch_friend_and_apply) {
        KLog.i(TAG, "reportCreateRoom roomId = " + streamID);

        // The friend-and-apply mode is sent as its decimal string. The same value later sets
        // private mode on the bottom menu.
        BlindDateHttpApi.getInstance().startLive(streamID, anchor_sex, anchor_watch_friend_and_apply + "", new ReqCallback<AnchorCreateRoomInfo>() {
            @Override
            public void onSuccess(AnchorCreateRoomInfo createRoomInfo) {

                KLog.i(TAG, "reportCreateRoom onSuccess data = " + createRoomInfo);
                try {
                    if (getActivity() instanceof BaseLiveActivityK1) {
                        if (null != createRoomInfo.getData()) {
                            BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) getActivity();
                            // The starting flag is cleared here only when the response carries
                            // data. The failure path clears it too.
                            baseLiveActivity.isStartIng = false;
                            KLog.e("???", "stream_level:" + createRoomInfo.getData().getStream_level());

                            // Only positive values overwrite the activity's settings. Zero or a
                            // negative value keeps what the activity already has.
                            if (createRoomInfo.getData().getHold_mic_time() > 0) {//规定时间内不能下麦
                                baseLiveActivity.hold_mic_time = createRoomInfo.getData().getHold_mic_time();
                            }
                            if (createRoomInfo.getData().getReward_hold_time() > 0) {//红包倒计时
                                baseLiveActivity.mic_red_count_down = createRoomInfo.getData().getReward_hold_time();
                                baseLiveActivity.showMicEnvelopes(BaseLiveActivityK1.HONG_NIANG);
                            }
                        }
                    }

                    // The join time is recorded before the heartbeat service starts, for this
                    // stream id and the current user.
                    LiveConstants.live_join_time = System.currentTimeMillis();

                    LiveUtils.startLiveHeartBlindService(UserSession.getUserid(), streamID);

                    // The response is stored globally before the null check below, so a null
                    // response also clears the previous value.
                    LiveConstants.anchorCreateRoomInfo = createRoomInfo;

                    if (LiveConstants.anchorCreateRoomInfo != null) {

                        BusinessHelp.getInstance().addNoticeMsgToListView(LiveConstants.anchorCreateRoomInfo.getData().getOfficial_say());
                        EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.anchorCreateRoomInfo.getIntroduce_id(), false));
                        if (shareInfo == null)
                            shareInfo = new ShareInfo();
                        shareInfo.body = LiveConstants.anchorCreateRoomInfo.getShare().getBody();
                        shareInfo.title = LiveConstants.anchorCreateRoomInfo.getShare().getTitle();
                        shareInfo.imgurl = LiveConstants.anchorCreateRoomInfo.getShare().getImgurl();
                        shareInfo.wx_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareappid();
                        shareInfo.wx_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareapp_key();
                        shareInfo.qq_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareappid();
                        shareInfo.qq_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareapp_key();
                        shareInfo.url = LiveConstants.anchorCreateRoomInfo.getShare().getUrl();
                        mBalance = createRoomInfo.getBalance();
                        List<BlindBottomMenuBean> menuList = LiveConstants.anchorCreateRoomInfo.getDating_menu();
                        // A null or empty menu list leaves the current bottom menu unchanged.
                        if (menuList != null && menuList.size() != 0) {
                            bottom_menu.setMenuData(menuList);
                        }
                        setLetterRed();
                        if (getActivity() instanceof BaseLiveActivityK1) {
                            ((BaseLiveActivityK1) getActivity()).getData(true);
                        }
                    }
                    // 开启弹幕通道
                    BulletChatUtils.getInstance().initBulletChat(((BaseLiveActivityK1) activity).rl_bulletchat);
                    if (bottom_menu != null) {
                        // Private mode is on only when the mode value is exactly 2.
                        bottom_menu.setPrivate(anchor_watch_friend_and_apply == 2);
                    }
                    // The private chat is narrowed unless start_status is exactly "1".
                    if (!"1".equals((((ZegoLiveActivityK1) activity).start_status))) {
                        ((ZegoLiveActivityK1) activity).narrowPrivateChat();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, final String message) {
                // The starting flag is cleared on failure as on success, before the server message
                // is shown in a tips dialog.
                if (getActivity() instanceof BaseLiveActivityK1) {
                    ((BaseLiveActivityK1) getActivity()).isStartIng = false;
                }
                KLog.i(TAG, "reportCreateRoom onFail error = " + error + "|mesage|" + message);
                tipsDialog(getActivity(), "温馨提示", message, true);

            }
        });
    }

}
