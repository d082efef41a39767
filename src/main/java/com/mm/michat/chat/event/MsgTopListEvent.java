/*
 * Holds the list of top user strings exactly as it was passed, without making a copy.
 */
package com.mm.michat.chat.event;

import java.util.List;

public class MsgTopListEvent {

    public List<String> listTopUser;

    public MsgTopListEvent(List<String> listTopUser) {
        this.listTopUser = listTopUser;
    }
}
