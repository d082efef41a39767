package com.mm.michat.chat.ui.activity;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.chat.event.ConversionUnReadTop;
import com.mm.michat.chat.event.DemandPhoEvent;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.event.SendOrReceiveGiftMessageEvent;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.event.DraftTextMessageEvent;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.AdapterEvent;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.event.NewLuckWheelEvent;
import com.mm.michat.personal.event.TruthMessageEvent;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import java.lang.ref.WeakReference;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {

    private static final String TAG;
    @BindView(R.id.ll_feel)
    LinearLayout ll_feel;
    @BindView(R.id.tv_feel)
    TextView tv_feel;
    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;
    @BindView(R.id.ll_forcecontent)
    RelativeLayout ll_forcecontent;
    private MsgListAdapter<MessageBean> mAdapter;
    private static ChatMessage message;
    private String mPlayingMsgId;
    private MessageBean mLastMessageBean;//最后一次播放的语音信息
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;
    @BindView(R.id.msg_listview)
    MessageListView msg_listview;
    private OtherUserInfoReqParam friendPersonalInfo;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
    private boolean isPlaying = false;
    private boolean isDestroyed = false;
    Handler mHandler;

    private static int MAX_TRUTH_SEND_TIME = 3;  //真心话发送的最大次数
    private int truthReplyTime = 0;

    /**
     * Moves voice playback on to the next playable message after the one with msgId str. The
     * previous item's playing mark is cleared first, so the list never shows two items as playing.
     * An empty id stops the chain without resetting the playback fields.
     */
    private void startPlayNextVoice(String str) {
        updateItemPlaying(mLastMessageBean, false);
        if (TextUtils.isEmpty(str)) {
            KLog.e("语音,当前播放msgId：" + str);
            return;
        }
        // The search starts at the index just before the current message. Type 2 is tried first
        // and type 1 only if that finds nothing. A negative result means no candidate was found.
        int currentPlayVoicePosition = mAdapter.getMessagePositionById(str);
        int playVoiceMessage = mAdapter.getPlayVoiceMessage(currentPlayVoicePosition - 1, 2);
        if (playVoiceMessage < 0) {
            playVoiceMessage = mAdapter.getPlayVoiceMessage(currentPlayVoicePosition - 1, 1);
        }
        MessageBean messageBean = null;
        if (playVoiceMessage > -1) {
            messageBean = mAdapter.getMessageByPosition(playVoiceMessage);
        }
        if (messageBean != null) {
            // Playback starts through the handler (what = 4) rather than directly, so it runs as a
            // separate queued step.
            Message message = new Message();
            message.what = 4;
            message.obj = messageBean;
            mHandler.sendMessage(message);
        } else {
            // With no next voice message, all playback state is reset so the next tap starts
            // fresh.
            isPlaying = false;
            mPlayingMsgId = "";
            mLastMessageBean = null;
            KLog.e("语音,播放没有下一条");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final DraftTextMessageEvent event) {
        // isDestroyed() needs API 17, which is why these handlers carry @RequiresApi. The guard
        // stops events from touching views after the activity is finishing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (null != event && event.getUserid().equals(friendPersonalInfo.userid)) {
                // The draft is restored only into an empty input box, so text the user has already
                // typed is never overwritten.
                if (StringUtil.isEmpty(ekBar.getEtChat().getText())) {
                    ekBar.getEtChat().setText(event.getTextMessageContent());
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final AdapterEvent event) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // Only events for the peer in otherUserInfoReqParam are applied; other chats' updates
            // are ignored. The isModification strings not listed below are ignored as well.
            if (null != event && null != event.getMessageBean() && event.getMessageBean().getUser_id().equals(otherUserInfoReqParam.userid)) {
                if (event.getIsModification().equals("success")) {
                    // When the send was charged, the charged amount from msgPay is stored on the
                    // message along with the success status.
                    if (null != event.getMsgPay()) {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                        event.getMessageBean().setCharge(event.getMsgPay().Num);
                    } else {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                    }
                    mAdapter.updateMessage(event.getMessageBean());
                } else if (event.getIsModification().equals("failed")) {
                    event.getMessageBean().setStatus(MessageStatus.msg_send_fail);
                    event.getMessageBean().setCustom_int(event.getFailCode());
                    event.getMessageBean().setCustom_ext4(event.getErrormessage());
                    mAdapter.updateMessage(event.getMessageBean());
                } else if (event.getIsModification().equals("add")) {
                    // The sender is re-bound to this chat before the new message is inserted. The
                    // activity is held through a WeakReference so the singleton does not keep it
                    // alive.
                    SendMessage.getInstance().bindData(friendPersonalInfo.userid, new WeakReference<>(this), mAdapter, msg_listview);
                    mAdapter.addToStart(event.getMessageBean(), true);
                } else if (event.getIsModification().equals("voicesuccess")) {
                    if (null != event.getMsgPay()) {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                        event.getMessageBean().setCharge(event.getMsgPay().Num);
                    } else {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                    }
                    MessageVoiceBean voiceBean = event.getMessageVoiceBean();
                    event.getMessageBean().setMsg_type(MessageBigType.messageCustomVoice);
                    event.getMessageBean().setUser_id(voiceBean.getTarget_id());
                    event.getMessageBean().setIsSelf(1);
                    event.getMessageBean().setRead(0L);
                    event.getMessageBean().setPeer_read(0);
                    event.getMessageBean().setVoice_path(voiceBean.getFilePath());
                    event.getMessageBean().setVoice_duration(voiceBean.getDuration());
                    event.getMessageBean().setVideo_path("failed");
                    mAdapter.updateCustomVoiceMessage(event.getMessageBean(), event.getMessageVoiceBean());
                } else if (event.getIsModification().equals("voicefailed")) {
                    MessageVoiceBean voiceBean = event.getMessageVoiceBean();
                    event.getMessageBean().setStatus(MessageStatus.msg_send_fail);
                    event.getMessageBean().setCustom_int(event.getFailCode());
                    event.getMessageBean().setCustom_ext4(event.getErrormessage());
                    // The msg_id is copied from the voice bean before the adapter update.
                    event.getMessageBean().setMsg_id(voiceBean.getMsg_id());
                    mAdapter.updateCustomVoiceMessage(event.getMessageBean(), event.getMessageVoiceBean());
                } else if (event.getIsModification().equals("videosuccess")) {
                    if (null != event.getMsgPay()) {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                        event.getMessageBean().setCharge(event.getMsgPay().Num);
                    } else {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                    }
                    MessageVideoBean videoBean = event.getMessageVideoBean();
                    event.getMessageBean().setMsg_type(MessageBigType.messageCustomVideo);
                    event.getMessageBean().setUser_id(videoBean.getTarget_id());
                    event.getMessageBean().setIsSelf(1);
                    event.getMessageBean().setRead(0L);
                    event.getMessageBean().setPeer_read(0);
                    event.getMessageBean().setVideo_path(videoBean.getVideofilePath());
                    event.getMessageBean().setVideo_preview(videoBean.getConverfilePath());
                    event.getMessageBean().setVideo_duration(videoBean.getDuration());
                    mAdapter.updateCustomVideoMessage(event.getMessageBean(), event.getMessageVideoBean());
                } else if (event.getIsModification().equals("videofailed")) {
                    MessageVideoBean videoBean = event.getMessageVideoBean();
                    event.getMessageBean().setStatus(MessageStatus.msg_send_fail);
                    event.getMessageBean().setCustom_int(event.getFailCode());
                    event.getMessageBean().setCustom_ext4(event.getErrormessage());
                    event.getMessageBean().setMsg_id(videoBean.getMsg_id());
                    mAdapter.updateCustomVideoMessage(event.getMessageBean(), event.getMessageVideoBean());
                }
            }
        } catch (Exception e) {
            // Any failure in this handler is reported to analytics instead of crashing the chat
            // screen.
            UmengUtils.getInstance().umeng_michat_adapter_isnull(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ConversionUnReadTop event) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final DenialEvent event) {//拉黑状态变化
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (event != null) {
            if (event.getUserid().equals(otherUserInfoReqParam.userid)) {
                // While ll_forcecontent is shown, only the stored flag is updated ("Y"/"N") and
                // the UI is left as it is. Otherwise the new block state is applied at once
                // through setBlackStatus.
                if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                    otherUserInfoReqParam.isblack = event.isBlack() == true ? "Y" : "N";
                } else {
                    setBlackStatus(event.isBlack());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final NewLuckWheelEvent event) {//幸运轮盘
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showLuckWheelView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final TruthMessageEvent event) {//真心话
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An event with a bean is a reply to send; it bumps the counter used only as the analytics
        // label. An empty event asks to open the question list, which is allowed only while the
        // send limit has not been reached.
        if (event != null && event.bean != null) {
            sendTruthMessage(event.bean.cr);
            truthReplyTime++;
            //友盟
            UmengUtils.getInstance().umeng_truthMessage_Send("" + truthReplyTime);
        } else if (isCanSendTruthMessageMore()) {
            addTruthListToAdapter();
        } else {
            ToastUtil.showLongToastCenter("对方尚未回答，请稍后再试");
        }
    }

    /**
     * Returns false once MAX_TRUTH_SEND_TIME of our own truth questions appear, in list order from
     * index 0, before any peer truth reply. For example, [self question, self question, peer
     * reply] returns true at index 2, while three self questions in a row return false. Lists
     * shorter than the limit, a null adapter or list, and any exception all return true.
     */
    private boolean isCanSendTruthMessageMore() {
        try {
            //检测所有消息，对方作答之前自己发的真心话不能达到MAX_TRUTH_SEND_TIME次
            if (mAdapter != null) {
                List<MessageBean> messageBeanList = mAdapter.getMessageList();
                if (messageBeanList != null) {
                    int totalSize = messageBeanList.size();
                    if (totalSize >= MAX_TRUTH_SEND_TIME) {
                        //遍历消息
                        int selfSentNum = 0;
                        for (int i = 0; i < totalSize; i++) {
                            MessageBean messageBean = messageBeanList.get(i);
                            if (messageBean != null) {
                                if (messageBean.getIsSelf() == 0 && TextUtils.equals(MessageBigType.messageCustomTruthReply, messageBean.getMsg_type())) {
                                    //对方答案
                                    if (selfSentNum < MAX_TRUTH_SEND_TIME) {//自己发满之前找到对方作答，则可以发送
                                        return true;
                                    }
                                } else if (messageBean.getIsSelf() == 1 && TextUtils.equals(MessageBigType.messageCustomTruth, messageBean.getMsg_type())) {
                                    //所有问题
                                    selfSentNum++;
                                    if (selfSentNum >= MAX_TRUTH_SEND_TIME) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        // This version guard starts at API 18, although isDestroyed() exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            SendGiftBean giftBean = event.getSendGiftBean();
            if (sendGiftView != null && giftBean != null) {
                sendGiftView.setMoneyData(giftBean.money);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            final GiftsListsInfo.GiftBean giftBean = event.getGiftBean();
            if (giftBean != null) {
                // Offers the luck-wheel dialog and updates the free-gift count for the chosen gift
                // before any cache handling.
                showDialogForLuckWheel(giftBean.mark, giftBean.choosenum);
                updateFreeGiftNum(giftBean.choosenum, giftBean.giftModel, giftBean.chooseIndex);

                //背包里的礼物
                if (TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, giftBean.giftModel)) {
                    //更新送礼物缓存时间
                    LiveUtils.updateRefreshTime("query_gift_time", "");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChargeResultEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Reloads our own parameters after a charge result so the balance shown is current.
        loadMyParam(2, "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final SendOrReceiveGiftMessageEvent event) {
        try {
            Log.i(TAG, "onEventBus4 url=" + event.info.gifturl + " count" + event.info.count + " name=" + event.info.name + " id=" + event.info.giftid);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            // Without a peer id the events cannot be matched, so they are dropped.
            if (friendPersonalInfo.userid == null) {
                return;
            }
            // Only gifts exchanged between the current user and this peer, in either direction,
            // refresh the peer data.
            if ((event.info.ActionParam.equals(friendPersonalInfo.userid) && event.info.userid.equals(UserSession.getUserid()))
                    || (event.info.ActionParam.equals(UserSession.getUserid()) && event.info.userid.equals(friendPersonalInfo.userid))) {

                if (event.data != null) {
                    // The whole peer parameter object is replaced. The click listener below reads
                    // the field when clicked, so it always uses the latest replacement.
                    otherUserInfoReqParam = event.data;
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                    // The friendliness value is shown with a ℃ suffix.
                    tv_feel.setText(otherUserInfoReqParam.friendly + "℃");
                    ll_feel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtil.isEmpty(otherUserInfoReqParam.getRelationMe)) {
                                //跳网页
                                PaseJsonData.parseWebViewTag(otherUserInfoReqParam.getRelationMe, MiChatActivity.this);
                            }
                        }
                    });
                    updataLock();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final UpdateVoiceDownloadPath event) {
        try {
            Log.i(TAG, "updateVoiceDownloadPath=");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            if (!TextUtils.isEmpty(event.voicePath)) {
                List<MessageBean> messageBeanList = mAdapter.getMessageList();
                for (MessageBean item : messageBeanList) {
                    // A message matches only if user, msg_id and msg_seq are all equal. Only the
                    // first match is updated.
                    if (item.user_id.equals(event.user_id) && item.getMsg_id().equals(event.msg_id) && item.getMsg_seq() == event.msg_seq) {
                        if (event.voicePath != null && event.voicePath.length() > 0) {
                            item.setVoice_path(event.voicePath);
                            mAdapter.updateMessage(item);
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final DemandPhoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        //首先判断是否选中了不在提示
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        // When "demandphoswitch" is true the user chose not to be reminded, and the photo request
        // is sent without a dialog.
        boolean isCheck = spUtil.getBoolean("demandphoswitch", false);
        if (!isCheck) {
            CustomDialog customDialog = new CustomDialog(MiChatActivity.this);
            customDialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    //已经获知悉就直接发送照片请求
                    SendMessage.getInstance().sendCustomMsg("askPhotoPay");
                }
            });
            customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });
            customDialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
                @Override
                public void onHintChange(boolean isEnabled) {
                }
            });
            // The dialog is given the same preference key that is checked above.
            customDialog.setKEY_SWITCH("demandphoswitch");
            SPUtil spUtil1 = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            // The dialog text comes from the "demandpho" setting.
            String message = spUtil1.getString("demandpho");
            customDialog.setMessage(message);
            // The dialog cannot be dismissed by back or outside touch. Confirming sends the
            // request; cancelling does nothing.
            customDialog.setCancelable(false);
            customDialog.show();
        } else {
            //直接发送照片请求
            SendMessage.getInstance().sendCustomMsg("askPhotoPay");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus (DoSomethingEven event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null && null != sendGiftView) {

            try {
                String what = event.getWhat();
                // "to_send_gift" sends the gift currently chosen in the gift view. "to_ask_gift"
                // sends an ask-for-gift message.
                if (("to_send_gift").equals(what)) {
                    sendGiftView.toSendGift();
                } else if ("to_ask_gift".equals(what)) {
                    GiftsListsInfo.GiftBean askGiftBean = event.getAsk_gift_bean();
                    // With no gift in the event, the gift currently selected in the panel is asked
                    // for instead.
                    if (askGiftBean == null) {
                        GiftsListsInfo.GiftBean bean = sendGiftView.getCurrentSelectGift();
                        askGiftBean = bean;
                    }
                    //发送索要礼物消息
                    SendMessage.getInstance().sendAskGiftMsg(new Gson().toJson(askGiftBean));
                }
                // The gift panel is hidden after any value of what. It stays open only if an
                // exception is thrown.
                hideSendGiftView();
            } catch (Exception e) {
            }

        }
    }
}
