package com.mm.michat.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;

/** The live tab's pages: the rooms open now, the followed anchors, the replays of ended lives. */
public class LiveListTest extends LiveAppTest {

    /** The live tab lists the rooms open now; tapping one opens it as a viewer. */
    @Test
    public void openRoomIsListedAndOpens() throws Exception {
        String[] anchor = server().newMember("2");
        goLive(anchor, "openroom" + anchor[0]);
        signIn("1");
        Intent room = openFromLiveTab(anchor);
        assertNotNull(room);
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        LiveListInfo info = room.getParcelableExtra("LiveListInfo");
        assertEquals("openroom" + anchor[0], info.room_id);
    }

    /**
     * The follow page lists the anchors one follows, those live now first; a live one's cover opens her room,
     * the other's her profile.
     */
    @Test
    public void followedAnchorsLiveFirst() throws Exception {
        String[] resting = server().newMember("2");
        String[] live = server().newMember("2");
        goLive(live, "followedroom" + live[0]);
        String[] viewer = signIn("1");
        post(viewer, "/friend/follow_user.php", "userid", resting[0]);
        post(viewer, "/friend/follow_user.php", "userid", live[0]);
        FragmentActivity screen = show(LiveFollowListFragment.newInstance("follow", "line"));
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, resting[3]) != null && findText(root, live[3]) != null));
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        assertEquals(live[3], ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        draw(screen, "follow");
        tap(list.getChildAt(0).findViewById(R.id.img_cover));
        Intent room = nextScreen();
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("followedroom" + live[0], ((LiveListInfo) room.getParcelableExtra("LiveListInfo")).room_id);
        tap(list.getChildAt(1).findViewById(R.id.img_cover));
        Intent profile = nextScreen();
        assertEquals(resting[0], ((com.mm.michat.home.params.OtherUserInfoReqParam) profile.getParcelableExtra("otheruserinfo")).userid);
    }

    /** The cover of the first of two resting anchors opens her profile with her own head, not the other's. */
    @Test
    public void restingAnchorsCoverGivesHerHead() throws Exception {
        String[] first = server().newMember("2");
        String[] second = server().newMember("2");
        post(first, "/user/set_user_info.php", "headpho", "http://127.0.0.1:8009/file/first.jpg");
        post(second, "/user/set_user_info.php", "headpho", "http://127.0.0.1:8009/file/second.jpg");
        String[] viewer = signIn("1");
        post(viewer, "/friend/follow_user.php", "userid", first[0]);
        post(viewer, "/friend/follow_user.php", "userid", second[0]);
        FragmentActivity screen = show(LiveFollowListFragment.newInstance("follow", "line"));
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, first[3]) != null && findText(root, second[3]) != null));
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        View top = list.getChildAt(0);
        String[] shown = first[3].equals(((android.widget.TextView) top.findViewById(R.id.tv_name)).getText().toString()) ? first : second;
        tap(top.findViewById(R.id.img_cover));
        com.mm.michat.home.params.OtherUserInfoReqParam profile = nextScreen().getParcelableExtra("otheruserinfo");
        assertEquals(shown[0], profile.userid);
        assertEquals("http://127.0.0.1:8009/file/" + (shown == first ? "first" : "second") + ".jpg", profile.midleheadpho);
    }

    /** Scrolled to its end, the follow page adds the followed anchors of the next page, each once. */
    @Test
    public void followPageLoadsItsNextPage() throws Exception {
        String[] viewer = signIn("1");
        String[] last = null;
        for (int i = 0; i < 21; i++) {
            last = server().newMember("2");
            post(viewer, "/friend/follow_user.php", "userid", last[0]);
        }
        String[] next = last;
        View root = show(LiveFollowListFragment.newInstance("follow", "line")).getWindow().getDecorView();
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        assertTrue(waitUntil(() -> list.getAdapter() != null
                && ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter()).getCount() >= 20));
        com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?> rows =
                (com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter();
        list.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> {
            for (Object row : rows.getAllData()) {
                if (next[0].equals(((LiveListInfo) row).anchor)) return true;
            }
            return false;
        }));
        assertEquals(21, rows.getCount());
    }

    /**
     * With no anchor followed the page recommends the rooms open now under its header; a follow undone meanwhile
     * reloads it when the page comes back, and the header stays over the rooms.
     */
    @Test
    public void emptyFollowPageKeepsItsHeader() throws Exception {
        String[] anchor = server().newMember("2");
        goLive(anchor, "head" + anchor[0]);
        String[] viewer = signIn("1");
        org.robolectric.android.controller.ActivityController<Host> screen = org.robolectric.Robolectric.buildActivity(Host.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, LiveFollowListFragment.newInstance("follow", "line")).commitNow();
        View root = screen.get().getWindow().getDecorView();
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        assertTrue(waitUntil(() -> findText(root, anchor[3]) != null));
        assertTrue(list.getChildAt(0).findViewById(R.id.img_cover) == null);
        // Meanwhile another anchor goes live, and the member follows the first and takes it back on another screen.
        String[] later = server().newMember("2");
        goLive(later, "later" + later[0]);
        post(viewer, "/friend/follow_user.php", "userid", anchor[0]);
        boolean[] undone = {false};
        new com.mm.michat.chat.service.FriendshipService().cancelFollowUser(anchor[0], new com.mm.michat.common.callback.ReqCallback<String>() {
            public void onSuccess(String reply) {
                undone[0] = true;
            }

            public void onFail(int code, String message) {
            }
        });
        assertTrue(waitUntil(() -> undone[0]));
        screen.pause().resume();
        assertTrue(waitUntil(() -> findText(root, later[3]) != null));
        assertTrue(list.getChildAt(0).findViewById(R.id.img_cover) == null);
    }

    /** With no anchor followed, a page of recommended rooms that failed to load comes when the list is scrolled again. */
    @Test
    public void failedPageOfRecommendedRoomsLoadsOnRetry() throws Exception {
        String[] oldest = server().newMember("2");
        goLive(oldest, "old" + oldest[0]);
        for (int i = 0; i < 20; i++) {
            String[] anchor = server().newMember("2");
            goLive(anchor, "page" + anchor[0]);
        }
        signIn("1");
        View root = show(LiveFollowListFragment.newInstance("follow", "line")).getWindow().getDecorView();
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        assertTrue(waitUntil(() -> list.getAdapter() != null
                && ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter()).getCount() >= 20));
        com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?> rows =
                (com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter();

        failNextPage(list);
        list.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> {
            for (Object room : rows.getAllData()) {
                if (oldest[0].equals(((LiveListInfo) room).anchor)) return true;
            }
            return false;
        }));
    }

    /**
     * An ended live stays in the live tab as its replay; it opens the replay screen, whose follow and message
     * reach the anchor. The player stand-in plays nothing, so the start button stays.
     */
    @Test
    public void replayOfAnEndedLive() throws Exception {
        String[] anchor = server().newMember("2");
        goLive(anchor, "replayroom" + anchor[0]);
        post(anchor, "/livecase/end_live.php", "room_id", "replayroom" + anchor[0]);
        String[] viewer = phoneMember("1");
        launch();
        runImService();
        Intent next = openFromLiveTab(anchor);
        assertEquals(LivePlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((LiveListInfo) next.getParcelableExtra("LiveListInfo")).type);

        LivePlaybackActivity replay = open(LivePlaybackActivity.class, next);
        draw(replay, "replay");
        assertTrue(replay.findViewById(R.id.record_preview).isShown());
        tap(replay.findViewById(R.id.layout_live_follow));
        assertTrue(waitUntil(() -> post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0])));
        tap(replay.findViewById(R.id.txt_live_send_message));
        ((android.widget.EditText) replay.findViewById(R.id.send_edit)).setText("回放真好看");
        tap(replay.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> {
            for (com.tencent.TIMMessage m : com.tencent.TIMManager.messagesAs(anchor[0], viewer[0])) {
                if (m.getElement(0) instanceof com.tencent.TIMTextElem
                        && "回放真好看".equals(((com.tencent.TIMTextElem) m.getElement(0)).getText())) return true;
            }
            return false;
        }));
    }

    /** A replay opened with no item (as the chat and blind-date screens open it) plays nothing and keeps its start button. */
    @Test
    public void replayWithoutItem() throws Exception {
        signIn("1");
        launch();
        com.mm.michat.liveroom.IntentManager.LiveIntentManager.navToLivePlaybackActivity(org.robolectric.RuntimeEnvironment.getApplication(), null, false);
        LivePlaybackActivity replay = open(LivePlaybackActivity.class, nextScreen());
        assertTrue(replay.findViewById(R.id.record_preview).isShown());
        assertTrue(!replay.isFinishing());
    }

    /** The live tab's list of rooms shows the anchor's; tapping its cover starts the next screen, whose intent this is. */
    private static Intent openFromLiveTab(String[] anchor) throws Exception {
        FragmentActivity screen = show(LiveListFragment.newInstance("hot", "box", 0));
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, anchor[3]) != null));
        View row = findText(root, anchor[3]);
        while (row.findViewById(R.id.img_cover) == null) row = (View) row.getParent();
        // Over the filled list: the cell's cover and name, no caption the code did not give, no empty notice.
        assertTrue(seen(row.findViewById(R.id.img_cover)) && !row.findViewById(R.id.tv_title).isShown());
        assertTrue(!root.findViewById(R.id.rl_empty).isShown());
        draw(screen, "live-list");
        tap(row.findViewById(R.id.img_cover));
        return nextScreen();
    }
}
