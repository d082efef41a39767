package com.mm.qcloud.tlslib.service;

/**
 * Told just before a third-party login starts; loginType is "WX" or "QQ", isweb whether it goes
 * through a web page instead of the app.
 */
public interface LoginCallBack {

    void login(boolean isweb, String loginType);
}
