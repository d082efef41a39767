/*
 * Process-wide holder for the WeChat app id: getInstance creates one instance lazily, and the id
 * stays null until initWechatPay stores it.
 */
package com.mm.michat.common.pay;

/**
 * Holds the WeChat app id the next WeChat payment uses.
 */
public class PayBlock {
    private static volatile PayBlock instance;
    private String wechatAppID;

    public static PayBlock getInstance() {
        // Checked again inside the lock, on the volatile field, so two racing threads create only
        // one instance.
        if (instance == null) {
            synchronized (PayBlock.class) {
                if (instance == null) {
                    instance = new PayBlock();
                }
            }
        }
        return instance;
    }

    public void initWechatPay(String appId) {
        this.wechatAppID = appId;
    }

    public String getWechatAppID() {
        return wechatAppID;
    }
}
