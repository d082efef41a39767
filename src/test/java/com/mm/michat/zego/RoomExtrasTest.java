package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** What a live room offers beside the show: the wish list (R20), the activity banner (R22). */
public class RoomExtrasTest extends LiveAppTest {

    /**
     * R20: the anchor's wish list (three roses, as her app sets it) shows in the room; the room's wish-list marquee opens the anchor's wished gifts; he sends two roses from
     * it: the anchor hears them, and the progress shows 2 of 3 with him first among the helpers.
     */
    @Test
    public void viewerHelpsTheWish() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r20room" + anchor[0];
        goLive(anchor, roomId);
        java.util.List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        post(anchor, "/activity/wish_list.php", "anchor", anchor[0], "data", "[{\"id\":\"1\",\"num\":\"3\"}]", "reward", "唱一首歌");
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
        tap(send);
        ((android.widget.EditText) sheet.findViewById(R.id.edit_gift_num)).setText("2");
        tap(sheet.findViewById(R.id.tv_btn_sure));
        assertTrue(waitUntil(() -> heard.toString().contains("玫瑰")));
        String wish = post(viewer, "/activity/get_wish_info.php", "anchor", anchor[0]);
        assertTrue(wish.contains("\"receive_num\":2") && wish.contains(viewer[0]));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * R22: a viewer without coins gets the room's banner with the week's star and the first recharge offer; the
     * star's page opens its web dialog on the server's page for this anchor.
     */
    @Test
    public void activityBanner() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r22room" + anchor[0];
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
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }
}
