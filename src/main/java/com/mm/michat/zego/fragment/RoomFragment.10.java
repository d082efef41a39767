package com.mm.michat.zego.fragment;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AuchorLinkEvent;
import com.mm.michat.liveroom.event.CloseHostEvent;
import com.mm.michat.liveroom.event.HostExceptionOfflineEvent;
import com.mm.michat.liveroom.event.LinkReqDialogEvent;
import com.mm.michat.liveroom.event.LiveDevoteValueLimitedEvent;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveForceOfflineEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.event.LiveUnSpeak;
import com.mm.michat.liveroom.event.PkCheckTimerEvent;
import com.mm.michat.liveroom.event.RecommendAnchorEvent;
import com.mm.michat.liveroom.event.WishListEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LinkReqDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    /**
     * Resolved at runtime, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    private boolean is_attention;
    public String anchor_id;                                                    //主播id
    private String anchor_name;                                                    //主播昵称
    private String anchor_head;                                                    //主播头像
    private String total_online_member;                                            //总在线人数
    public String room_id;                                                    //房间id
    private String guard_id;                                                    //守护id
    private String first_pay_medal;                                                //首充徽章
    private String fans_medal_level;                                            //粉丝勋章等级
    private String fans_medal_name;                                                //粉丝勋章名称
    private GiftsListsInfo giftsListInfo;                                        //礼物列表信息
    /**
     * Static, so one value is shared by every instance of this fragment and outlives a recreated
     * fragment. 0 means no PK is being tracked.
     */
    public static long pkId;                                                    //PKID
    public AnchorLinkMsgEntity anchorLinkMsgEntityAccept;                          //PK消息

    private String mBalance;                                                    //金币余额
    private boolean toFinish;
    private boolean isFastClose;
    private ChatEntity.GiftdataBean currentGiftData;                             //当前操作礼物数据
    private int doubleHitCount;                                                    //连击次数
    private String exitRoomReason;                                                //退出房间原因
    private LinkReqDialog linkReqDialog;                                        //PK对话框
    private GivingGifDialog givingGifDialog;                                    //礼物对话框

    /**
     * The exit event is posted and resources are released before the recommendation query, so the
     * room is left whatever the query returns.
     */
    private void toFinish(String exitRoomReason) {
        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
        releaseRes(false);

        LiveListReqParam liveListReqParam = new LiveListReqParam();

        LiveForAllHttpApi.getInstance().queryRecommendAnchor(liveListReqParam, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam liveListReqParam) {
                // The response may arrive after the activity is gone or already finishing; in that
                // case nothing is done.
                if (null == getActivity() || getActivity().isFinishing()) return;
                if (null != liveListReqParam) {
                    List<LiveListInfo> recommendAnchorList = liveListReqParam.alldataList;
                    // Navigation to recommendations only happens for a non-empty list. The
                    // activity is finished for any non-null success result.
                    if (null != recommendAnchorList && (recommendAnchorList.size() != 0)) {
                        LiveUtils.navToRecommendActivity(mContext, total_online_member, anchor_id, anchor_name, anchor_head, is_attention, exitRoomReason);
                        // Sticky, so the recommendation screen started just above receives the
                        // list even though it subscribes after this post.
                        EventBus.getDefault().postSticky(new RecommendAnchorEvent(recommendAnchorList));
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                if (null == getActivity() || getActivity().isFinishing()) return;
                getActivity().finish();
            }

        });
    }

    Handler mHandler;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveUnSpeak eventBusBean) {
        KLog.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (eventBusBean == null) return;
        try {
            ZegoMessage.getInstance().sendCustomRemoveMsg(4104, anchor_id, room_id, eventBusBean.liveNoSpeakAndRemoveInfo.userid, eventBusBean.liveNoSpeakAndRemoveInfo.nickname, 3, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveSendGiftEvent liveSendGiftEvent) {
        KLog.i(TAG, "onEventBus LiveSendGiftEvent");
        // Incremented before the null check, so every delivery of this event is counted.
        LiveConstants.audice_exit_room_condition++;
        if (liveSendGiftEvent == null) return;
        try {
            //幸运中奖提示
            if (!LiveUtils.isAwait()) {
                LiveUtils.ascAwait();
                boolean isShowLuck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
                // Needs an attached activity, the event's tips flag, this exact mark and the
                // is_show_luck preference, which defaults to true when unset.
                if (null != getActivity() && liveSendGiftEvent.is_show_tips && "100zhongjiang".equals(liveSendGiftEvent.mark) && isShowLuck) {
                    LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), "" + liveSendGiftEvent.count, "1", new GoLuckDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            showLuckTurntable();
                        }
                    });
                }
            }

            ChatEntity.GiftdataBean giftdataBean = new ChatEntity.GiftdataBean();
            giftdataBean.setAnimaltype(liveSendGiftEvent.anim_type);
            giftdataBean.setCount(liveSendGiftEvent.count);
            giftdataBean.setGiftid(liveSendGiftEvent.giftid);
            giftdataBean.setGifturl(liveSendGiftEvent.gifturl);
            giftdataBean.setUserid(liveSendGiftEvent.userId);
            giftdataBean.setName(liveSendGiftEvent.name);
            giftdataBean.setDesc(liveSendGiftEvent.desc);
            giftdataBean.setSvg_url(liveSendGiftEvent.svg_url);
            giftdataBean.setNeedDoubleHintCount(liveSendGiftEvent.needDoubleCount);
            giftdataBean.setCurrentDoubleCount(liveSendGiftEvent.currentDoubleCount);

            // The price is copied only when positive; otherwise the bean keeps its default.
            if (null != liveSendGiftEvent.sendGiftBean && liveSendGiftEvent.sendGiftBean.gift_price > 0) {
                giftdataBean.setGift_price(liveSendGiftEvent.sendGiftBean.gift_price);
            }

            // Luck gifts are sent with double-hint 0 and last argument 0. Regular gifts use -1,
            // become currentGiftData and add their count to doubleHitCount for the combo.
            if (liveSendGiftEvent.is_luck_mode) {
                //幸运礼物 判定
                giftdataBean.setDoubleHintCount(0);                            //标记为幸运礼物
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, anchor_name, giftdataBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 0);
            } else {
                giftdataBean.setDoubleHintCount(-1);
                currentGiftData = giftdataBean;
                doubleHitCount += liveSendGiftEvent.count;
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, anchor_name, giftdataBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, -1);
            }

            // The balance returned with the sent gift is written to the gift list, mBalance and
            // the open gift dialog, so all three show the same value.
            String needDoubleGift = liveSendGiftEvent.sendGiftBean.money;
            giftsListInfo.money = needDoubleGift;                                        //更新余额
            mBalance = needDoubleGift;

            if (null != givingGifDialog)
                givingGifDialog.setMoneyData(needDoubleGift);
            //显示本地礼物动画
            String nickName = UserSession.getNickname();
            // Falls back to the user name when the nickname is empty.
            showGiftAnimal(giftdataBean, StringUtil.isEmpty(nickName) ? UserSession.getUserName() : nickName, UserSession.getSelfSmallHeadpho(), true);
            // When a fast close was requested, the combo is sent right after this gift. The flag
            // is cleared first so doubleHitGift fires once.
            if (isFastClose) {
                isFastClose = false;
                doubleHitGift();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent liveModeSwitchEvent) {
        try {
            KLog.i(TAG, "onEventBus LiveModeSwitchEvent");
            if (liveModeSwitchEvent == null) return;
            if (liveModeSwitchEvent.exit) {
                exitLiveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveForceOfflineEvent liveForceOfflineEvent) {
        try {
            KLog.i(TAG, "onEventBus LiveForceOfflineEvent = " + liveForceOfflineEvent.json);
            String userId = "";
            String roomId = "";
            // Used when the JSON carries no reason.
            String reason = "系统检测到你有违规行为";
            if (null != liveForceOfflineEvent && null != liveForceOfflineEvent.json) {
                JSONObject jsonObject = new JSONObject(liveForceOfflineEvent.json);
                if (jsonObject.has("reason"))
                    reason = jsonObject.getString("reason");
                if (jsonObject.has("userId"))
                    userId = jsonObject.getString("userId");
                if (jsonObject.has("roomId"))
                    roomId = jsonObject.getString("roomId");
                KLog.i(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivity) getActivity()).mRoomID);
                // Only a notice naming this user and the room currently open closes the live;
                // notices for other users or rooms are ignored.
                if (UserSession.getUserid().equals(userId) && roomId.equals(((ZegoLiveActivity) getActivity()).mRoomID)) {
                    exitRoomReason = reason;
                    ZegoMessage.getInstance().forceCloseLive(4113, "1", reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseHostEvent closeHostEvent) {
        if (closeHostEvent == null) return;
        try {
            // Only a confirmation of "1" counts, and only the host releases resources here.
            if ("1".equals(closeHostEvent.getIsSure())) {
                if (LiveConstants.isHost)
                    releaseRes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WishListEvent wishListEvent) {
        if (wishListEvent == null) return;
        try {
            setWishList(wishListEvent.wishList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveDevoteValueLimitedEvent liveDevoteValueLimitedEvent) {
        if (liveDevoteValueLimitedEvent != null) {
            try {
                showGifDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PkCheckTimerEvent pkCheckTimerEvent) {
        if (pkCheckTimerEvent != null) {
            try {
                startPkTimerForAnchor(false);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveAcceptCallEvent liveAcceptCallEvent) {
        if (liveAcceptCallEvent != null) {
            try {
                releaseRes(true);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostExceptionOfflineEvent hostExceptionOfflineEvent) {
        KLog.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " hostExceptionOfflineEvent");
        if (hostExceptionOfflineEvent == null) return;
        try {
            String userId = "";
            String roomId = "";
            // roomId is only read from ext_data. Without ext_data neither branch below runs.
            JSONObject jsonObject = new JSONObject(hostExceptionOfflineEvent.json);
            if (jsonObject.has("userid"))
                userId = jsonObject.getString("userid");
            if (jsonObject.has("ext_data")) {
                String ext_data = jsonObject.getString("ext_data");
                JSONObject tempObject = new JSONObject(ext_data);
                if (tempObject.has("room_id"))
                    roomId = tempObject.getString("room_id");

                // The host compares only the room id. The audience side requires both the current
                // anchor and room to match before leaving and loading recommendations.
                if (LiveConstants.isHost) {
                    if (roomId.equals(((ZegoLiveActivity) getActivity()).mRoomID)) {
                        releaseRes(false);
                        tipsDialog(getActivity(), "提示", "你已与直播间失联，请重新开始直播", true);
                    }
                } else {
                    if (LiveConstants.liveListInfo.anchor.equals(userId) && LiveConstants.liveListInfo.room_id.equals(roomId)) {
                        releaseRes(false);
                        // The exit event is posted after resources are released, matching the
                        // order in toFinish.
                        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
                        queryRecommendAnchor();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PK广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AuchorLinkEvent AuchorLinkEvent) {
        if (AuchorLinkEvent == null) return;
        WriteLogFileUtil.writeMessageLogToSD("PK消息", AuchorLinkEvent.json);
        try {
            // Gson returns null for empty input, which is handled by the return below.
            AnchorLinkMsgEntity anchorLinkMsgEntity = new Gson().fromJson(AuchorLinkEvent.json, AnchorLinkMsgEntity.class);

            if (anchorLinkMsgEntity == null) return;
            // A message is dropped only when both it and this fragment carry a non-zero pkId and
            // the two differ. A pkId of 0 on either side lets the message through, so a first
            // invitation is never filtered.
            if (anchorLinkMsgEntity.getPkId() != 0 && pkId != 0 && pkId != anchorLinkMsgEntity.getPkId()) {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "不是同一场PK不处理___当前pkId____" + pkId +
                        "____接收到的pkId____" + anchorLinkMsgEntity.getPkId() +
                        "____json数据___" + AuchorLinkEvent.json);
                return;
            }

            if (anchorLinkMsgEntity.getType() == 0) {
                //pk对方邀请
                pkId = anchorLinkMsgEntity.getPkId();
                linkReqDialog = new LinkReqDialog(mContext, R.style.BottomDialogEx, 3, anchorLinkMsgEntity);
                linkReqDialog.show();

            } else if (anchorLinkMsgEntity.getType() == 1) {
                /**被邀请pk主播1**/
                EventBus.getDefault().post(new LinkReqDialogEvent());
                BusinessHelp.getInstance().anchor_pk_start(anchorLinkMsgEntity);
            } else if (anchorLinkMsgEntity.getType() == 10) {
                /**被邀请主播2**/
                anchorLinkMsgEntityAccept = anchorLinkMsgEntity;
                //对方接受 连接pk对方主播并拉流
                ((ZegoLiveActivity) getActivity()).acceptPkReq(anchorLinkMsgEntity.getTo_stream_id());
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "第一步：acceptPkReq");
                //pk计时启动
                startPkTimerForAnchor(true);
                //fragment布局变更
                ((ZegoLiveActivity) getActivity()).setPKRandListHeadLayout(null, null);
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "第二步：startPkTimerForAnchor");
                ToastUtil.showShortToastCenter("对方接受了你的邀请");
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "第三步：弹吐司");
                //主播设置连麦其他ui
                setPkFollowInfoForAnchor(anchorLinkMsgEntity);
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "最后一步：setPkFollowInfoForAnchor");
            } else if (anchorLinkMsgEntity.getType() == 2) {
                //pk拒绝 取消本地计时 && 弹拒绝对战提示框
                stopPkTimer(false);
                EventBus.getDefault().post(new LinkReqDialogEvent());
                rejectDialog("对方拒绝与你连屏对战", null);

            } else if (anchorLinkMsgEntity.getType() == 6) {
                /**对方取消PK**/
                if (null != linkReqDialog) linkReqDialog.banAccept();
                EventBus.getDefault().post(new LinkReqDialogEvent());
                rejectDialog("对方取消了与你连屏对战", anchorLinkMsgEntity);

                // The dialog and event above are shown for every cancel. The teardown below only
                // runs when a PK is tracked and the cancel names that same PK.
                if (pkId == 0 || pkId != anchorLinkMsgEntity.getPkId()) {
                    return;
                }

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity, true);

                        stopPkTimer(false);
                    }
                };
                // The teardown runs one second later on mHandler, so mHandler has to be assigned
                // before a matching type 6 message arrives.
                mHandler.postDelayed(runnable, 1000);

            } else if (anchorLinkMsgEntity.getType() == 3) {
                /**PK结束信令**/

                long pkEndTimer = System.currentTimeMillis();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onEventBus AuchorLinkEvent pkEndTimer = " + pkEndTimer);
                // msgTime is in seconds, compared against the current time divided by 1000. End
                // signals older than 12 seconds are ignored. For example, at second 1000 a msgTime
                // of 985 gives 15 and is dropped, while 990 gives 10 and is handled; exactly 12
                // still counts.
                if ((System.currentTimeMillis() / 1000 - anchorLinkMsgEntity.getMsgTime()) > 12) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "无效的pk结束信令 无效时间");
                    return;
                }

                // Only an end signal for the PK accepted under type 10 tears the PK down.
                // autoAdaptationPk(false) below runs for any signal that passed the age check,
                // matching or not.
                if (anchorLinkMsgEntityAccept.getPkId() != anchorLinkMsgEntity.getPkId()) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "无效的pk结束信令 currId = " + anchorLinkMsgEntityAccept.getPkId() + "|lastId=" + anchorLinkMsgEntity.getPkId());
                } else {
                    EventBus.getDefault().post(new LinkReqDialogEvent());
                    stopPkTimer(false);//取消本地计时
                    ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity, false);//信令方式，非操作本人方式结束pk
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "PK正常结束");
                }
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onEventBus AuchorLinkEvent 耗时 = " + (System.currentTimeMillis() - pkEndTimer));
                KLog.i(TAG, "onEventBus AuchorLinkEvent 耗时 =" + (System.currentTimeMillis() - pkEndTimer));
                autoAdaptationPk(false);
            } else if (anchorLinkMsgEntity.getType() == 7) {
                //申请和你共同PK 取消连屏
                applyCancelPublishDialog(anchorLinkMsgEntity);
            } else if (anchorLinkMsgEntity.getType() == 8) {
                //对方同意取消连屏
                /**结束pk**/
                rejectDialog("对方同意结束连屏对战", null);
                stopPkTimer(false);//取消本地计时
                long time = System.currentTimeMillis();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "REQ_ACCEPT_CANCEL_PUBISH START");
                ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity, true);
                ((ZegoLiveActivity) getActivity()).hideAllPKView();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "REQ_ACCEPT_CANCEL_PUBISH TIME = " + (System.currentTimeMillis() - time));
                KLog.i(TAG, "对方同意结束连屏对战");

                autoAdaptationPk(false);

            } else if (anchorLinkMsgEntity.getType() == 9) {
                //拒绝和我共同PK 取消连屏
                //弹窗提示
                rejectDialog("对方拒绝结束连屏对战", null);
            }

        } catch (Exception e) {
            KLog.i(TAG, "onEventBus auchorLinkEvent exception = " + e.toString());
        }
    }

}
