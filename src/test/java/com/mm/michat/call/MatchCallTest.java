package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.LadyMatchCallVideoConfigActivity;
import com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity;
import com.mm.michat.shortvideo.ShortVideoJobTest;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Video matching (视频速配): joining the server's queue, a match that connects, and a lady's match setup. */
public class MatchCallTest extends CallJobTest {

    @Test
    public void manJoinsAndLeavesTheMatchQueue() throws Exception {
        MatchVideoCallReadyActivity match = openMatching(launchHome("1"));
        tap(match.findViewById(R.id.tv_begin));
        assertTrue("not matching", waitUntil(() -> MatchCallVideoUtils.getInstance().isInMatchCallMode()));
        assertEquals(View.VISIBLE, match.findViewById(R.id.radarscanview).getVisibility());

        tap(match.findViewById(R.id.tv_cancel));
        assertTrue("still matching", waitUntil(() -> !MatchCallVideoUtils.getInstance().isInMatchCallMode()));
        match.onBackPressed();
        assertTrue(match.isFinishing());
    }

    /**
     * A woman waits in the queue; a man begins matching: the server pairs them and tells him, his app calls her
     * into the match room, she enters it, and his match call screen opens on that room.
     */
    @Test
    public void waitingWomanAndManAreMatchedAndConnect() throws Exception {
        String[] woman = server().newMember("2");
        assertTrue(post(woman, "/match/call_match_queue.php", "type", "join").contains("\"errno\":0"));
        Activity home = launchHome("1");
        runImService();
        MatchVideoCallReadyActivity match = openMatching(home);
        tap(match.findViewById(R.id.tv_begin));

        JSONObject invite = awaitInvite(woman[0]);
        assertEquals("matchvideo", invite.getString("CallScene"));
        peerEntersRoom(invite);
        Intent[] call = new Intent[1];
        assertTrue("no match call", waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return (call[0] = nextScreen(TRTCMatchVideoCallActivity.class)) != null;
        }));
        assertEquals(invite.getInt("AVRoomID"), call[0].getIntExtra("roomid", 0));
        assertTrue("he is still matching", !MatchCallVideoUtils.getInstance().isInMatchCallMode());
        assertTrue("she left the queue", post(woman, "/match/call_match_queue.php", "type", "heart").contains("\"errno\":0"));
    }

    /**
     * A woman opens her match setup from its intent: the server's settings fill it; "add video" opens "my
     * videos" for the match call, her upload becomes her match video and the page shows it; "start" queues her
     * and opens the match screen.
     */
    @Test
    public void ladySetsUpHerMatchVideoAndStarts() throws Exception {
        phoneMember("2");
        Activity home = launch();
        while (nextScreen() != null) ;
        LadyMatchCallVideoConfigActivity setup = open(LadyMatchCallVideoConfigActivity.class, new Intent(home, LadyMatchCallVideoConfigActivity.class));
        View page = setup.getWindow().getDecorView();
        assertTrue("no settings", waitUntil(() -> findText(page, "匹配成功后双方进入视频通话，通话按分钟计费。") != null));
        assertEquals(View.GONE, setup.findViewById(R.id.img_invitecallcover).getVisibility());

        tap(setup.findViewById(R.id.ll_addinviteview));
        Intent add = nextScreen(MyShortVideoActivity.class);
        assertEquals("invitecall", add.getStringExtra("scene"));
        ShortVideoJobTest.uploadFirstClip(open(MyShortVideoActivity.class, add));
        assertTrue("no match video", waitUntil(() -> setup.findViewById(R.id.rb_callvideo).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.img_invitecallcover).getVisibility());

        tap(setup.findViewById(R.id.invitecalluser));
        assertTrue("not queued", waitUntil(() -> MatchCallVideoUtils.getInstance().isInMatchCallMode()));
        // On her match screen she cancels: she leaves the queue, and no match mode or heartbeat outlives the test.
        tap(open(MatchVideoCallReadyActivity.class, nextScreen(MatchVideoCallReadyActivity.class)).findViewById(R.id.tv_cancel));
        assertTrue("still queued", !MatchCallVideoUtils.getInstance().isInMatchCallMode());
    }

    /** The match screen as the app opens it. */
    private static MatchVideoCallReadyActivity openMatching(Activity home) throws Exception {
        while (nextScreen() != null) ;
        CallIntentManager.NavtoMatchConfigActivity(home);
        return open(MatchVideoCallReadyActivity.class, awaitScreen());
    }
}
