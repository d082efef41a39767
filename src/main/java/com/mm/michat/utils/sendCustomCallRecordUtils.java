/*
 * Turns the end of a call into a call-record chat message. onRemoteCallEnd logs the end, reports
 * it through UmengUtils, and maps errCode (and, for code 101, the error text) to a status text
 * kept in the shared MiChatActivity.call_desc. When MiChatActivity.jumpFlag is nonzero it sends
 * that record at once as a C2C custom message through ChatService; otherwise it posts a
 * CustomCallRecordEvent on the EventBus. The event overload of sendCallCustomVideoMsg sends the
 * same kind of message from an event's fields. Call state lives in public static fields shared by
 * all callers, and reset restores callType, isCall and mode.
 */
package com.mm.michat.utils;

import com.mm.framework.klog.KLog;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.CustomCallRecordEvent;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

public class sendCustomCallRecordUtils {
    private static String TAG = "sendCustomCallRecordUtils";

    /**
     * -1 marks an unset value; reset puts both callType and isCall back to it.
     */
    public static int callType = -1;
    public static int isCall = -1;


    /**
     * Replaced on every send, so it holds only the service for the most recent peer.
     */
    private static ChatService chatService;

    public static String mode = "";
    //用户ID
    public static String userId = "";
    /**
     * Compared against errInfo for code 101: the first two must match exactly, and the third only
     * needs to appear within it.
     */
    public static String localError = "no AVContext found";
    public static String localError1 = "last operate not completed";
    public static String localError2 = "wait serverResp timeout";
    /**
     * Inserted into the text for code 4, and set to "0" after a record is sent directly.
     */
    public static String timeStr = "";


    public static void  reset(){
        callType = -1;
        isCall = -1;
        mode = "";
    }

    public static void onRemoteCallEnd(String strIdentifier, int type, int subcode,
                                       int errCode, int UserAction, String AuthorizedInfo, String errInfo) {
        KLog.e(TAG, "onCallEnd->id: " + subcode + "|" + errCode);
        WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id: " + subcode + "|" + errCode);

        UmengUtils.getInstance().umeng_send_custom_call_busy(errCode,errInfo,UserAction);

        // Each if tests a different code, so at most one of them sets the text; a code not listed
        // here leaves call_desc as it was.
        if (errCode == 8008) {
            MiChatActivity.call_desc = "呼叫失败，请稍后重拨";
        }
        if (errCode == 4) {
            MiChatActivity.call_desc = "通话时长 " + timeStr;
        }
        if (errCode == 3) {
            MiChatActivity.call_desc = "已拒接，点击回拨";
        }
        if (errCode == 1) {
            // The exception flag is cleared at the end of this method, so it affects only the
            // current call end.
            if (ILiveSDKManager.callExceptionFlag) {
                MiChatActivity.call_desc = "网络异常，请检查网络";
            } else {
                MiChatActivity.call_desc = "已取消，点击重拨";
            }
        }
        if (errCode == 2) {
            MiChatActivity.call_desc = "呼叫超时";
        }
        if (errCode == 1003) {
            MiChatActivity.call_desc = "对方已挂断";
        }
        if (errCode == 101) {
            // For code 101, a null errInfo gives a different fallback text than a non-null errInfo
            // that matches none of the known messages.
            if (errInfo != null) {
                if (errInfo.equals(localError)) {
                    MiChatActivity.call_desc = "网络异常，请检查网络";
                } else if (errInfo.equals(localError1)) {
                    MiChatActivity.call_desc = "内部异常，请稍后重拨";
                } else if (errInfo.contains(localError2)) {
                    MiChatActivity.call_desc = "网络异常，请检查网络";
                } else {
                    MiChatActivity.call_desc = "对方暂时不方便接听";
                }
            } else {
                MiChatActivity.call_desc = "对方正忙";
            }
        }
        if (errCode == 5) {
            MiChatActivity.call_desc = "对方暂时不方便接听";
        }

        // The fallback applies only when call_desc is still empty, so an unlisted code keeps any
        // earlier text.
        if (MiChatActivity.call_desc.equals("")) {
            MiChatActivity.call_desc = "对方正忙.";
        }
        // The direct send passes zero for room, call type and duration; the event carries only the
        // action, the text and the peer id.
        if (MiChatActivity.jumpFlag != 0) {
            sendCallCustomVideoMsg(UserAction, MiChatActivity.call_desc, strIdentifier);
            timeStr = "0";
        } else {
            EventBus.getDefault().post(new CustomCallRecordEvent(UserAction, MiChatActivity.call_desc, strIdentifier));
        }

        // Resetting the flag here keeps a stale network-error state from changing the text of the
        // next call.
        ILiveSDKManager.callExceptionFlag = false;
    }

    public static void sendCallCustomVideoMsg(int UserAction, String desc, String id) {
        // Delegates with AVRoomID, CallType and CallTime all set to 0.
        sendCallCustomVideoMsg(UserAction, desc, id, 0, 0, 0);
    }

    public static void sendCallCustomVideoMsg(int UserAction, String desc, String id, int AVRoomID, int CallType, int CallTime) {
        KLog.i(TAG, "call log sendCustomVideoMsg   UserAction = " + UserAction + "  desc " + desc + " AVRoomID:" + AVRoomID + " CallType:" + CallType + " CallTime:" + CallTime);
        // A new C2C ChatService is created for the peer on each send. The result is only logged
        // and is never returned to the caller.
        chatService = new ChatService(id, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(UserAction, desc, AVRoomID, CallType, CallTime);
        chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                //发送成功
                KLog.i(TAG, "sendCallCustomVideoMsg onSuccess data:" + data);
            }

            @Override
            public void onFail(int code, String msg) {
                //发送失败
                KLog.i(TAG, "sendCallCustomVideoMsg onFail data:" + msg);
            }
        });
    }

    //发送事件中的通话记录消息
    public static void sendCallCustomVideoMsg(CustomCallRecordEvent customVideoRecordEvent) {

        // Nothing is sent when the event or its userId is missing. Nothing is sent either when
        // desc is empty, although the service is still created.
        if (customVideoRecordEvent == null || StringUtil.isEmpty(customVideoRecordEvent.userId)) {
            return;
        }
        chatService = new ChatService(customVideoRecordEvent.userId, TIMConversationType.C2C);
        if (!StringUtil.isEmpty(customVideoRecordEvent.desc)) {
            CustomMessage customMessage = new CustomMessage(customVideoRecordEvent.UserAction, customVideoRecordEvent.desc, customVideoRecordEvent.AVRoomID, customVideoRecordEvent.CallType, customVideoRecordEvent.CallType);
            chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                // Both callbacks ignore the outcome, so a failed send goes unreported.
                @Override
                public void onSuccess(ChatMessage data) {
                    //发送成功
                }

                @Override
                public void onFail(int code, String msg) {
                    //发送失败
                }
            });
        }
    }

}
