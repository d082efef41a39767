/*
 * Reports an unread count together with the kind of messages counted; the enum has only one kind,
 * CHAT_MSG. The nested HideReadDot is a separate holder that pairs a hide flag with a location.
 */
package com.mm.michat.liveroom.event;

public class RefreshUnReadLivePrivateMsgEvent {
    private int unReadCount;
    private UnReadType unReadType;

    /**
     * The count is not checked, so zero or negative values pass through unchanged.
     */
    public RefreshUnReadLivePrivateMsgEvent(int count, UnReadType type) {
        unReadCount = count;
        unReadType = type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }

    public void setUnReadType(UnReadType unReadType) {
        this.unReadType = unReadType;
    }

    public enum UnReadType {
        CHAT_MSG;
    }

    /**
     * Has no setters, so its flag and location stay fixed after construction.
     */
    public static class HideReadDot {
        boolean isHide;
        int location;

        public HideReadDot(boolean is_hide, int location) {
            isHide = is_hide;
            this.location = location;
        }

        public boolean isHide() {
            return isHide;
        }

        public int getLocation() {
            return location;
        }
    }
}
