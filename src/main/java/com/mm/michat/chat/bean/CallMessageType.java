package com.mm.michat.chat.bean;

/**
 * The call signal carried by a call message: room id, sender and call type (1 audio, 2 video).
 */
public class CallMessageType {
    public int UserAction;
    public int AVRoomID;
    public String CallId;
    public String Sender;
    public int CallType;
    public long CallDate;
}
