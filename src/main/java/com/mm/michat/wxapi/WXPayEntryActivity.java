/*
 * Receives WeChat payment results and forwards them to the listener that WxpayUtil currently
 * holds. onCreate shows the pay_result layout, builds and registers the API object and passes the
 * launching intent to handleIntent. onNewIntent does the same for an intent delivered to an
 * already running instance. onResp acts only on payment-type responses, maps success, cancel and
 * other codes to the listener's three callbacks, and finishes afterwards.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
    private static final String TAG = "WXPayEntryActivity";
    
    /**
     * Kept as a field because onNewIntent reuses it after onCreate has created it.
     */
    private IWXAPI api;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, TLSConfiguration.WX_APP_ID, true);
        api.registerApp(TLSConfiguration.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new payment result rather
        // than the original launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq baseReq) {
    
    }
    
    @Override
    public void onResp(BaseResp resp) {

        KLog.w("code = " + resp.errCode + "---errStr=" + resp.errStr + "---errCode=" + resp.errCode + "---transaction=" + resp.transaction + "---openId=" + resp.openId);
        // 5 is the response type WXEntryActivity also treats as payment. Other types are logged
        // but ignored and do not finish the activity.
        if (resp.getType() == 5) { //支付
            // Fetched on each response and may be null, in which case the result is only logged.
            WxpayResultListener payResultListener = WxpayUtil.getWxpayResultListener();
            switch (resp.errCode) {
                // 0 and -2 equal the SDK's ERR_OK and ERR_USER_CANCEL codes.
                case 0://成功
                    if (payResultListener != null && resp instanceof PayResp) {
                        payResultListener.payResult((PayResp) resp);
                    }
                    break;
                case -2://用户取消
                    if (payResultListener != null && resp instanceof PayResp) {
                        payResultListener.onCancel();
                    }
                    break;
                // Any other code is passed through unchanged to onError.
                default://错误
                    if (payResultListener != null && resp instanceof PayResp) {
                        payResultListener.onError(resp.errCode);
                    }
            }
            finish();
        }

    }
}
