package com.mm.michat.common.event;

/**
 * IM login state: 0 logged in, -1 login failed (with the error code), 1 kicked off by another
 * device, 2 user signature expired.
 */
public class LoginStatusEvent {
    private int status;
    private int errCode;

    public LoginStatusEvent(int status, int errCode) {
        this.status = status;
        this.errCode = errCode;
    }

    public int getStatus() {
        return status;
    }

    public int getErrCode() {
        return errCode;
    }
}
