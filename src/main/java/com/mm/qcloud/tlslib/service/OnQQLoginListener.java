package com.mm.qcloud.tlslib.service;

import com.tencent.tauth.Tencent;

/**
 * Outcome of a QQ login started by QQLoginService.
 */
public interface OnQQLoginListener {

    /**
     * QQ authorised the app; tencent holds the session for further QQ calls.
     */
    void onComplete(String accessToken, String openid, Tencent tencent);

    void onError();

    void onCancel();
}
