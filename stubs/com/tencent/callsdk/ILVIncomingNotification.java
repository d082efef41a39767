// Stand-in for Tencent iLive call SDK (media servers not rebuilt): calls kept in this JVM, answered through the listeners; the peer acts through the static entry points.
package com.tencent.callsdk;

/** What an incoming call carries: caller, scene text, the caller's custom data and the time. */
public class ILVIncomingNotification {
    private final String sponsorId;
    private final String notifDesc;
    private final String userInfo;
    private final long timeStamp;

    public ILVIncomingNotification(String sponsorId, String notifDesc, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId;
        this.notifDesc = notifDesc == null ? "" : notifDesc;
        this.userInfo = userInfo == null ? "" : userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getNotifDesc() {
        return notifDesc;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /** Seconds since the epoch when the call was made. */
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "ILVIncomingNotification{sponsorId=" + sponsorId + ", notifDesc=" + notifDesc + ", userInfo=" + userInfo
                + ", timeStamp=" + timeStamp + "}";
    }
}
