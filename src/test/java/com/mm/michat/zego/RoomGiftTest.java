package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import static com.mm.michat.zego.RoomChatTest.shows;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Gifts in a live room and the ranks they fill. */
public class RoomGiftTest extends LiveAppTest {

    /**
     * A viewer sends a rose twice from the gift dialog (a combo), then one from his backpack; the anchor and
     * another viewer hear each, the coins drop; a gift he cannot afford opens the server's pay page.
     */
    @Test
    public void giftsReachTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "giftroom" + anchor[0];
        goLive(anchor, roomId);
        List<String> anchorHeard = new ArrayList<>();
        List<String> otherHeard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, anchorHeard);
        ZegoLiveRoom otherDevice = device(server().newMember("1"), anchor, roomId, otherHeard);
        String[] viewer = signIn("1");
        server().giveCoins(viewer[0], 100);
        server().giveBackpackGift(viewer[0], "3", 2);
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tapMenu(root, "gift");
        View gifts = dialog(screen.get(), "live_gif");
        pick(tab(screen.get(), 0), 0);
        TextView money = gifts.findViewById(R.id.tv_money);
        // The label shows the balance of the last answer to arrive: the second tap waits for the first one's answer, as a person's would.
        tap(gifts.findViewById(R.id.btn_gift_send));
        assertTrue(waitUntil(() -> money.getText().toString().endsWith(" 90")));
        tap(gifts.findViewById(R.id.btn_gift_send));
        assertTrue(waitUntil(() -> money.getText().toString().endsWith(" 80")));
        assertEquals("80", giftList(viewer).get("money").getAsString());
        assertTrue(waitUntil(() -> count(anchorHeard, "玫瑰") == 2 && count(otherHeard, "玫瑰") == 2));

        ((ViewPager) gifts.findViewById(R.id.viewPager)).setCurrentItem(2);
        pick(tab(screen.get(), 2), 0);
        tap(gifts.findViewById(R.id.btn_gift_send));
        // Picking another gift ends the combo: the room hears the roses' total.
        assertTrue(waitUntil(() -> count(otherHeard, "\"a5\":2") == 1 && count(otherHeard, "爱心") == 1 && count(anchorHeard, "爱心") == 1));
        assertEquals("1", giftList(viewer).getAsJsonObject("allgifts").getAsJsonArray("背包").get(0).getAsJsonObject().get("num").getAsString());
        assertEquals("80", giftList(viewer).get("money").getAsString());

        ((ViewPager) gifts.findViewById(R.id.viewPager)).setCurrentItem(1);
        pick(tab(screen.get(), 1), 0);
        tap(gifts.findViewById(R.id.btn_gift_send));
        assertTrue(waitUntil(() -> nextScreen(com.mm.michat.home.ui.activity.FastActivity2.class) != null));
        draw(screen.get(), "gifts");
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        otherDevice.logoutRoom();
    }

    /** Sending the last of a backpack gift leaves the backpack tab showing that it is empty. */
    @Test
    public void lastBackpackGiftEmptiesTheBackpack() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "bag" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = signIn("1");
        server().giveBackpackGift(viewer[0], "3", 1);
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tapMenu(root, "gift");
        View gifts = dialog(screen.get(), "live_gif");
        ((ViewPager) gifts.findViewById(R.id.viewPager)).setCurrentItem(2);
        View bag = tab(screen.get(), 2);
        pick(bag, 0);
        tap(gifts.findViewById(R.id.btn_gift_send));
        assertTrue(waitUntil(() -> giftList(viewer).getAsJsonObject("allgifts").getAsJsonArray("背包").size() == 0));
        assertTrue(waitUntil(() -> find(bag, GridView.class) == null));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * A viewer's view: the room's rank dialog has the livingmenu's tabs; its givers' page lists the anchor's
     * givers (the bigger first) and their total; its day page ranks the anchors by what they got today (the bigger
     * first), and its rush button opens the gift dialog.
     */
    @Test
    public void ranksOfTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "rankroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] star = server().newMember("2");
        goLive(star, "star" + star[0]);
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 2000);
        give(giver, anchor, roomId, "3");
        give(giver, star, "star" + star[0], "11");
        String[] viewer = signIn("1");
        server().giveCoins(viewer[0], 10);
        give(viewer, anchor, roomId, "1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        // The online count: the day's givers (the bigger first), then the members in the room.
        tap(root.findViewById(R.id.txt_online_user_num));
        View users = dialog(screen.get(), "rank");
        assertTrue(shows(users, "贡献榜") && shows(users, "在线用户"));
        assertEquals(giver[3], firstRow(users));
        ((ViewPager) users.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertEquals(viewer[3], firstRow(tab(screen.get(), "rank", 1)));
        drawView(users, "online");
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("rank")).dismiss();
        Thread.sleep(1100);

        tap(root.findViewById(R.id.rl_anchor_rank));
        View ranks = dialog(screen.get(), "rank");
        assertTrue(shows(ranks, "贡献榜") && shows(ranks, "日榜") && shows(ranks, "总榜"));
        View givers = tab(screen.get(), "rank", 0);
        assertEquals(giver[3], firstRow(givers));
        assertEquals("62", ((TextView) givers.findViewById(R.id.txt_devote)).getText().toString());
        ((ViewPager) ranks.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(star[3], firstRow(tab(screen.get(), "rank", 1)));
        assertTrue(waitUntil(() -> shows(tab(screen.get(), "rank", 1), anchor[3])));
        Thread.sleep(1100); // the room takes a second tap on its dialogs only after a second (LiveUtils.isAllowClick)
        tap(tab(screen.get(), "rank", 1).findViewById(R.id.rb_rush_rank));
        dialog(screen.get(), "live_gif");
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** The anchor's givers' page (贡献榜) loads its next page of the same ranking as the viewer scrolls to its end: all 21 givers show. */
    @Test
    public void giversPageLoadsItsNextPage() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "more" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        for (int i = 0; i < 21; i++) {
            String[] giver = server().newMember("1");
            server().giveCoins(giver[0], 10);
            give(giver, anchor, roomId, "1");
        }
        signIn("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);

        tap(screen.get().getWindow().getDecorView().findViewById(R.id.rl_anchor_rank));
        dialog(screen.get(), "rank");
        android.support.v7.widget.RecyclerView list = find(tab(screen.get(), "rank", 0), android.support.v7.widget.RecyclerView.class);
        assertTrue(waitUntil(() -> list.getAdapter() != null && ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 20));
        list.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 21));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** The host's view: in her own room the day page's own row shows her place among today's anchors and what she got; no rush button. */
    @Test
    public void ranksOfTheHost() throws Exception {
        String[] host = signIn("2");
        launch();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 100);
        give(giver, host, room[0], "3");

        tap(screen.get().findViewById(R.id.rl_anchor_rank));
        View ranks = dialog(screen.get(), "rank");
        ((ViewPager) ranks.findViewById(R.id.viewPager)).setCurrentItem(1);
        View day = tab(screen.get(), "rank", 1);
        View own = day.findViewById(R.id.ll_rush_rank);
        assertTrue(waitUntil(() -> host[3].equals(((TextView) own.findViewById(R.id.nickname)).getText().toString())));
        assertTrue(((TextView) own.findViewById(R.id.tv_value)).getText().toString().contains("52"));
        assertTrue(!own.findViewById(R.id.rb_rush_rank).isShown());
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("rank")).dismiss();
        endLive(screen);
    }

    /**
     * The hour rank: the room's 小时榜 shows the anchor's place among this hour's anchors with what she got, and
     * her givers of the hour; its rule opens the server's rule page.
     */
    @Test
    public void hourRank() throws Exception {
        clearOfTheHourTurn();
        String[] anchor = server().newMember("2");
        String roomId = "hourroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 100);
        give(giver, anchor, roomId, "3");
        signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();

        tap(root.findViewById(R.id.rl_anchor_hour));
        View hour = dialog(screen.get(), "hour");
        View anchors = tab(screen.get(), "hour", 0);
        assertTrue(waitUntil(() -> anchor[3].equals(((TextView) anchors.findViewById(R.id.nickname)).getText().toString())));
        assertEquals("热度值:52", ((TextView) anchors.findViewById(R.id.tv_hot_value)).getText().toString());
        draw(screen.get(), "hour");
        ((ViewPager) hour.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(waitUntil(() -> shows(tab(screen.get(), "hour", 1), giver[3])));
        tap(hour.findViewById(R.id.iv_right));
        assertTrue(hour.findViewById(R.id.web_view).isShown());
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** An hour rank of givers that fails to load offers its reload button, which loads it once the server is back. */
    @Test
    public void hourRankReloads() throws Exception {
        clearOfTheHourTurn();
        String[] anchor = server().newMember("2");
        String roomId = "retry" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 100);
        give(giver, anchor, roomId, "3");
        signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();

        server().stop();
        tap(root.findViewById(R.id.rl_anchor_hour));
        View hour = dialog(screen.get(), "hour");
        ((ViewPager) hour.findViewById(R.id.viewPager)).setCurrentItem(1);
        View givers = tab(screen.get(), "hour", 1);
        View reload = givers.findViewById(R.id.rb_reloading);
        assertTrue(waitUntil(reload::isShown));
        server().start();
        tap(reload);
        assertTrue(waitUntil(() -> shows(givers, giver[3])));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** The day's givers (the online count's rank) that fail to load offer the reload button, which loads them once the server is back. */
    @Test
    public void giversRankReloads() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "again" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 100);
        give(giver, anchor, roomId, "3");
        signIn("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();

        server().stop();
        tap(root.findViewById(R.id.txt_online_user_num));
        dialog(screen.get(), "rank");
        Fragment ranks = screen.get().getSupportFragmentManager().findFragmentByTag("rank").getChildFragmentManager().getFragments().get(0);
        assertTrue(waitUntil(() -> !ranks.getChildFragmentManager().getFragments().isEmpty() && ranks.getChildFragmentManager().getFragments().get(0).getView() != null));
        View day = ranks.getChildFragmentManager().getFragments().get(0).getView();
        View reload = day.findViewById(R.id.rb_reloading);
        assertTrue(waitUntil(reload::isShown));
        server().start();
        tap(reload);
        assertTrue(waitUntil(() -> shows(day, giver[3])));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** The member's app sends the anchor one gift in her room. */
    static void give(String[] member, String[] anchor, String roomId, String giftId) throws Exception {
        assertTrue(post(member, "/gift/send_gift.php", "userid", anchor[0], "giftid", giftId, "count", "1", "immode", "live", "room_id", roomId).contains("\"errno\":0"));
    }

    /** The name on the first row of a rank page's list, once it has one. */
    private static String firstRow(View page) throws Exception {
        android.support.v7.widget.RecyclerView list = find(page, android.support.v7.widget.RecyclerView.class);
        assertTrue(waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.nickname) != null));
        return ((TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString();
    }

    /** The gift dialog's page of a tab (a category; the last one is the backpack). */
    private static View tab(FragmentActivity room, int index) throws Exception {
        return tab(room, "live_gif", index);
    }

    /** A page of the dialog fragment shown under this tag. */
    private static View tab(FragmentActivity room, String tag, int index) throws Exception {
        Fragment dialog = room.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(waitUntil(() -> dialog.getChildFragmentManager().getFragments().size() > index
                && dialog.getChildFragmentManager().getFragments().get(index).getView() != null));
        return dialog.getChildFragmentManager().getFragments().get(index).getView();
    }

    /** Picks the gift at this place of a tab's first grid. */
    private static void pick(View tab, int position) throws Exception {
        GridView grid = find(tab, GridView.class);
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position));
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        waitUntil(() -> true);
    }

    /** The gift list the server gives the member in a live room. */
    static JsonObject giftList(String[] member) throws Exception {
        return new JsonParser().parse(post(member, "/gift/get_gifts_list_bymode.php", "mode", "live_new")).getAsJsonObject().getAsJsonObject("data");
    }

    static int count(List<String> heard, String part) {
        int n = 0;
        for (String m : heard) if (m.contains(part)) n++;
        return n;
    }

    /** The ranks count this hour's gifts: a run that could cross the top of the hour starts in the next one. */
    private static void clearOfTheHourTurn() throws InterruptedException {
        LocalDateTime now = LocalDateTime.now();
        if (now.getMinute() >= 57) Thread.sleep(Duration.between(now, now.truncatedTo(ChronoUnit.HOURS).plusHours(1)).toMillis());
    }
}
