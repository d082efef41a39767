/*
 * Carries one float percentage value, given at construction or set later.
 */
package com.mm.michat.home.event;

public class RefreshMySelfInfoEvent {

    private float data_percent;

    /**
     * Leaves data_percent at 0.0f until setData_percent is called.
     */
    public RefreshMySelfInfoEvent() {
    }

    public RefreshMySelfInfoEvent(float data_percent) {
        this.data_percent = data_percent;
    }

    public float getData_percent() {
        return data_percent;
    }

    public void setData_percent(float data_percent) {
        this.data_percent = data_percent;
    }
}
