package com.mm.michat.common.pay.interfaces;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Result of a WeChat payment, delivered by WXPayEntryActivity.
 */
public interface WxpayResultListener {
    void payResult(PayResp resp);

    void onError(int error);

    void onCancel();

    /** WeChat is not installed or too old to pay. */
    void notSupport();
}
