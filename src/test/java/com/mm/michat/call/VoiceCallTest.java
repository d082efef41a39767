/*
 * Drives one voice call from the home screen and checks it end to end. A man signed in as "1"
 * dials a newly made woman member through CallSignal, and the audio call screen must be the next
 * one started. The invite relayed to her is read, and she is made to enter the call's room. The
 * test then checks the call shows as connected and the gift panel opens. Finally he hangs up, and
 * the signal she receives must name the same room as the invite.
 */
package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.utils.CallSignal;

import org.json.JSONObject;
import org.junit.Test;

/** A man places a voice call; after the server's pre-check the woman is dialled, answers, and he hangs up. */
public class VoiceCallTest extends CallJobTest {

    @Test
    public void manCallsWomanWhoAnswersThenHangsUp() throws Exception {
        // Only woman[0], the id the call targets and the invite and signal lookups key on, and
        // woman[3] are used here.
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        CallSignal.callAudioOrVideo(home, 1001, woman[0], "userinfo", "", woman[3], "");
        Intent next = awaitScreen();
        assertEquals(TRTCAudioCallActivity.class.getName(), next.getComponent().getClassName());
        TRTCAudioCallActivity call = open(TRTCAudioCallActivity.class, next);

        // The invite's CallType must be 1 for this audio call, and its AVRoomID is the value the
        // hang-up signal is matched against at the end.
        JSONObject invite = awaitInvite(woman[0]);
        assertEquals(1, invite.getInt("CallType"));
        // The screen shows the duration text starting at 00:00 only after the peer joins the room,
        // so waitUntil polls for it instead of checking at once.
        peerEntersRoom(invite);
        assertTrue("not connected", waitUntil(() -> findText(call.getWindow().getDecorView(), "通话时长:00:00") != null));
        // The gift panel stays closed until the gift button opens it.
        assertFalse(call.findViewById(R.id.sendGiftView).isShown());
        assertTrue(seen(call.findViewById(R.id.iv_sendgifts)));
        draw(call, "audio");
        tap(call.findViewById(R.id.iv_sendgifts));
        assertTrue(waitUntil(() -> call.findViewById(R.id.sendGiftView).isShown()));

        tap(call.findViewById(R.id.iv_hangup));
        // Hanging up is proven by polling for signal 134 addressed to the woman; its AVRoomID must
        // equal the invite's, so it ends this call and not another.
        assertTrue("no hang-up", waitUntil(() -> lastSignal(woman[0], 134) != null));
        assertEquals(invite.getInt("AVRoomID"), lastSignal(woman[0], 134).getInt("AVRoomID"));
    }
}
