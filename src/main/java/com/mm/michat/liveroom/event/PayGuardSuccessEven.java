/*
 * Holds a guard id, a guard day count kept as a string, and a time string, all private and reached
 * through getters and setters.
 */
package com.mm.michat.liveroom.event;

public class PayGuardSuccessEven {
    private String guard_id;
    private String guard_days;
    private String strTime;
    /**
     * Leaves all three fields null until the setters fill them.
     */
    public PayGuardSuccessEven() {

    }
    /**
     * Does not set strTime, which stays null until setStrTime runs.
     */
    public PayGuardSuccessEven(String guard_id,String guard_days) {
        this.guard_id = guard_id;
        this.guard_days = guard_days;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public String getGuard_days() {
        return guard_days;
    }

    public void setGuard_days(String guard_days) {
        this.guard_days = guard_days;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }
}
