package com.mm.michat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.mm.michat.AppTest;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the chat job tests: runs the services the app started (the IM event service) and opens a chat. */
abstract class ChatAppTest extends AppTest {

    /** A member of the given sex signed in on this device, at home with the IM service running; a bound phone when phone is not null. */
    static Activity homeWithIm(String sex, String phone) throws Exception {
        String[] me = signIn(sex);
        // Saved with the session when the member signed in on this device: "1" with a phone, "2" as a device account.
        String mode = phone != null ? "1" : "2";
        if (phone != null) server().bindPhone(me[0], phone);
        UserSession.setUserLoginMode(mode);
        UserSession.saveUserLoginMode(mode);
        Activity home = last(follow(null, null));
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
