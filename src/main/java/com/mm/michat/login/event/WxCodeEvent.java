/*
 * Wraps a code string fixed at construction; the nested WxCancleEvent carries no data.
 */
package com.mm.michat.login.event;

public class WxCodeEvent {
    private String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static class WxCancleEvent{

    }
}
