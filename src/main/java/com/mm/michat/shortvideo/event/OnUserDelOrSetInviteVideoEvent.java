package com.mm.michat.shortvideo.event;

/**
 * Posted after the user deleted one of their short videos ("delete") or made it the match-call video ("dating").
 */
public class OnUserDelOrSetInviteVideoEvent {
    String type;
    String videoid;

    public OnUserDelOrSetInviteVideoEvent(String type, String videoid) {
        this.type = type;
        this.videoid = videoid;
    }

    public String getType() {
        return type;
    }

    public String getVideoid() {
        return videoid;
    }
}
