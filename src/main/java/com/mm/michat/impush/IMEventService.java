/*
 * Runs as a long-lived Android service that logs into the IM SDK, observes the MessageEvent and
 * RefreshEvent singletons, and turns incoming one-to-one messages into alerts. update() wraps each
 * MessageEvent payload and appends it to newMessageBeanList under this object's monitor.
 * receive_message_queue() then hands the list to a pool thread that drains it through
 * parse_message(), with threadFlag deciding whether a new drain task is submitted. On the calling
 * thread, initPopupView() filters the message and shows a system notification when the app is in
 * the background, plus a floating tip through showContent(). EventBus events handle re-login when
 * the network returns and a full logout and stop when the user exits.
 */
package com.mm.michat.impush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.NewMessageBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.KeepLiveService.KeepLiveManager;
import com.mm.michat.common.KeepLiveService.KeepliveService;
import com.mm.michat.common.KeepLiveService.ProcessConnection;
import com.mm.michat.common.PopTipView.TipViewController;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.imevent.MessageEvent;
import com.mm.michat.impush.imevent.RefreshEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.new_message_db.TextMsgBean;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.manager.TRTCCallManager;
import com.mm.michat.utils.BadgeUtil;
import com.mm.michat.utils.MessageFillterUtils;
import com.mm.michat.utils.MsgFormatConversionUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.LiveSendPrivateMsgDialog;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends KeepliveService and registers itself as an Observer of both event singletons and as the
 * dismiss handler of the tip view it creates.
 */
public class IMEventService extends KeepliveService implements Observer, TipViewController.ViewDismissHandler {
    private static final String TAG = IMEventService.class.getSimpleName();
    ExecutorService fixedThreadPool = null;
    /**
     * Every notification uses this same id, so NotificationManager replaces the previous message
     * notification instead of stacking a new one.
     */
    private final int pushId = 1;
    /**
     * Counts MessageEvent updates received by this instance; it is incremented in update() and
     * used only in log lines.
     */
    int recvice_total_num = 0;
    /**
     * Counts beans removed by parse_message(); used only for logging.
     */
    long array_list_remove_count;
    /**
     * Content of the last tip shown; showContent() drops any message with identical text until
     * onViewDismiss() resets it to null.
     */
    private static String sLastContent;
    private static String sLastsender;
    /**
     * Reused through updateContent() while non-null; onViewDismiss() and onDestroy() set it back
     * to null so the next tip creates a new controller.
     */
    private TipViewController mTipViewController;
    Context context;
    /**
     * Set by ExitAppEvent so that restartService() does not bring the service back after a
     * user-requested exit.
     */
    private boolean initiativeExitApp = false;


