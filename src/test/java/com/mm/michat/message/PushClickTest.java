package com.mm.michat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.AppTest;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.MiPushMessageReceiver;
import com.mm.michat.utils.SPUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.apiserver.AccountEndpoints;

/** The app registers for push and the server gets the token; tapping a push notification about a woman's message opens the home screen and then the chat with her. */
public class PushClickTest extends AppTest {

    @Test
    public void notificationClickOpensChat() throws Exception {
        String[] woman = server().newMember("2");
        launchHome("1");
        new MiPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new MiPushMessage("{\"userId\":\"" + woman[0] + "\"}", "", ""));
        Intent next = awaitScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Activity home = open(HomeActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent chat = nextScreen();
        while (chat != null && !MiChatActivity.class.getName().equals(chat.getComponent().getClassName())) chat = nextScreen();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(woman[0], ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);
    }

    /** A notification whose payload is plain text, not JSON, still opens the home screen when tapped. */
    @Test
    public void plainTextNotificationClickOpensHome() throws Exception {
        launchHome("1");
        new MiPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new MiPushMessage("你有一条新消息", "", ""));
        assertEquals(HomeActivity.class.getName(), awaitScreen().getComponent().getClassName());
    }

    /** At home the app registers with the push service the server names, and the server gets this device's token. */
    @Test
    public void pushTokenReachesTheServer() throws Exception {
        String[] man = signIn("1");
        last(follow(null, null));
        assertTrue(waitUntil(() -> !AccountEndpoints.profileField(man[0], "pushToken").isEmpty()));
        assertEquals(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_PUSH_TOKEN, ""), AccountEndpoints.profileField(man[0], "pushToken"));
    }
}
