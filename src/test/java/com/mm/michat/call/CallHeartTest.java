package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.chat.service.CoreService;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.utils.CallSignal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The call heartbeat, and the keep-alive service. */
public class CallHeartTest extends CallJobTest {

    @Test
    public void connectedCallSendsHeartbeats() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        CallSignal.callAudioOrVideo(home, 1000, woman[0], "userinfo", "", woman[3], "");
        TRTCVideoCallActivity call = open(TRTCVideoCallActivity.class, awaitScreen());
        JSONObject invite = awaitInvite(woman[0]);
        peerEntersRoom(invite);

        assertTrue("no heartbeat", waitUntil(() -> lastSignal(woman[0], 136) != null));
        assertEquals(invite.getInt("AVRoomID"), lastSignal(woman[0], 136).getInt("AVRoomID"));
        tap(call.findViewById(R.id.iv_hangup));
    }

    /**
     * The started app runs the keep-alive service in the foreground; when the system restarts it after the
     * app's own process is gone (the app not locked), it starts the IM service again; the app's exit stops it.
     */
    @Test
    public void keepAliveRestartsImAndStopsOnExit() throws Exception {
        launchHome("2");
        CoreService core = Robolectric.buildService(CoreService.class, startedService(CoreService.class)).create().startCommand(0, 1).get();
        assertNotNull("not in the foreground", shadowOf(core).getLastForegroundNotification());

        Intent inner = startedService(CoreService.CoreInnerService.class);
        while (startedService(IMEventService.class) != null) ;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>());
        Robolectric.buildService(CoreService.CoreInnerService.class, inner).create();
        assertNotNull("IM not restarted", startedService(IMEventService.class));

        EventBus.getDefault().post(new ExitAppEvent());
        assertTrue("still running", shadowOf(core).isStoppedBySelf());
    }

    /** The next request to start this service, the other requests before it passed over; null when none. */
    private static Intent startedService(Class<?> service) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) return next;
        }
        return null;
    }
}
