package com.mm.michat.common.pay.util;

import android.content.Context;

import com.mm.framework.klog.KLog;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends WeChat pay requests (app pay and mini-program pay) with the app id from PayBlock and keeps
 * the listener WXPayEntryActivity reports to.
 */
public class WxpayUtil {
    private static final String TAG = "WxpayUtil";
    private static IWXAPI mIWXAPI;
    private static WxpayResultListener mWxpayResultListener;

    /** Registers the PayBlock app id with WeChat. */
    public static void init(Context context) {
        String appId = PayBlock.getInstance().getWechatAppID();
        mIWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        mIWXAPI.registerApp(appId);
    }

    public static void weixinPay(PayReq req, WxpayResultListener listener) {
        mWxpayResultListener = listener;
        if (mIWXAPI == null) {
            KLog.d(TAG, "WxpayUtil not initialised");
            if (listener != null) listener.onError(-1);
            return;
        }
        if (!mIWXAPI.isWXAppInstalled()) {
            if (listener != null) listener.notSupport();
            return;
        }
        if (StringUtil.isEmpty(req.appId)) {
            req.appId = PayBlock.getInstance().getWechatAppID();
        }
        if (!mIWXAPI.sendReq(req)) {
            KLog.d(TAG, "weixinPay sendReq failed");
            if (listener != null) listener.onError(-1);
        }
    }

    /** Pays through the WeChat mini program; the result comes back in the mini program. */
    public static void wxXiaochengxuPay(WXLaunchMiniProgram.Req req) {
        if (!checkApi()) {
            return;
        }
        mIWXAPI.sendReq(req);
    }

    public static WxpayResultListener getWxpayResultListener() {
        return mWxpayResultListener;
    }

    /** Drops the api and listener when the paying screen goes away. */
    public static void detach() {
        if (mIWXAPI != null) {
            mIWXAPI.detach();
        }
        mIWXAPI = null;
        mWxpayResultListener = null;
    }

    private static boolean checkApi() {
        if (mIWXAPI == null) {
            KLog.d(TAG, "WxpayUtil not initialised");
            return false;
        }
        if (!mIWXAPI.isWXAppInstalled()) {
            ToastUtil.showShortToastCenter("请先安装微信");
            return false;
        }
        return true;
    }
}
