/*
 * Receives Xiaomi push callbacks. Command and register results fill the registration id, alias,
 * account, topic and accept-time fields, and each callback logs those fields after updating them.
 * A successful register result hands the id to the Tencent IM SDK as its offline push token.
 * onCommandResult saves any known id to the system settings preferences and broadcasts it as a
 * PushTokenEvent. Pass-through messages start IMEventService, and notification clicks go to
 * MichatPushManager, which opens HomeActivity.
 */
package com.mm.michat.impush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.event.PushTokenEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CheckAuotResultUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushToken;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 描述 小米推送消息接收处理器
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    /**
     * Intent extra key under which toHomeActivity passes the userId read from the push JSON; it is
     * public and not final.
     */
    public static String MI_PUSH_USER_ID = "mi_push_user_id";
    private final String TAG = "MiPushMessageReceiver";

    /**
     * Business id sent with the registration id in the TIMOfflinePushToken built by
     * onReceiveRegisterResult.
     */
    private long mBussId = 72;
    /**
     * These private fields are written only by the callbacks in this class and are logged together
     * after each one; each stays null until a matching callback sets it.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;


    /**
     * 描述 透传消息到达后的处理
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        Log.e(TAG, getSimpleDate() + " " + message.getContent());
        // A message that carries a topic updates only mTopic; the alias is taken only when the
        // topic is empty.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e(TAG, "regId: " + mRegId + " | " +
                "topic: " + mTopic + " | " +
                "alias: " + mAlias + " | " +
                "account: " + mAccount + " | " +
                "starttime: " + mStartTime + " | " +
                "endtime: " + mEndTime);

        // From Android 8.0 (API 26) a background app may not start a service with startService, so
        // the foreground variant is used; IMEventService then has to call startForeground shortly
        // after starting, or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(new Intent(context, IMEventService.class));
        } else {
            context.getApplicationContext().startService(new Intent(context, IMEventService.class));
        }
    }

    /**
     * Reads userId from the JSON content and opens HomeActivity, adding the id under
     * MI_PUSH_USER_ID only when it is non-empty. Malformed JSON or a missing key leaves userid
     * empty, so the activity still opens without the extra; null content opens nothing.
     */
    private void toHomeActivity(Context context, String content) {
        try {
            if (content == null) {
                return;
            }
            String userid;
            try {
                JSONObject json = new JSONObject(content);//将字符串转化为json对象
                userid = json.getString("userId");
            } catch (Exception e) {
                userid = "";
                e.printStackTrace();
            }

            Intent i = new Intent();
            i.setClassName(MiChatApplication.getContext().getPackageName(), HomeActivity.class.getName());
            // NEW_TASK is required because the context here belongs to a receiver, not an
            // activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(!StringUtil.isEmpty(userid)){
                i.putExtra(MI_PUSH_USER_ID, userid);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // MichatPushManager parses the content and opens HomeActivity; a click changes none of the
        // fields logged afterwards.
        MichatPushManager.ParseJsonAndGoHomeActivity(context, message.getContent());
        Log.e(TAG, "regId: " + mRegId + " | " +
                "topic: " + mTopic + " | " +
                "alias: " + mAlias + " | " +
                "account: " + mAccount + " | " +
                "starttime: " + mStartTime + " | " +
                "endtime: " + mEndTime);
    }

    /**
     * 描述 通知消息到达后的处理
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e(TAG, "onNotificationMessageArrived is called. " + message.toString());
        // Each arriving notification records the current time in epoch milliseconds through
        // CheckAuotResultUtils.
        CheckAuotResultUtils.getInstance().setRecePushTimestamp(context, System.currentTimeMillis());
        Log.e(TAG, getSimpleDate() + " " + message.getContent());

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e(TAG, "regId: " + mRegId + " | " +
                "topic: " + mTopic + " | " +
                "alias: " + mAlias + " | " +
                "account: " + mAccount + " | " +
                "starttime: " + mStartTime + " | " +
                "endtime: " + mEndTime);
    }

    /**
     * 描述 客户端向服务器发送命令消息后返回的响应
     *
     * @param context
     * @param message
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();//命令类型
        List<String> arguments = message.getCommandArguments();
        // Most commands use only the first argument; only accept-time uses the second. A null or
        // short argument list yields null instead of an index error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);//当前设置的值
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        String log = "cmd: " + command + " | arg1: " + cmdArg1 + " | arg2: " + cmdArg2 + " | result: " +
                message.getResultCode() + " | reason: " + message.getReason();
        Log.e(TAG, log);

        // Each branch copies arguments only when the result code is 0; a non-zero code leaves the
        // field unchanged. For example, a successful accept-time with arguments a and b sets
        // mStartTime to a and mEndTime to b.
        if (TextUtils.equals("register", command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if (TextUtils.equals("set-alias", command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if (TextUtils.equals("unset-alias", command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if (TextUtils.equals("set-account", command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
            }
        } else if (TextUtils.equals("unset-account", command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
            }
        } else if (TextUtils.equals("subscribe-topic", command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if (TextUtils.equals("unsubscibe-topic", command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if (TextUtils.equals("accept-time", command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        Log.e(TAG, "regId: " + mRegId + " | " +
                "topic: " + mTopic + " | " +
                "alias: " + mAlias + " | " +
                "account: " + mAccount + " | " +
                "starttime: " + mStartTime + " | " +
                "endtime: " + mEndTime);

        // This check runs after every command, not only register. Any result that arrives while
        // mRegId is empty is therefore reported to UmengUtils as a MIUI registration failure, with
        // that command's result code and reason. Once an id is known, it is saved under
        // KEY_PUSH_TOKEN and posted as a PushTokenEvent again on each later command.
        if (!StringUtil.isEmpty(mRegId)) {
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_PUSH_TOKEN, mRegId);
            EventBus.getDefault().post(new PushTokenEvent(mRegId));
        } else {
            if (message != null) {
                UmengUtils.getInstance().umeng_get_push_token("MIUI推送注册失败 异常码" + message.getResultCode() + "---异常原因" + message.getReason() + "--用户id" + UserSession.getUserid(), "", "");
            } else {
                UmengUtils.getInstance().umeng_get_push_token("MIUI推送注册失败 message为空--用户id" + UserSession.getUserid(), null, null);
            }
        }

    }

    /**
     * 描述 接收注册结果，注册成功后设置离线推送token
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();//命令类型
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "cmd: " + command + " | arg: " + cmdArg1 + " | result: " +
                message.getResultCode() + " | reason: " + message.getReason();
        Log.e(TAG, log);
        // Only a successful register result is acted on here. The id goes to TIMManager together
        // with mBussId, but unlike in onCommandResult it is neither saved to preferences nor
        // posted on the EventBus.
        if (TextUtils.equals("register", command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                TIMOfflinePushToken param = new TIMOfflinePushToken();
                param.setToken(mRegId);
                param.setBussid(mBussId);
                TIMManager.getInstance().setOfflinePushToken(param);
            }
        }
        Log.e(TAG, "regId: " + mRegId + " | " +
                "topic: " + mTopic + " | " +
                "alias: " + mAlias + " | " +
                "account: " + mAccount + " | " +
                "starttime: " + mStartTime + " | " +
                "endtime: " + mEndTime);
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // hh is the 12-hour field and no am/pm marker is printed, so 14:05:09 is logged as
        // 02:05:09, preceded by the month and day.
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    /**
     * Sends the token to the server through UserService; the outcome is only logged, with no retry
     * on failure.
     */
    void sendPushToken(String token) {
        new UserService().sendPushToken(token, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, " sendPushToken ok = " + response);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                KLog.d(errMsg);
                Log.i(TAG, " sendPushToken error = " + errNo + " message=" + errMsg);
            }
        });
    }
}
