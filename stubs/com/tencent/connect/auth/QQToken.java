// Stand-in for Tencent QQ Connect SDK (not served): the app's QQ session (never signed in here).
package com.tencent.connect.auth;

/** The app id; no access token or open id is ever obtained here. */
public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return null;
    }

    public String getOpenId() {
        return null;
    }
}
