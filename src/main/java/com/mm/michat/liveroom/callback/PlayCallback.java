package com.mm.michat.liveroom.callback;

import android.os.Bundle;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

/**
 * Player events of one stream of the 1v1 square.
 */
public interface PlayCallback {
    void playEvent(int event, Bundle bundle, int playIndex, LiveTakeTwoEntity liveTakeTwoEntity);
}
