package com.mm.michat.liveroom.presenters;

/**
 * Requests to the live room list server.
 */
public class UserServerHelper {

    /** Result code and message of one request, shown with a room list. */
    public static class RequestBackInfo {
    }
}
