/*
 * Carries an unread count tagged with an UnReadType, and both can be changed through setters. It
 * also nests two other types: an empty RefreshPersonalFragment marker, and HideReadDot, which
 * pairs a hide flag with an int location.
 */
package com.mm.michat.home.event;

public class RefreshUnReadEvent {

    private int unReadCount;
    private UnReadType unReadType;

    public RefreshUnReadEvent(int unReadCount, UnReadType unReadType) {
        this.unReadCount = unReadCount;
        this.unReadType = unReadType;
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

    public static class RefreshPersonalFragment {
    }

    /**
     * Limits the tag to two values, CHAT_MSG or CHATLIST_MSG, though the constructor still accepts
     * a null tag.
     */
    public enum UnReadType {
        CHAT_MSG,CHATLIST_MSG
    }

    /**
     * Read-only after construction, since it has getters but no setters.
     */
    public static class HideReadDot{
        boolean isHide;
        int location;

        public HideReadDot(boolean isHide, int location) {
            this.isHide = isHide;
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
