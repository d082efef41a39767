package com.mm.michat.home.event;

/** Asks the hall to switch to the tab of the given type. */
public class ToTypeAppointEvent {

    private String type;

    public ToTypeAppointEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
