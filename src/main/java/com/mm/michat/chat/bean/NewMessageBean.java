package com.mm.michat.chat.bean;

import java.util.Observable;

/**
 * A new-message notice from the IM event source, queued for handling.
 */
public class NewMessageBean {
    private Observable observable;
    /** The message. */
    private Object data;

    public Observable getObservable() {
        return observable;
    }

    public void setObservable(Observable observable) {
        this.observable = observable;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
