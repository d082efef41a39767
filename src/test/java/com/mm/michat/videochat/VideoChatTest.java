package com.mm.michat.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.CallJobTest;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.VideoChatEndpoints;

/** The 1v1 video-chat square: men browse the women waiting in their own rooms and call them. */
public class VideoChatTest extends CallJobTest {

    /** A woman whose face check passed, with a voice memo and a video price, sitting in room; her {userid, pwd, ...}. */
    private static String[] waitingWoman(String room) throws Exception {
        String[] woman = server().newMember("2");
        server().passFaceCheck(woman[0]);
        post(woman, "/user/set_user_info.php", "memosound", "http://127.0.0.1:8009/upload/memo.mp3", "videoprice", "40");
        assertTrue(post(woman, "/live/video_chat_push.php", "type", "add", "user_id", woman[0], "room_id", room, "push_url", "")
                .contains("\"errno\":0"));
        return woman;
    }

    /** Runs the main looper until the app opens a screen of this class (after a server check); its intent. */
    private static android.content.Intent nextScreenAfterCheck(Class<? extends Activity> screen) throws Exception {
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue("no " + screen.getSimpleName(), waitUntil(() -> (next[0] = nextScreen(screen)) != null));
        return next[0];
    }

    /** The tile (1 or 2) that shows this waiting woman once the list came. */
    private static int shownSlot(Activity screen, String nickname) throws Exception {
        android.widget.TextView[] names = {screen.findViewById(R.id.txt_nickname1), screen.findViewById(R.id.txt_nickname2)};
        assertTrue("no waiting woman", waitUntil(() -> nickname.contentEquals(names[0].getText()) || nickname.contentEquals(names[1].getText())));
        return nickname.contentEquals(names[0].getText()) ? 1 : 2;
    }

    /** From home, the bottom tab with this title. */
    static void openTab(Activity home, String title) throws Exception {
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        assertTrue("no tab " + title, waitUntil(() -> findText(tabs, title) != null));
        tap((View) findText(tabs, title).getParent().getParent());
    }

    /**
     * A man's video-chat tab shows the waiting woman with her price; his player cannot reach her stream and
     * reports it (the server drops her from the list); tapping her tile shows the price and calls her.
     */
    @Test
    public void manBrowsesWaitingWomenAndCallsOne() throws Exception {
        String[] woman = waitingWoman("8800001");
        VideoChatEndpoints.showVideoChatTab(true);
        signIn("1");
        Activity home = launch();
        runImService();
        openTab(home, "视频聊");
        int slot = shownSlot(home, woman[3]);
        assertEquals("40金币/分钟", ((android.widget.TextView) home.findViewById(slot == 1 ? R.id.txt_price1 : R.id.txt_price2)).getText().toString());
        assertTrue("failed stream not reported", waitUntil(() -> VideoChatEndpoints.streamReported("8800001", woman[0])));
        assertEquals("", VideoChatEndpoints.waitingRoom(woman[0]));
        draw(home, "videochat-tab");

        open(TRTCVideoCallActivity.class, callFromTile(home.findViewById(slot == 1 ? R.id.video_view1 : R.id.video_view2)));
        assertNotNull(awaitInvite(woman[0]));
    }

    /** Taps a waiting woman's tile: the dialog shows her price (40 coins a minute); its call button opens the call screen (its intent). */
    private static android.content.Intent callFromTile(View tile) throws Exception {
        tap(tile);
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(price.isShowing());
        assertEquals("接通后你将消耗“40金币/分钟”", ((android.widget.TextView) price.findViewById(R.id.txt_price)).getText().toString());
        tap(price.findViewById(R.id.txt_submit));
        return nextScreenAfterCheck(TRTCVideoCallActivity.class);
    }

    /** A woman with a passed face check and a voice memo starts waiting on her video-chat tab; the server lists her room. */
    @Test
    public void womanWaitsForVideoCalls() throws Exception {
        String[] woman = signIn("2");
        draw(startWaiting(woman), "waiting");
    }

    /** The signed-in woman (face check passed, voice memo and price set) starts waiting on her video-chat tab; home. */
    static Activity startWaiting(String[] woman) throws Exception {
        VideoChatEndpoints.showVideoChatTab(true);
        server().passFaceCheck(woman[0]);
        post(woman, "/user/set_user_info.php", "memosound", "http://127.0.0.1:8009/upload/memo.mp3", "videoprice", "40");
        Activity home = launch();
        runImService();
        openTab(home, "视频聊");
        assertTrue("no start button", waitUntil(() -> home.findViewById(R.id.btn_start) != null && home.findViewById(R.id.btn_start).isShown()));
        tap(home.findViewById(R.id.btn_start));
        assertTrue("not waiting", waitUntil(() -> !VideoChatEndpoints.waitingRoom(woman[0]).isEmpty()));
        return home;
    }

    /** A woman with a voice memo taps its "modify" button on her video-chat tab: the recorder opens. */
    @Test
    public void womanModifiesHerVoiceMemoOnHerTab() throws Exception {
        String[] woman = signIn("2");
        VideoChatEndpoints.showVideoChatTab(true);
        post(woman, "/user/set_user_info.php", "memosound", "http://127.0.0.1:8009/upload/memo.mp3", "videoprice", "40");
        Activity home = launch();
        runImService();
        openTab(home, "视频聊");
        assertTrue(waitUntil(() -> home.findViewById(R.id.img_modify_voice_memo) != null && seen(home.findViewById(R.id.img_modify_voice_memo))));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(home.findViewById(R.id.img_modify_voice_memo));
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertTrue(recorder instanceof RecordVoiceMemoDialog && recorder.isShowing());
    }

