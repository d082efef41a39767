/*
 * Callbacks a view implements to learn whether entering or leaving a live room finished, and which
 * members joined, left or were already present.
 */
package com.mm.michat.liveroom.presenters.viewinface;

import com.mm.michat.liveroom.model.LiveInfoJson;

public interface EnterQuiteRoomView extends MvpView{
    void enterRoomComplete(int id_status, boolean succ);
    void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveInfoJson);
    void memberJoinLive(String[] members);
    void memberQuiteLive(String[] members);
    void alreadyInLive(String[] members);
}
