package com.mm.michat.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.login.entity.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ChatEndpoints;

/** C13: from the chat's top-right menu a man blocks the woman after confirming; the server keeps the block. */
public class BlockFromChatTest extends AppTest {

    @Test
    public void menuBlocksThePeerAfterConfirm() throws Exception {
        String[] woman = server().newMember("2");
        phoneMember("1");
        Activity home = launch();
        runImService();
        MiChatActivity chat = openChat(home, woman[0]);
        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), woman[3]) != null));

        tap(chat.findViewById(R.id.iv_right));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((View) findText(menu, "拉入黑名单").getParent());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        assertTrue(waitUntil(() -> ChatEndpoints.blocked(UserSession.getUserid(), woman[0])));
        // The blacklist banner (tap → the denial list) shows.
        assertTrue(waitUntil(() -> chat.findViewById(R.id.ll_hintcontent).getVisibility() == View.VISIBLE));
    }
}
