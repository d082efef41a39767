package com.mm.michat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.mm.michat.AppTest;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the chat job tests: runs the services the app started (the IM event service) and opens a chat. */
abstract class ChatAppTest extends AppTest {

    /** Creates and starts each service the app asked for that is still waiting (Robolectric only records them). */
    static void runStartedServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(started.getComponent().getClassName());
            if (cls.getName().startsWith("com.mm.")) {
                Robolectric.buildService(cls.asSubclass(Service.class), started).create().startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A man's home screen with the IM service running. */
    static Activity homeWithIm(String sex) throws Exception {
        Activity home = launchHome(sex);
        runStartedServices();
        return home;
    }

    /** Opens the chat with userid as the app's chat button does. */
    static MiChatActivity openChat(Activity from, String userid) {
        OtherUserInfoReqParam peer = new OtherUserInfoReqParam();
        peer.userid = userid;
        ChatIntentManager.navToMiChatActivity(from, peer, "test");
        return open(MiChatActivity.class, nextScreen());
    }
}
