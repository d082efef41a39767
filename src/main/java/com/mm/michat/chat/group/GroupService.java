/*
 * Wraps one Tencent IM conversation, picked by receiver id and conversation type, and sends,
 * fetches and manages messages through it. The constructor first re-initialises the SDKs when no
 * IM user is logged in and auto-login is wanted, then binds the conversation that every other
 * method uses. Each send method hands the message to the conversation asynchronously and at once
 * raises MessageEvent.onNewMessage, so the screen shows the message before the result arrives; the
 * outcome then reaches the caller's ReqCallback, and several variants also record it in
 * SendMessageStatusUtils. Most send failures go through onSendMessageFailed, which may open a
 * phone-binding page, report to Umeng, re-initialise the SDKs or log in again through reInitSdk.
 * History fetching filters messages by the action parsed from their description, and a static
 * helper reads another user's cached profile from the local database.
 */
package com.mm.michat.chat.group;

import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Table;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.impush.imevent.MessageEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.service.InitImService;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ErrorCodeUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.SendMessageStatusUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.ArrayList;
import java.util.List;

public class GroupService {
    private static final String TAG = "ChatService";
    /**
     * 每次获取的最后消息数量
     */
    public static final int LAST_MESSAGE_NUM = 20;
    /**
     * Set in the constructor and replaced only by sendKeepLiveMessage; every other method uses it
     * without a null check.
     */
    private TIMConversation conversation;
    /**
     * Kept only so that failures can name the receiver in logs and in the Umeng report made by
     * onSendMessageFailed.
     */
    private String receiveUserid = "";

