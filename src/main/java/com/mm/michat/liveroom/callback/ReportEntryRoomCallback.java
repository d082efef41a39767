package com.mm.michat.liveroom.callback;

/**
 * Answer of reporting the entry into a room.
 */
public interface ReportEntryRoomCallback {
    void success(int code);

    void failed(int errcode, String errmsg);
}
