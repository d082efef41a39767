package com.mm.michat.common.pay.interfaces;

/**
 * Result of an Alipay payment: the resultStatus code ("9000" paid) and the memo.
 */
public interface AlipayResultListener {
    void payResult(String status, String result);
}
