/*
 * Carries a list of LiveListInfo entries; the constructor keeps the caller's list itself, so later
 * changes to that list show through getDataList.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.List;

/**
 * <正在直播的用户列表>
 */
public class RecommendAnchorEvent {
    private List<LiveListInfo> dataList;

    public RecommendAnchorEvent(List<LiveListInfo> dataList) {
        this.dataList = dataList;
    }

    public List<LiveListInfo> getDataList() {
        return dataList;
    }
}
