/*
 * Handles vivo push callbacks. A notification click sends its skip content to MichatPushManager,
 * which opens HomeActivity, and a newly received reg id is saved under KEY_PUSH_TOKEN.
 */
package com.mm.michat.impush;

import android.content.Context;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = VivoPushMessageReceiver.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        KLog.d("启动时间优化=点击",System.currentTimeMillis()+"");
        Log.d(TAG, "msg=" + msg.toString());
        String customContentString = msg.getSkipContent();
        // Null or empty skip content becomes an empty string, which still opens HomeActivity with
        // a null PushBean.
        String customContent = !StringUtil.isEmpty(customContentString) ? customContentString : "";
        MichatPushManager.ParseJsonAndGoHomeActivity(context, customContent);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String command = "onReceiveRegId regId = " + regId;
        Log.d(TAG, command);
        // Unlike the turnOnPush callback, this path saves the id without posting a PushTokenEvent.
        if (!StringUtil.isEmpty(regId)){
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_PUSH_TOKEN, regId);
        }
    }


}
