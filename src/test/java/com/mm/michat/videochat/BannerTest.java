package com.mm.michat.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.chat.ChatAppTest;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import stubs.apiserver.VideoChatEndpoints;

/** The site-wide banner a big gift sends to everyone and the float window of a woman waiting for video calls. */
public class BannerTest extends ChatAppTest {

    /** The member's head photo, uploaded and set as the profile screen does. */
    private static void headPhoto(String[] member) throws Exception {
        String url = new JsonParser().parse(upload(member, "/file/upload.php", "attachment", "head.jpg", jpeg(0xFF4CAF50)))
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        post(member, "/user/set_user_info.php", "headpho", url);
    }

    /** The system reports this screen on top of the app's task to the asking screen, as it does for the screen the person is on. */
    private static void onTop(Activity screen, Activity asking) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(screen, screen.getClass());
        shadowOf((ActivityManager) asking.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * While this member chats, another member sends a gift worth 1314 coins in a live room; the banner slides in
     * on the chat screen with the gift's text, and tapping it opens that anchor's room.
     */
    @Test
    public void siteWideBannerOpensTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        headPhoto(anchor);
        assertTrue(post(anchor, "/livecase/start_live.php", "room_id", "7700001", "stream_id", "7700001").contains("\"errno\":0"));
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 2000);
        signIn("1");
        Activity home = launch();
        runImService();
        Activity chat = openChat(home, anchor[0]);
        onTop(chat, home);

        assertTrue(post(giver, "/gift/send_gift.php", "immode", "live", "room_id", "7700001", "userid", anchor[0], "giftid", "11",
                "count", "1").contains("\"errno\":0"));
        View banner = chat.findViewById(R.id.rl_bulletchat);
        TextView text = banner.findViewById(R.id.tv_bulletchat);
        assertTrue("no banner", waitUntil(() -> {
            // The banner checks its queue on a 2 s timer.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return banner.isShown() && text.getText().toString().contains(anchor[3]);
        }));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.iv_gift).getVisibility());
        draw(chat, "banner");

        tap(banner);
        Intent room = nextScreen(ZegoLiveActivity.class);
        assertNotNull("the room did not open", room);
        LiveListInfo info = room.getParcelableExtra("LiveListInfo");
        assertEquals("7700001", info.room_id);
        assertEquals(anchor[0], info.anchor);
    }

    /**
     * The giver's head photo link is broken (its file is gone); the banner still slides in.
     */
    @Test
    public void bannerShowsWhenAPictureFails() throws Exception {
        String[] anchor = server().newMember("2");
        assertTrue(post(anchor, "/livecase/start_live.php", "room_id", "7700002", "stream_id", "7700002").contains("\"errno\":0"));
        String[] giver = server().newMember("1");
        post(giver, "/user/set_user_info.php", "headpho", "http://127.0.0.1:8009/file/gone.jpg");
        server().giveCoins(giver[0], 2000);
        signIn("1");
        Activity home = launch();
        runImService();
        Activity chat = openChat(home, anchor[0]);
        onTop(chat, home);

        assertTrue(post(giver, "/gift/send_gift.php", "immode", "live", "room_id", "7700002", "userid", anchor[0], "giftid", "11",
                "count", "1").contains("\"errno\":0"));
        View banner = chat.findViewById(R.id.rl_bulletchat);
        TextView text = banner.findViewById(R.id.tv_bulletchat);
        assertTrue("no banner", waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return banner.isShown() && text.getText().toString().contains(anchor[3]);
        }));
        // It leaves after its show time.
        assertTrue("banner stays", waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return !banner.isShown();
        }));
    }

    /**
     * A woman waiting for video calls goes to her messages tab; the app binds the float window service, whose
     * window shows her waiting session; back on her tab the window goes; its close button ends the session and the
     * server no longer lists her.
     */
    @Test
    public void floatWindowKeepsTheWaitingSession() throws Exception {
        String[] woman = signIn("2");
        Activity home = VideoChatTest.startWaiting(woman);

        // The person allowed the app to draw over other apps; the system creates the services the app binds.
        ShadowSettings.setCanDrawOverlays(true);
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            VideoChatTest.openTab(home, "消息");
            assertTrue("float window not bound", waitUntil(() -> LiveConstants.isCurrentVideoFloatFrameMode));
            // Back on the tab the window goes and she still waits; she leaves again.
            VideoChatTest.openTab(home, "视频聊");
            assertTrue("float window still shown", waitUntil(() -> !LiveConstants.isCurrentVideoFloatFrameMode));
            assertTrue(waitUntil(() -> !VideoChatEndpoints.waitingRoom(woman[0]).isEmpty()));
            VideoChatTest.openTab(home, "消息");
            assertTrue("float window not bound again", waitUntil(() -> LiveConstants.isCurrentVideoFloatFrameMode));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(home.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        View window = shown.get(shown.size() - 1);
        assertNotNull(window.findViewById(R.id.av_root_view));
        // Added at WRAP_CONTENT, the window keeps its own small size on the display.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertTrue(window.getMeasuredWidth() < 480 && window.getMeasuredHeight() < 800);
        com.mm.michat.liveroom.LiveAppTest.drawView(window, "float");

        tap(window.findViewById(R.id.img_close));
        assertTrue("still waiting", waitUntil(() -> VideoChatEndpoints.waitingRoom(woman[0]).isEmpty()));
        assertTrue("float window still shown", waitUntil(() -> !LiveConstants.isCurrentVideoFloatFrameMode));
    }
}
