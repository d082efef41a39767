/*
 * Empty marker event with no fields; its type alone carries meaning.
 */
package com.mm.michat.event;

//拦截未绑定手机的事件
public class InterceptNoBindMobilephoneEvent {

    public InterceptNoBindMobilephoneEvent() {
    }
}
