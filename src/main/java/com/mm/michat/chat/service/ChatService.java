/*
 * Wraps one Tencent IM conversation with a single peer and sends, fetches and tidies its messages.
 * The constructor first restarts IM login when no IM user is signed in and auto-login is on, then
 * opens the conversation that every other instance method uses. Most send variants follow the same
 * order: optionally play a send sound, hand the message to the SDK, and notify MessageEvent at
 * once without waiting for the result. When the SDK reports the result, failures go through
 * onSendMessageFailed, which may report, log, re-initialise the SDKs or log in again. getMessage
 * converts fetched history into ChatMessage objects and keeps only the message kinds chosen by
 * their userAction.
 */
package com.mm.michat.chat.service;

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
import com.mm.michat.new_message_db.AutoSendMsgCallback;
import com.mm.michat.new_message_db.MessageBean;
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

public class ChatService {

    private static final String TAG = "ChatService";
    /**
     * Page size for getMessage: the most messages requested from the SDK in one call.
     */
    public static final int LAST_MESSAGE_NUM = 20;
    /**
     * Shared by every instance method. It is set in the constructor, and sendKeepLiveMessage may
     * replace it.
     */
    private TIMConversation conversation;

    /**
     * Peer id passed to failure reporting and log lines. It is not changed when
     * sendKeepLiveMessage swaps the conversation.
     */
    private String receiveUserid = "";

