package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.ui.activity.DenialListActivity;

import org.junit.Test;

import stubs.apiserver.ChatEndpoints;

/** FriendshipService through the screens that call it: the blacklist and its revert, reporting a member. */
public class FriendshipScreensTest extends AppTest {

    /** The blacklist (from the settings' link) lists the member he blocked; "撤销" takes her off it on the server, and the list then says it is empty. */
    @Test
    public void blacklistShowsAndRevertsBlockedMember() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        post(man, "/friend/denial_user.php", "userid", woman[0]);
        Activity home = launch();
        UserIntentManager.navToDenialList(home);
        Activity list = open(DenialListActivity.class, nextScreen(DenialListActivity.class));
        View root = list.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, woman[3]) != null));
        draw(list, "blacklist");

        View row = findText(root, woman[3]);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        tap(row.findViewById(R.id.layout_revoke));

        assertTrue(waitUntil(() -> !ChatEndpoints.blocked(man[0], woman[0])));
        assertTrue(waitUntil(() -> findText(root, woman[3]) == null));
        // She was the only one blocked, so the list now says it is empty.
        assertTrue(waitUntil(() -> findText(root, "暂无黑名单用户哦~") != null));
    }

    /** The report screen (opened with the member's id) sends the picked reason; the server keeps it. */
    @Test
    public void reportScreenSendsThePickedReason() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        Activity report = open(AccusationUserActivity.class, new Intent().putExtra("userid", woman[0]));

        ((Spinner) report.findViewById(R.id.spinner_mode)).setSelection(2);
        tap(report.findViewById(R.id.tv_right));

        assertTrue(waitUntil(() -> ChatEndpoints.report(man[0], woman[0]) != null));
        assertEquals("广告骚扰", ChatEndpoints.report(man[0], woman[0]));
        assertTrue(waitUntil(report::isFinishing));
    }

    /** A reason of one's own ("自定义原因") left empty is refused before anything is sent. */
    @Test
    public void emptyOwnReasonIsRefused() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        Activity report = open(AccusationUserActivity.class, new Intent().putExtra("userid", woman[0]));

        tap(report.findViewById(R.id.tv_right));

        assertEquals("自定义原因描述不能为空~", toastText());
        assertNull(ChatEndpoints.report(man[0], woman[0]));
    }
}
