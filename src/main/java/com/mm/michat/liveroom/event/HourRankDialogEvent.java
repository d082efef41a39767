/*
 * Pairs an int time with a rule string, both set by the constructor in public fields with no
 * checks.
 */
package com.mm.michat.liveroom.event;

public class HourRankDialogEvent {

    public int time;
    public String rule;

    public HourRankDialogEvent(int time, String rule) {
        this.time = time;
        this.rule = rule;
    }
}
