/*
 * View callback that receives a request result from UserServerHelper together with the room list
 * it returned.
 */
package com.mm.michat.liveroom.presenters.viewinface;

import com.mm.michat.liveroom.model.RoomInfoJson;
import com.mm.michat.liveroom.presenters.UserServerHelper;

import java.util.ArrayList;

public interface LiveListView extends MvpView {
    void showRoomList(UserServerHelper.RequestBackInfo info, ArrayList<RoomInfoJson> roomList);
}
