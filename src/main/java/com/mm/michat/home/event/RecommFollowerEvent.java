/*
 * Exposes a user id and a follow flag as public fields filled by its constructor.
 */
package com.mm.michat.home.event;

public class RecommFollowerEvent {
    public String userId;
    public boolean isFollow;

    public RecommFollowerEvent(String userId, boolean isFollow) {
        this.userId = userId;
        this.isFollow = isFollow;
    }
}
