package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.utils.CallSignal;

import org.json.JSONObject;
import org.junit.Test;

/** K8: once a video call is connected, the caller's app sends the call heartbeat to the peer (and the server). */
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
}