    /**
     * Subscribes to EventBus before login starts, so network and exit events that arrive during
     * login are delivered to this instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        WriteLogFileUtil.writeMessageLogToSD(TAG, "onCreate");
        EventBus.getDefault().register(this);
        KeepLiveManager.getInstance().setServiceForeground(this);
        registerEventAndLogin();
        context = this;
        // Cached here and used by initPopupView() to post the background notification.
        mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(MiChatApplication.getContext().NOTIFICATION_SERVICE);

        // A stored NEW_MESSAGE_DETAIL value of 0 turns off message details in alerts. The flag is
        // static, so it is shared by every instance, and this class never sets it back to true.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_DETAIL) == 0) {
            show_message_detals = false;
        }


    }

    /**
     * Runs on every startService call. It repeats the foreground promotion and observer
     * registration, but java.util.Observable.addObserver ignores an observer that is already
     * registered, so no duplicate callbacks result. START_STICKY asks the system to recreate the
     * service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WriteLogFileUtil.writeMessageLogToSD(TAG, "onStartCommand");
        KeepLiveManager.getInstance().setServiceForeground(this);
        registerEvent();
        return START_STICKY;
    }

    /**
     * Logs in again only when all three conditions hold: the network is connected, the IM SDK
     * reports no logged-in user, and the auto-login flag is set. For example, a reconnect while a
     * user is still logged in does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        if (event != null) {

            if (event.isConnected() && StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
                WriteLogFileUtil.writeMessageLogToSD("ILIVELoginService", "接受网络变化监听正在登陆LogToILVE");
                ILIVELoginService.getInstance().LogToILVE();
            }

        }
    }

    /**
     * Exit sequence: mark the exit as intentional, unregister push with the channel settings from
     * the saved sys-param JSON, stop the keep-alive timer, log out, stop the QAL service, then
     * stopSelf(), which leads to onDestroy().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ExitAppEvent event) {
        if (event != null) {
            initiativeExitApp = true;
            SPUtil mSPUtil = new SPUtil(UserConstants.SP_SETTING);
            String settingjson = mSPUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
            // Push unregistration is skipped when no sys-param JSON was ever saved; the rest of
            // the shutdown still runs.
            if (!StringUtil.isEmpty(settingjson)) {
                SysParamBean sysParamBean = SysParamBean.paseSysPamData(settingjson);
                MichatPushManager.unRegisterPush(sysParamBean.config.pushchannel, sysParamBean.config.pushappkey, sysParamBean.config.pushappid);
            }
            SendKeepAliveMessage.stopTimer();
            ILIVELoginService.getInstance().LogOutILIVE();  /// 调用登出

            TIMManager.getInstance().stopQALService();
            stopSelf();
        }
    }

    /**
     * Fuller variant used by onCreate(). Besides what registerEvent() does, it initializes
     * TRTCCallManager and starts the IM login.
     */
    private void registerEventAndLogin() {
        WriteLogFileUtil.writeMessageLogToSD(TAG, "registerEventAndLogin 开始");
        ILiveSDKManager.getInstance().init(getApplicationContext());
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        TRTCCallManager.getInstance().init();
        ILIVELoginService.getInstance().LogToILVE();
        WriteLogFileUtil.writeMessageLogToSD(TAG, "registerEventAndLogin 结束");
    }

