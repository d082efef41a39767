// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Group tips element (a group event shown in the conversation). */
public class TIMGroupTipsElem extends TIMElem {
    private final int tipsType;
    private final String groupId;

    public TIMGroupTipsElem(int tipsType, String groupId) {
        this.tipsType = tipsType;
        this.groupId = groupId;
    }

    public int getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
