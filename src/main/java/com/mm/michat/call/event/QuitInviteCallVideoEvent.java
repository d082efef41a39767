/*
 * Declares no fields, so receiving an instance of this type is the whole signal.
 */
package com.mm.michat.call.event;

/**
 * 主动邀请私信的过程中，自己主动挂断需要退出邀请界面
 */
public class QuitInviteCallVideoEvent {

    public QuitInviteCallVideoEvent() {
    }
}
