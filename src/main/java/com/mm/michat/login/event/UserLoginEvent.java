/*
 * Carries a loginmode string whose empty default is replaced by the constructor argument, even
 * null; the nested SetInfoFinishEvent carries no data.
 */
package com.mm.michat.login.event;

/**
 * 用户登录成功后的通知事件
 */
public class UserLoginEvent {
    private String loginmode = "";

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    public UserLoginEvent(String loginmode) {
        this.loginmode = loginmode;
    }

    public static class SetInfoFinishEvent {
    }
}
