package com.mm.michat.liveroom.event;

/**
 * Asks the live lists to reload; where says which list ("1": blind-date list).
 */
public class RefreshLiveListEvent {
    private String where;

    public RefreshLiveListEvent() {
    }

    public RefreshLiveListEvent(String where) {
        this.where = where;
    }

    public String getWhere() {
        return where;
    }
}
