package com.mm.michat.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;

/** R1: the live tab lists the rooms open now; tapping one opens it as a viewer. */
public class LiveListTest extends LiveAppTest {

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
}
