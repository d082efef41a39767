/*
 * View callback for login, reporting success or a module, code and message.
 */
package com.mm.michat.liveroom.presenters.viewinface;

/**
 * Function: 登录回调
 */
public interface LoginView extends MvpView{
    void loginSucc();
    void loginFail(String module, int errCode, String errMsg);
}