    /**
     * Lighter variant used by onStartCommand(). It re-initializes the SDK manager and re-adds the
     * observers without logging in again.
     */
    private void registerEvent() {
        WriteLogFileUtil.writeMessageLogToSD(TAG, "registerEvent 开始");
        ILiveSDKManager.getInstance().init(getApplicationContext());
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "registerEvent 结束");
    }

    /**
     * Called from onDestroy() so the event singletons stop delivering updates to a destroyed
     * service.
     */
    private void unregisterEvent() {
        WriteLogFileUtil.writeMessageLogToSD(TAG, "unregisterEvent 开始");
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "unregisterEvent 结束");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "onStart");
    }


    /**
     * Receives notifications from both singletons, but only MessageEvent payloads are processed;
     * RefreshEvent updates are only logged. Each message is queued for background filtering first
     * and then drives the popup on the calling thread.
     */
    @Override
    public void update(Observable observable, Object data) {

        try {

            Log.i(TAG, "recvice_total_num1111 = " + recvice_total_num);
            WriteLogFileUtil.writeFileToSD(TAG, "recvice_total_num1111 = " + recvice_total_num);
            // UI界面只需要关心MessageEvent 事件以及对应的消息就可以了
            if (observable instanceof MessageEvent) {

                Log.i(TAG, "recvice_total_num = " + recvice_total_num);
                WriteLogFileUtil.writeFileToSD(TAG, "recvice_total_num = " + recvice_total_num);

                recvice_total_num++;
                NewMessageBean mNewMessageBean = new NewMessageBean();
                mNewMessageBean.setObservable(observable);
                mNewMessageBean.setData(data);
                // Uses the same monitor as parse_message() and receive_message_queue(), so an add
                // cannot interleave with the iterator removing beans.
                synchronized (this) {
                    newMessageBeanList.add(mNewMessageBean);
                }
                receive_message_queue();

                // The message is already queued at this point, so a popup failure, including a
                // payload that is not a TIMMessage, only affects the alert and is written to the
                // log file.
                try {
                    initPopupView((TIMMessage) data);
                } catch (Exception e) {
                    WriteLogFileUtil.writeFileToSD(TAG, "initPopupView--error---" + e.getMessage());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("GROUPTEST", e.getMessage());
        }
    }


    /**
     * FIFO list of pending message payloads, appended by update() and emptied by parse_message().
     */
    List<NewMessageBean> newMessageBeanList = new ArrayList<>();
    /**
     * True means no drain pass is running. parse_message() sets it false on entry, and the
     * runnable stores its true result back when the pass ends.
     */
    boolean threadFlag = true;

    /**
     * Submits a drain task only while threadFlag is true. Trace: message A arrives with the flag
     * true, so a task is submitted and parse_message() sets the flag false. Message B arrives
     * during that pass, so no task is submitted, but the runnable's while loop sees the size is 1
     * and calls parse_message() again to drain B.
     */
    synchronized void receive_message_queue() {
        if (threadFlag) {
            ThreadManager.getLongPool().execute(new Runnable() {

                @Override
                public void run() {
                    while (newMessageBeanList.size() > 0) {
                        try {
                            threadFlag = parse_message();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Holds the service monitor for the whole pass, so update() blocks on its add until the pass
     * finishes. Each bean is removed before it is filtered. If MessageFillterUtils throws on bean
     * 2 of 4, bean 2 is gone, beans 3 and 4 stay in the list, and the runnable's loop picks them
     * up on its next pass.
     */
    synchronized boolean parse_message() {

        try {
            threadFlag = false;

            for (Iterator<NewMessageBean> it = newMessageBeanList.iterator(); it.hasNext(); ) {

                NewMessageBean newMessageBean = it.next();
                Object data = newMessageBean.getData();
                Observable observable = newMessageBean.getObservable();
                it.remove();
                MessageFillterUtils.messageFillter(observable, data, context);

                // Post-increment, so the log shows the count before this removal.
                Log.i(TAG, "array_list_remove_count  = " + array_list_remove_count++);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }


    /**
     * Static and read by initPopupView(); when false, alert text is replaced by a generic line and
     * image thumbnails are dropped.
     */
    public static boolean show_message_detals = true;
    public static List<SendFailedBean> failedBeanList = new ArrayList<>();
    NotificationManager mNotificationManager;

    /**
     * Builds the alert text for non-text messages from the first element's type. Custom messages
     * are classified by the record type MessageFactory extracts. An unmatched type, or any
     * exception while reading the message, yields an empty string, and initPopupView() then shows
     * no alert.
     */
    String getMessageContent(TIMMessage message) {
        String sCurrentNoticeMessage = "";
        try {

            if (message.getElement(0).getType() == TIMElemType.Image) {
                sCurrentNoticeMessage = "发来一张 [图片]";
            } else if (message.getElement(0).getType() == TIMElemType.Sound) {
                sCurrentNoticeMessage = "发来一条 " + CustomMessage.SUMMARY_VOICE;
            } else if (message.getElement(0).getType() == TIMElemType.Video) {
                sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_VIDEO_MESSAGE;
            } else {
                ChatMessage chatMessage = MessageFactory.getChatMessage(message, 0);

                int msgType = MessageFactory.filterTMVoipCallRecord(chatMessage.getMessage());
                // 130..136: 通话中的媒体切换信令，不提示
                if (msgType >= 130 && msgType <= 136) {
                    sCurrentNoticeMessage = "";
                } else if (msgType == 129) {
                    CallMessageType c2cCallMessageType = MessageFactory.getCallType(chatMessage.getMessage());
                    // Mirrors call_status == 1; the initial true is always overwritten.
                    boolean currentcall = true;
                    if (MiChatApplication.call_status == 1) {
                        currentcall = true;
                    } else {
                        currentcall = false;
                    }
                    if (currentcall) {
                        if (c2cCallMessageType.CallType == 2) {
                            sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_VIDEO + "请求";
                        } else if (c2cCallMessageType.CallType == 1) {
                            sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_AUDIO + "请求";
                        }
                    }
                } else if (msgType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE) {
                    sCurrentNoticeMessage = "发来一条 " + CustomMessage.SUMMARY_VOICE;
                } else if (msgType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_VIDEO_MESSAGE;
                } else if (msgType == CustomMsgRecord.CUSTOM_LOCATIONDATA) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_LOCATION;
                } else if (msgType == CustomMsgRecord.CUSTOM_DEMANDPHO) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_DEMANDPHO;
                } else if (msgType == CustomMsgRecord.CUSTOM_CANCEL_MSG) {
                    sCurrentNoticeMessage = "发来一个 [消息撤回]";
                }else if (msgType == CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_CARD;
                } else if (msgType == CustomMsgRecord.CUSTOM_SMALLGAME) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_SMALLGAME;
                }else if (msgType == CustomMsgRecord.CUSTOM_GIFT) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_GIFT;
                }else if (msgType == CustomMsgRecord.CUSTOM_ASK_GIFT_STATUS) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_ASK_GIFT;
                }else if (msgType == CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_STATUS) {
                    sCurrentNoticeMessage = "发来一个 " + CustomMessage.SUMMARY_MARRIAGE;
                } else if (msgType == CustomMsgRecord.CUSTOM_TRUTH_MESSAGE || msgType == CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY) {
                    sCurrentNoticeMessage = "发来一条 " + CustomMessage.SUMMARY_TRUTH_MESSAGE;
                }else if (msgType == CustomMsgRecord.CUSTOM_SHAREHONOR_MESSAGE){
                    sCurrentNoticeMessage = "发来一条 " + CustomMessage.SUMMARY_HONOR_MESSAGE;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return sCurrentNoticeMessage;
    }

    /**
     * Applies a chain of early returns before any alert is raised. Group conversations, the
     * keep-alive peer, foreground cases where the user already sees the chat, an open tip, live
     * rooms, the user's own messages and ReceiveNotNotify messages all produce nothing. Messages
     * that pass get a badge bump, a notification when the app is in the background, and a tip
     * view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void initPopupView(TIMMessage message) {
        //新消息通知
        if (message == null) {
            return;
        }
        try {
            if (message.getConversation().getType() == TIMConversationType.Group) {
                return;
            }
            if (SendKeepAliveMessage.keepAliveUserId.equals(message.getConversation().getPeer())) {
                return;
            }
            // These checks apply only in the foreground: the message tab is open, the
            // private-message dialog is showing, or the peer matches the current chat, video or
            // gift user.
            if (Foreground.get().isForeground()) {
                if (HomeActivity.currentlLocation.equals("message")) {
                    return;
                }
                if (LiveSendPrivateMsgDialog.isShowing) {
                    return;
                }
                String messagePeer = message.getConversation().getPeer();
                if (TextUtils.equals(messagePeer, MiChatApplication.current_chat_userid)
                        || TextUtils.equals(messagePeer, MiChatApplication.current_video_userid)
                        || TextUtils.equals(messagePeer, TRTCBaseActivity.special_gift_userid)
                        || TextUtils.equals(messagePeer, CallBaseActivity.special_gift_userid)) {
                    //当前正在跟此成员对话，不显示系统通知条
                    return;
                }
            }
            if (TipViewController.isShowing) {
                return;
            }
            // Together with the group check above, only C2C conversations get past this point.
            if (message.getConversation().getType() != TIMConversationType.Group && message.getConversation().getType() != TIMConversationType.C2C) {
                return;
            }

            if (LiveConstants.isHost
                    || BaseLiveActivityK1.isUser
                    || BaseLiveActivityK1.isGirl) {
                //直播间内不显示消息通知条
                return;
            }
            if (message.isSelf()) {
                //自己发的消息不显示通知条
                return;
            }

            // Such messages are still queued by update() for filtering but raise no badge,
            // notification or tip.
            if (message.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                return;
            }
            ChatMessage chatMessage = MessageFactory.getChatMessage(message, 0);
            if (chatMessage == null) {
                return;
            }
            // Runs before the content checks, so a message later dropped for empty text still sets
            // the badge.
            setBadgeNum();

            String sCurrentNoticeMessage = "";
            String sThumbHeadUrl = "";
            String sThumbImagePath = "";
            String mUserNickName = chatMessage.getSender();
            // Text messages take the text, nickname and avatar from the parsed summary. If parsing
            // returns null, the text stays empty and the method returns at the emptiness check
            // below.
            if (message.getElement(0).getType() == TIMElemType.Text) {
                TextMsgBean textMsgBean = MsgFormatConversionUtils.parseNewTextSummary(chatMessage);
                if (textMsgBean != null) {
                    sCurrentNoticeMessage = textMsgBean.text;
                    mUserNickName = textMsgBean.nickname;
                    sThumbHeadUrl = textMsgBean.headpho;// 从文本消息直接取出用户头像
                }
                if (sThumbHeadUrl == null) {
                    sThumbHeadUrl = "";
                }
            } else {
                sCurrentNoticeMessage = getMessageContent(message);
            }

            if (StringUtil.isEmpty(sCurrentNoticeMessage)) {
                return;
            }
            if (chatMessage != null && chatMessage instanceof ImageMessage) {
                sThumbImagePath = ((ImageMessage) chatMessage).getThumbPath();
            }

            // Nickname fallback order: summary nickname, then the cached DB nickname, then the raw
            // sender id. For example, a summary with an empty nickname plus a DB record with a
            // nickname shows the DB nickname.
            OtherUserInfoReqParam dbUserInfo = OtherUserInfoDB.getOtherUserInfo(message.getConversation().getPeer());
            if (StringUtil.isEmpty(mUserNickName) && dbUserInfo != null && !StringUtil.isEmpty(dbUserInfo.nickname)) {
                mUserNickName = dbUserInfo.nickname;
            }
            if (StringUtil.isEmpty(mUserNickName)) {
                mUserNickName = chatMessage.getSender();
            }
            // The tip targets the sender id, while the notification intent below uses the
            // conversation peer.
            String mToUserId = chatMessage.getSender();
            // A cached small avatar overrides the avatar taken from the text summary.
            if (dbUserInfo != null && !StringUtil.isEmpty(dbUserInfo.smallheadpho)) {
                // 根据userid查db拿 头像
                sThumbHeadUrl = dbUserInfo.smallheadpho;
            }


            Log.d(TAG, "recv msg " + sCurrentNoticeMessage);
            // Hides the message text and image thumbnail; the sender's name and avatar are still
            // shown.
            if (!show_message_detals) {
                sCurrentNoticeMessage = "发来一条新消息";
                sThumbImagePath = "";
            }
            String convertNoticeMessage = sCurrentNoticeMessage;
            // Only content containing an anchor tag goes through Html.fromHtml, which turns the
            // markup into plain text.
            if (sCurrentNoticeMessage.contains("<a href=")) {
                convertNoticeMessage = android.text.Html.fromHtml(sCurrentNoticeMessage).toString();
            }
            // The system notification is posted only in the background; the tip view below is
            // attempted in both states.
            if (!Foreground.get().isForeground()) {
                Notification.Builder mBuilder = new Notification.Builder(MiChatApplication.getContext());
                Intent mIntent = new Intent(MiChatApplication.getContext(), MiChatActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // MiChatActivity receives the conversation peer wrapped in an
                // OtherUserInfoReqParam, plus Conversation_index 1.
                OtherUserInfoReqParam other = new OtherUserInfoReqParam();
                other.userid = message.getConversation().getPeer();
                mIntent.putExtra("personal_info", other);
                mIntent.putExtra("Conversation_index", 1);

                String CHANNEL_ID = "yonghuxiaoxi";// 必须要有渠道id
                // Custom layout filled with the app logo, the nickname and the converted text;
                // standard title and text are also set for surfaces that ignore the custom view.
                RemoteViews remoteViews = new RemoteViews(MiChatApplication.getContext().getPackageName(), R.layout.layout_notice_quicktochat);
                remoteViews.setImageViewResource(R.id.iv_notice_header, R.drawable.app_logo);

                remoteViews.setTextViewText(R.id.tv_notice_name, mUserNickName);
                remoteViews.setTextViewText(R.id.tv_notice_message, convertNoticeMessage);
                mBuilder.setContent(remoteViews);


                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // message, so its extras always point at the latest peer.
                PendingIntent mPendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentTitle(mUserNickName) // 标题
                        .setContentText(convertNoticeMessage) // 内容
                        .setContentIntent(mPendingIntent) // 意图
                        .setTicker(mUserNickName + ":" + convertNoticeMessage)
                        .setWhen(System.currentTimeMillis())// 何时发生
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.app_logo);  // 设置小图

                // Notification channels exist only from API 26, so the channel id is set only
                // there.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mBuilder.setChannelId(CHANNEL_ID);
                }
                Notification mNotification = mBuilder.build();
                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

                mNotificationManager.notify(pushId, mNotification);
            }

            // Passes true for the last argument when no cached user record exists for the peer.
            if (dbUserInfo == null) {
                showContent(mUserNickName, convertNoticeMessage, mToUserId, sThumbImagePath, sThumbHeadUrl, true);
            } else {
                showContent(mUserNickName, convertNoticeMessage, mToUserId, sThumbImagePath, sThumbHeadUrl, false);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "通知栏新消息.e:" + e.getMessage());
        }

    }

    /**
     * Drops the tip when one is already showing, when the content equals the last shown content,
     * or when content, sender or target id is null. The sender is recorded but not compared, so
     * the same text from a second peer is dropped until dismissal. Otherwise it updates the
     * existing controller or creates one, registers this service as its dismiss handler and shows
     * it.
     */
    private void showContent(String sender, String content, String toUserId, String thumbPath, String headUrl, boolean isNeedRequestUserInfo) {
        try {
            if (TipViewController.isShowing) {
                return;
            }
            if (IMEventService.sLastContent != null && IMEventService.sLastContent.equals(content)) {
                return;
            } else if (content == null) {
                return;
            } else if (sender == null) {
                return;
            } else if (toUserId == null) {
                return;
            }
            IMEventService.sLastsender = sender;
            IMEventService.sLastContent = content;
            if (mTipViewController != null) {
                mTipViewController.updateContent(sender, content, toUserId, thumbPath, headUrl, isNeedRequestUserInfo);
            } else {
                mTipViewController = new TipViewController(getApplication(), sender, content, toUserId, thumbPath, headUrl, isNeedRequestUserInfo);
                mTipViewController.setViewDismissHandler(this);
                mTipViewController.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes BadgeNum + 1 to both badge utilities without storing the increment, so repeated calls
     * show the same number unless BadgeNum changes elsewhere.
     */
    void setBadgeNum() {
        BadgeUtil.setBadgeNum(MiChatApplication.BadgeNum + 1);
        ShortcutBadger.applyCount(MiChatApplication.getContext(), MiChatApplication.BadgeNum + 1);
    }


    /**
     * Unregisters from EventBus and both event singletons, and removes the foreground
     * notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WriteLogFileUtil.writeMessageLogToSD(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        unregisterEvent();
        // Clears the dismiss handler so a later dismiss callback does not reach this destroyed
        // instance.
        if (null != mTipViewController) {
            mTipViewController.setViewDismissHandler(null);
            mTipViewController = null;
        }
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    /**
     * AIDL stub that reports TAG as its name and always claims to be running; start and stop do
     * nothing.
     */
    private class LiveServiceBinder extends ProcessConnection.Stub {
        @Override
        public void startServer() throws RemoteException {
        }

        @Override
        public void stopServer() throws RemoteException {

        }

        @Override
        public String getServerName() throws RemoteException {
            return TAG;
        }

        @Override
        public boolean isServerRunning() throws RemoteException {
            return true;
        }
    }

    /**
     * On connect, asks the remote ProcessConnection for its name and logs it; a RemoteException is
     * logged. Disconnects are ignored.
     */
    private class LiveServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onServiceConnected---name=" + name.getClassName());
            try {
                ProcessConnection sguardAidlConnection = ProcessConnection.Stub.asInterface(binder);
                String serverName = sguardAidlConnection.getServerName();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onServiceConnected " + serverName);
            } catch (RemoteException e) {
                KLog.d("IMEventService", e.getMessage());
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onServiceConnected error" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Resetting the last content lets identical text show again, and dropping the controller makes
     * the next showContent() create a new one.
     */
    @Override
    public void onViewDismiss() {
        sLastsender = null;
        sLastContent = null;
        mTipViewController = null;
    }

    /**
     * Restarts this service through startService unless the exit was user-initiated via
     * ExitAppEvent.
     */
    public void restartService() {
        if (!initiativeExitApp) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), IMEventService.class);
            WriteLogFileUtil.writeFileToSD("restartService", "LiveServiceA被杀死，重启...");
            startService(intent);
        }

    }
}
