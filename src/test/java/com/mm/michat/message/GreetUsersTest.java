/*
 * Tests the bulk greeting a man sends from home to women the stub server recommends. Each test
 * creates women, goes through greetFromHome or the same taps, then drains the app's
 * started-service queue until the QuickSendServer intent turns up. Robolectric only records
 * started services, so the test builds that service itself and hands it the intent. Delivery is
 * checked with hasText on this device's C2C conversation, while the last test polls the server's
 * greeting endpoint instead.
 */
package com.mm.michat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.AppTest;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.login.entity.UserSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** From the message tab a man greets the recommended women at once; the free bulk greeting is once a day. */
public class GreetUsersTest extends AppTest {

    @Test
    public void greetingReachesRecommendedWoman() throws Exception {
        String[] woman = server().newMember("2");
        greetFromHome(woman);

        // Services started during login and launch come first in the queue; the loop discards
        // them, and it ends with null if QuickSendServer was never started.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (send != null && !QuickSendServer.class.getName().equals(send.getComponent().getClassName())) {
            send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(QuickSendServer.class.getName(), send.getComponent().getClassName());
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with the captured
        // intent, flags 0 and start id 1; the text checked is the one expected when the user types
        // none.
        Robolectric.buildService(QuickSendServer.class, send).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> hasText(woman[0], "你好，很高兴认识你")));
    }

    @Test
    public void greetingTypedByUserReachesWoman() throws Exception {
        String[] woman = server().newMember("2");
        phoneMember("1");
        Activity home = launch();
        tap(home.findViewById(R.id.iv_say_hi));
        Activity greet = open(RandSendUserActivity.class, awaitScreen());
        // The wait covers the recommended list loading from the server, with woman[3] as the value
        // it is expected to show for her, before the text box is filled.
        assertTrue(waitUntil(() -> findText(greet.getWindow().getDecorView(), woman[3]) != null));
        ((EditText) greet.findViewById(R.id.et_sayhellow)).setText("晚上好，一起聊聊天吧");
        tap(greet.findViewById(R.id.rb_sendmessage));

        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (send != null && !QuickSendServer.class.getName().equals(send.getComponent().getClassName())) {
            send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(QuickSendServer.class, send).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> hasText(woman[0], "晚上好，一起聊聊天吧")));
    }

    /** Several recommended women greeted at once: the service takes the start without holding the main thread while it sends. */
    @Test
    public void bulkGreetingLeavesTheMainThreadFree() throws Exception {
        String[] woman = null;
        // Nine women are created so the recommended list holds several; only the last one created
        // is kept and checked at the end.
        for (int i = 0; i < 9; i++) woman = server().newMember("2");
        greetFromHome(woman);

        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (send != null && !QuickSendServer.class.getName().equals(send.getComponent().getClassName())) {
            send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The recipients travel as a string list in the intent; with n of them the start must
        // return within n × 100 ms, e.g. 900 ms for 9.
        int recipients = send.getStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST).size();
        assertTrue(recipients > 1);
        org.robolectric.android.controller.ServiceController<QuickSendServer> service = Robolectric.buildService(QuickSendServer.class, send).create();
        long start = System.currentTimeMillis();
        service.startCommand(0, 1);
        // The sends are spaced 100 ms apart; the start must not wait for them.
        assertTrue(System.currentTimeMillis() - start < 100L * recipients);
        // Copied into an effectively final local so the lambda can read it, since woman is
        // reassigned in the loop above.
        String last = woman[0];
        assertTrue(waitUntil(() -> hasText(last, "你好，很高兴认识你")));
    }

    @Test
    public void secondBulkGreetingTodayAsksForVip() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = greetFromHome(woman);
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        // Polls with the member's own id and password until the answer holds errno 103, so the
        // second tap comes only after the server has recorded the first greeting.
        assertTrue(waitUntil(() -> post(me, "/friend/get_randsend_users.php", "type", "1").contains("\"errno\":103")));

        tap(home.findViewById(R.id.iv_say_hi));
        // The second tap must show a dialog instead of opening the greeting screen, so no new
        // screen intent is queued.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertNull(nextScreen());
    }

    /**
     * A man with a bound phone, at home, taps the greeting button and sends the bulk greeting to the women listed,
     * woman among them; home.
     */
    private Activity greetFromHome(String[] woman) throws Exception {
        phoneMember("1");
        Activity home = launch();
        tap(home.findViewById(R.id.iv_say_hi));
        Activity greet = open(RandSendUserActivity.class, awaitScreen());
        assertTrue(waitUntil(() -> findText(greet.getWindow().getDecorView(), woman[3]) != null));
        tap(greet.findViewById(R.id.rb_sendmessage));
        return home;
    }

    /** Whether this device's conversation with peer holds a text message with the given text. */
    private static boolean hasText(String peer, String text) {
        // Only the last 20 messages are read; a match must be a text element whose text equals the
        // argument exactly, and other element types are skipped.
        for (TIMMessage m : TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsgs(20)) {
            for (int i = 0; i < m.getElementCount(); i++) {
                TIMElem e = m.getElement(i);
                if (e instanceof TIMTextElem && text.equals(((TIMTextElem) e).getText())) return true;
            }
        }
        return false;
    }
}