    /**
     * If TIMManager reports an empty login user and MiChatApplication.needAutoLoginToIm is set,
     * the IM event service is started when it is not running and reInitSdk(0) runs; the 0 only
     * shows up in reInitSdk's log lines.
     */
    public GroupService(String receiveUserid, TIMConversationType type) {
        if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
            if (!AppUtil.isServiceRunning(MiChatApplication.getContext(),IMEventService.class.getName()))
                MiChatApplication.getContext().initLockService();
            reInitSdk(0);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "IM登录账户为空的情况下获取用户会话");
            KLog.d(TAG,"IM重新登录账户");
        }else {
            KLog.d(TAG,"IM登录账户正常或者不需要自动登录");
        }
        // Requested only after the optional re-initialisation above has run.
        this.conversation = TIMManager.getInstance().getConversation(type, receiveUserid);
        this.receiveUserid = receiveUserid;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * The send sound plays only when the NEW_MESSAGE_VOICE setting equals 1, the message is not a
     * VoiceMessage and nothing is playing. On failure the empty callback tag lets
     * onSendMessageFailed send a Umeng report, then a failed status with a null MsgPay is queued
     * before onFail; on success status code 1 is queued.
     */
    public void sendMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        //播放发送消息的声音
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !(chatMessage instanceof VoiceMessage) && !PlayMedia.isPlaying()) {
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }
        // Sending is asynchronous, so the local MessageEvent below always fires before either
        // callback.
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                KLog.d("GROUPTEST", "onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD("ChatService", "onError---->code=" + code + ", desc=" + desc);
                onSendMessageFailed(code, desc, chatMessage, receiveUserid, "");
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, false, code, desc, null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.d("GROUPTEST", "onSuccess---->msg" + TIMMessage);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, true, 1, "", null);
                reqCallback.onSuccess(chatMessage);
            }
        });
        //为临时消息通知到界面
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * 发送聊一聊心跳包消息
     *
     * @param chatMessage
     * @param reqCallback
     */
    public void sendKeepLiveMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        // A conversation with a null type is swapped for a C2C conversation with
        // SendKeepAliveMessage.keepAliveUserId and kept in the field, so later sends on this
        // instance also go to that user.
        if (conversation.getType() == null)
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, SendKeepAliveMessage.keepAliveUserId);
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                reqCallback.onFail(code, desc);
                // Runs after the caller's onFail, unlike in sendMessage; the non-empty tag
                // "keeplive" skips the Umeng report but still logs and may re-initialise or log in
                // again.
                onSendMessageFailed(code, desc, chatMessage, receiveUserid, "keeplive");
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.e("onSuccess---->msg" + TIMMessage);
                reqCallback.onSuccess(chatMessage);
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * Same flow as the two-argument sendMessage, except that msgPay reaches the status queue only
     * on success; the failure entry still gets null.
     */
    public void sendMessage(final ChatMessage chatMessage, final MsgPay msgPay, final ReqCallback<ChatMessage> reqCallback) {
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !(chatMessage instanceof VoiceMessage) && !PlayMedia.isPlaying()) {
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD("ChatService", "sendMessage onError---->code=" + code + ", desc=" + desc);
                onSendMessageFailed(code, desc, chatMessage, receiveUserid, "");
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, false, code, desc, null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.e("onSuccess---->msg" + TIMMessage);
                WriteLogFileUtil.writeFileToSD("ChatService", "sendMessage  onSuccess ---->MsgId()=" + chatMessage.getMsgId() + ", MsgSeq=" + chatMessage.getMsgSeq());
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, true, 1, "", msgPay);
                reqCallback.onSuccess(chatMessage);
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * Fire-and-forget: both results are ignored, nothing is queued in the status utility and no
     * local MessageEvent is raised.
     */
    public void sendOnlineMessage(TIMMessage mMessage) {
        conversation.sendOnlineMessage(mMessage, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
            }
        });
    }

    /**
     * 发送通话心跳包消息
     *
     * @param chatMessage
     * @param reqCallback
     */
    public void sendCallHeartMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);

                // Tag "callheart" suppresses the Umeng report. No send sound and no status-queue
                // entry for heartbeats.
                onSendMessageFailed(code, desc, chatMessage, receiveUserid, "callheart");
                // Stores the failure code in the message's custom int before onFail, so whoever
                // holds this ChatMessage can read the code later.
                chatMessage.getMessage().setCustomInt(code);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.e("onSuccess---->msg" + TIMMessage);
                reqCallback.onSuccess(chatMessage);

            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * 发送直播双人心跳包消息
     *
     * @param chatMessage
     * @param reqCallback
     */
    public void sendLiveTakeTwoHeartMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                // Same heartbeat handling as sendCallHeartMessage under its own tag, but the error
                // code is not written into the message.
                onSendMessageFailed(code, desc, chatMessage, receiveUserid, "LiveTakeTwocallheart");
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.e("onSuccess---->msg" + TIMMessage);
                reqCallback.onSuccess(chatMessage);

            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * 发送自定义消息----语音消息
     *
     * @param chatMessage
     * @param reqCallback
     */
    public void sendCustomVoiceMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        //播放发送消息的声音
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !PlayMedia.isPlaying()) {
            // Unlike sendMessage there is no VoiceMessage exclusion, so the sound plays whenever
            // the setting is 1 and nothing is playing.
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                // This failure path skips onSendMessageFailed, so no Umeng report, phone-binding
                // page, SDK re-initialisation or login follows a failed voice send.
                WriteLogFileUtil.writeFileToSD("ChatService", "sendCustomVoiceMessage onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, false, code, desc, null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.e("onSuccess---->msg" + TIMMessage);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, true, 1, "", null);
                reqCallback.onSuccess(chatMessage);
            }
        });
        //为临时消息通知到界面
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * 发送自定义消息----语音消息
     *
     * @param chatMessage
     * @param reqCallback
     */
    public void sendCustomVoiceMessage(final ChatMessage chatMessage, final MsgPay msgPay, final ReqCallback<ChatMessage> reqCallback) {
        //播放发送消息的声音
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !PlayMedia.isPlaying()) {
            // Same check as in the two-argument voice send.
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD("ChatService", "sendCustomVoiceMessage onError---->code=" + code + ", desc=" + desc);
                // As in the other voice send, failures only log, queue a failed status with null
                // MsgPay and call onFail.
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, false, code, desc, null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {//发送消息成功
                KLog.e("onSuccess---->msg" + TIMMessage);
                WriteLogFileUtil.writeFileToSD("ChatService", "sendCustomVoiceMessage  onSuccess ---->MsgId()=" + chatMessage.getMsgId() + ", MsgSeq=" + chatMessage.getMsgSeq());
                // msgPay is attached only to the success entry, matching the three-argument
                // sendMessage.
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage, true, 1, "", msgPay);

                reqCallback.onSuccess(chatMessage);
            }
        });
        //为临时消息通知到界面
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * callback is a tag naming the sender path: empty for the sendMessage variants, "keeplive",
     * "callheart" or "LiveTakeTwocallheart" for heartbeats. The first try block catches its own
     * exceptions so the SD log below still runs.
     */
    private void onSendMessageFailed(int code, String desc, ChatMessage chatMessage, String receiveUserid, String callback) {
        try {
            if (code == ErrorCodeUtils.NO_BIND_MOBILEPHONE) {//没有绑定手机
                // Opens the phone-binding page with the top activity's context; processing
                // continues afterwards.
                PaseJsonData.parseWebViewTag("in://bindmobile?type=livecommonmessage", ActivityTaskManager.getInstance().getTopContext());
            }
            // This return leaves the whole method, not just the try. For example code 120001 stops
            // here with no SD log and no re-initialisation, while 6013 continues on.
            if (code >= 120000) {
                return;
            }
            // Only the sendMessage paths pass an empty tag, so only they reach the Umeng report.
            if (StringUtil.isEmpty(callback))
                UmengUtils.getInstance().umeng_sendmessage_failed(String.valueOf(code), desc, chatMessage.getDesc(), receiveUserid);
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
        try {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码=" + code + "--错误信息=" + desc + "--失败消息内容描述=" +
                    chatMessage.getDesc() + "--失败消息ID=" + chatMessage.getMsgId() + "--发送者ID=" + UserSession.getUserid() +
                    "--接受者ID=" + receiveUserid);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        //这些错误码需要重新初始化SDK
        if (code == 6013 || code == 6004 || code == 6014) {
            // Codes 6013, 6004 and 6014 go through the full SDK re-initialisation, which passes
            // the code on only for its log text.
            reInitSdk(code);
        } else if (code == 6205) {//重新登录
            // For 6205 the IM init service is started, then the live and IM logins run in that
            // order, but only while no user is logged in and auto-login is wanted.
            InitImService.start(MiChatApplication.getContext());
            if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
                ILIVELoginService.getInstance().LogToILVE();
                ILIVELoginService.getInstance().LogToIM();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码 = " + code + "重新登录");
            }
        }
    }

    /**
     * 初始化IM的SDK
     *
     * @param code
     */
    private void reInitSdk(int code) {
        // With an existing dispatch, its "surfaceview" resource is released and its debug and
        // processTask calls run; without one, the ticket system and the live video SDK are
        // initialised instead.
        if (ILiveSDK.getInstance().getDispatch() != null) {
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        } else {
            //初始化票据系统
            TlsBusiness.init(MiChatApplication.getContext());
            //初始化直播视频SDK
            ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
        }
        //初始化IM SDK
        if (InitImService.initImsdk(MiChatApplication.getContext())) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码 = " + code + "初始化IM= ok");
            if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
                // Same login order as in onSendMessageFailed: live login before IM login.
                ILIVELoginService.getInstance().LogToILVE();
                ILIVELoginService.getInstance().LogToIM();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码 = " + code + "重新登录");
            }else {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码 = " + code + "不需要重新登录");
            }
        }
    }

    /**
     * 获取消息
     *
     * @param message 下一条message
     */
    public void getMessage(@Nullable TIMMessage message, final ReqCallback<List<ChatMessage>> reqCallback) {
        // Fetches up to LAST_MESSAGE_NUM (20) messages before message; null starts from the
        // newest. On a null list, reqCallback is never called; on error it gets onFail.
        conversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "get message error" + desc);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> chatMessages) {
                if (chatMessages == null) return;
                List<ChatMessage> chatMessageList = new ArrayList<>();
                // Counts the position of the current raw message so that the following raw message
                // can be fetched for setHasTime.
                int index = -1;
                for (TIMMessage timMessage : chatMessages) {
                    index++;
                    ChatMessage chatMessage = MessageFactory.getChatMessage(timMessage, 0L);
                    OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                    // Only the sender id is set; no profile lookup happens here.
                    otherUserInfo.userid = timMessage.getSender();
                    if (otherUserInfo != null) {
                        chatMessage.setFromUser(otherUserInfo);
                    }
                    int action = JsonParse.getUserAction(chatMessage.getDesc());
                    //这些类型的消息从本地删除
                    if ((action >= 129 && action <= 135) || action == 803) {
                        // These actions also fail the filter below, so action 130, for example, is
                        // both removed from local storage and left out of the returned list.
                        chatMessage.getMessage().remove();
                    }
                    Log.i(TAG, "desrc = " + chatMessage.getDesc() + " status = " + chatMessage.getMessageStatus() + " len = " + chatMessage.getDesc().length());
                    Log.i(TAG, "summary = " + chatMessage.getSummary() + " getCustomStr = " + chatMessage.getCustomStr());
                    //只保留指定类型的消息
                    if (action < 1000 && action != -1 && action != 800 && action != 801 && action != 8888) continue;
                    if (index != chatMessages.size() - 1) {
                        // Compared with the next raw message in the SDK list, even when that one
                        // was filtered out; the last raw message gets null.
                        chatMessage.setHasTime(chatMessages.get(index + 1));
                    } else {
                        chatMessage.setHasTime(null);
                    }
                    chatMessageList.add(chatMessage);
                }
                reqCallback.onSuccess(chatMessageList);
            }
        });
    }

    public long getLastMsgSEQ() {
        List<ChatMessage> chatMessageList = new ArrayList<>();
        // Asks the conversation for its last messages with the current time in milliseconds and
        // reads the sequence number of the first element.
        List<TIMMessage> chatMessages = conversation.getLastMsgs(System.currentTimeMillis());
        if (chatMessages != null && chatMessages.size() > 0) {
            long msgSeq = chatMessages.get(0).getSeq();
            KLog.d("MESSAGETEST", "服务器1111消息seq为：" + msgSeq);
            return msgSeq;
        }
        // Returned when the list is null or empty.
        return 0;
    }

    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }

    public void readMessages() {
        conversation.setReadMessage();
    }

    /**
     * 删除聊天记录
     */
    public void clearMessages(TIMCallBack back) {
        //删除本地聊天记录
        conversation.deleteLocalMessage(back);
    }

    public void saveDraft(TIMMessage draft) {
        // Clearing first means a null or element-less draft leaves the conversation with no draft
        // at all.
        conversation.setDraft(null);
        if (null != draft && draft.getElementCount() > 0) {
            TIMMessageDraft timMessageDraft = new TIMMessageDraft();
            // Copies each element in order into a fresh TIMMessageDraft; a draft with three
            // elements copies indices 0, 1 and 2 before setDraft runs.
            for (int i = 0; i < draft.getElementCount(); i++) {
                com.tencent.TIMMessage timMessageDraft1 = draft;
                timMessageDraft.addElem(timMessageDraft1.getElement(i));
            }
            conversation.setDraft(timMessageDraft);
        }
    }

    /**
     * Returns null at once for a null or empty id without querying. A query exception is printed
     * and also gives null, so callers must treat null as unknown.
     */
    public static OtherUserModel getOtherUserInfoFromDB(String userid) {
        if (userid == null) return null;
        if (userid.equals("")) return null;
        OtherUserModel userInfo = null;
        try {
            userInfo = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(userid)).querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * 获取离线群消息
     */
    public void getOfflineGroupMessage() {
        // Requests up to 100 messages starting from the newest (null anchor); the results are only
        // logged and never passed on, since there is no callback to the caller.
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {

            @Override
            public void onSuccess(List<TIMMessage> arg0) {
                KLog.d("GROUPTEST", "getMessage");
            }

            @Override
            public void onError(int arg0, String arg1) {
                KLog.d("GROUPTEST", "getMessage失败 错误= " + arg0 + " 错误信息=" + arg1);
            }
        });
    }
}
