package com.mm.michat.collect.fragment;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.collect.dialog.RequestOnMicDialog;
import com.mm.michat.collect.utils.CGGLog;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.CloseHostEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.HostExceptionOfflineEvent;
import com.mm.michat.liveroom.event.LiveDevoteValueLimitedEvent;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveForceOfflineEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveUnSpeak;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.qcloud.sdk.TLSConfiguration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    private String anchor_id;
    private String anchor_name;
    private String anchor_sex;
    private String fans_medal_level;
    private String fans_medal_name;
    private GivingGifDialogK1 givingGifDialog;
    private String mBalance;
    private int on_mic_link_time;
    private int on_mic_price;
    private String room_id;
    private int time_limit;
    private String toGiftName;
    String TAG = getClass().getSimpleName();
    private GiftsListsInfo giftsListInfo = null;
    private String guard_id = "0";
    private String first_pay_medal = "0";
    Handler mHandler;

    private String exitRoomReason;
    private boolean onMicButNoPhone;

    private boolean toFinish;


    //为true时送礼成功后触发连击送礼
    private boolean isFastClose;

    //双击礼物次数
    private int doubleHitCount;



    //连送礼物预备数据
    private ChatEntity.GiftdataBean currentGiftData;

    //资料设置完成后：审核模式下退出房间，否则处理待上麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserLoginEvent.SetInfoFinishEvent setInfoFinishEvent){
        try {
            // In audit mode the user leaves the room and recommended anchors are queried instead
            // of going on the mic.
            if (LiveAuditModeUtils.getInstance().isAuditMode(true)) {
                EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivityK1) getActivity()).mRoomID));
                queryRecommendAnchor();
            } else if (onMicButNoPhone) {
                // Cleared before the dialog, so this pending on-mic request is handled once only.
                onMicButNoPhone = false;
                //不是自动续费状态 && 女性用户
                if (!UserSession.isAutoRenewMic() && "1".equals(UserSession.getUserSex())) {
                    LiveUtils.showRequestOnMicDialog(true, on_mic_price, on_mic_link_time, activity.getSupportFragmentManager(), new RequestOnMicDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            beAgreeMic();
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling in a room of type "2" releases resources and leaves; in
                            // other room types the user stays in the room.
                            if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type) && "2".equals(LiveConstants.liveListInfo.type)) {
                                ToastUtil.showShortToastCenter("专属房间无法围观");
                                releaseRes(true);
                            }
                        }
                    });
                } else {
                    beAgreeMic();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //贡献值达到上限时弹出送礼对话框
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveDevoteValueLimitedEvent liveDevoteValueLimitedEvent) {
        // Any non-null limit event opens the gift dialog; exceptions from showing it are only
        // printed.
        if (liveDevoteValueLimitedEvent != null){
            try {
                showGifDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveAcceptCallEvent liveAcceptCallEvent){
        if (liveAcceptCallEvent != null) {
            try {
                // Accepting a call releases this room's resources.
                releaseRes(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //后台计时剩余时间
    private int background_remain_time;

    /**
     * 退到后台且是主播或女嘉宾，开启倒计时，返回前台倒计时结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent liveTakeTwoBackgroundEvent) {
        if (liveTakeTwoBackgroundEvent != null) {
            try {
                // A true background flag is handled as the return to the foreground, which stops
                // the timer; false means the app went to the background.
                if (liveTakeTwoBackgroundEvent.background) {
                    KLog.e("????","返回前台");
                    stopBackGroundTimer();
                } else {
                    KLog.e("????","退到后台");
                    // A time_limit of 0 turns the background countdown off. Audience members other
                    // than the host or a female guest never start it.
                    if (time_limit != 0 && (LiveConstants.isHost || BaseLiveActivityK1.isGirl)) {//time_limit不为0，主播或女嘉宾
                        // Each trip to the background restarts the countdown from the full
                        // time_limit, not from what was left last time.
                        background_remain_time = time_limit;
                        startBackGroundTimer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 切换模式需要退出时，退出直播间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent event) {
        try {
            KLog.i(TAG, "onEventBus LiveModeSwitchEvent");
            if (event == null)
                return;

            // Only events with exit set leave the room; others are logged and ignored.
            if (event.exit) {//退出
                exitLiveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //被强制下线
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveForceOfflineEvent event) {
        try {
            KLog.i(TAG, "onEventBus LiveForceOfflineEvent = " + event.json);
            String reason = "系统检测到你有违规行为";
            String userId = "";
            String roomId = "";

            // Nothing happens unless the payload's userId and roomId both match the current user
            // and the activity's mRoomID. A missing key leaves the value empty, so the check fails
            // and the event is ignored.
            if (event == null || event.json == null) {
                return;
            } else {
                JSONObject js = new JSONObject(event.json);
                // The default reason is kept when the key is absent or its value is empty.
                if (js.has("reason") && !TextUtils.isEmpty(js.getString("reason"))) {
                    reason = js.getString("reason");
                }
                if (js.has("userId")) {
                    userId = js.getString("userId");
                }
                if (js.has("roomId")) {
                    roomId = js.getString("roomId");
                }
                KLog.i(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivityK1) getActivity()).mRoomID);
                if (!UserSession.getUserid().equals(userId) || !roomId.equals(((ZegoLiveActivityK1) getActivity()).mRoomID)) {
                    return;
                }
            }

            // Stored in a field because the delayed Runnable reads exitRoomReason when it runs. A
            // second force-offline event within the delay replaces the reason the first close will
            // carry.
            exitRoomReason = reason;
            if (!TextUtils.isEmpty(exitRoomReason)) {
                ToastUtil.showShortToastCenter(exitRoomReason);
            }
            // The toast shows first, and forceCloseLive runs 2000 ms later on mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZegoMessage.getInstance().forceCloseLive(4113, "1", exitRoomReason);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //主播确认关闭时释放资源
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseHostEvent closeHostEvent) {
        if (closeHostEvent == null)
            return;
        try {
            // Only a confirmation of "1" from the host releases resources; audience members ignore
            // it.
            if ("1".equals(closeHostEvent.getIsSure())) {
                if(LiveConstants.isHost){
                    releaseRes(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toFinish(String status) {
        LiveForAllHttpApi.getInstance().queryRecommendAnchor(new LiveListReqParam(), new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam entity) {
                // If the activity is gone or finishing, or the entity is null, the callback
                // returns without releasing resources.
                if (getActivity() == null || getActivity().isFinishing()
                        || entity == null) {
                    return;
                }
                List<LiveListInfo> dataList = entity.alldataList;
                if (dataList != null) {
                    dataList.size();
                }
                releaseRes(true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()
                ) {
                    return;
                }
                // On failure the activity is finished directly, without releaseRes.
                getActivity().finish();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveUnSpeak liveNoSpeakAndRemoveInfo) {
        KLog.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (liveNoSpeakAndRemoveInfo == null) {
            return;
        }
        try {
            // The removal message targets the user carried in the event, sent with this fragment's
            // anchor_id and room_id.
            ZegoMessage.getInstance().sendCustomRemoveMsg(4104, anchor_id, room_id, liveNoSpeakAndRemoveInfo.liveNoSpeakAndRemoveInfo.userid, liveNoSpeakAndRemoveInfo.liveNoSpeakAndRemoveInfo.nickname, 3, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //发送礼物消息，更新余额并播放礼物动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveSendGiftEvent liveSendGiftEvent) {
        KLog.i(TAG, "onEventBus LiveSendGiftEvent");
        // Incremented before the null check, so every delivery counts, even a null event.
        LiveConstants.audice_exit_room_condition++;
        if (liveSendGiftEvent == null) {
            return;
        }
        try {
            if(!LiveUtils.isAwait()) {
                LiveUtils.ascAwait();
                boolean is_show_luck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
                // The lucky prompt needs all of these: isAwait was false, the event asks for tips,
                // the mark is "100zhongjiang", and the is_show_luck preference is on (it defaults
                // to true).
                if(getActivity()!=null&&liveSendGiftEvent.is_show_tips&&"100zhongjiang".equals(liveSendGiftEvent.mark)&&is_show_luck){
                    LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), liveSendGiftEvent.count + "", "1", new GoLuckDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            showLuckTurntable();
                        }
                    });
                }
            }

            ChatEntity.GiftdataBean liveGiftBean = new ChatEntity.GiftdataBean();

            liveGiftBean.setAnimaltype(liveSendGiftEvent.anim_type);
            liveGiftBean.setCount(liveSendGiftEvent.count);
            liveGiftBean.setGiftid(liveSendGiftEvent.giftid);
            liveGiftBean.setGifturl(liveSendGiftEvent.gifturl);
            liveGiftBean.setUserid(liveSendGiftEvent.userId);
            liveGiftBean.setName(liveSendGiftEvent.name);
            liveGiftBean.setDesc(liveSendGiftEvent.desc);
            liveGiftBean.setSvg_url(liveSendGiftEvent.svg_url);
            liveGiftBean.setNeedDoubleHintCount(liveSendGiftEvent.needDoubleCount);
            liveGiftBean.setCurrentDoubleCount(liveSendGiftEvent.currentDoubleCount);
            if (liveSendGiftEvent.sendGiftBean != null && liveSendGiftEvent.sendGiftBean.gift_price > 0) {
                liveGiftBean.setGift_price(liveSendGiftEvent.sendGiftBean.gift_price);
            }
            // This local shadows the field; the OTHER branch reads the field through
            // this.toGiftName.
            String toGiftName = "";
            if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.HONG_NIANG) {
                //红娘送给单个人的
                toGiftName = LiveUtils.getIdentity(anchor_sex);
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.YONG_HU) {
                toGiftName = "男嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.JIA_BIN) {
                toGiftName = "女嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER) {
                toGiftName = this.toGiftName;
            }
            CGGLog.cggLog(" liveGiftBean " + liveGiftBean.getName());

            // In normal mode the gift is stored as currentGiftData for combo sending and goes out
            // with hint count -1. In luck mode it goes out with 0.
            if (!liveSendGiftEvent.is_luck_mode) {
                liveGiftBean.setDoubleHintCount(-1);
                currentGiftData = liveGiftBean;
                // Counts add up across sends. For example, sending 1 and then 10 gives
                // doubleHitCount 11.
                doubleHitCount = doubleHitCount + liveSendGiftEvent.count;
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, toGiftName, liveGiftBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, -1);

            } else {
                // In luck mode the recipient name prefers the real nickname and falls back to the
                // role label when it is empty.
                if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.HONG_NIANG) {
                    //红娘送给单个人的
                    if (!TextUtils.isEmpty(anchor_name)) {
                        toGiftName = anchor_name;
                    } else {
                        toGiftName = LiveUtils.getIdentity(anchor_sex);
                    }
                } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.YONG_HU) {
                    if (!TextUtils.isEmpty(((BaseLiveActivityK1) activity).getManNickName())) {
                        toGiftName = ((BaseLiveActivityK1) activity).getManNickName();
                    } else {
                        toGiftName = "男嘉宾";
                    }
                } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.JIA_BIN) {
                    if (!TextUtils.isEmpty((((BaseLiveActivityK1) activity).getGirlNickName()))) {
                        toGiftName = ((BaseLiveActivityK1) activity).getGirlNickName();
                    } else {
                        toGiftName = "女嘉宾";
                    }
                } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER) {
                    toGiftName = this.toGiftName;
                }
                liveGiftBean.setDoubleHintCount(0);
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, toGiftName, liveGiftBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 0);
            }
            //更新余额显示
            String money = liveSendGiftEvent.sendGiftBean.money;
            giftsListInfo.money = money;
            mBalance = money;
            if (givingGifDialog != null) {
                givingGifDialog.setMoneyData(money);
            }
            String nickname = UserSession.getNickname();
            // An empty nickname falls back to the user name.
            String realName = StringUtil.isEmpty(nickname) ? UserSession.getUserName() : nickname;
            showGiftAnimal(liveGiftBean, realName, UserSession.getSelfHeadpho(), toGiftName, true);


            // The flag is cleared before doubleHitGift, so each successful send triggers at most
            // one combo send.
            if (isFastClose) {
                isFastClose = false;
                doubleHitGift();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * host_exception_offline 主播断网处理，
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostExceptionOfflineEvent hostExceptionOfflineEvent) {
        KLog.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "hostExceptionOfflineEvent");
        if (hostExceptionOfflineEvent == null) {
            return;
        }
        try {
            JSONObject receiveJson = new JSONObject(hostExceptionOfflineEvent.json);

            String sendUserId = "";
            if (receiveJson.has("userid")) {
                sendUserId = receiveJson.getString("userid");
            }
            // Messages without ext_data are ignored. A missing room_id leaves it empty, so it
            // matches no room.
            if (!receiveJson.has("ext_data")) {
                return;
            }
            String extData = receiveJson.getString("ext_data");
            JSONObject json = new JSONObject(extData);
            String room_id = "";
            if (json.has("room_id")) {
                room_id = json.getString("room_id");
            }
            //如果是主播，提示点击确认之后，直接销毁
            if (LiveConstants.isHost) {
                // The host is only shown the disconnect dialog when the offline notice is for the
                // room currently open.
                if (room_id.equals(((ZegoLiveActivityK1) getActivity()).mRoomID)) {
                    //与相亲房间失联，请重新开始相亲
                    tipsDialog(getActivity(), "提示", "你已与相亲房间失联，请重新开始相亲", true);
                }
            } else {
                // The audience leaves only when the sender is this room's anchor and the room id
                // matches; any other notice is ignored.
                if (!LiveConstants.liveListInfo.anchor.equals(sendUserId) || !LiveConstants.liveListInfo.room_id.equals(room_id)) {
                    //不是该房间
                } else {
                    EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivityK1) getActivity()).mRoomID));
                    queryRecommendAnchor();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "hostExceptionOfflineEvent报错：" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LuckWheelResultEvent luckWheelResultEvent) {
        try {
            // Below SDK 18 the result is always handled; from 18 up, only while the fragment is
            // not detached.
            if(Build.VERSION.SDK_INT < 18 ||!isDetached()) {
                if (luckWheelResultEvent == null){
                    return;
                }
                sendMsgToService(luckWheelResultEvent.entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //抽奖回调解析
    private void sendMsgToService(LuckWheelLotteryEntity entity) {
        if (entity == null)
            return;
        String original = entity.getData();
        // An empty response or a failed decrypt returns before UpdateGiftEvent is posted.
        if (TextUtils.isEmpty(original)) {
            KLog.e("抽奖接口返回数据为空");
            return;
        }
        //解密
        String data = AesUtils2.decrypt(original, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (TextUtils.isEmpty(data)) {
            KLog.e("抽奖接口返回数据解密失败");
            return;
        }
        // Posted before parsing, so the gift list refresh happens even when the reward list turns
        // out empty.
        EventBus.getDefault().post(new UpdateGiftEvent(1));
        LuckWheelLotteryEntity.DataEntity luckResult = new Gson().fromJson(data, LuckWheelLotteryEntity.DataEntity.class);
        if (luckResult != null && luckResult.reword_list != null && luckResult.reword_list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < luckResult.reword_list.size(); i++) {
                // Each entry has its own try, so one bad entry is skipped without losing the
                // others.
                try {
                    LuckWheelLotteryEntity.DataRewordListEntity dataRewordListEntity = luckResult.reword_list.get(i);
                    sb.append(dataRewordListEntity.name).append(" x").append(dataRewordListEntity.num);
                    // For example, two rewards give "A x1，B x2", with no separator after the last
                    // one.
                    if (i != luckResult.reword_list.size() - 1) {//最后一个不增加
                        sb.append("，");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String content = "通过幸运转盘获得了" + sb.toString();
            // The reward text is handed on in a "luck_gift" DoSomethingEven only when at least one
            // reward was parsed.
            DoSomethingEven doSomethingEven = new DoSomethingEven("luck_gift");
            doSomethingEven.setLuck_gift_content(content);
            EventBus.getDefault().post(doSomethingEven);
        }
    }
}
