package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.utils.CallSignal;

import org.json.JSONObject;
import org.junit.Test;

/** A man places a video call; after the server's pre-check the woman is dialled, answers, and he hangs up. */
public class VideoCallTest extends CallJobTest {

    @Test
    public void manCallsWomanWhoAnswersThenHangsUp() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        CallSignal.callAudioOrVideo(home, 1000, woman[0], "userinfo", "", woman[3], "");
        Intent next = awaitScreen();
        assertEquals(TRTCVideoCallActivity.class.getName(), next.getComponent().getClassName());
        TRTCVideoCallActivity call = open(TRTCVideoCallActivity.class, next);

        JSONObject invite = awaitInvite(woman[0]);
        // The invite she receives must carry CallType 2.
        assertEquals(2, invite.getInt("CallType"));
        peerEntersRoom(invite);
        assertTrue("not connected", waitUntil(() -> findText(call.getWindow().getDecorView(), "通话时长:00:00") != null));

        tap(call.findViewById(R.id.iv_hangup));
        // Signal 134 must reach her for the same AVRoomID as the invite.
        assertTrue("no hang-up", waitUntil(() -> lastSignal(woman[0], 134) != null));
        assertEquals(invite.getInt("AVRoomID"), lastSignal(woman[0], 134).getInt("AVRoomID"));
    }

    @Test
    public void callToAnUnknownMemberIsRefused() throws Exception {
        Activity home = launchHome("1");
        while (nextScreen() != null) ;
        CallSignal.callAudioOrVideo(home, 1000, "999999999", "userinfo", "", "", "");
        assertTrue(waitUntil(() -> "对方不存在".equals(toastText())));
        assertNull(nextScreen());
    }
}
