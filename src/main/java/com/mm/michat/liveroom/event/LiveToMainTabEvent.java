/*
 * Holds the current tab name in a package-private field, which the getter reads and the setter
 * replaces.
 */
package com.mm.michat.liveroom.event;

/**
 * <根节点界面切换data数据更新>
 */

public class LiveToMainTabEvent {

    String currTab;

    public LiveToMainTabEvent(String currTab) {
        this.currTab = currTab;
    }

    public String getCurrTab() {
        return currTab;
    }

    public void setCurrTab(String currTab) {
        this.currTab = currTab;
    }
}
