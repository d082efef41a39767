/*
 * Receives callbacks from the WeChat SDK after login authorization, sharing, mini-program launch
 * or payment, and turns each result into a toast and, for login outcomes and successful shares, an
 * EventBus event. onCreate builds the API object, registers the app id and hands the launching
 * intent to handleIntent, which calls back onResp with this activity as the handler. onResp picks
 * a branch by response type, then finishes the activity whatever the type was.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mm.framework.klog.KLog;
import com.mm.michat.common.event.ShareEvent;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and used there only to dispatch the launching intent.
     */
    private IWXAPI api;
    
    /**
     * Compared against BaseResp.getType() in onResp to choose the login and share branches.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, TLSConfiguration.WX_APP_ID, true);
        api.registerApp(TLSConfiguration.WX_APP_ID);
        // handleIntent parses the result that WeChat put in the launching intent and calls onResp
        // or onReq on this handler.
        api.handleIntent(getIntent(), this);
    }
    
    
    /**
     * Requests coming from WeChat are ignored, so only responses have any effect.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        int code = baseResp.errCode;
        
        // Every response is logged before dispatch, including types that no case matches.
        KLog.w("code = " + code + "---errStr=" + baseResp.errStr + "---errCode=" + baseResp.errCode + "---transaction=" + baseResp.transaction + "---openId=" + baseResp.openId);
        switch (type) {
            case RETURN_MSG_TYPE_LOGIN:
                //微信登录后返回Code
                if (code == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.showShortToastCenter("授权成功");
                    // The cast holds only for a login-type response, which the SDK delivers as a
                    // SendAuth.Resp. Its code field is the authorization code posted in
                    // WxCodeEvent.
                    String token = ((SendAuth.Resp) baseResp).code;
                    KLog.w("code received");
                    EventBus.getDefault().post(new WxCodeEvent(token));
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.showShortToastCenter("授权取消");
                    // Cancel, denial and any other error code all post the same WxCancleEvent, so
                    // login listeners get one failure signal whatever the cause.
                    EventBus.getDefault().post(new WxCodeEvent.WxCancleEvent());

                } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtil.showShortToastCenter("授权失败");
                    String token = ((SendAuth.Resp) baseResp).code;

                    EventBus.getDefault().post(new WxCodeEvent.WxCancleEvent());

                } else {
                    EventBus.getDefault().post(new WxCodeEvent.WxCancleEvent());
                }
                break;
            case RETURN_MSG_TYPE_SHARE:
                //微信分享后返回codes
                if (code == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.showShortToastCenter("分享成功");
                    // Only a successful share posts an event. It carries the response's
                    // transaction string so the event can be tied to the request that started it.
                    EventBus.getDefault().post(new ShareEvent("success", baseResp.transaction));
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.showShortToastCenter("分享取消");
                } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtil.showShortToastCenter("分享失败");
                }
                break;
            // Mini-program launches only show a toast, and no event is posted.
            case 19: //跳转小程序
                if (code == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.showShortToastCenter("跳转小程序成功");
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.showShortToastCenter("取消跳转小程序");
                } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtil.showShortToastCenter("跳转小程序失败");
                } else {
                    ToastUtil.showShortToastCenter("未知错误");
                }
                break;
            // Payment results landing here are only toasted; WXPayEntryActivity is where a payment
            // listener is notified.
            case 5: //支付
                if (code == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.showShortToastCenter("支付成功");
                } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.showShortToastCenter("支付取消");
                } else if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtil.showShortToastCenter("支付失败");
                } else {
                    ToastUtil.showShortToastCenter("支付未知错误");
                }
                break;
        }
        // Runs for every response type, including ones no case matches, so the activity closes
        // after handling one response.
        finish();

    }
    
}