    public ChatService(String receiveUserid, TIMConversationType type) {
        // Login is repaired only when the SDK has no logged-in user and auto-login is enabled. The
        // lock service is started only if IMEventService is not already running. The 0 passed to
        // reInitSdk appears only in log lines.
        if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser())&& MiChatApplication.needAutoLoginToIm)  {
            if(!AppUtil.isServiceRunning(MiChatApplication.getContext(),IMEventService.class.getName())){
                MiChatApplication.getContext().initLockService();
            }
            reInitSdk(0);
            WriteLogFileUtil.writeMessageLogToSD(TAG,"IM登录账户为空的情况下获取用户会话");
            KLog.d(TAG, "IM重新登录账户");
        } else {
            KLog.d(TAG, "IM登录账户正常或者不需要自动登录");
        }
        // The conversation is fetched after any re-init attempt and whether or not login
        // succeeded.
        conversation = TIMManager.getInstance().getConversation(type,receiveUserid);
        this.receiveUserid = receiveUserid;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * The send sound is skipped for VoiceMessage instances. onNewMessage runs right after the send
     * is handed to the SDK, so listeners see the message before either callback fires.
     */
    public void sendMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {

        // The sound plays only when the setting reads 1 and nothing is already playing, so a sound
        // in progress is never restarted.
        if(SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !(chatMessage instanceof VoiceMessage) && !PlayMedia.isPlaying()){
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG,"onError---->code=" + code + ", desc=" + desc);
                // On error, failure handling (report, log, possible re-login) runs first, then the
                // status queue gets false with the SDK code, and only then the caller's onFail.
                onSendMessageFailed(code,desc,chatMessage,receiveUserid,"");
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                // Success is queued with code 1, an empty description and no MsgPay.
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",null);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * 发送消息，playSound 控制是否播放发送提示音
     * @param chatMessage
     * @param playSound
     * @param reqCallback
     */
    public void sendMessage(final ChatMessage chatMessage, boolean playSound, final ReqCallback<ChatMessage> reqCallback) {

        // Unlike the overload above, VoiceMessage is not excluded here; the caller's playSound
        // flag alone gates the sound, still subject to the setting and to nothing already playing.
        if(SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && playSound && !PlayMedia.isPlaying()){
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }


        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG,"onError---->code=" + code + ", desc=" + desc);
                onSendMessageFailed(code,desc,chatMessage,receiveUserid,"");
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",null);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * A bare send with no sound, logging, status queue or MessageEvent notification. The callback
     * receives messageBean unchanged with 0 on success or the SDK error code on failure. It is
     * called without a null check, so callback must be non-null.
     */
    public void autoSendMessage(MessageBean messageBean, final ChatMessage chatMessage, final AutoSendMsgCallback callback) {

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                callback.result(messageBean, chatMessage, code);
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                callback.result(messageBean, chatMessage, 0);
            }
        });
    }

    /**
     * 发送keeplive  callback 回调代表发送状态
     * @param chatMessage
     * @param reqCallback
     */
    public void sendKeepLiveMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {

        // A conversation with a null type is replaced by a C2C conversation to
        // SendKeepAliveMessage.keepAliveUserId. The replacement stays in the field for all later
        // calls on this instance.
        if(conversation.getType() == null){
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, SendKeepAliveMessage.keepAliveUserId);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                // Here onFail runs before failure handling, the reverse of the chat sends. The
                // non-empty label "keeplive" stops the analytics report, but the re-login codes
                // are still handled.
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
                onSendMessageFailed(code,desc,chatMessage,receiveUserid,"keeplive");
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * The MsgPay reaches the status queue only on success; the error path passes null just like
     * the plain overload.
     */
    public void sendMessage(final ChatMessage chatMessage,MsgPay msgPay, final ReqCallback<ChatMessage> reqCallback) {

        if(SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !(chatMessage instanceof VoiceMessage) && !PlayMedia.isPlaying()){
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG,"sendMessage onError---->code=" + code + ", desc=" + desc);
                onSendMessageFailed(code,desc,chatMessage,receiveUserid,"");
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                // Logs the message id and sequence, so a delivered paid message can be matched in
                // the log file.
                WriteLogFileUtil.writeFileToSD(TAG,"sendMessage  onSuccess ---->MsgId()=" + chatMessage.getMsgId()+", MsgSeq="+chatMessage.getMsgSeq());
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",msgPay);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * Fire-and-forget. Both callbacks are empty, so the caller cannot observe the result, and
     * MessageEvent is not notified.
     */
    public void sendOnlineMessage(TIMMessage timMessage){
        conversation.sendOnlineMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * 发送call_heart_message
     * @param chatMessage
     * @param reqCallback
     */
    public void sendCallHeartMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                // The label "callheart" suppresses the analytics report while keeping the logging
                // and the re-login handling.
                onSendMessageFailed(code,desc,chatMessage,receiveUserid,"callheart");
                // Stores the SDK error code in the message's custom int, so anyone holding this
                // message afterwards can read why it failed.
                chatMessage.getMessage().setCustomInt(code);

                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * 直播心跳包
     * @param chatMessage
     * @param reqCallback
     */
    public void sendLiveTakeTwoHeartMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        // Same flow as sendCallHeartMessage except that the error code is not written into the
        // message.
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                onSendMessageFailed(code,desc,chatMessage,receiveUserid,"LiveTakeTwocallheart");
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * The sound ignores the message type. The error path never calls onSendMessageFailed, so
     * signature or login errors here trigger no re-init or re-login.
     */
    public void sendCustomVoiceMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback){

        if( SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 &&  !PlayMedia.isPlaying()){
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG,"sendCustomVoiceMessage onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",null);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }



    /**
     * Same as the overload above, but the MsgPay is queued with a successful send and the success
     * is also written to the log file.
     */
    public void sendCustomVoiceMessage(final ChatMessage chatMessage,MsgPay msgPay, final ReqCallback<ChatMessage> reqCallback){

        if( SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 &&  !PlayMedia.isPlaying()){
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG,"sendCustomVoiceMessage onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg"+ msg);
                WriteLogFileUtil.writeFileToSD(TAG,"sendCustomVoiceMessage  onSuccess ---->MsgId()=" + chatMessage.getMsgId()+", MsgSeq="+chatMessage.getMsgSeq());
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",msgPay);
                if (reqCallback != null) {
                    reqCallback.onSuccess(chatMessage);
                }
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * Handles a failed send in three steps that fail independently: a reporting block, a log-file
     * block, and a switch on the error code that may re-initialise the SDKs or log in again. from
     * is empty for ordinary chat sends and a label for heartbeat-style sends.
     */
    private  void onSendMessageFailed(int code, String desc, ChatMessage chatMessage, String receiveUserid, String from){

        try {
            // Opens the phone-binding page on top of the current top activity.
            if(code == ErrorCodeUtils.NO_BIND_MOBILEPHONE){ //未绑定手机号
                PaseJsonData.parseWebViewTag("in://bindmobile?type=livecommonmessage", ActivityTaskManager.getInstance().getTopContext());
            }

            // Codes of 120000 or more return here and skip the report, the log line and the
            // re-login switch. For example, 120001 stops here, while 6013 goes on to reInitSdk.
            if(code >= 120000){
                return;
            }

           // 只有非心跳类的发送才需要上报
            if(StringUtil.isEmpty(from)){
                // Only reached when from is empty, that is, for the chat sends rather than the
                // keep-alive or heartbeat sends.
                UmengUtils.getInstance().umeng_sendmessage_failed(String.valueOf(code), desc ,chatMessage.getDesc(), receiveUserid);
            }

        }catch (Exception e){
            // Swallowing the exception keeps the log write and the error-code switch running even
            // if reporting or page navigation throws.
            KLog.d(e.getMessage());
        }

        try{
            // Wrapped separately so a failure while building or writing the log line cannot stop
            // the recovery switch below.
            WriteLogFileUtil.writeMessageLogToSD(TAG,"发送消息失败--错误码=" + code + "--错误信息=" + desc + "--失败消息内容描述=" + chatMessage.getDesc() + "--失败消息ID=" + chatMessage.getMsgId() + "--发送者ID=" + UserSession.getUserid() + "--接受者ID=" + receiveUserid);
        }catch (Exception e){
            KLog.e(e.getMessage());
        }

        // 6013, 6004 and 6014 re-initialise the SDKs. The timeout codes are listed but do nothing.
        // 6205 restarts InitImService and logs in again only if no IM user is signed in and
        // auto-login is on.
        switch (code) {
            case 6013: //签名过期
                 reInitSdk(code);

                break;
            case 6004://userSig非法，需要重新初始化
            case 6014:

                reInitSdk(code);
                break;

            // Timeouts are deliberately left alone: no re-init and no re-login.
            case 6200://发送消息超时
            case 6012://底层超时
            case 114005:
            case 6209:


                break;
            case 6205: //AVERR_REGISTER_HAS_LOGGED_IN 重复登录
                // The service is started before the login check, so it runs even when no re-login
                // follows.
                InitImService.start(MiChatApplication.getContext());
                if(StringUtil.isEmpty(TIMManager.getInstance().getLoginUser())&& MiChatApplication.needAutoLoginToIm) {
                    ILIVELoginService.getInstance().LogToILVE();
                    ILIVELoginService.getInstance().LogToIM();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码 = " + code + "重新登录");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 释放资源重新登录
     * @param code
     */
    private void reInitSdk(int code){
        // 先释放
        if(ILiveSDK.getInstance().getDispatch() != null){
            // If the iLive dispatcher exists, its "surfaceview" resource is released and its task
            // queue processed before the IM SDK is re-initialised.
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        }else {
            // ilive未初始化
            TlsBusiness.init(MiChatApplication.getContext());
            // No dispatcher means iLive was never set up, so TLS and the iLive SDK are initialised
            // first.
            ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
        }

        //重新初始化
        if(InitImService.initImsdk(MiChatApplication.getContext())){
            WriteLogFileUtil.writeMessageLogToSD(TAG,"发送消息失败--错误码 = " + code + "初始化IM= ok");
            // Login runs only when IM init reported success. It goes to iLive first and then IM,
            // and only when no IM user is signed in and auto-login is on. When initImsdk returns
            // false, nothing is logged and no login is attempted.
            if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
                ILIVELoginService.getInstance().LogToILVE();
                ILIVELoginService.getInstance().LogToIM();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "发送消息失败--错误码 = " + code + "重新登录");
            }else{
                WriteLogFileUtil.writeMessageLogToSD(TAG,"发送消息失败--错误码 = " + code + "不需要重新登录");
            }
        }
    }

    public void getMessage(@Nullable TIMMessage timMessage, final ReqCallback<List<ChatMessage>> reqCallback) {
        // Fetches up to LAST_MESSAGE_NUM (20) messages relative to timMessage. On error a log
        // line is written and reqCallback.onFail is called.
        conversation.getMessage(LAST_MESSAGE_NUM, timMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code,String desc) {
                Log.e(TAG, "get message error" + desc);
                if (reqCallback != null) {
                    reqCallback.onFail(code,desc);
                }
            }
            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // A null list ends processing without calling either callback, so the caller gets
                // no answer.
                if(timMessages != null) {
                    List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                    // Tracks the position in timMessages so the next SDK message can be passed to
                    // setHasTime.
                    int i = -1;
                    for(TIMMessage message : timMessages) {
                        ++i;
                        ChatMessage chatMessage = MessageFactory.getChatMessage(message,0L);
                        // The sender is attached as a request-parameter object that carries only
                        // the sender's user id.
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = message.getSender();
                        if(otherUserInfoReqParam != null){
                            chatMessage.setFromUser(otherUserInfoReqParam);
                        }

                        /**
                         * userAction 129~135 及 803 的消息从本地删除
                        */
                        int userAction = JsonParse.getUserAction(chatMessage.getDesc());
                        // Actions 129 through 135 and 803 are deleted from local storage. They
                        // also fail the filter below, so they never reach the returned list.
                        if((userAction >= 129 && userAction <= 135) || userAction == 803){
                            chatMessage.getMessage().remove();
                        }

                        Log.i(TAG, "desrc = " + chatMessage.getDesc() + " status = "+ chatMessage.getMessageStatus() +
                                " len = " +chatMessage.getDesc().length());

                        Log.i(TAG, "summary = " + chatMessage.getSummary() +
                                " getCustomStr = " + chatMessage.getCustomStr());

                        //排除和聊天界面不相关的信息
                        if(userAction >= 1000 ||
                                userAction == -1 ||
                                userAction == 8888 ||
                                userAction == 800||
                                userAction == 801){
                            // Kept only when userAction is at least 1000, or is -1, 8888, 800 or
                            // 801. For example, 1005 is kept and 500 is dropped. The neighbour
                            // passed to setHasTime comes from the unfiltered SDK list, so it may
                            // be a message that was itself dropped; the last element gets null.
                            if(i != timMessages.size() - 1) {
                                chatMessage.setHasTime(timMessages.get(i + 1));
                            } else {
                                chatMessage.setHasTime(null);
                            }
                            chatMessages.add(chatMessage);
                        }
                    }
                    // The list may be empty when every fetched message was filtered out.
                    if (reqCallback != null) {
                        reqCallback.onSuccess(chatMessages);
                    }
                }
            }
        });
    }

    /**
     * Synchronous. Returns the sequence of the first message that getLastMsgs returns for the
     * current time, or 0 when there is none. The empty ArrayList is only a placeholder that the
     * call replaces.
     */
    public  long getLastMsgSEQ(){
        long msgSEQ = 0;
        List<TIMMessage> timMessages = new ArrayList<>();
        timMessages =conversation.getLastMsgs(System.currentTimeMillis());
        if(timMessages != null && timMessages.size() > 0){
            msgSEQ = timMessages.get(0).getSeq() ;
            KLog.d("MESSAGETEST", "服务器1111消息seq为：" + msgSEQ);
        }
        return msgSEQ;
    }

    /**
     * Count as kept by the SDK for this conversation; it is not recomputed here.
     */
    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }

    public void readMessages() {
        // Marks the conversation read in the SDK, which affects later getUnreadMessageNum results.
        conversation.setReadMessage();
    }

    public void clearMessages(TIMCallBack timCallBack) {
        // Deletes this conversation's messages only from local storage; the outcome arrives
        // through timCallBack.
        conversation.deleteLocalMessage(timCallBack);
    }

    public void saveDraft(TIMMessage timMessage) {
        // The old draft is cleared first, so a null or element-less message leaves the
        // conversation with no draft at all.
        conversation.setDraft(null);
        if(timMessage == null || timMessage.getElementCount() <= 0) return;
        TIMMessageDraft timMessageDraft = new TIMMessageDraft();
        // Copies every element of the message into the draft in order, so text and other elements
        // are kept together.
        for(int i = 0; i < timMessage.getElementCount(); ++i) {
            timMessageDraft.addElem(timMessage.getElement(i));
        }
        conversation.setDraft(timMessageDraft);
    }

    /**
     * 获取聊天另一方的数据
     * @return
     */
    public static OtherUserModel getOtherUserInfoFromDB(String otherUserId){
        OtherUserModel otherUserModel = null;
        // Null and empty ids return null without touching the database.
        if(otherUserId == null) return otherUserModel;
        if(otherUserId.equals("")) return otherUserModel;
        try {
            // DBFlow's querySingle gives the single matching row, or null when none matches. Any
            // query exception is printed, and null is returned in that case too.
            otherUserModel = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(otherUserId)).querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return otherUserModel;
    }
}
