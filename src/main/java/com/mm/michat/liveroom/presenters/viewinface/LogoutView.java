/*
 * View callback that reports whether logout succeeded, with no extra detail.
 */
package com.mm.michat.liveroom.presenters.viewinface;

/**
 * Function: 登出回调
 */
public interface LogoutView extends MvpView{
    void logoutSucc();
    void logoutFail();
}
