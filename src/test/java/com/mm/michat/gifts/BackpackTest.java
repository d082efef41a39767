package com.mm.michat.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.PersonalTest;
import com.mm.michat.personal.ui.activity.MyKnapsack;
import com.mm.michat.zego.ui.BuyMountsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The backpack (tag in://supreme_knapsack): the mounts the member owns and the gifts the member holds. */
public class BackpackTest extends PersonalTest {

    /** A mount is worn and taken off, an expired one deleted, and "renew" opens the mount's purchase page. */
    @Test
    public void mountsAreWornTakenOffDeletedAndRenewed() throws Exception {
        Activity home = launchHome("1");
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        server().giveMount(me[0], "401", 30);
        server().giveMount(me[0], "402", 0);
        Activity bag = openBackpack(home);
        assertTrue(waitUntil(() -> findText(decor(bag), "白马") != null && findText(decor(bag), "跑车") != null));
        assertNotNull(findText(decor(bag), "有效期30天"));

        tap(row(bag, "白马").findViewById(R.id.ll_wear));
        assertTrue(waitUntil(() -> "佩戴成功".equals(toastText())));
        assertTrue(mountWorn(me));
        tap(row(bag, "白马").findViewById(R.id.ll_wear));
        assertTrue(waitUntil(() -> "取消成功".equals(toastText())));
        assertFalse(mountWorn(me));

        // The run-out mount can only be deleted, after a confirmation.
        tap(row(bag, "跑车").findViewById(R.id.rb_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> "删除成功".equals(toastText())));
        assertFalse(post(me, "/mounts/get_mounts_user_list.php").contains("跑车"));

        tap(row(bag, "白马").findViewById(R.id.rb_buy));
        Intent buy = nextScreen(BuyMountsActivity.class);
        assertEquals("401", buy.getStringExtra("productid"));
    }

    /** A guard's mount in the backpack opens the guard page of the anchor he guards, to renew it. */
    @Test
    public void guardMountRenewsHisGuardOfTheAnchor() throws Exception {
        Activity home = launchHome("1");
        String[] anchor = server().newMember("2");
        server().giveGuard(UserSession.getUserid(), anchor[0], "17", 30);
        Activity bag = openBackpack(home);
        assertTrue(waitUntil(() -> findText(decor(bag), "守护座驾") != null));
        tap(row(bag, "守护座驾").findViewById(R.id.rb_buy));
        assertEquals(anchor[0], nextScreen(com.mm.michat.zego.ui.OpenGuardActivity.class).getStringExtra("anchor_id"));
    }

    /** The gift tab lists the gifts in the backpack with their counts (GET_GIFTS_LIST_BYMODE). */
    @Test
    public void giftTabListsTheGiftsHeld() throws Exception {
        Activity home = launchHome("2");
        server().giveBackpackGift(UserSession.getUserid(), "1", 3);
        Activity bag = openBackpack(home);
        View tab = findText(decor(bag), "礼物");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tap(tab);
        assertTrue(waitUntil(() -> findText(decor(bag), "玫瑰") != null));
        assertNotNull(findText(decor(bag), "x3"));
    }

    private static Activity openBackpack(Activity home) throws Exception {
        PaseJsonData.parseWebViewTag("in://supreme_knapsack", home);
        Activity bag = open(MyKnapsack.class, nextScreen(MyKnapsack.class));
        return bag;
    }

    /** The list row that shows text. */
    private static View row(Activity screen, String text) {
        View v = findText(decor(screen), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Whether the server has the member riding a mount. */
    private static boolean mountWorn(String[] me) throws Exception {
        return post(me, "/mounts/get_mounts_user_list.php").contains("\"status\":\"1\"");
    }
}
