/*
 * Routes each incoming instant message from messageFillter. Group messages are dropped. Text,
 * image, sound and video messages are wrapped for storage and announced on EventBus, with optional
 * sound and vibration. Custom messages are classified by the numeric filter from
 * MessageFactory.filterTMVoipCallRecord, and each filter value triggers its own side effect:
 * EventBus posts, dialogs, session or host updates, and usually removal of the local message. Work
 * that touches the UI or loads images is handed to myHandler on the main looper as a numbered what
 * code. Static fields such as m_giftMessageInfo, commonMsgBean, feedBackMap and
 * inviteViewController carry data from the dispatcher to those deferred handlers and callbacks.
 */
package com.mm.michat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.GiftAnimalUtils;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.OfflineRecCall;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.InviteCallVideoUtils;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.event.CallHeartEvent;
import com.mm.michat.call.event.OnAndOffCameraEvent;
import com.mm.michat.call.event.QuitInviteCallVideoEvent;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.event.CallVideoCamearEvent;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.BlinddateShortVideoActivity;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.InviteMicCheckBean;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.dialog.InviteLoveDialog;
import com.mm.michat.collect.dialog.WithGirlInviteDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.InviteViewController;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.defense.UserActionUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ShowHonorLightBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.impush.imevent.MessageEvent;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AuchorLinkEvent;
import com.mm.michat.liveroom.event.AudienceJoinEvent;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.HostExceptionOfflineEvent;
import com.mm.michat.liveroom.event.LinkReqEvent;
import com.mm.michat.liveroom.event.LiveForceOfflineEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoExitRoomEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoForceOfflineEvent;
import com.mm.michat.liveroom.event.QuitChatRoomEvent;
import com.mm.michat.liveroom.event.WarnMsgEvent;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.new_message_db.TextMsgBean;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.trtc.callaudio.model.TRTCAudioCallImpl;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallImpl;
import com.mm.michat.trtc.event.TRTCHungUpEvent;
import com.mm.michat.trtc.event.VideoCallQualityEvent;
import com.mm.michat.trtc.model.RestoreCallTimeModel;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.LiveSystemParamBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据消息的不同子类进行分发
 */
public class MessageFillterUtils {

    /**
     * User ids for which an agree-mic feedback has already been sent. A repeated agree message for
     * an id already stored here does not trigger another feedback; it only schedules removal of
     * the entry 9000 ms later through an AGREE_MIC message. Entries are removed only by that
     * delayed message.
     */
    private static Map<String, Boolean> feedBackMap = new HashMap<>();
    /**
     * The myHandler what code for that delayed feedBackMap cleanup. It sits outside the 1–11 range
     * used by the other handler cases, so the switch can tell them apart.
     */
    private static final int AGREE_MIC = 100;
    /**
     * Body of the latest CUSTOM_COMMON_SYSTEM_MSG whose text was empty.
     * navToCommonNewRegisterActivity reads it later on the main thread to get the head photo, so a
     * newer such message arriving first replaces it.
     */
    static CommonMsgBean commonMsgBean;
    /**
     * Latest gift payload. custom_message_dispose writes it, and handler cases 1 and 2 write it
     * again. showCallVideoAnimal reads this field rather than a parameter, so it must be set
     * before that call.
     */
    static GiftMessageInfo m_giftMessageInfo;
    /**
     * Whether the most recent gift message was sent by the current user; it is written only in the
     * CUSTOM_GIFT branch.
     */
    static boolean isSelf;

    /**
     * Floating invite view in use, if any. decisionOnMic only builds a new one while this is null,
     * and each view's dismiss handler sets it back to null, so at most one view created here is
     * tracked at a time.
     */
    public static InviteViewController inviteViewController;

    /**
     * Running totals used only in log output. They are never reset during the process lifetime.
     */
    private static long normal_message_Count = 0;
    private static long custom_message_Count = 0;
    private static long invalid_message_Count = 0;
    private static long valid_custom_message_count = 0;

