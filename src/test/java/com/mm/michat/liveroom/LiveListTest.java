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
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;

/** The live tab's pages: the rooms open now (R1), the followed anchors (R2). */
public class LiveListTest extends LiveAppTest {

    /** R1: the live tab lists the rooms open now; tapping one opens it as a viewer. */
    @Test
    public void openRoomIsListedAndOpens() throws Exception {
        String[] anchor = server().newMember("2");
        goLive(anchor, "r1room" + anchor[0]);
        signIn("1");
        FragmentActivity screen = show(LiveListFragment.newInstance("hot", "box", 0));
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, anchor[3]) != null));

        View row = findText(root, anchor[3]);
        while (row.findViewById(R.id.img_cover) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.img_cover));
        Intent room = nextScreen();
        assertNotNull(room);
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        LiveListInfo info = room.getParcelableExtra("LiveListInfo");
        assertEquals("r1room" + anchor[0], info.room_id);
    }

    /**
     * R2: the follow page lists the anchors one follows, those live now first; a live one's cover opens her room,
     * the other's her profile.
     */
    @Test
    public void followedAnchorsLiveFirst() throws Exception {
        String[] resting = server().newMember("2");
        String[] live = server().newMember("2");
        goLive(live, "r2room" + live[0]);
        String[] viewer = signIn("1");
        post(viewer, "/friend/follow_user.php", "userid", resting[0]);
        post(viewer, "/friend/follow_user.php", "userid", live[0]);
        FragmentActivity screen = show(LiveFollowListFragment.newInstance("follow", "line"));
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, resting[3]) != null && findText(root, live[3]) != null));
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        assertEquals(live[3], ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        draw(screen, "R2-follow");
        tap(list.getChildAt(0).findViewById(R.id.img_cover));
        Intent room = nextScreen();
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("r2room" + live[0], ((LiveListInfo) room.getParcelableExtra("LiveListInfo")).room_id);
        tap(list.getChildAt(1).findViewById(R.id.img_cover));
        Intent profile = nextScreen();
        assertEquals(resting[0], ((com.mm.michat.home.params.OtherUserInfoReqParam) profile.getParcelableExtra("otheruserinfo")).userid);
    }
}
