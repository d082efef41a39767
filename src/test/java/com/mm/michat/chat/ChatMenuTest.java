package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ChatEndpoints;

/** The chat's top-right menu (clear the history, block, report, withdraw a report). */
public class ChatMenuTest extends ChatAppTest {

    /** Taps the menu entry with this text in the top-right menu. */
    private static void menu(MiChatActivity chat, String entry) {
        tap(chat.findViewById(R.id.iv_right));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((View) findText(menu, entry).getParent());
    }

    /** "清除聊天记录" empties the chat, and the chat opened again shows none of it. */
    @Test
    public void clearedHistoryStaysCleared() throws Exception {
        Chat c = openChatWithNew("1");
        ((EditText) c.screen.findViewById(R.id.et_chat)).setText("清掉这句");
        tap(c.screen.findViewById(R.id.btn_send));
        assertTrue(waitUntil(() -> findText(c.root(), "清掉这句") != null));

        menu(c.screen, "清除聊天记录");

        assertTrue(waitUntil(() -> findText(c.root(), "清掉这句") == null));
        tap(c.screen.findViewById(R.id.iv_back));
        MiChatActivity again = openChat(c.screen, c.peer[0]);
        assertTrue(waitUntil(() -> findText(again.getWindow().getDecorView(), c.peer[3]) != null));
        hold(1000);
        assertNull(findText(again.getWindow().getDecorView(), "清掉这句"));
    }

    @Test
    public void menuBlocksThePeerAfterConfirm() throws Exception {
        Chat c = openChatWithNew("1");

        menu(c.screen, "拉入黑名单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        assertTrue(waitUntil(() -> ChatEndpoints.blocked(c.me[0], c.peer[0])));
        // The blacklist banner (tap → the denial list) shows.
        assertTrue(waitUntil(() -> c.screen.findViewById(R.id.ll_hintcontent).getVisibility() == View.VISIBLE));
    }

    /** "举报" opens the server's report page about her. */
    @Test
    public void reportOpensTheReportPage() throws Exception {
        Chat c = openChatWithNew("1");

        menu(c.screen, "举报");

        android.content.Intent page = nextScreen(WebActivity.class);
        assertTrue(page.getStringExtra("URI").matches("http://.*/h5/report\\.php\\?from=app&fromid=" + c.me[0] + "&toid=" + c.peer[0]));
    }

    /** With a report standing, the menu offers "撤销举报"; a tap withdraws it on the server. */
    @Test
    public void standingReportIsWithdrawnFromTheMenu() throws Exception {
        String[] woman = server().newMember("2");
        String[] me = phoneMember("1");
        post(me, "/friend/accusation_user.php", "userid", woman[0], "mode", "2", "memo", "");
        assertEquals("广告骚扰", ChatEndpoints.report(me[0], woman[0]));
        Activity home = launch();
        runImService();
        MiChatActivity chat = openChat(home, woman[0]);
        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), woman[3]) != null));

        menu(chat, "撤销举报");

        assertTrue(waitUntil(() -> ChatEndpoints.report(me[0], woman[0]) == null));
        assertTrue(waitUntil(() -> "已撤销".equals(toastText())));
    }
}
