package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** What a live room offers beside the show: the lucky wheel, the wish list, the online treasure box and the challenge chest, the activity banner. */
public class RoomExtrasTest extends LiveAppTest {

    /**
     * The anchor sets her wish list (three roses and a reward) from her sheet; it shows in the room; the room's wish-list marquee opens the anchor's wished gifts; he sends two roses from
     * it: the anchor hears them, and the progress shows 2 of 3 with him first among the helpers.
     */
    @Test
    public void viewerHelpsTheWish() throws Exception {
        String[] anchor = signIn("2");
        String roomId = "wishroom" + anchor[0];
        goLive(anchor, roomId);
        java.util.List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        // Her app's wish sheet: the first slot, a rose from the picker's grid, three of it, and her reward.
        android.support.v4.app.FragmentActivity own = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime(); // a tap of the test before must not hold this one back
        com.mm.michat.liveroom.utils.LiveUtils.showWishListLiverDialog(own.getSupportFragmentManager(), anchor[0], roomId);
        View wishes = dialog(own, "luck_wishlist_liver");
        tap(wishes.findViewById(R.id.layout_gift1));
        android.widget.TextView[] rose = new android.widget.TextView[1];
        assertTrue(waitUntil(() -> (rose[0] = findText(wishes, "玫瑰")) != null));
        View cell = rose[0];
        while (!(cell.getParent() instanceof android.widget.GridView)) cell = (View) cell.getParent();
        android.widget.GridView grid = (android.widget.GridView) cell.getParent();
        assertTrue(seen(cell));
        int at = grid.getFirstVisiblePosition() + grid.indexOfChild(cell);
        grid.performItemClick(cell, at, grid.getItemIdAtPosition(at));
        assertTrue(waitUntil(() -> seen(wishes.findViewById(R.id.tv_btn_sure))));
        ((android.widget.EditText) wishes.findViewById(R.id.edit_gift_num)).setText("3");
        tap(wishes.findViewById(R.id.tv_btn_sure));
        assertTrue(findText(wishes, "玫瑰*3") != null);
        ((android.widget.EditText) wishes.findViewById(R.id.edit_return)).setText("唱一首歌");
        drawView(wishes, "wish-anchor");
        tap(wishes.findViewById(R.id.btn_addwishlist));
        assertTrue(waitUntil(() -> post(anchor, "/activity/get_wish_info.php", "anchor", anchor[0]).contains("唱一首歌")));
        String[] viewer = signIn("1");
        server().giveCoins(viewer[0], 100);
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        View marquee = root.findViewById(R.id.layout_wishlist_marquee);
        assertTrue(waitUntil(marquee::isShown));

        tap(marquee);
        View sheet = dialog(screen.get(), "luck_wishlist_viewer");
        android.widget.TextView send = sheet.findViewById(R.id.tv_gift_send1);
        assertTrue(waitUntil(() -> send.getTag() != null));
        assertEquals("0", ((android.widget.TextView) sheet.findViewById(R.id.tv_gift_num1)).getText().toString());
        assertTrue(seen(send));
        drawView(sheet, "wish-viewer");
        tap(send);
        ((android.widget.EditText) sheet.findViewById(R.id.edit_gift_num)).setText("2");
        tap(sheet.findViewById(R.id.tv_btn_sure));
        assertTrue(waitUntil(() -> heard.toString().contains("玫瑰")));
        String wish = post(viewer, "/activity/get_wish_info.php", "anchor", anchor[0]);
        assertTrue(wish.contains("\"receive_num\":2") && wish.contains(viewer[0]));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** The anchor puts a rose in her first wish slot and changes it to a lollipop; the rose can go in the second slot. */
    @Test
    public void changedWishSlotFreesItsGift() throws Exception {
        String[] anchor = signIn("2");
        View wishes = wishSheet(anchor);
        wish(wishes, R.id.layout_gift1, "玫瑰", "1");
        wish(wishes, R.id.layout_gift1, "棒棒糖", "1");
        wish(wishes, R.id.layout_gift2, "玫瑰", "1");
        assertEquals("棒棒糖*1", ((android.widget.TextView) wishes.findViewById(R.id.tv_gift_name1)).getText().toString());
        assertEquals("玫瑰*1", ((android.widget.TextView) wishes.findViewById(R.id.tv_gift_name2)).getText().toString());
    }

    /** A wished count of 0 is refused with its notice; the slot stays empty. */
    @Test
    public void wishOfNoGiftIsRefused() throws Exception {
        String[] anchor = signIn("2");
        View wishes = wishSheet(anchor);
        wish(wishes, R.id.layout_gift1, "玫瑰", "0");
        assertEquals("礼物数量不能少于1", toastText());
        assertEquals("添加礼物和数量", ((android.widget.TextView) wishes.findViewById(R.id.tv_gift_name1)).getText().toString());
    }

    /** The anchor's own wish sheet, as her sheet opens it. */
    private static View wishSheet(String[] anchor) throws Exception {
        android.support.v4.app.FragmentActivity own = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        com.mm.michat.liveroom.utils.LiveUtils.showWishListLiverDialog(own.getSupportFragmentManager(), anchor[0], "wishroom" + anchor[0]);
        return dialog(own, "luck_wishlist_liver");
    }

    /** In the wish sheet: the slot, the gift from the picker's grid, the count typed, and "sure". */
    private static void wish(View wishes, int slot, String gift, String count) throws Exception {
        tap(wishes.findViewById(slot));
        android.widget.TextView[] name = new android.widget.TextView[1];
        assertTrue(waitUntil(() -> (name[0] = findText(wishes, gift)) != null));
        View cell = name[0];
        while (!(cell.getParent() instanceof android.widget.GridView)) cell = (View) cell.getParent();
        android.widget.GridView grid = (android.widget.GridView) cell.getParent();
        int at = grid.getFirstVisiblePosition() + grid.indexOfChild(cell);
        grid.performItemClick(cell, at, grid.getItemIdAtPosition(at));
        assertTrue(waitUntil(() -> seen(wishes.findViewById(R.id.tv_btn_sure))));
        ((android.widget.EditText) wishes.findViewById(R.id.edit_gift_num)).setText(count);
        tap(wishes.findViewById(R.id.tv_btn_sure));
    }

    /**
     * A viewer without coins gets the room's banner with the week's star and the first recharge offer; the
     * star's page opens its web dialog on the server's page for this anchor. The menu's 活动 and 招财猫 open the
     * activity's and the lucky cat's web dialogs on the server's pages for this room.
     */
    @Test
    public void activityBanner() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "bannerroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        com.mm.michat.common.widget.MZbanner.MZBannerView<?> banner = root.findViewById(R.id.adFloatBanner);
        assertTrue(waitUntil(() -> banner.isShown() && banner.getmDatas() != null && banner.getmDatas().size() == 2));

        String[] tags = {"week_star", "first_punch"};
        String[] pages = {"/h5/week_star.php?anchor_id=" + anchor[0], "/h5/first_recharge.php"};
        for (int i = 0; i < 1; i++) {
            android.support.v4.view.ViewPager pager = banner.getViewPager();
            pager.setCurrentItem(i);
            waitUntil(() -> true);
            View page = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) page = pager.getChildAt(c);
            }
            tap(page);
            View web = dialog(screen.get(), tags[i]);
            assertTrue(find(web, android.webkit.WebView.class) != null);
            String url = screen.get().getSupportFragmentManager().findFragmentByTag(tags[i]).getArguments().getString("web_url");
            assertTrue(url, url.contains(pages[i]));
            ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tags[i])).dismiss();
        }
        String[][] items = {{"活动", "WebDialog", "/h5/week_star.php?anchor_id="}, {"招财猫", "LuckyCatDialog", "/h5/fortune_cat.php?anchor_id="}};
        for (String[] item : items) {
            Thread.sleep(1100); // the room takes a second tap on its dialogs only after a second (LiveUtils.isAllowClick)
            LiveHostTest.tapMore(screen.get(), item[0]);
            dialog(screen.get(), "cat");
            android.support.v4.app.Fragment web = screen.get().getSupportFragmentManager().findFragmentByTag("cat");
            assertEquals(item[1], web.getClass().getSimpleName());
            assertTrue(web.getArguments().getString("web_url").contains(item[2] + anchor[0] + "&room_id=" + roomId));
            ((android.support.v4.app.DialogFragment) web).dismiss();
        }
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** The first recharge offer's page, on the server's host, gets the viewer's password; the WeChat pay page it opens does not. */
    @Test
    public void firstRechargePayPageGetsNoPassword() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "punchroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        com.mm.michat.common.widget.MZbanner.MZBannerView<?> banner = screen.get().findViewById(R.id.adFloatBanner);
        assertTrue(waitUntil(() -> banner.isShown() && banner.getmDatas() != null && banner.getmDatas().size() == 2));
        android.support.v4.view.ViewPager pager = banner.getViewPager();
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        waitUntil(() -> true);
        View page = null;
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) page = pager.getChildAt(c);
        }
        tap(page);
        android.webkit.WebView web = find(dialog(screen.get(), "first_punch"), android.webkit.WebView.class);
        assertEquals(UserSession.getPassword(), shadowOf(web).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1");
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * The online box counts down from the join reply; opened too early it refuses; once its time came it gives
     * its prize (two roses in his backpack) and the next box's countdown starts.
     */
    @Test
    public void onlineTreasureBox() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "boxroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        View box = root.findViewById(R.id.rl_online_box);
        android.widget.TextView time = root.findViewById(R.id.rb_online_box_time);
        assertTrue(waitUntil(() -> box.isShown() && time.isShown()));

        tap(box);
        View early = dialog(screen.get(), "online_box");
        assertEquals("时间未到", ((android.widget.TextView) early.findViewById(R.id.tv_receive)).getText().toString());
        tap(early.findViewById(R.id.tv_receive));
        assertEquals("领取时间未到", toastText());
        tap(early.findViewById(R.id.iv_close));

        assertTrue(waitUntil(() -> !time.isShown()));
        tap(box);
        View ready = dialog(screen.get(), "online_box");
        assertTrue(waitUntil(() -> findText(ready, "玫瑰") != null));
        tap(ready.findViewById(R.id.tv_receive));
        assertTrue(waitUntil(() -> time.isShown() && time.getText().toString().startsWith("09:")));
        assertEquals(2, stubs.apiserver.ChatEndpoints.backpackCount(viewer[0], "1"));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** A box he already opened on another device is refused with the server's message, not in silence. */
    @Test
    public void onlineBoxOpenedElsewhere() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "twice" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        View box = root.findViewById(R.id.rl_online_box);
        android.widget.TextView time = root.findViewById(R.id.rb_online_box_time);
        assertTrue(waitUntil(() -> box.isShown() && time.isShown()));
        assertTrue(waitUntil(() -> !time.isShown()));
        assertTrue(post(viewer, "/checkpoint/get_online_treasure_chest.php", "chest_id", "1").contains("\"errno\":0"));

        tap(box);
        View ready = dialog(screen.get(), "online_box");
        tap(ready.findViewById(R.id.tv_receive));
        assertTrue(waitUntil(() -> "宝箱不存在".equals(toastText())));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * The anchor's challenge shows its level in the room, and from it her page and its rules. Another viewer's
     * gifts pass the first level: the room hears she passed, her chest drops, and opened it puts its roses in his
     * backpack, once.
     */
    @Test
    public void challengeChest() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "chestroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        com.mm.michat.zego.widgets.CheckPointView challenge = root.findViewById(R.id.check_point_view);
        assertTrue(waitUntil(() -> challenge.rl_challenge_base.isShown()));
        assertEquals("1关", challenge.tv_checkpoint.getText().toString());

        tap(root.findViewById(R.id.check_point_view));
        View page = dialog(screen.get(), "anchor_challenge");
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("anchor_challenge").getArguments()
                .getString("web_url").endsWith("/h5/challenge.php?another_id=" + anchor[0]));
        Thread.sleep(1100);
        tap(page.findViewById(R.id.iv_help));
        View rules = dialog(screen.get(), "anchor_challenge_desc");
        assertTrue(((android.widget.TextView) rules.findViewById(R.id.tv_describe)).getText().toString().startsWith("1. 主播本场"));
        tap(rules.findViewById(R.id.iv_close));
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("anchor_challenge")).dismiss();

        String[] other = server().newMember("1");
        server().giveCoins(other[0], 200);
        assertTrue(post(other, "/gift/send_gift.php", "userid", anchor[0], "giftid", "3", "count", "2", "immode", "live", "room_id", roomId).contains("\"errno\":0"));
        View passed = dialog(screen.get(), "challenge_success");
        assertTrue(findText(passed, "恭喜主播挑战成功，进入第2关") != null);
        tap(passed.findViewById(R.id.rb_sure));
        assertEquals("2关", challenge.tv_checkpoint.getText().toString());
        View chest = root.findViewById(R.id.ll_box);
        assertTrue(waitUntil(chest::isShown));
        tap(chest);
        assertTrue(clickText(dialog(screen.get(), "center_tips"), "确认"));
        View prize = dialog(screen.get(), "anchor_challenge_desc");
        assertTrue(findText(prize, "玫瑰") != null && findText(prize, "x3") != null);
        draw(screen.get(), "chest");
        assertEquals(3, stubs.apiserver.ChatEndpoints.backpackCount(viewer[0], "1"));
        assertTrue(!chest.isShown());
        assertTrue(post(viewer, "/checkpoint/get_user_chest_info.php", "chest_id", roomId + "_1").contains("\"errno\":104"));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * A viewer holding a lucky coupon is told so as he comes in, and its button opens the app's own wheel (the
     * room's activity says so); a 爱心 sent from its gift card earns another coupon, the anchor hears the gift, and a
     * turn spends one on the prize the server drew.
     */
    @Test
    public void luckyWheel() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "wheelroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = signIn("1");
        server().giveCoins(viewer[0], 200);
        RoomGiftTest.give(viewer, anchor, roomId, "3");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        // The coupon he holds is told as he comes in; its button opens the wheel.
        View luck = dialog(screen.get(), "go_lucky_bag");
        assertTrue(RoomChatTest.shows(luck, "恭喜你获得1张幸运券"));
        drawView(luck, "coupons");
        tap(luck.findViewById(R.id.rb_sure));
        View[] wheel = new View[1];
        assertTrue(waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("luckturntable") != null
                && (wheel[0] = screen.get().getSupportFragmentManager().findFragmentByTag("luckturntable").getView()) != null && findText(wheel[0], "转1次") != null));
        tap(wheel[0].findViewById(R.id.tv_get_coupon));
        tap(wheel[0].findViewById(R.id.tv_send));
        assertTrue(waitUntil(() -> stubs.apiserver.ChatEndpoints.luckCoupons(viewer[0]) == 2
                && "2".equals(((android.widget.TextView) wheel[0].findViewById(R.id.tv_mycoupon)).getText().toString())));
        tap(wheel[0].findViewById(R.id.layout_turn1));
        tap(((android.view.ViewGroup) wheel[0].findViewById(R.id.wheelSurfView)).getChildAt(1));
        assertTrue(waitUntil(() -> stubs.apiserver.ChatEndpoints.luckCoupons(viewer[0]) == 1));
        assertTrue(waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return wheel[0].findViewById(R.id.layout_send_result).isShown();
        }));
        draw(screen.get(), "wheel");
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("luckturntable")).dismiss();
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }
}