    private static String TAG = "MessageFillterUtils";
    /**
     * Built on the main looper of the application context so that dispatch running on an IM
     * callback thread can push UI work to the main thread. The what codes are: 1/2 gift bitmap
     * animation for self/others, 3 hang-up broadcast, 4 queued gift animation with arg1 as the
     * self flag, 5 register activity, 6 single-button notice dialog, 7 live host and parameter
     * switch, 8 simulated call, 9–11 matching-call events, and AGREE_MIC for map cleanup.
     */
    static Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:   //自己
                    // Re-stores the payload because showCallVideoAnimal reads the static field
                    // rather than the message object.
                    m_giftMessageInfo = (GiftMessageInfo) msg.obj;
                    showCallVideoAnimal(true);
                    break;
                case 2: //别人
                    m_giftMessageInfo = (GiftMessageInfo) msg.obj;
                    showCallVideoAnimal(false);
                    break;
                case 3:   //处理通话中收到挂断
                    // obj holds the sender id placed there by the 131 branch of
                    // custom_message_dispose.
                    InterceptCallUtils(msg.obj.toString());
                    break;
                case 4:
                    // arg1 is 1 when the gift came from the current user, as set by
                    // custom_message_dispose with obtainMessage(4, isSelf ? 1 : 0, 0, info).
                    GiftAnimalUtils.getInstance().addGiftData((GiftMessageInfo) msg.obj, msg.arg1 == 1);
                    break;
                case 5:
                    navToCommonNewRegisterActivity(msg.obj.toString());
                    break;
                case 6:
                    // Shows obj as the dialog title with an empty, hidden subtitle and a single
                    // button that only dismisses the dialog.
                    String obj = msg.obj.toString();
                    new CustomSingleButtonDialog(MiChatApplication.getContext(), R.style.BottomDialogEx, obj, "", new CustomSingleButtonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
                    break;
                case 7:    // 直播相关的域名和Zego参数切换
                    parseLiveSwitch(msg.obj.toString());
                    break;
                case 8:
                    parseSimulateCall(msg.obj.toString());
                    break;
                case 9:      // 匹配聊天
                    parseMatchingCall(msg.obj.toString());
                    break;
                case 10:    // 匹配聊天记录
                    parseMatchCallLog(msg.obj.toString());
                    break;
                case 11:    // 匹配聊天结束
                    parseMatchCallQuit(msg.obj.toString());
                    break;
                case AGREE_MIC: {
                    try {
                        // The instanceof check keeps a non-String obj from being used as a key.
                        // Any failure is swallowed, so a bad message cannot break the handler.
                        if (feedBackMap != null && msg.obj instanceof String) {
                            feedBackMap.remove(msg.obj);
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static void parseMatchCallQuit(String desrc) {
        // Expects a description shaped like {"text":{...}}. The inner object is turned into a
        // QuitMatchCallVideoEvent by Gson and posted. An empty description returns at once, a
        // description without "text" does nothing, and JSON errors are swallowed without logging.
        try {
            if (TextUtils.isEmpty(desrc)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(desrc);
            if (jsonObject != null && jsonObject.has("text")) {
                JSONObject textObject = jsonObject.getJSONObject("text");
                if (textObject != null) {
                    QuitMatchCallVideoEvent moneyEntity = GsonUtil.parseJsonWithGson(textObject.toString(), QuitMatchCallVideoEvent.class);
                    if (moneyEntity != null) {
                        EventBus.getDefault().post(moneyEntity);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private static void parseMatchCallLog(String desrc) {
        // Same envelope handling as parseMatchCallQuit, but the inner "text" object becomes a
        // MatchCallLog that is posted on EventBus for the match-call screens.
        try {
            if (TextUtils.isEmpty(desrc)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(desrc);
            if (jsonObject != null && jsonObject.has("text")) {
                JSONObject textObject = jsonObject.getJSONObject("text");
                if (textObject != null) {
                    MatchCallLog moneyEntity = GsonUtil.parseJsonWithGson(textObject.toString(), MatchCallLog.class);
                    if (moneyEntity != null) {
                        EventBus.getDefault().post(moneyEntity);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private static void parseMatchingCall(String desrc) {
        // Same envelope handling again. The "text" object becomes a MatchingCallInfo event; it
        // runs from handler case 9, so subscribers are reached from the main thread.
        try {
            if (TextUtils.isEmpty(desrc)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(desrc);
            if (jsonObject != null && jsonObject.has("text")) {
                JSONObject textObject = jsonObject.getJSONObject("text");
                if (textObject != null) {
                    MatchingCallInfo moneyEntity = GsonUtil.parseJsonWithGson(textObject.toString(), MatchingCallInfo.class);
                    if (moneyEntity != null) {
                        EventBus.getDefault().post(moneyEntity);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    static void parseSimulateCall(String desrc) {
        // Handles only invites whose type is 0. A busy user gets feedback "3", an expired invite
        // gets feedback "5", and an invite arriving while another is already ringing is ignored
        // without feedback. A valid invite opens the called-video screen and is kept in
        // InviteCallVideoUtils.inviteCalledUserInfo.
        try {
            if (TextUtils.isEmpty(desrc)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(desrc);
            if (jsonObject != null && jsonObject.has("text")) {
                JSONObject textObject = jsonObject.getJSONObject("text");
                if (textObject != null) {
                    InviteCalledUserInfo inviteCalledUserInfo = GsonUtil.parseJsonWithGson(textObject.toString(), InviteCalledUserInfo.class);
                    if (inviteCalledUserInfo != null) {
                        if (inviteCalledUserInfo.getType() == 0) {
                            // The user counts as busy if a call is active (call_status non-zero)
                            // or they are in a live room as host, girl or user.
                            if (MiChatApplication.call_status != 0 || LiveConstants.isHost || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isUser) {
                                InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "3");
                                return;
                            }
                            // Returns silently so the invite already on screen is not replaced and
                            // no second feedback is sent.
                            if (InviteCallVideoUtils.getInstance().isReceiveInveitCall()) { //已在收到邀请中
                                return;
                            }

                            // All three values are in seconds. Example: currTime 1000, msgTime 970
                            // and timeout 20 give an age of 30, which exceeds 20, so feedback "5"
                            // is sent. An age equal to the timeout is still accepted.
                            long currTime = System.currentTimeMillis() / 1000;
                            long msgTime = inviteCalledUserInfo.getTimestamp();
                            int timeout = inviteCalledUserInfo.getTimeout();

                            KLog.d("currtime= " + currTime + "----msgtime= " + msgTime + "---timeout= " + timeout);
                            if (currTime - msgTime > timeout) {
                                //已过期，自动忽略
                                InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "5");
                                return;
                            }

                            // inviteCallVersion 0 opens SimulateCalledVideo; any other value opens
                            // the TRTC variant. Both paths store the invite info after starting
                            // the screen.
                            if (inviteCalledUserInfo.inviteCallVersion == 0) {
                                CallIntentManager.SimulateCalledVideo(MiChatApplication.getContext(),inviteCalledUserInfo);
                                InviteCallVideoUtils.inviteCalledUserInfo = inviteCalledUserInfo;
                            }else {//使用TRTC
                                CallIntentManager.SimulateTrtcCalledVideo(MiChatApplication.getContext(),inviteCalledUserInfo);
                                InviteCallVideoUtils.inviteCalledUserInfo = inviteCalledUserInfo;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void parseLiveSwitch(String desrc) {
        try {
            // Runs on the main thread through handler case 7. The "text" object is parsed into
            // LiveSystemParamBean, which can carry a new host and new appid/key values.
            Log.i(TAG, "parseLiveSwitch");
            if (TextUtils.isEmpty(desrc)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(desrc);
            if (jsonObject != null && jsonObject.has("text")) {
                JSONObject textObject = jsonObject.getJSONObject("text");
                if (textObject != null) {
                    LiveSystemParamBean liveSystemParamBean = GsonUtil.parseJsonWithGson(textObject.toString(), LiveSystemParamBean.class);
                    if (liveSystemParamBean != null) {
                        if (!StringUtil.isEmpty(liveSystemParamBean.getHost())) {
                            // Spaces are stripped, so " a.b .c " becomes "a.b.c". The host is
                            // stored in memory and under SPNAME_SYS_SETTING, whereas
                            // paseHostMessage writes the same key under SPNAME_COMMON. No URL
                            // validation happens here.
                            final String testUrl = liveSystemParamBean.getHost().replace(" ", "");
                            if (testUrl.length() > 0) {
                                MiChatApplication.HOST = testUrl;
                                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_CURRENTHOST, testUrl);
                            } else {
                                Log.i(TAG,"parseLiveSwitch invalid url ");
                            }
                        }
                        // The empty branch means nothing is reinitialised unless both appid and
                        // key are present. Only then is reinitZego called, together with the
                        // optional init domain.
                        if (StringUtil.isEmpty(liveSystemParamBean.getAppid()) || StringUtil.isEmpty(liveSystemParamBean.getKey())) {
                        } else {
                            ZegoApiManager.getInstance().reinitZego(liveSystemParamBean.getAppid(), liveSystemParamBean.getKey(), liveSystemParamBean.getZg_init_domain_name());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void InterceptCallUtils(final String userId) {
        // call_status is checked when this is called, not when the delayed task runs. The
        // broadcast "callStateAction131" carrying userId is sent one second later. new Handler()
        // takes the looper of the calling thread; it is called from myHandler case 3, so that is
        // the main looper.
        try {
            if (MiChatApplication.call_status != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("callStateAction131");
                        intent.putExtra("userId", userId);
                        MiChatApplication.getContext().sendBroadcast(intent);
                        KLog.w(TAG, "收到未接通主叫挂断信令131");
                        WriteLogFileUtil.writeFileToSD(TAG, "接收到消息通话中收到挂断 filter =131 userid = " + userId);
                    }
                }, 1 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navToCommonNewRegisterActivity(final String data) {
        try {
            // Does nothing if no common message body has been stored. The head photo is loaded as
            // a Bitmap, and navigation happens only inside onResourceReady, so a failed image load
            // means the screen never opens.
            if (commonMsgBean != null) {
                Glide.with(MiChatApplication.getContext()).load(commonMsgBean.getHeadphoto()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        HomeIntentManager.navToCommonNewRegisterActivity(data, resource);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCallVideoAnimal(final boolean isSelf) {
        try {
            // Copies the shared field into a final local before the asynchronous load. A later
            // gift that replaces m_giftMessageInfo therefore cannot change the count shown in the
            // callback. The posted GiftsAnimation carries the top activity name, the count as a
            // string, the bitmap, and 2 for the user's own gift or 1 for a gift from others.
            final GiftMessageInfo giftInfo = m_giftMessageInfo;
            if (m_giftMessageInfo != null) {
                Glide.with(MiChatApplication.getContext()).load(m_giftMessageInfo.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        String temActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
                        if (isSelf) {
                            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(temActivity, "" + giftInfo.getCount(), resource, 2));
                        } else {
                            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(temActivity, "" + giftInfo.getCount(), resource, 1));

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一消息过滤逻辑
     *  1.自定义消息和普通消息以及无效消息处理
     *  2.通话消息和通话结束消息以及心跳包处理
     *  3.礼物消息处理
     */
    public static synchronized boolean messageFillter(Observable observable, Object data, Context mContext) {
        // Synchronized on the class together with fillterAllMessage and custom_message_dispose, so
        // messages are handled one at a time. Only MessageEvent observables are handled, and data
        // is cast to TIMMessage; a wrong type is caught. The method returns true on every path, so
        // callers cannot detect failure from the result.
        try {
            if (observable instanceof MessageEvent) {
                TIMMessage message = (TIMMessage) data;
                Log.i(TAG,"messageFillter ");
                fillterAllMessage(message, mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }



    private static synchronized void fillterAllMessage(final TIMMessage timMessage, final Context mContext) {
        // Pipeline: the element count is checked, element 0 becomes the primary ChatMessage and
        // element 1 an optional extension, gap-filling messages are skipped, a log entry is
        // written, group messages are dropped, and then the element-0 type selects the normal,
        // custom or invalid path.
        if (timMessage == null) {
            return;
        }

        try {
            long length = timMessage.getElementCount();
            // A message with no elements carries nothing to dispatch.
            if (length == 0) {
                return;
            }

            ChatMessage newMessage = null;
            if (length >= 1) {
                newMessage = MessageFactory.getChatMessage(timMessage, 0);
            }
            // A second element marked Ext "MsgLose" means the whole message is a gap-filling copy.
            // It is dropped before logging and storage, so it is neither stored nor announced.
            if (length > 1) {
                ChatMessage extMessage1 = MessageFactory.getChatMessage(timMessage, 1);
                String extMsg1 = extMessage1.getDesc();
                if (isMissMsg(extMsg1)) {  //补漏消息不入库处理
                    return;
                }
            }
            if (newMessage == null) {
                return;
            }


            try {
                String logContent = "msg type = " + timMessage.getElement(0).getType() +
                        " msg_id = " + newMessage.getMsgId() +
                        " msg_timestamp = " + newMessage.getMessage().timestamp() +
                        " msg_sel = " + newMessage.getMsgSeq() +
                        "   issesf = " + newMessage.isSelf();
                String logContent1 = "  msg_send =" + newMessage.getMessage().getConversation().getPeer() +
                        "  msg_desrc " + newMessage.getDesc() +
                        " msg_summary " + newMessage.getSummary() +
                        "  ElementCount = " + length;
                Log.i(TAG, "fillterAllMessage summary = " + newMessage.getSummary());
                Log.i(TAG, "fillterAllMessage desrc = " + newMessage.getDesc());
                Log.i(TAG, "fillterAllMessage getElement =" + timMessage.getElementCount());

                // If the description is not JSON, the exception is caught by the inner try. Only
                // the file log is skipped; dispatch continues.
                JSONObject jsonObject = new JSONObject(newMessage.getDesc());
                if (jsonObject.has("Ext")) {
                    String ext = jsonObject.getString("Ext");
                    //心跳包的 logfile 不写了
                    if (!"dating_live_heart_guest".equals(ext) && !"dating_live_heart".equals(ext)) {
                        // Messages whose Ext marks a live heartbeat are left out of both log
                        // files, because they arrive often and would flood them.
                        WriteLogFileUtil.writeFileToSD(TAG, logContent + logContent1);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, logContent + logContent1);
                    }
                }
            } catch (Exception e) {
                WriteLogFileUtil.writeFileToSD(TAG, "消息log报错：" + e.getMessage());
            }

            // The group check comes after logging, so group messages still appear in the logs but
            // are never stored or dispatched.
            if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                return;
            }

            if (newMessage.isSelf()) {
                // Runs once per process for the first self-sent message. It stores the server
                // timestamp minus local time in seconds; for example, a server time of 1000 and
                // local time 990 store 10. Constents.SAVE_TXTime blocks later writes.
                if (!Constents.SAVE_TXTime) {
                    Constents.SAVE_TXTime = true;
                    new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_TX_TIMESTAMP_DIFFERENCE", newMessage.getMessage().timestamp() - System.currentTimeMillis() / 1000);
                    Log.i(TAG, "时间差 = " + (newMessage.getMessage().timestamp() - System.currentTimeMillis() / 1000));
                }
            }


            if (timMessage.getElement(0).getType() == TIMElemType.Text
                    || timMessage.getElement(0).getType() == TIMElemType.Image
                    || timMessage.getElement(0).getType() == TIMElemType.Sound
                    || timMessage.getElement(0).getType() == TIMElemType.Video) {

                // Text, image, sound and video are the normal types. Each is wrapped in a
                // NewChatMessage and then passed to valid_message_dispose.
                normal_message_Count++;
                Log.i(TAG, "normal_message_Count = " + normal_message_Count);
                String user_id = newMessage.getMessage().getConversation().getPeer();
                // An empty peer happens for messages sent while the IM session was not logged in.
                // The target user is then looked up in the failed-send list, which can yield null.
                if (user_id.equals("")) {
                    user_id = disposeNoLoginIMSendMsg(newMessage);
                }

                TextMsgBean textMsg = null;
                //1.添加实体
                if (timMessage.getElement(0).getType() == TIMElemType.Text) {
                    // Only text messages get a parsed TextMsgBean; the other types pass null for
                    // it.
                    textMsg = MsgFormatConversionUtils.parseNewTextSummary(newMessage);
                }

                // Ordinary messages pass -1 as the last constructor argument, while the custom
                // storage path passes the filter value. The constructed object is not kept in a
                // variable.
                if (length == 1) {
                    NewChatMessage newChatMessage = new NewChatMessage(newMessage, null, textMsg, user_id,
                            newMessage.getMessage().getConversation().getPeer(), -1);
                } else if (length >= 2) {
                    ChatMessage extMessage1 = MessageFactory.getChatMessage(timMessage, 1);
                    String extMsg1 = extMessage1.getDesc();
                    Log.i(TAG, "fillterAllMessage extChatMessage desc = " + extMessage1.getDesc());
                    Log.i(TAG, "fillterAllMessage extChatMessage summary =" + extMessage1.getSummary());

                    ChatMessage payMessage = null;
                    // The extension element is passed along only when its Ext is "MsgPay" or
                    // "voice_recog". Any other extension is ignored and null is passed.
                    if (isMsgPay(extMsg1) || isVoiceMsgRecog(extMsg1)) {
                        payMessage = extMessage1;
                    }

                    //payMessage  1.聊天扣费消息
                    //2.扩展语音转文字Ext字段(语音转文字)
                    NewChatMessage newChatMessage = new NewChatMessage(newMessage, payMessage, textMsg, user_id,
                            newMessage.getMessage().getConversation().getPeer(), -1);
                }


                valid_message_dispose(newMessage);



            } else if (timMessage.getElement(0).getType() == TIMElemType.Custom) {
                // The custom counter is incremented after dispatch, so a branch that returns early
                // still counts.
                custom_message_dispose(newMessage, timMessage,mContext);
                custom_message_Count++;
                Log.i(TAG, "custom_message_Count = " + custom_message_Count);
            } else {
                invalid_message_Count++;
                Log.i(TAG, "invalid_message_Count = " + invalid_message_Count);
                // Element types other than normal or custom are counted and removed from local
                // storage.
                invalid_message_dispose(newMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "fillterAllMessage excepton = " + e.toString());
        }
    }



    /**
     * 无效消息处理
     *
     * @param message
     */
    public static void invalid_message_dispose(ChatMessage message) {
        // A null message is ignored. A failure during removal is printed and not rethrown.
        if (message == null) return;
        try {
            message.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1.普通消息处理
     *
     * @param message
     */
    public static void valid_message_dispose(final ChatMessage message) {
        try {
            // The event is posted for every message, including the user's own. Sound and vibration
            // apply only to incoming messages, only when the matching system setting equals 1, and
            // only if no sound or vibration is already running, so bursts of messages do not
            // overlap.
            ChatMessageEvent cme = new ChatMessageEvent(message);
            EventBus.getDefault().post(cme);

            KLog.w(TAG, "general message:" + message.getDesc());
            if (!message.isSelf()) {
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
                    if (!PlayMedia.isPlaying()) {
                        PlayMedia.play(PlayMedia.NEW_MESSAGE);
                    }
                }
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
                    if (!MyVibrator.isVibratoring()) {
                        MyVibrator.startVibrator(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setReadMessage(ChatMessage newMessage) {
        // Marks the message read in the C2C conversation keyed by its sender, then removes the
        // local copy. The read mark must come first because it needs the message object.
        TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊消息
                newMessage.getSender()).setReadMessage(newMessage.getMessage());
        newMessage.remove();
    }

    /**
     * 自定义消息处理（包括：礼物/通话等）
     */
    public synchronized static void custom_message_dispose(final ChatMessage message, TIMMessage timMessage,final Context mContext) {
        try {
            // Branches are tested in order, and not every branch returns. Those without a return
            // (video quality, 129, 131/132, gift, small game, system notice, refresh rank, alert
            // dialog, medal, domain switch) fall through to the later checks. That lets, for
            // example, gift and system-notice messages reach the storage list at the end.
            int filter = MessageFactory.filterTMVoipCallRecord(message.getMessage());
            Log.i(TAG, "custom_message_dispose filter = " + filter);
            if (filter == 10001) {               //TRTC语音呼叫通知
                // For the numbered TRTC call notifications, the raw TIMMessage is handed to the
                // matching TRTC implementation, and the message is then marked read and removed.
                TRTCAudioCallImpl.sharedInstance(mContext).getCallMessage(timMessage, message);
                setReadMessage(message);
                return;
            }else if(filter == 10002){  //TRTC视频呼叫通知
                TRTCVideoCallImpl.sharedInstance(mContext).getCallMessage(timMessage, message);
                setReadMessage(message);
                return;
            }else if(filter == CustomMsgRecord.CUSTOM_TRTC_CALL_HUNGUP){  //TRTC挂断消息
                // The hang-up description is posted for call screens to read, and the message is
                // removed without being marked read.
                EventBus.getDefault().post(new TRTCHungUpEvent(message.getDesc()));
                message.remove();
                return;
            }else if(filter == CustomMsgRecord.CUSTOM_VIDEO_CALL_QUALITY){  //TRTC视频质量
                // Only quality reports from the peer are posted. There is no return, so the
                // message continues through the checks below.
                if(!message.isSelf()){
                    EventBus.getDefault().post(new VideoCallQualityEvent(message.getDesc()));
                }
                message.remove();
            }
            /**
             * 开始通话
             */
            if (filter == 129) {
                // The call type is stored in startMap by AVRoomID. The message then falls through
                // to the 129–135 range check below, which removes it again and returns.
                CallMessageType cmt = MessageFactory.getCallType(message.getMessage());
                if (cmt != null) {
                    MiChatApplication.getContext().startMap.put(cmt.AVRoomID, cmt);
                }
                setReadMessage(message);
            }
            /**
             * 结束通话
             */
            if (filter == 131 || filter == 132) {
                // End-of-call types are stored in endMap by AVRoomID, so start and end entries can
                // be matched by room.
                CallMessageType cmt = MessageFactory.getCallType(message.getMessage());
                if (cmt != null) {
                    MiChatApplication.getContext().endMap.put(cmt.AVRoomID, cmt);
                }
                setReadMessage(message);
            }


            /**
             * 未接来电处理
             */
            if ((filter == 131) || (filter == 132)) {
                // Each 131/132 message becomes a missed-call record with count 1, added only when
                // another user sent it. The missed-call screen and MissCallEvent fire whenever the
                // list is non-empty, so records added earlier also trigger them even if this
                // message came from the user.
                OfflineRecCall.recEndCallFlag = true;
                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                missCallRecordBean.setUserId(message.getSender());
                missCallRecordBean.setTime(message.getMessage().timestamp());
                missCallRecordBean.setCallType(JsonParse.getCallType(message.getDesc()));
                missCallRecordBean.setNum(1);
                if (!message.getSender().equals(UserSession.getUserid())) {
                    MiChatApplication.missCallRecordBeanList.add(missCallRecordBean);
                }
                if (MiChatApplication.missCallRecordBeanList != null && MiChatApplication.missCallRecordBeanList.size() > 0) {
                    HomeIntentManager.navtoMissCallActivity();
                    MissCallEvent event = new MissCallEvent();
                    EventBus.getDefault().post(event);
                }

                //这里处理通话中收到挂断消息
                if (filter == 131) {
                    // Only 131 also goes to handler case 3, which runs InterceptCallUtils with the
                    // sender id to end a call that is still in progress.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = message.getSender();
                    myHandler.sendMessage(msg);
                }

                setReadMessage(message);
            }

            if (filter == CustomMsgRecord.CUSTOM_GIFT) {  //礼物通知
                // For animType "0": if an SVG url is present and multnum ≥ neednum > 0, the
                // special SVG animation plays; otherwise a bitmap animation is queued through
                // handler case 1 or 2. Example: neednum 10 and multnum 10 play the special
                // animation; multnum 9 falls back. cInt defaults missing values to 0, which forces
                // the fallback.
                GiftMessageInfo giftMessageInfo = JsonParse.getGiftMessageInfo(message.getDesc());
                if (giftMessageInfo != null) {
                    m_giftMessageInfo = giftMessageInfo;
                    isSelf = message.isSelf();
                    if (TextUtils.equals(giftMessageInfo.getAnimType(), "0")) {
                        int neednum = StringUtil.cInt(giftMessageInfo.neednum, 0);
                        int multnum = StringUtil.cInt(giftMessageInfo.multnum, 0);
                        if (!TextUtils.isEmpty(giftMessageInfo.giftsvgurl) && neednum > 0 && multnum >= neednum) {
                            EventBus.getDefault().post(new SendGiftsEvent.PlaySpecialGiftAnimation(giftMessageInfo.name, giftMessageInfo.giftsvgurl, giftMessageInfo.userid));
                        } else {
                            if (isSelf) {
                                myHandler.obtainMessage(1, giftMessageInfo).sendToTarget();
                            } else {
                                myHandler.obtainMessage(2, giftMessageInfo).sendToTarget();
                            }
                        }
                    } else {
                        // For other anim types the gift is stamped with the giver's id (the
                        // current user, or the peer for incoming gifts) before handler case 4
                        // queues it in GiftAnimalUtils.
                        if (isSelf) {
                            m_giftMessageInfo.setUserid(UserSession.getUserid());
                        } else {
                            m_giftMessageInfo.setUserid(message.getMessage().getConversation().getPeer());
                        }
                        myHandler.obtainMessage(4, message.isSelf() ? 1 : 0, 0, giftMessageInfo).sendToTarget();
                    }

                    ToolsUtils.updateUserInfo(giftMessageInfo, message.isSelf());
                }
            }

            if (filter == CustomMsgRecord.CUSTOM_SMALLGAME) {
                // Stamps the message with the current time in seconds; it is then stored through
                // the list at the end of this method.
                message.getMessage().setCustomStr("" + (System.currentTimeMillis() / 1000));
            }

            if (filter == CustomMsgRecord.CUSTOM_SYSTEM_NOTICE) {
                // A description such as {"tag":"task"} lights the task red dot. Parse errors are
                // swallowed, and the message falls through to storage.
                try {
                    if (!StringUtil.isEmpty(message.getDesc())) {
                        JsonParser parser = new JsonParser();
                        JsonElement el = parser.parse(message.getDesc());
                        if (el != null && el.isJsonObject()) {
                            JsonObject json = parser.parse(message.getDesc()).getAsJsonObject();
                            if (json.has("tag")) {
                                if ("task".equals(json.get("tag").getAsString())) {
                                    BlindDateSomeEven blindDateSomeEven = new BlindDateSomeEven("trend_task_notice_red");
                                    blindDateSomeEven.setShowTrendTaskNoticeRed(true);
                                    EventBus.getDefault().post(blindDateSomeEven);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }


            if (filter == CustomMsgRecord.CUSTOM_REFRESHRANK) {
                // Posts a refresh with a null argument; the message is neither marked read nor
                // removed here.
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(null));
            }

            if (filter == CustomMsgRecord.CUSTOM_COMMON_SYSTEM_MSG) {
                KLog.w(TAG, "delete filter = 802");
                // The parsed bean is kept in commonMsgBean. Non-empty text opens the common
                // activity directly; empty text goes through handler case 5, which first loads
                // commonMsgBean's head photo.
                commonMsgBean = GsonUtil.parseJsonWithGson(message.getDesc(), CommonMsgBean.class);
                if (!commonMsgBean.getText().equals("")) {
                    HomeIntentManager.navToCommonActivity(message.getDesc());
                } else {
                    Message msg = new Message();
                    msg.obj = message.getDesc();
                    msg.what = 5;
                    myHandler.sendMessage(msg);
                }
                setReadMessage(message);
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_COMMONALERTDIALOG_MESSAGE) {//弹窗提示
                try {
                    // A positiveName equal to the exact literal tested opens the assistant-style
                    // dialog activity; any other value opens the generic hint dialog. Parse errors
                    // are ignored, but the message is still marked read.
                    CommonHintBean commonHintBean = GsonUtil.parseJsonWithGson(message.getDesc(), CommonHintBean.class);
                    if (TextUtils.equals("申请主播", commonHintBean.positiveName)) {
                        UserIntentManager.navToDialogActivityWithXiaoMiShu(MiChatApplication.getContext(), commonHintBean);
                    } else {
                        HomeIntentManager.navtoCommonHintDialog(MiChatApplication.getContext(), commonHintBean);
                    }
                } catch (Exception e) {
                }
                setReadMessage(message);
            }

            if (filter == CustomMsgRecord.CUSTOM_MEDALALERTDIALOG_MESSAGE) {//勋章点亮提示
                KLog.e("收到勋章点亮对话框提示消息");
                WriteLogFileUtil.writeFileToSD("", "收到msg 822");
                try {
                    String s = message.getDesc();
                    // A null bean is only logged. The message is marked read in both cases and
                    // continues to the later checks.
                    ShowHonorLightBean showHonorLightBean = new Gson().fromJson(s, ShowHonorLightBean.class);
                    if (showHonorLightBean != null) {
                        HomeIntentManager.navToGotHonorDialog(MiChatApplication.getContext(), showHonorLightBean);
                    } else {
                        KLog.e("收到勋章点亮对话框提示消息, 内容接续出错");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setReadMessage(message);
            }

            if (filter == CustomMsgRecord.CUSTOM_RECOMMEND_MESSAGE) {
                // In the foreground the recommendation popup is attempted at once. In the
                // background only the arrival time is stored in receiveMessageTime for later use.
                if (Foreground.get().isForeground()) {
                    popupRecommendDialog();
                }else {
                    MiChatApplication.receiveMessageTime = System.currentTimeMillis();
                }
                setReadMessage(message);
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_QIITVIDEOCHAT_MESSAGE) {
                try {
                    // "Userid" and "RoomId" default to empty strings when absent. The
                    // QuitChatRoomEvent is posted only if the description parses as a JSON object.
                    if (!StringUtil.isEmpty(message.getDesc())) {
                        String userId = "";
                        String roomId = "";
                        JsonParser parser = new JsonParser();
                        JsonElement el = parser.parse(message.getDesc());
                        if (el != null && el.isJsonObject()) {
                            JsonObject json = parser.parse(message.getDesc()).getAsJsonObject();
                            if (json.has("Userid")) {
                                userId = json.get("Userid").getAsString();
                            }

                            if (json.has("RoomId")) {
                                roomId = json.get("RoomId").getAsString();
                            }

                            EventBus.getDefault().post(new QuitChatRoomEvent(userId, roomId));
                        }
                    }
                } catch (Exception e) {
                }
                setReadMessage(message);
                return;
            }

            if(filter == CustomMsgRecord.CUSTOM_UPLOAD_LOG){
                // When text is empty nothing happens. With a type, the upload name is set and the
                // command is passed to UserActionUtils. Without a type, text is used directly to
                // upload the log file.
                CommonMsgBean commonMsgBean1 = GsonUtil.parseJsonWithGson(message.getDesc(), CommonMsgBean.class);
                KLog.d("AppUtil", "commonMsgBean= " + commonMsgBean1.toString());
                if (!StringUtil.isEmpty(commonMsgBean1.getText())) {
                    if(!StringUtil.isEmpty(commonMsgBean1.getType())){
                        AppUtil.setUploadlogname(commonMsgBean1.getType(),commonMsgBean1.getText());
                        UserActionUtils.handIMCommand(commonMsgBean1);
                    }else {
                        AppUtil.uploadLogFile(commonMsgBean1.getText());
                    }
                }
                setReadMessage(message);
                return;
            }

            /**
             * 系统提示
             */
            if (filter == CustomMsgRecord.CUSTOM_CALL_MSG) {
                KLog.w(TAG, "delete filter = 803");
                // The parsed tips bean is itself the EventBus event, so subscribers listen for
                // CallSystemTipsBean.
                CallSystemTipsBean callSystemTipsBean = GsonUtil.parseJsonWithGson(message.getDesc(), CallSystemTipsBean.class);
                if (callSystemTipsBean != null) {
                    EventBus.getDefault().post(callSystemTipsBean);
                }
                setReadMessage(message);
                return;
            }

            // 其余通话信令(131/132 已在上面处理)
            if (filter >= 129 && filter <= 135 && filter != 131 && filter != 132) {
                // Removes the remaining call signals from 129 to 135, skipping 131 and 132. 129
                // ends here after its earlier handling.
                KLog.w(TAG, "delete filter = " + filter);
                message.remove();
                return;
            }


            if (filter == CustomMsgRecord.CUSTOM_CANCEL_MSG && !message.isSelf()) {//撤回
                // Only revokes from others are handled here. The payload's targets, msgRandom, seq
                // and timestamp identify the stored message. The screen event and the conversation
                // update happen only when updateMsgHasRevoke reports a positive index, meaning a
                // stored message was marked.
                KLog.w(TAG, "delete revoke = " + filter);
                message.remove();//直接移除消息(不需要存储消息/不影响消息历史记录)
                //报告界面收到撤回消息
                MessageBean customCancelMessageBean = new MessageBean();
                CustomCancelMsgBean customCancelMsgBean = GsonUtil.parseJsonWithGson(message.getDesc(), CustomCancelMsgBean.class);
                if (customCancelMsgBean != null) {
                    customCancelMessageBean.setMsg_type(MessageBigType.messageText);
                    customCancelMessageBean.setIsSelf(0);
                    customCancelMessageBean.setUser_id(customCancelMsgBean.getTargets());
                    customCancelMessageBean.setMsg_id(customCancelMsgBean.getMsgRandom() + "");
                    customCancelMessageBean.setMsg_seq(customCancelMsgBean.getMsgSeq());
                    customCancelMessageBean.setMsg_timestamp(customCancelMsgBean.getTimestamp());
                    customCancelMessageBean.setDesrc(customCancelMsgBean.getRevokeDesc()); //撤回自定义字符串
                    //更新撤回字段
                    long query_index = MessageDBUtils.updateMsgHasRevoke(customCancelMessageBean);
                    if (query_index > 0) {
                        //刷新会话窗口
                        CancelMessageEvent cme = new CancelMessageEvent(customCancelMessageBean);
                        EventBus.getDefault().post(cme);
                        MessageDBUtils.updateConversionMsgHasRevoke(customCancelMessageBean);
                    }
                }
                return;
            }

            if (filter == 816) {//重置计价信息
                // Removes the message and clears the stored pricing descriptions through
                // MessageDBUtils.resetChargeDesc.
                message.remove();
                MessageDBUtils.resetChargeDesc();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_KEEP_ALIVE) {
                // Keep-alive and live heartbeat messages only need to be removed; nothing is
                // posted.
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_HEART) {
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT) {
                // Exit and force-offline messages for the two-person live room are posted as
                // events with the raw description, then removed.
                EventBus.getDefault().post(new LiveTakeTwoExitRoomEvent(message.getDesc()));
                message.remove();
                KLog.w(TAG, "CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT");
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE) {
                // Two events are posted: a close event typed as forced offline, then the
                // force-offline event with the description.
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE));
                EventBus.getDefault().post(new LiveTakeTwoForceOfflineEvent(message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_HEART) {
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_FORCE_OFFLINE) {
                EventBus.getDefault().post(new LiveForceOfflineEvent(message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_CHANGE_HOST) {//切换服务器地址
                // The description is logged and parsed by paseHostMessage, which validates the
                // host before using it.
                String desc = message.getDesc();
                KLog.d("HOSTTEST", " newHost= " + desc);
                paseHostMessage(desc);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_CLOSECAMERA) {
                String desc = message.getDesc();
                KLog.d("涉黄提示", " callinfo= " + desc);
                // The description is posted as-is for the call screen to switch the camera.
                EventBus.getDefault().post(new OnAndOffCameraEvent(desc));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BINDMOBILE) {//绑定手机号及登录方式
                String desc = message.getDesc();
                // pasePhoneinfoMessage updates the bound phone number and login mode from the
                // "text" object.
                pasePhoneinfoMessage(desc);
                KLog.d("MESSAGETEST", "phoneinfo" + desc);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_EXCEPTION_OFFLINE) {
                // Exceptional host-offline and camera-close messages are forwarded raw and
                // removed.
                EventBus.getDefault().post(new HostExceptionOfflineEvent(message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_CLOSE_CAMRAR) {
                EventBus.getDefault().post(new CallVideoCamearEvent(message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_LINK) {
                Log.i(TAG, "CUSTOM_LIVE_LINK isself = " + message.isSelf());
                // Link and link-cancel events are posted only for messages from others, so the
                // user's own echoed signal is ignored; the message is removed either way.
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new AuchorLinkEvent(message.getDesc()));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_LINK_REQ_CANCEL) {
                Log.i(TAG, "CUSTOM_LIVE_LINK isself = " + message.isSelf());
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new LinkReqEvent(message.getDesc()));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_LIVE_SWITCH_DOMAIN_MODE) {
                Log.i(TAG, "CUSTOM_LIVE_SWITCH_DOMAIN_MODE  = " + message.getDesc());
                // The description goes to handler case 7 (parseLiveSwitch). This branch has no
                // return, so the removed message still passes through the later checks.
                Message msg = new Message();
                msg.obj = message.getDesc();
                msg.what = 7;
                myHandler.sendMessage(msg);
                message.remove();
            }

            if (filter == CustomMsgRecord.CUSTOM_SIMULATE_CALL_VIDEO) {
                Log.i(TAG, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + message.isSelf());
                // Handler case 8 runs parseSimulateCall on the main thread, because it may start a
                // call screen.
                Message msg = new Message();
                msg.obj = message.getDesc();
                msg.what = 8;
                myHandler.sendMessage(msg);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_QUITINVITECALLVIDEO) {
                // Posts a bare quit event; the payload is not read.
                EventBus.getDefault().post(new QuitInviteCallVideoEvent());
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_MATCHING_CALL_VIDEO) {
                Log.i(TAG, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + message.isSelf());
                // Handler case 9 parses a matching-call start, case 11 a matching-call quit, and
                // case 10 a matching-call log.
                Message msg = new Message();
                msg.obj = message.getDesc();
                msg.what = 9;
                myHandler.sendMessage(msg);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_QUIT_MATCHING_CALL_VIDEO) {
                Message msg = new Message();
                msg.obj = message.getDesc();
                msg.what = 11;
                myHandler.sendMessage(msg);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_QUIT_MATCHING_CALL_VIDEO_LOG) {
                Message msg = new Message();
                msg.obj = message.getDesc();
                msg.what = 10;
                myHandler.sendMessage(msg);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_QUERY_ENVELOPES) {
                // The raw description is attached as backstage_json under the what key
                // "query_room_envelopes" for the live room to handle.
                DoSomethingEven doSomethingEven = new DoSomethingEven();
                doSomethingEven.setWhat("query_room_envelopes");
                doSomethingEven.setBackstage_json(message.getDesc());
                EventBus.getDefault().post(doSomethingEven);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_UPDATE_AUTH_STATUS) {//认证状态
                try {
                    JSONObject jsonObject = new JSONObject(message.getDesc());
                    // Status "1" saves certification "2"; any other value, including a missing
                    // status, saves "1". Example: {"status":"0"} saves "1".
                    String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                    if (status.equals("1")) {
                        UserSession.saveIsCertified("2");
                    } else {
                        UserSession.saveIsCertified("1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_JOIN_ROOM_STATUS) {
                if (!message.isSelf()) {
                    // Only join notices from others are posted as AudienceJoinEvent.
                    ChatEntity chatEntity = new Gson().fromJson(message.getDesc(), ChatEntity.class);
                    EventBus.getDefault().post(new AudienceJoinEvent(chatEntity));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_CHECKIM_STATUS) {
                // Check-IM status messages are only removed.
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_RESTORECALLTIME_MESSAGE) {//恢复通话时长
                RestoreCallTimeModel restoreCallTimeModel = new Gson().fromJson(message.getDesc(), RestoreCallTimeModel.class);
                if (restoreCallTimeModel != null) {
                    // The peer is whichever of sender and Targets is not the current user.
                    // Example: if the current user is the sender, the record for Targets is
                    // updated with the room id and call time.
                    ChatMessageDB.updateRecordTime(TextUtils.equals(UserSession.getUserid(), restoreCallTimeModel.sender)
                                    ? restoreCallTimeModel.Targets : restoreCallTimeModel.sender,
                            restoreCallTimeModel.aVRoomID, restoreCallTimeModel.callTime);
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_FLOAT_AD_INFO) {
                // Incoming floating-ad and warning messages are posted as events; the user's own
                // copies are only removed.
                if (!message.isSelf()) {
                    BullectChatBean bullectChatBean = new Gson().fromJson(message.getDesc(), BullectChatBean.class);
                    EventBus.getDefault().post(new BullectChatEvent(bullectChatBean));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_WARN_MSG_INFO) {
                if (!message.isSelf()) {
                    WarnMsgBean warnMsgBean = new Gson().fromJson(message.getDesc(), WarnMsgBean.class);
                    EventBus.getDefault().post(new WarnMsgEvent(warnMsgBean));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_USER_UPGRADE_INFO) {//用户升级
                // Needs an AppCompatActivity on top to host the fragment. A non-empty hintContent
                // shows the upgrade dialog; otherwise only hintTitle is shown as a toast.
                if (!message.isSelf() && ActivityTaskManager.getInstance().getTopContext() instanceof AppCompatActivity) {
                    UserUpgradeEntity userUpgradeEntity = GsonUtil.parseJsonWithGson(message.getDesc(), UserUpgradeEntity.class);
                    if (userUpgradeEntity != null) {
                        if (!TextUtils.isEmpty(userUpgradeEntity.hintContent)) {
                            LiveUtils.showUserUpgrade(((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager(), userUpgradeEntity);
                        } else {
                            ToastUtil.showLongToastCenter(userUpgradeEntity.hintTitle);
                        }
                    }
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_PERFECTINFO_INFO) {
                // Each of these three prompts is shown only while the app is in the foreground;
                // the message is removed either way.
                if (Foreground.get().isForeground()) {
                    LiveUtils.showMakeFriendDialog("", "");
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_UPLOAD_HEADPHO_INFO) {
                if (Foreground.get().isForeground()) {
                    LiveUtils.showCheckHeadDialog();
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_LINK_REWARD_TIPS_INFO) {
                if (Foreground.get().isForeground()) {
                    LiveUtils.showGoMicDialog(message.getDesc());
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_DATE_INVITE_INFO) {//连麦邀请
                // Incoming invites are dropped when the app-check flag is "1", a call is active,
                // or the user already holds a live-room role. While a splash, quick-info or
                // choose-sex screen is on top, the branch returns before removing the message.
                // Otherwise backgroundInviteTime is reset and the payload goes to createLiveData.
                if (!message.isSelf()) {
                    KLog.e("???", "是否进入到主页：" + ActivityTaskManager.getInstance().isActivityExist(HomeActivity.class.getName()));
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "用户收到连麦邀请call_status:" + MiChatApplication.call_status
                            + "user：" + BaseLiveActivityK1.isUser + "__girl：" + BaseLiveActivityK1.isGirl
                            + "__isHost：" + LiveConstants.isHost);
                    if ("1".equals(MiChatApplication.isappcheck) || MiChatApplication.call_status != 0
                            || BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl || LiveConstants.isHost) {
                        message.remove();
                        return;
                    }
                    String topActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
                    if (!TextUtils.isEmpty(topActivity) && (topActivity.contains("SplashActivity2") || topActivity.contains("QuickInfo"))
                            || topActivity.contains("ChooseSexActivity")) {
                        KLog.e("?????", "启动页不要弹");
                        return;
                    }
                    LiveUtils.backgroundInviteTime = 0;
                    createLiveData(message.getDesc());
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_REQUEST_MI_INFO) {
                // Incoming mic requests are logged and posted under the "receive_mic_request" key.
                if (!message.isSelf()) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "红娘收到上麦请求：" + message.getDesc());
                    EventBus.getDefault().post(new BlindDateSomeEven("receive_mic_request", message.getDesc()));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_ALREADY_MIC_INFO_STATUS) {
                if (!message.isSelf()) {
                    // Tells the user that the other party is already on mic in another room.
                    ToastUtil.showShortToastCenter("对方已在其他房间上麦");
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_CANCEL_MIC_INFO_STATUS) {//取消上麦
                // Dismisses the check dialog tagged "check_mic" plus user_id in the top activity.
                // The toast shows only when such a dialog existed and user_name is present.
                if (!message.isSelf()) {
                    JSONObject jsonObject = new JSONObject(message.getDesc());
                    if (jsonObject.has("user_id")) {
                        String userId = jsonObject.getString("user_id");
                        WeakReference<Activity> topActivity = MiChatApplication.getContext().getTopActivity();
                        if (topActivity != null && topActivity.get() instanceof AppCompatActivity) {
                            AppCompatActivity activity = (AppCompatActivity) topActivity.get();
                            if (activity.getSupportFragmentManager() != null) {
                                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("check_mic" + userId);
                                if (fragment instanceof DialogFragment) {
                                    try {
                                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                                    } catch (Exception e) {
                                    }
                                    if (jsonObject.has("user_name")) {
                                        ToastUtil.showShortToastCenter(jsonObject.getString("user_name") + "已取消上麦");
                                    }
                                }
                            }
                        }
                    }
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_AGREE_MIC_INFO) {//同意上麦
                // Within the NoDoubleClickUtils.isDoubleClick(6666) window, a second agree returns
                // at once. A repeat for an id already in feedBackMap only schedules the entry's
                // removal. Busy users send an already-on-mic notice. Otherwise feedback status 0
                // is sent when the invite is accepted and 1 when it is not.
                if (!message.isSelf()) {
                    if (NoDoubleClickUtils.isDoubleClick(6666)) {
                        return;
                    }
                    String desc = message.getDesc();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "同意上麦请求:desc:" + desc
                            + "\ncall_status:" + MiChatApplication.call_status
                            + "---isUser:" + BaseLiveActivityK1.isUser + "-----isGirl:" + BaseLiveActivityK1.isGirl
                            + "----isHost:" + LiveConstants.isHost);
                    ReceiveOnMicIMBean receiveOnMicIMBean = new Gson().fromJson(desc, ReceiveOnMicIMBean.class);
                    if (receiveOnMicIMBean == null) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "同意上麦请求receiveOnMicIMBean == null:desc:" + desc);
                        message.remove();
                        return;
                    }
                    String userId = receiveOnMicIMBean.getUserId();
                    //重复消息：已反馈过的延迟清除记录
                    if (receiveOnMicIMBean.isRepeat() && feedBackMap.containsKey(userId) && feedBackMap.get(userId)) {
                        Message msg = myHandler.obtainMessage();
                        msg.obj = userId;
                        msg.what = AGREE_MIC;
                        myHandler.sendMessageDelayed(msg, 9000);
                        message.remove();
                        return;
                    }
                    if (MiChatApplication.call_status != 0 || BaseLiveActivityK1.isUser
                            || BaseLiveActivityK1.isGirl || LiveConstants.isHost) {
                        LiveUtils.noticeAlreadyOnMic(receiveOnMicIMBean.getUserId());
                        message.remove();
                        return;
                    }
                    WeakReference<Activity> topActivity = MiChatApplication.getContext().getTopActivity();
                    int feedBackStatus;
                    // Status 0 is sent when the user is in the requesting room (ZegoLiveActivityK1
                    // with the same room id) or LiveUtils.isJoinExclusive is set; in both cases
                    // "be_agree_mic" is posted. A different room, or no exclusive join, gives
                    // status 1.
                    if (topActivity != null && topActivity.get() instanceof ZegoLiveActivityK1) {
                        ZegoLiveActivityK1 liveActivity = (ZegoLiveActivityK1) topActivity.get();
                        if (!receiveOnMicIMBean.getRoom_id().equals(liveActivity.getRoomId())) {
                            feedBackStatus = 1;
                        } else {
                            receiveOnMicIMBean.setInRequestRoom(true);
                            EventBus.getDefault().post(new BlindDateSomeEven("be_agree_mic", receiveOnMicIMBean));
                            feedBackStatus = 0;
                        }
                    } else if (!LiveUtils.isJoinExclusive) {
                        feedBackStatus = 1;
                    } else {
                        EventBus.getDefault().post(new BlindDateSomeEven("be_agree_mic", receiveOnMicIMBean));
                        feedBackStatus = 0;
                    }
                    // Feedback is sent with the fixed code 20002, and the id is stored so that
                    // repeats are recognised.
                    LiveUtils.feedBackMessage(20002, receiveOnMicIMBean.getUserId(), feedBackStatus);
                    feedBackMap.put(receiveOnMicIMBean.getUserId(), true);
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_LIVE_HEART_INFO) {
                // Blind-date host and guest heartbeats are only removed.
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_LIVE_HEART_GUEST_INFO) {
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_DIALOG_INFO_STATUS) {
                // In the background the invite timer is reset instead of showing the dialog.
                if (Foreground.get().isForeground()) {
                    LiveUtils.showInviteDialog();
                } else {
                    LiveUtils.backgroundInviteTime = 0;
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_FEED_BACK_STATUS) {
                // Incoming feedback messages are forwarded raw under "feed_back_message".
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new BlindDateSomeEven("feed_back_message", message.getDesc()));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_DATING_EXCEPTION_INFO) {
                // Dating exceptions reuse HostExceptionOfflineEvent with the raw description.
                EventBus.getDefault().post(new HostExceptionOfflineEvent(message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_SEND_PRIVATE_CHAT_INFO) {
                // Posts "rec_private_chat" without the payload.
                EventBus.getDefault().post(new BlindDateSomeEven("rec_private_chat"));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_JOIN_ROOM_STATUS) {
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new BlindDateSomeEven("receive_mic_request", message.getDesc()));
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_UPDATE_USER_INFO_STATUS) {//主播类型
                // "anchor_type" inside "text" is saved to the session. A "status" of "1" also
                // posts "live_start_status". Parse errors are printed and the message is still
                // removed.
                try {
                    JSONObject jsonObject = new JSONObject(message.getDesc());
                    if (jsonObject.has("text")) {
                        JSONObject textObject = jsonObject.getJSONObject("text");
                        if (textObject.has("anchor_type")) {
                            UserSession.saveAnchorType(textObject.getString("anchor_type"));
                            if (textObject.has("status") && "1".equals(textObject.getString("status"))) {
                                EventBus.getDefault().post(new DoSomethingEven("live_start_status"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_BLIND_LIVE_KICK_GUEST_INFO) {
                // The kick-guest and hour-rank messages are forwarded raw under their event keys.
                EventBus.getDefault().post(new BlindDateSomeEven("force_kick_guest", message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_HOUR_RANK_TIP_MESSAGE) {
                EventBus.getDefault().post(new DoSomethingEven("hour_rank_tip", message.getDesc()));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_TREND_NOTICE_MESSAGE) {//消息列表红点
                // Shows the message-list red dot, while the next branch shows the follow-trend red
                // dot; both messages are removed.
                BlindDateSomeEven blindDateSomeEven = new BlindDateSomeEven("trend_notice_red");
                blindDateSomeEven.setShowTrendNoticeRed(true);
                EventBus.getDefault().post(blindDateSomeEven);
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_TREND_UNREAD_MESSAGE) {//动态页关注红点
                EventBus.getDefault().post(new BlindDateSomeEven("follow_trend_red"));
                message.remove();
                return;
            }

            if (filter == CustomMsgRecord.CUSTOM_RECEIVE_REWARDS_MESSAGE) {//取消动态任务红点
                // Clears the task red dot. The message is not removed here.
                BlindDateSomeEven blindDateSomeEven = new BlindDateSomeEven("trend_task_notice_red");
                blindDateSomeEven.setShowTrendTaskNoticeRed(false);
                EventBus.getDefault().post(blindDateSomeEven);
                return;
            }

            if (isCallHeartBeatMsg(message)) {
                // Call heartbeats from the peer post CallHeartEvent(true); the user's own
                // heartbeats are removed silently.
                if (message != null) {
                    if (!message.isSelf()) {
                        EventBus.getDefault().post(new CallHeartEvent(true));
                        KLog.e("CALLHEART", message.getDesc());
                        KLog.w(TAG, "isCallHeartBeatMsg receive");
                    }
                    message.remove();
                    KLog.w("心跳", "内容= " + message.getDesc() + "发送者= " + message.getSender());
                    return;
                }
            }

            /**
             * 需要入库并显示在会话中的自定义消息
             */
            if (filter == CustomMsgRecord.CUSTOM_AUDIO
                    || filter == CustomMsgRecord.CUSTOM_VIDEO
                    || filter == CustomMsgRecord.CUSTOM_GIFT
                    || filter == CustomMsgRecord.CUSTOM_SMALLGAME
                    || filter == CustomMsgRecord.CUSTOM_LOCATIONDATA
                    || filter == CustomMsgRecord.CUSTOM_DEMANDPHO
                    || filter == CustomMsgRecord.CUSTOM_DEMANDPHOCHECK
                    || filter == CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD
                    || filter == CustomMsgRecord.CUSTOM_SYSTEM_NOTICE
                    || filter == CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE
                    || filter == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE
                    || filter == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE
                    || filter == CustomMsgRecord.CUSTOM_PRIVATE_GIFT
                    || filter == CustomMsgRecord.CUSTOM_TRUTH_MESSAGE
                    || filter == CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY
                    || filter == CustomMsgRecord.CUSTOM_SHAREHONOR_MESSAGE
                    || filter == CustomMsgRecord.CUSTOM_ASK_GIFT_STATUS
                    || filter == CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_STATUS
            ) {

                // Only filters in this list are stored as conversation messages, with the filter
                // passed to NewChatMessage so that the stored row keeps its custom type. A custom
                // filter matched by no branch above and absent here is left without storage or
                // removal.
                valid_custom_message_count++;
                Log.i(TAG, "valid_custom_message_count = " + valid_custom_message_count);
                String user_id = message.getMessage().getConversation().getPeer();
                if (user_id.equals("")) {
                    user_id = disposeNoLoginIMSendMsg(message);
                }

                /**
                 * 添加实体
                 */
                NewChatMessage newChatMessage = new NewChatMessage(message, null, null, user_id,
                        message.getMessage().getConversation().getPeer(), filter);
                ChatMessageEvent cme = new ChatMessageEvent(message);
                EventBus.getDefault().post(cme);
                return;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //解析连麦邀请
    private static void createLiveData(String desc) {

        // Requires both "room_id" and "type" and returns silently without either. delay_time
        // defaults to 30 seconds. MsgTime is in seconds and is converted to milliseconds. An
        // invite older than delay_time goes to checkOnMic for a server check; anything else goes
        // straight to decisionOnMic.
        WriteLogFileUtil.writeMessageLogToSD(TAG, "用户收到连麦邀请数据: " + desc);

        LiveListInfo listInfo = new LiveListInfo();
        try {
            JSONObject ijson = new JSONObject(desc);
            if (!ijson.has("room_id")) {
                return;
            }

            if (!ijson.has("type")) {
                return;
            }

            if (ijson.has("anchor_id")) {
                listInfo.anchor = ijson.getString("anchor_id");
            }

            if (ijson.has("is_sys")) {
                listInfo.is_sys = ijson.getString("is_sys");
            }

            if (ijson.has("single_desc")) {
                listInfo.single_desc = ijson.getString("single_desc");
            }

            int delay_time = 30;
            if (ijson.has("delay_time")) {
                delay_time = ijson.getInt("delay_time");
            }

            listInfo.room_id = ijson.getString("room_id");

            if (ijson.has("room_type")) {
                listInfo.type = ijson.getString("room_type");
            }

            if (ijson.has("MsgTime")) {
                String MsgTime = ijson.getString("MsgTime");
                if (!TextUtils.isEmpty(MsgTime)) {
                    long invite_time = Long.parseLong(MsgTime) * 1000;
                    //超时后需要先校验邀请是否还有效
                    long span = TimeUtil.getTimeSpan(System.currentTimeMillis(), invite_time, ConstUtil.TimeUnit.SEC);
                    // Example: an invite sent 45 s ago with delay_time 30 gives span 45 > 30, so
                    // validity is checked first. A span of exactly 30 goes straight to the
                    // decision.
                    if (span > delay_time) {
                        checkOnMic(listInfo, ijson);
                        return;
                    }
                }
            }

            decisionOnMic(listInfo, ijson);
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "用户收到连麦邀请异常createLiveData: " + e.getMessage());
        }
    }

    private static void decisionOnMic(LiveListInfo listInfo, JSONObject ijson) {
        // The optional PayInfo url is URL-decoded and then cleared for users whose sex is "2", so
        // they never get the pay step. A missing invite_type means an on-mic invite. The profile
        // fields are filled according to "type".
        try {
            String fastPayUrl = "";
            if (ijson.has("PayInfo")) {
                fastPayUrl = ijson.getString("PayInfo");
                fastPayUrl = EncodeUtil.urlDecode(fastPayUrl);
            }

            if ("2".equals(UserSession.getUserSex())) {
                fastPayUrl = "";
            }


            if (ijson.has("invite_type")) {
                listInfo.is_on_mic = "1".equals(ijson.getString("invite_type"));
            } else {
                listInfo.is_on_mic = true;
            }

            if (ijson.has("stay_time")) {
                listInfo.stay_time = ijson.getInt("stay_time");
            }

            String type = ijson.getString("type");

            // Type "2" reads anchor_* fields plus the blind_* candidate fields; any other type
            // reads plain nickname, headpho, age, sex and area fields.
            if (type.equals("2")) {//红娘

                if (ijson.has("anchor_nickname")) {
                    listInfo.nick_name = ijson.getString("anchor_nickname");
                }

                if (ijson.has("anchor_headpho")) {
                    listInfo.header = ijson.getString("anchor_headpho");
                }

                if (ijson.has("anchor_usernum")) {
                    listInfo.usernum = ijson.getString("anchor_usernum");
                }

                if (ijson.has("anchor_sex")) {
                    listInfo.sex = ijson.getString("anchor_sex");
                }


                if (ijson.has("blind_nickname")) {
                    listInfo.blind_name = ijson.getString("blind_nickname");
                }

                if (ijson.has("blind_headpho")) {
                    listInfo.blind_head = ijson.getString("blind_headpho");
                }

                if (ijson.has("blind_age")) {
                    listInfo.blind_age = ijson.getString("blind_age");
                }

                if (ijson.has("blind_sex")) {
                    listInfo.blind_sex = ijson.getString("blind_sex");
                }

                if (ijson.has("blind_area")) {
                    listInfo.blind_area = ijson.getString("blind_area");
                }

                if (ijson.has("blind_hometown")) {
                    listInfo.blind_hometown = ijson.getString("blind_hometown");
                }

                if (ijson.has("blind_love_desc")) {
                    listInfo.blind_love_desc = ijson.getString("blind_love_desc");
                }
            } else {
                if (ijson.has("age")) {
                    listInfo.age = ijson.getString("age");
                }

                if (ijson.has("sex")) {
                    listInfo.sex = ijson.getString("sex");
                }

                if (ijson.has("area")) {
                    listInfo.area = ijson.getString("area");
                }


                if (ijson.has("nickname")) {
                    listInfo.nick_name = ijson.getString("nickname");
                }

                if (ijson.has("headpho")) {
                    listInfo.header = ijson.getString("headpho");
                }

                if (ijson.has("anchor_usernum")) {
                    listInfo.usernum = ijson.getString("anchor_usernum");
                }

            }

            if (ijson.has("blind_invite_sure")) {
                listInfo.blind_invite_sure = ijson.getString("blind_invite_sure");
            }

            if (ijson.has("blind_invite_cancel")) {
                listInfo.blind_invite_cancel = ijson.getString("blind_invite_cancel");
            }

            if (ijson.has("price_desc")) {  //	价格描述
                listInfo.price_desc = ijson.getString("price_desc");
            }

            //如果没有昵称则用编号
            if (TextUtils.isEmpty(listInfo.nick_name)) {
                // Falls back to the user number when there is no nickname, so the invite view
                // always has a label when usernum is present.
                listInfo.nick_name = listInfo.usernum;
            }

            final WeakReference<Activity> topActivity = MiChatApplication.getContext().getTopActivity();
            if (topActivity == null) {
                return;
            }

            // The top activity picks the presentation: the same live room gets an in-room event,
            // another live room or a video screen gets one floating view, and any other screen
            // gets a dialog.
            if (topActivity.get() instanceof ZegoLiveActivityK1) {
                ZegoLiveActivityK1 liveActivity = (ZegoLiveActivityK1) topActivity.get();
                //拿到当前房间id跟推送过来的房间id对比
                if (listInfo.room_id.equals(liveActivity.getRoomId())) {
                    // current_room_time is passed as the stay time, and the pay url is passed when
                    // non-empty.
                    BlindDateSomeEven blindDateSomeEven = new BlindDateSomeEven("receive_invite_on_mic");

                    if (ijson.has("current_room_time")) {
                        int currentRoomTime = ijson.getInt("current_room_time");
                        blindDateSomeEven.setStay_time(currentRoomTime);
                    }

                    if (!TextUtils.isEmpty(fastPayUrl)) {
                        blindDateSomeEven.setFastPayUrl(fastPayUrl);
                    }
                    EventBus.getDefault().post(blindDateSomeEven);
                } else {
                    // A new floating view is created only when none is showing. It is built on the
                    // main thread through myHandler, and its dismiss handler clears the field so
                    // the next invite can show.
                    if (inviteViewController == null) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                inviteViewController = new InviteViewController(liveActivity.getApplication(),
                                        listInfo.nick_name, "邀请您相亲", listInfo.anchor, "", listInfo.header, true);
                                inviteViewController.setViewDismissHandler(new InviteViewController.ViewDismissHandler() {
                                    @Override
                                    public void onViewDismiss() {
                                        inviteViewController = null;
                                    }
                                });
                                inviteViewController.show();
                            }
                        });

                    }
                }
            } else if (topActivity.get() instanceof ShortVideoPlayerActivity
                    || topActivity.get() instanceof BlinddateShortVideoActivity
                    || topActivity.get() instanceof ZegoLiveActivity) {
                // Short-video and ZegoLiveActivity screens get a floating view built from the full
                // listInfo rather than single fields.
                if (inviteViewController == null) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            inviteViewController = new InviteViewController(topActivity.get().getApplication(),
                                    "邀请您相亲", listInfo, true);
                            inviteViewController.setViewDismissHandler(new InviteViewController.ViewDismissHandler() {
                                @Override
                                public void onViewDismiss() {
                                    inviteViewController = null;
                                }
                            });
                            inviteViewController.show();
                        }
                    });
                }
            } else {
                // "type" is always present here because createLiveData checks it. A dialog is
                // shown only if neither "invite_love" nor "invite_love_with_girl" is already
                // attached, so two invite dialogs never stack.
                if (ijson.has("type")) {
                    if (type.equals("2")) {//红娘
                        FragmentManager fragmentManager = ((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
                        Fragment fragment1 = fragmentManager.findFragmentByTag("invite_love");
                        Fragment fragment = fragmentManager.findFragmentByTag("invite_love_with_girl");
                        if (fragment == null && fragment1 == null) {
                            final String finalFastPayUrl2 = fastPayUrl;
                            LiveUtils.showWithGirlInviteDialog(fragmentManager, listInfo, new WithGirlInviteDialog.OnClickItemListener() {
                                @Override
                                public void onSure(final WithGirlInviteDialog dialog, boolean isHideEd) {
                                    // With a pay url and a dialog that is not hidden, confirming
                                    // opens the pay page and leaves the dialog up. Otherwise the
                                    // dialog is dismissed (easyCancel is the fallback), the entry
                                    // source is set to "1", the dating room opens, and a
                                    // ZegoLiveActivity left on top is finished.
                                    if (!TextUtils.isEmpty(finalFastPayUrl2) && !isHideEd) {
                                        PaseJsonData.parseWebViewTag(finalFastPayUrl2, MiChatApplication.getContext().getBaseContext());
                                        return;
                                    } else {
                                        try {
                                            dialog.dismissAllowingStateLoss();
                                        } catch (Exception e) {
                                            try {
                                                dialog.easyCancel();
                                            } catch (Exception e1) {
                                            }
                                        }
                                        LiveUtils.enterType = "1";//相亲直播间来源
                                        LiveIntentManager.navToStartXiangqinPlayActivity((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext(), listInfo, false);
                                        final WeakReference<Activity> topActivity = MiChatApplication.getContext().getTopActivity();
                                        if (topActivity != null && topActivity.get() instanceof ZegoLiveActivity) {//限定直播间
                                            topActivity.get().finish();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        FragmentManager fragmentManager = ((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
                        Fragment fragment1 = fragmentManager.findFragmentByTag("invite_love");
                        Fragment fragment = fragmentManager.findFragmentByTag("invite_love_with_girl");
                        if (fragment1 == null && fragment == null) {
                            final String finalFastPayUrl1 = fastPayUrl;
                            LiveUtils.showInviteLoveDialog(fragmentManager, listInfo, new InviteLoveDialog.OnClickItemListener() {
                                @Override
                                public void onSure(final InviteLoveDialog dialog, boolean isHideEd) {
                                    // Same confirm logic as the type "2" dialog, for the
                                    // InviteLoveDialog variant.
                                    if (!TextUtils.isEmpty(finalFastPayUrl1) && !isHideEd) {
                                        PaseJsonData.parseWebViewTag(finalFastPayUrl1, MiChatApplication.getContext().getBaseContext());
                                        return;
                                    } else {
                                        try {
                                            dialog.dismissAllowingStateLoss();
                                        } catch (Exception e) {
                                            try {
                                                dialog.easyCancel();
                                            } catch (Exception e1) {
                                            }
                                        }
                                        LiveUtils.enterType = "1";//相亲直播间来源
                                        LiveIntentManager.navToStartXiangqinPlayActivity((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext(), listInfo, false);
                                        final WeakReference<Activity> topActivity = MiChatApplication.getContext().getTopActivity();
                                        if (topActivity != null && topActivity.get() instanceof ZegoLiveActivity) {//限定直播间
                                            topActivity.get().finish();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "用户收到连麦邀请异常: " + e.getMessage());
        }
    }


    private static void checkOnMic(final LiveListInfo listInfo, final JSONObject ijson) {
        // Asks the server whether the invite in this room is still valid. The callback drops the
        // invite when errno is non-zero or data is missing, or when the invite is flagged for the
        // user's sex (man == 1 for sex "1", woman == 1 for sex "2"). Otherwise a returned type
        // overrides listInfo.type and decisionOnMic runs. Failures are ignored.
        BlindDateHttpApi.getInstance().linkInviteCheck(listInfo.anchor, listInfo.room_id, new ReqCallback<InviteMicCheckBean>() {
            @Override
            public void onSuccess(InviteMicCheckBean inviteMicCheckBean) {
                if (inviteMicCheckBean != null && inviteMicCheckBean.getErrno() == 0 && inviteMicCheckBean.getData() != null) {
                    InviteMicCheckBean.DataBean dataBean = inviteMicCheckBean.getData();
                    if (dataBean.getMan() == 1 && "1".equals(UserSession.getUserSex())) {
                    } else if (dataBean.getWoman() == 1 && "2".equals(UserSession.getUserSex())) {
                    } else {
                        if (!TextUtils.isEmpty(dataBean.getType())) {
                            listInfo.type = dataBean.getType();
                        }
                        decisionOnMic(listInfo, ijson);
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
            }
        });
    }


    public static void paseHostMessage(String desrc) {
        // The host from "text" has its spaces removed, and the result is validated as
        // BASE_URL_HEAD + host + ":" + PORT against Patterns.WEB_URL. Only a matching host is
        // stored, in memory and under SPNAME_COMMON. Invalid or empty hosts are logged and
        // ignored.
        if (!StringUtil.isEmpty(desrc)) {
            try {
                JSONObject jsonObject = new JSONObject(desrc);
                if (jsonObject.has("text")) {
                    String hostInfo = jsonObject.getString("text");
                    if (!StringUtil.isEmpty(hostInfo)) {
                        final String testUrl = hostInfo.replace(" ", "");
                        if (testUrl.length() > 0) {
                            final String testuUrl = HttpApi.BASE_URL_HEAD + testUrl + ":" + HttpApi.PORT;
                            KLog.d("SERVICETEST", "testuUrl= " + testuUrl);
                            if (Patterns.WEB_URL.matcher(testuUrl).matches()) {
                                KLog.d("SERVICETEST", "地址合法");
                                MiChatApplication.HOST = testUrl;
                                new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_CURRENTHOST, testUrl);
                            } else {
                                KLog.d("SERVICETEST", "地址不合法");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void pasePhoneinfoMessage(String msgText) {
        // bindmobile, with spaces removed, is set in memory and persisted when non-empty.
        // loginmode is applied only when it is "1" or "2"; any other value is ignored.
        if (!StringUtil.isEmpty(msgText)) {
            try {
                JSONObject jsonObject = new JSONObject(msgText);
                if (jsonObject != null && jsonObject.has("text")) {
                    JSONObject infojsonObject = jsonObject.getJSONObject("text");
                    if (infojsonObject != null) {
                        if (infojsonObject.has("bindmobile")) {
                            String bindmbileNumber = infojsonObject.optString("bindmobile");
                            if (!StringUtil.isEmpty(bindmbileNumber)) {
                                String bindphone = bindmbileNumber.replace(" ", "");
                                if (bindphone.length() > 0) {
                                    KLog.d("MESSAGETEST", "phone =  " + bindphone);
                                    UserSession.setBindPhonenumber(bindphone);
                                    UserSession.saveBindPhonenumber(bindphone);
                                }
                            }
                        }

                        if (infojsonObject.has("loginmode")) {
                            String loginMode = infojsonObject.optString("loginmode");
                            if (!StringUtil.isEmpty(loginMode)) {
                                KLog.d("MESSAGETEST", "loginmode =  " + loginMode);
                                if ("1".equals(loginMode)) {
                                    UserSession.setUserLoginMode("1");
                                    UserSession.saveUserLoginMode("1");
                                } else if ("2".equals(loginMode)) {
                                    UserSession.setUserLoginMode("2");
                                    UserSession.saveUserLoginMode("2");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                KLog.d("MESSAGETEST", "error =  " + e.getMessage());
            } catch (Exception e) {
                KLog.d("MESSAGETEST", "error =  " + e.getMessage());
            }
        }
    }



    private static String disposeNoLoginIMSendMsg(ChatMessage message) {
        // Only self-sent messages with an empty peer are looked up. An entry in
        // IMEventService.failedBeanList matches when both msg id and seq are equal, and the last
        // match wins. The list is cleared after every lookup. Without a match, or for incoming
        // messages, null is returned.
        String user_id = null;
        if (message.isSelf()) {
            if (message.getMessage().getConversation().getPeer().equals("")) {
                for (SendFailedBean failedBean : IMEventService.failedBeanList) {
                    if (failedBean.getMsg_id().equals(message.getMsgId()) && failedBean.getMsg_seq() == message.getMsgSeq()) {
                        user_id = failedBean.getUser_id();
                    }
                }

                if (IMEventService.failedBeanList != null) {
                    IMEventService.failedBeanList.clear();
                }
            }
        }

        Log.i(TAG, "disposeNoLoginIMSendMsg user_id = " + user_id);
        WriteLogFileUtil.writeFileToSD(TAG, "disposeNoLoginIMSendMsg user_id = " + user_id);
        return user_id;
    }


    static boolean isHideRecommend() {
        // Reads the cached user config. popup_notice "1" means show, so false is returned; any
        // other value hides. A missing config, an unparsable config or an exception returns false,
        // so the popup stays allowed by default.
        try {
            UserConfigInfo userConfigInfo = new UserConfigInfo();
            String userConfigInfoStr = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
            if (!StringUtil.isEmpty(userConfigInfoStr)) {
                userConfigInfo = UserConfigInfo.PaseJsonData(userConfigInfoStr);
                if (userConfigInfo != null) {
                    if (userConfigInfo.popup_notice.equals("1")) {
                        return false;   //不隐藏弹窗
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static void popupRecommendDialog() {
        //关闭的开关
        if (isHideRecommend()) {
            return;
        }
        //已弹出不重新出
        if (MiChatApplication.recommendDialogShow) {
            return;
        }
        if (!MiChatApplication.getContext().isNeedShowRecommendDialog) {
            return;
        }
        String packageName = MiChatApplication.getContext().getPackageName() + ".zego.ui.ZegoLiveActivity";
        if (AppUtil.getTopActivity(MiChatApplication.getContext()).equals(packageName)) {
            return;
        }

        //间隔20分钟
        if (System.currentTimeMillis() - MiChatApplication.recommendTime > (20 * 60 * 1000)) {
            // The showing flag is set before the request. The popup opens only when at least three
            // users come back, and then recommendTime is updated and receiveMessageTime reset.
            // Fewer users or a failure are reported as a recommend-failed analytics event.
            MiChatApplication.recommendDialogShow = true;
            new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
                @Override
                public void onSuccess(RandSendUserBean result) {
                    if (result != null && result.data!=null && result.data.size()>=3){
                        HomeIntentManager.navToRandSendUser(ActivityTaskManager.getInstance().getTopContext(), result);
                        MiChatApplication.recommendTime = System.currentTimeMillis();
                        //每次弹出后都恢复至0 ，然后再有消息走新的逻辑
                        MiChatApplication.receiveMessageTime = 0;

                    }else{
                        //推荐异常回调
                        UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_RECOMMENDFAILED, "请求成功但是data数据为空或者size不足");
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    //推荐异常回调
                    UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_RECOMMENDFAILED, "请求失败error=" + error + "---message" + msg);
                }
            },0);
        }
    }

    /**
     * 判断是否为心跳包
     *
     * @param message
     * @return
     */
    private static boolean isCallHeartBeatMsg(ChatMessage message) {
        // A heartbeat is a CustomMessage whose CallEntity has userAction 136. Null, non-custom
        // messages and messages without a call entity are not heartbeats.
        if (message == null) {
            return false;
        }
        if (!(message instanceof CustomMessage)) {
            return false;
        }
        CallEntity callEntity = ((CustomMessage) message).getCallEntity();
        if (callEntity == null) {
            return false;
        }
        if (callEntity.userAction == 136) {
            Log.i(TAG, "receive call heartBeat");
            return true;
        } else {
            return false;
        }
    }

    static boolean isMsgPay(String desrc) {
        // True only when the description is JSON whose "Ext" equals "MsgPay". Null, non-JSON and
        // other Ext values return false.
        try {
            if (desrc != null) {
                JSONObject jsonObject = new JSONObject(desrc);
                if (jsonObject.has("Ext")) {
                    String extMsg = jsonObject.getString("Ext");
                    if (extMsg.equals("MsgPay")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断是否为补漏消息
     *
     * @param desrc
     * @return
     */
    static boolean isMissMsg(String desrc) {
        // True only for Ext "MsgLose". fillterAllMessage tests the second element with this and
        // drops the whole message on a match.
        try {
            if (desrc != null) {
                JSONObject jsonObject = new JSONObject(desrc);
                if (jsonObject.has("Ext")) {
                    String extMsg = jsonObject.getString("Ext");
                    if (extMsg.equals("MsgLose")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断消息是为语音识别
     *
     * @param desrc
     * @return
     */
    static boolean isVoiceMsgRecog(String desrc) {
        // True only for Ext "voice_recog"; such an extension element is stored with the message as
        // its payMessage.
        try {
            if (desrc != null) {
                JSONObject jsonObject = new JSONObject(desrc);
                if (jsonObject.has("Ext")) {
                    String extMsg = jsonObject.getString("Ext");
                    if (extMsg.equals("voice_recog")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
