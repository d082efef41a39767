/*
 * Wraps one LiveNoSpeakAndRemoveInfo object in a public field; the constructor stores the
 * reference, not a copy.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;

public class LiveUnSpeak {
    public LiveNoSpeakAndRemoveInfo liveNoSpeakAndRemoveInfo;

    public LiveUnSpeak(LiveNoSpeakAndRemoveInfo liveNoSpeakAndRemoveInfo){
        this.liveNoSpeakAndRemoveInfo = liveNoSpeakAndRemoveInfo;
    }
}
