/*
 * Turns the force-close broadcast into a LiveTakeTwoCloseEvent of type FORCE on the default
 * EventBus, where the room's subscribers handle it. Null intents and any other action are ignored.
 */
package com.mm.michat.liveroom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Closes the running 1v1 (take-two) room when another screen takes the camera
 * ("live_take_two_force_close").
 */
public class LiveTakeTwoReceiver extends BroadcastReceiver {

    public static final String ACTION_FORCE_CLOSE = "live_take_two_force_close";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a null action gives false instead of throwing.
        if (intent != null && ACTION_FORCE_CLOSE.equals(intent.getAction())) {
            KLog.d("LiveTakeTwoReceiver", "force close take-two room");
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
        }
    }
}
