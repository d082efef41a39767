/*
 * Carries a refresh string and a progress flag. Both can be read and replaced through their
 * getters and setters.
 */
package com.mm.michat.chat.event;

public class RefresDatahEvent {
    String Refreshdata;
    /**
     * Starts as false, so the one-argument constructor leaves progress hidden.
     */
    boolean isShowProgress = false;

    public RefresDatahEvent(String refreshdata) {
        Refreshdata = refreshdata;
    }
    public RefresDatahEvent(String refreshdata,boolean isShowProgress) {
        Refreshdata = refreshdata;
        this.isShowProgress = isShowProgress;
    }

    public String getRefreshdata() {
        return Refreshdata;
    }

    public void setRefreshdata(String refreshdata) {
        Refreshdata = refreshdata;
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }
}