    /** From home, the first tab's second-menu card with this title (the row lays out only the cards in view); the screen it starts. */
    private static android.content.Intent card(Activity home, String title) throws Exception {
        View root = home.getWindow().getDecorView();
        assertTrue("no second menu", waitUntil(() -> findText(root, "打招呼") != null));
        View first = findText(root, "打招呼");
        while (!(first instanceof android.support.v7.widget.RecyclerView)) first = (View) first.getParent();
        android.support.v7.widget.RecyclerView cards = (android.support.v7.widget.RecyclerView) first;
        for (int i = 0; i < cards.getAdapter().getItemCount() && findText(cards, title) == null; i++) {
            cards.scrollToPosition(i);
            cards.measure(View.MeasureSpec.makeMeasureSpec(cards.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cards.getHeight(), View.MeasureSpec.EXACTLY));
            cards.layout(cards.getLeft(), cards.getTop(), cards.getRight(), cards.getBottom());
        }
        assertTrue("no card " + title, findText(cards, title) != null);
        View card = findText(cards, title);
        while (!(card.getParent() instanceof android.support.v7.widget.RecyclerView)) card = (View) card.getParent();
        while (nextScreen() != null) ;
        tap(card.findViewById(R.id.rl_item));
        return awaitScreen();
    }

    /**
     * A man opens the 视频聊 card: the screen lists the waiting woman with her price; tapping her tile shows the
     * price and calls her.
     */
    @Test
    public void manBrowsesVideoChatFromCard() throws Exception {
        String[] woman = waitingWoman("8800002");
        signIn("1");
        Activity home = launch();
        runImService();
        org.robolectric.android.controller.ActivityController<com.mm.michat.collect.activity.BlinddateVideoChatActivity> square =
                org.robolectric.Robolectric.buildActivity(com.mm.michat.collect.activity.BlinddateVideoChatActivity.class, card(home, "视频聊")).setup();
        Activity screen = square.get();
        int slot = shownSlot(screen, woman[3]);
        assertEquals("40金币/分钟", ((android.widget.TextView) screen.findViewById(slot == 1 ? R.id.txt_price1 : R.id.txt_price2)).getText().toString());
        tap(screen.getWindow().getDecorView().findViewById(R.id.btn_guide_start));
        draw(screen, "videochat-square");

        // The price dialog hangs on the whole tile here.
        org.robolectric.android.controller.ActivityController<TRTCVideoCallActivity> call = org.robolectric.Robolectric.buildActivity(
                TRTCVideoCallActivity.class, callFromTile(screen.findViewById(slot == 1 ? R.id.layout_view1 : R.id.layout_view2))).setup();
        assertNotNull(awaitInvite(woman[0]));
        // He hangs up (the call is cancelled) and leaves the square (its list polling stops).
        tap(call.get().findViewById(R.id.iv_hangup));
        assertTrue("not cancelled", waitUntil(() -> lastSignal(woman[0], 131) != null));
        call.pause().stop().destroy();
        square.pause().stop().destroy();
    }

    /** A woman whose face check has not passed opens the 视频接单 card and starts: the server refuses, she is sent to verify. */
    @Test
    public void unverifiedWomanTakingOrdersIsSentToVerify() throws Exception {
        String[] woman = signIn("2");
        post(woman, "/user/set_user_info.php", "memosound", "http://127.0.0.1:8009/upload/memo.mp3", "videoprice", "40");
        Activity home = launch();
        runImService();
        Activity screen = open(com.mm.michat.collect.activity.BlinddateLiveVideoActivity.class, card(home, "视频接单"));
        tap(screen.findViewById(R.id.btn_start));
        assertTrue("not asked to verify", waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证") != null));
        assertEquals("", VideoChatEndpoints.waitingRoom(woman[0]));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        assertNotNull(nextScreen(com.mm.michat.personal.ui.activity.AnchorVerifyActivity.class));
    }

    /** A woman with a voice memo taps its "modify" button on the 视频接单 screen: the recorder opens. */
    @Test
    public void womanModifiesHerVoiceMemo() throws Exception {
        Dialog recorder = recorderOnOrdersScreen();
        assertTrue(recorder instanceof RecordVoiceMemoDialog && recorder.isShowing());
    }

    /** A press on the recorder's button that the system cancels ends the take: its count does not run on. */
    @Test
    public void cancelledRecordPressEndsTheTake() throws Exception {
        Dialog recorder = recorderOnOrdersScreen();
        View button = recorder.findViewById(R.id.img_voice_small_bj);
        TextView status = recorder.findViewById(R.id.record_status);
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        Thread.sleep(100);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        String shown = status.getText().toString();
        Thread.sleep(1500);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(shown, status.getText().toString());
    }

    /** A woman with a voice memo taps its "modify" button on the 视频接单 screen; returns the dialog that opens. */
    private static Dialog recorderOnOrdersScreen() throws Exception {
        String[] woman = signIn("2");
        post(woman, "/user/set_user_info.php", "memosound", "http://127.0.0.1:8009/upload/memo.mp3", "videoprice", "40");
        Activity home = launch();
        runImService();
        Activity screen = open(com.mm.michat.collect.activity.BlinddateLiveVideoActivity.class, card(home, "视频接单"));
        assertTrue(waitUntil(() -> seen(screen.findViewById(R.id.img_modify_voice_memo))));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(screen.findViewById(R.id.img_modify_voice_memo));
        Dialog recorder = ShadowDialog.getLatestDialog();
        return recorder;
    }
}
