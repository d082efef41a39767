/*
 * Tests a female member's own medal pages after she has received gifts. giveTwoRoses has a new
 * male member, funded with 20 coins, send her two roses through the server API. openMedal goes
 * from her medal hall to the detail screen of one medal. From that detail screen the tests follow
 * links to her lit-medal records and to who contributed. The tests also push a server notice over
 * IM that must open the lit-medal dialog, and send an unlit medal to a mutual follower. Tests that
 * use IM call runImService after launching and before any message moves.
 */
package com.mm.michat.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;
import com.mm.michat.personal.PersonalTest;
import com.mm.michat.personal.ui.activity.MyMedalListActivity;
import com.mm.michat.personal.ui.activity.MyOneMedalDevoteListActivity;
import com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;

import java.util.ArrayList;

/**
 * A woman's own medals, lit by gifts received: when she lit one and how long it is kept (MyMedalListActivity),
 * who gave toward it (MyOneMedalDevoteListActivity), the lit-medal notice (ShowHonorLightedDialog) and sharing a
 * medal with a friend.
 */
public class MedalPagesTest extends PersonalTest {

    @Test
    public void litMedalShowsItsRecordAndContributors() throws Exception {
        String[] woman = signIn("2");
        String[] giver = giveTwoRoses(woman);
        Activity detail = openMedal(launch(), woman, "初获礼物");

        // The medal icon leads to the record list, where 30天 is the period shown for the
        // first-gift medal.
        tap(detail.findViewById(R.id.iv_honors));
        Activity records = openNext();
        assertEquals(MyMedalListActivity.class, records.getClass());
        assertTrue(waitUntil(() -> findText(decor(records), "初获礼物") != null));
        assertNotNull(findText(decor(records), "30天"));

        // The contributor list takes two taps: the list's top bar, then its first head.
        tap(detail.findViewById(R.id.layout_honors_list_top));
        tap(detail.findViewById(R.id.layout_honors_smallhead1));
        Activity devote = openNext();
        assertEquals(MyOneMedalDevoteListActivity.class, devote.getClass());
        assertTrue(waitUntil(() -> findText(decor(devote), giver[3]) != null));
        // Two roses from one giver show as one contributor with a count of 2.
        assertNotNull(findText(decor(devote), "送出2个礼物"));
    }

    /** The medal notice the server pushes over IM (822) opens the lit-medal dialog with its text. */
    @Test
    public void litMedalNoticeOpensItsDialog() throws Exception {
        String[] woman = signIn("2");
        String[] system = server().newMember("1");
        launch();
        // The IM service is started before the notice is sent, so the app is listening when it
        // arrives.
        runImService();
        TIMCustomElem elem = new TIMCustomElem();
        // UserAction 822 marks the medal notice. hintTitle fills the congratulation line checked
        // below, and hintContent fills the dialog's body.
        elem.setData(("{\"UserAction\":822,\"hintTitle\":\"初获礼物\",\"hintContent\":\"资料页展示勋章\","
                + "\"hintUrl\":\"http://127.0.0.1:8009/medal/1_on.png\",\"positiveName\":\"查看\",\"positiveShortLink\":\"in://myhonor\"}").getBytes("UTF-8"));
        TIMMessage notice = new TIMMessage();
        notice.addElement(elem);
        TIMManager.sendMessageAs(system[0], TIMConversationType.C2C, woman[0], notice);
        android.content.Intent[] next = new android.content.Intent[1];
        // The dialog is a screen started from the message handler, so its intent is polled for.
        // The intent is kept in a one-slot array because a lambda can capture only effectively
        // final locals.
        assertTrue(waitUntil(() -> (next[0] = nextScreen(ShowHonorLightedDialog.class)) != null));
        Activity dialog = open(ShowHonorLightedDialog.class, next[0]);
        assertNotNull(findText(decor(dialog), "恭喜您，点亮“初获礼物”"));
        assertNotNull(findText(decor(dialog), "资料页展示勋章"));
    }

    /** A woman asks a friend (they follow each other) to light a medal: the medal card goes to the friend over IM. */
    @Test
    public void unlitMedalIsSharedWithAFriend() throws Exception {
        String[] woman = signIn("2");
        String[] friend = server().newMember("1");
        post(woman, "/friend/follow_user.php", "userid", friend[0]);
        post(friend, "/friend/follow_user.php", "userid", woman[0]);
        // Two roses leave 人气之星 unlit (MedalsTest shows it at 20%), so its detail offers the
        // ask-a-friend button.
        giveTwoRoses(woman);
        Activity home = launch();
        runImService();
        Activity detail = openMedal(home, woman, "人气之星");
        assertTrue(waitUntil(() -> findText(decor(detail), "让Ta点亮") != null));
        tap(findText(decor(detail), "让Ta点亮"));
        Activity choose = openNext();
        // A label found by text may not be the clickable view, so the loop climbs its parents to
        // the first one with a click listener.
        View followTab = findText(decor(choose), "关注");
        while (!followTab.hasOnClickListeners()) followTab = (View) followTab.getParent();
        tap(followTab);
        assertTrue(waitUntil(() -> findText(decor(choose), friend[3]) != null));
        // The same climb stops at the ancestor that holds ll_item_layout, the part of the row that
        // picks the friend.
        View row = findText(decor(choose), friend[3]);
        while (row.findViewById(R.id.ll_item_layout) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_item_layout));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        // The card counts as sent only if one of the two newest messages to the friend meets three
        // conditions. It must have a custom first element, UTF-8 data that names the medal, and
        // SendSucc status.
        assertTrue(waitUntil(() -> {
            java.util.List<TIMMessage> sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend[0]).getLastMsgs(2);
            for (TIMMessage m : sent) {
                if (m.getElement(0) instanceof TIMCustomElem && new String(((TIMCustomElem) m.getElement(0)).getData(), "UTF-8").contains("人气之星")
                        && m.status() == com.tencent.TIMMessageStatus.SendSucc) return true;
            }
            return false;
        }));
    }

    /**
     * 20 coins pay for two roses at 10 each. The errno 0 check stops the test here if the send
     * fails.
     */
    private static String[] giveTwoRoses(String[] woman) throws Exception {
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 20);
        assertTrue(post(giver, "/gift/send_gift.php", "userid", woman[0], "giftid", "1", "count", "2").contains("\"errno\":0"));
        return giver;
    }

    /** Her medal hall (from her profile), then the medal's detail. */
    private static Activity openMedal(Activity home, String[] woman, String medal) throws Exception {
        HomeIntentManager.navToOtherUserInfoHonors(home, woman[0], new ArrayList<>());
        Activity hall = open(OtherUserHonorsActivity.class, nextScreen(OtherUserHonorsActivity.class));
        assertTrue(waitUntil(() -> findText(decor(hall), medal) != null));
        assertTrue(tapRow(decor(hall), medal));
        Activity detail = open(HonorsDetailActivity.class, nextScreen(HonorsDetailActivity.class));
        // The detail loads asynchronously; waiting for the medal's name means its views are filled
        // before callers tap them.
        assertTrue(waitUntil(() -> findText(decor(detail), medal) != null));
        return detail;
    }
}
