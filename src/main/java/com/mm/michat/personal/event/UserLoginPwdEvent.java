package com.mm.michat.personal.event;

/** Posted when the login password was set or reset; mode is "setcomplete" or "forget". */
public class UserLoginPwdEvent {

    private String mode;

    public UserLoginPwdEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
