/*
 * Handles Huawei push callbacks: a non-empty new token is broadcast on EventBus as a
 * PushTokenEvent and saved in the system-settings preferences, while an empty one is logged and
 * reported to Umeng with the current user id. Incoming messages are only null-checked.
 */
package com.mm.michat.impush;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.mm.framework.klog.KLog;
import com.mm.michat.event.PushTokenEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;

import org.greenrobot.eventbus.EventBus;

public class HwPushMessageReceiver extends HmsMessageService {
    private final String TAG = "HwPushMessageReceiver";

    /**
     * 接收推送的透传消息。
     *
     * @param message 消息的具体内容
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // A null message is logged as an error; non-null messages get no further handling here.
        if (message == null) {
            KLog.e(TAG, "Received message entity is null!");
            return;
        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        KLog.d("push_dev", "onNewToken");
        // 获取token结果返回（成功或失败）
        if (!StringUtil.isEmpty(token)) {// 注册成功
            KLog.d("push_dev", "huawei注册成功registerId:" + token);
            // 发布token事件并保存到本地
            EventBus.getDefault().post(new PushTokenEvent(token));
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_PUSH_TOKEN, token);

        } else {
            KLog.d("push_dev", "HUAWEI推送注册异常");
            // 上报注册异常
            UmengUtils.getInstance().umeng_get_push_token("HUAWEI推送注册异常--用户id="+UserSession.getUserid(), "", "");
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle){
        // This overload only delegates to the superclass, so tokens delivered through it are
        // neither posted nor saved.
        super.onNewToken(token, bundle);
    }




}
