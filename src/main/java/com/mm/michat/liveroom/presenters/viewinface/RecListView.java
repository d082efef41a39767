/*
 * Callback that passes an updated list of record entries to the view.
 */
package com.mm.michat.liveroom.presenters.viewinface;

import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

public interface RecListView {
    void onUpdateRecordList(ArrayList<RecordInfo> roomList);
}
