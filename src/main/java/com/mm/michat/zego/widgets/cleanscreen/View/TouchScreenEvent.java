package com.mm.michat.zego.widgets.cleanscreen.View;

import android.view.MotionEvent;

/**
 * A tap on the room's root view.
 */
public interface TouchScreenEvent {
    void onClick(MotionEvent event);
}
