package com.mm.michat.chat.model;

/**
 * The call just accepted or rejected: its messages arriving soon after do not count as unread.
 */
public class AcceptCallNoUnread {
    /** Seconds after the answer during which the caller's messages stay read. */
    public static final long MAX_TIME = 10;
    /** When the call was answered, in seconds. */
    public static long time;
    public static String userId = "";
    public static boolean isAcceptOrReject;
}
