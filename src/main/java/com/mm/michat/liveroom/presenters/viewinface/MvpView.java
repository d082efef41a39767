package com.mm.michat.liveroom.presenters.viewinface;

/**
 * 界面交互基类
 */
public interface MvpView {
}
