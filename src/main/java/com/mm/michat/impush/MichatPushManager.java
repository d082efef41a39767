/*
 * Registers and unregisters the vendor push service chosen by a channel name: EMUI uses Huawei
 * HMS, OPPO uses Heytap, VIVO uses the vivo PushClient, and MIUI or any unmatched name uses Xiaomi
 * push. A successful registration posts the token as a PushTokenEvent. The OPPO, vivo and Xiaomi
 * paths also save it under KEY_PUSH_TOKEN in the system settings preferences, which unRegisterPush
 * reads for EMUI. Notification clicks from the receivers come back to ParseJsonAndGoHomeActivity,
 * which parses the payload into a PushBean and opens HomeActivity with it.
 */
package com.mm.michat.impush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.event.PushTokenEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

public class MichatPushManager {

    /**
     * Bundle key under which ParseJsonAndGoHomeActivity stores the PushBean for HomeActivity; it
     * is public and not final.
     */
    public static String MICHAT_PUSHBEAN = "michat_pushbean";

    /**
     * 注册推送
     *
     * @param channel
     */
    public static void registerPush(String channel, String appKey, String appId) {
        KLog.d("liumingming","channel"+channel+"--appkey"+appKey+"---appid"+appId);
        // Both keys must be non-empty for every channel, including EMUI, whose token request does
        // not use them; otherwise nothing is registered and nothing is reported.
        if (StringUtil.isEmpty(appKey)||StringUtil.isEmpty(appId)){
            return;
        }
        if (channel.equals("EMUI")) {//Huawei push
            getToken(MiChatApplication.getContext());
        } else if (channel.equals("OPPO")) {//oppo push
            // The registration result arrives later in callBackResultService, not here; an
            // unsupported device is only reported to UmengUtils.
            HeytapPushManager.init(MiChatApplication.getContext(), false);
            if (HeytapPushManager.isSupportPush()) {
                try {
                    KLog.d("liumingming","OPPO注册推送");
                    HeytapPushManager.register(MiChatApplication.getContext(), appKey, appId, callBackResultService);
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d(e.getMessage());
                }
            }else{
                UmengUtils.getInstance().umeng_get_push_token("手机不支持OPPO推送 --用户id"+UserSession.getUserid(), "", "");
            }
        } else if (channel.equals("VIVO")) {//VIVOpush
            KLog.d("liumingming","VIVO推送注册");
            if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                KLog.d("liumingming","支持VIVO推送");
                // State 0 from turnOnPush means push was switched on; only then is the reg id
                // read, and an empty id is dropped without an event or a report.
                PushClient.getInstance(MiChatApplication.getContext()).initialize();
                PushClient.getInstance(MiChatApplication.getContext()).turnOnPush(
                        new IPushActionListener() {
                            @Override
                            public void onStateChanged(int state) {
                                if (state != 0) {
                                    KLog.d("liumingming","打开push异常[" + state + "]");
                                    UmengUtils.getInstance().umeng_get_push_token("VIVO推送打开异常 异常码"+state+"--用户id"+UserSession.getUserid(), "", "");
                                } else {
                                    KLog.d("liumingming","打开push成功");
                                    String regId = PushClient.getInstance(MiChatApplication.getContext()).getRegId();
                                    KLog.d("liumingming","vivo注册成功registerId:"+regId);
                                    if(!StringUtil.isEmpty(regId)){
                                        EventBus.getDefault().post(new PushTokenEvent(regId));
                                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_PUSH_TOKEN, regId);
                                    }
                                }
                            }
                        }
                );
            }else{
                KLog.d("liumingming","不支持VIVO推送");
                UmengUtils.getInstance().umeng_get_push_token("手机不支持VIVO推送 --用户id"+UserSession.getUserid(), "", "");
            }
        } else if (channel.equals("MIUI")) {
            // Xiaomi takes the app id before the app key, the reverse of this method's parameter
            // order; the result arrives later in MiPushMessageReceiver.
            MiPushClient.registerPush(MiChatApplication.getContext(), appId, appKey);
        } else {
            MiPushClient.registerPush(MiChatApplication.getContext(), appId, appKey);
        }

    }

    /**
     * 反注册Push，以后不再接受push消息
     *
     * @param channel
     */
    public static void unRegisterPush(String channel, String appKey, String appId) {
        // A null or empty channel falls back to Xiaomi unregistration, as do OPPO and VIVO when
        // the device lacks that vendor's support; a non-empty name that matches none of the four
        // branches unregisters nothing.
        if (!StringUtil.isEmpty(channel)) {
            if (channel.equals("EMUI")) {
                // The Huawei token is deleted only when some token is stored under KEY_PUSH_TOKEN;
                // getToken itself never writes that key.
                if (!StringUtil.isEmpty(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_PUSH_TOKEN, ""))) {
                    deleteToken(MiChatApplication.getContext());
                }
            } else if (channel.equals("OPPO")) {
                if (HeytapPushManager.isSupportPush()) {
                    try {
                        HeytapPushManager.unRegister();
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.d(e.getMessage());
                    }
                } else {
                    MiPushClient.unregisterPush(MiChatApplication.getContext());
                }
            } else if (channel.equals("VIVO")) {
                if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                    // The turn-off result is ignored, so a failure leaves no trace.
                    PushClient.getInstance(MiChatApplication.getContext()).turnOffPush(
                            new IPushActionListener() {
                                @Override
                                public void onStateChanged(int state) {

                                }
                            }
                    );
                } else {
                    MiPushClient.unregisterPush(MiChatApplication.getContext());
                }
            } else if (channel.equals("MIUI")) {
                MiPushClient.unregisterPush(MiChatApplication.getContext());
            }
        } else {
            MiPushClient.unregisterPush(MiChatApplication.getContext());
        }

    }

    /**
     * 解析json
     *
     * @param context
     * @param content
     */
    public static void ParseJsonAndGoHomeActivity(Context context, String content) {
        // Empty content still opens HomeActivity, with a null PushBean. Malformed JSON also opens
        // it with a null PushBean.
        Gson mGson = new Gson();
        PushBean pushBean = null;
        if (StringUtil.isEmpty(content)) {
            KLog.e("ParseJsonAndGoHomeActivity  content=null");
        } else {
            try {
                // Gson maps the JSON keys userId and shortLink onto the bean through its
                // SerializedName annotations. For example, {"userId":"42","shortLink":"abc"} gives
                // userid 42 and shortLink abc; keys the bean lacks are ignored.
                pushBean = mGson.fromJson(content, PushBean.class);
            } catch (Exception e) {
                KLog.e("ParseJsonAndGoHomeActivity" + e.getMessage());
            }
            if (pushBean != null) {
                KLog.e("ParseJsonAndGoHomeActivity" + pushBean.toString());
            }
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), HomeActivity.class.getName());

            Bundle bundle = new Bundle();
            // The key is always put, even with a null bean, so HomeActivity must handle a present
            // key whose value is null.
            bundle.putParcelable(MICHAT_PUSHBEAN, pushBean);
            intent.putExtras(bundle);

            // NEW_TASK is needed because the callers pass a receiver's context, not an activity's;
            // any failure to start is logged and swallowed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            KLog.e("ParseJsonAndGoHomeActivity" + e.getMessage());
            e.printStackTrace();
        }
    }

    /*
     * 调用方法获取token      避免主线程中调用getToken
     */
    public static void getToken(final Context mContext) {
        // get token
        new Thread() {
            @Override
            public void run() {
                try {
                    // The HMS app id is read from manifest meta-data at call time. An empty token
                    // is only logged, so no PushTokenEvent follows, and any exception is swallowed
                    // after logging.
                    String appId = AppUtil.getAppMetaData(mContext, "com.huawei.hms.client.appid");
                    // input token param is appid and token scope: e.g. 'HCM'
                    String token = HmsInstanceId.getInstance(MiChatApplication.getContext()).getToken(appId, "HCM");
                    if(!TextUtils.isEmpty(token)) {
                        KLog.e("liumingming","getToken getToken="+token);
                        EventBus.getDefault().post(new PushTokenEvent(token));
                    }else{
                        KLog.e("liumingming","getToken getToken=null");
                    }
                } catch (Exception e) {
                    KLog.e("liumingming","getToken failed.", e);
                }
            }
        }.start();

    }

    /**
     * Runs on its own thread, like getToken; only ApiException is caught and logged.
     */
    private static void deleteToken(final Context mContext) {
        // delete token
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AppUtil.getAppMetaData(mContext, "com.huawei.hms.client.appid");
                    HmsInstanceId.getInstance(mContext).deleteToken(appId, "HCM");
                    KLog.i("token deleted successfully");
                } catch (ApiException e) {
                    KLog.e("deleteToken failed." + e);
                }
            }
        }.start();
    }

    /**
     * OPPO push
     */
    private static ICallBackResultService callBackResultService = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerID) {
            //返回0表示注册成功，非0表示失败
            if (responseCode == 0) {
                KLog.d("liumingming","oppo注册成功registerId:"+registerID);
                EventBus.getDefault().post(new PushTokenEvent(registerID));
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_PUSH_TOKEN, registerID);
            } else {
                KLog.d("liumingming", "注册失败code=" + responseCode + ",msg=" + registerID);
                UmengUtils.getInstance().umeng_get_push_token("OPPO推送注册失败 异常码"+responseCode+"---异常原因"+registerID+"--用户id"+UserSession.getUserid(), "", "");
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            //返回0表示注销成功，非0表示失败
            if (responseCode == 0) {
                KLog.d("注销成功code=" + responseCode);
            } else {
                KLog.d("注销失败code=" + responseCode);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
        }

        @Override
        public void onSetPushTime(int code, String s) {
        }
    };
}
