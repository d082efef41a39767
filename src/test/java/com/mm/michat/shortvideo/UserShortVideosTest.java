package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;

import java.util.ArrayList;

/** S3: a man opens a woman's video list; her posted clip is there and opens the player. */
public class UserShortVideosTest extends ShortVideoJobTest {

    @Test
    public void herClipIsListedAndPlays() throws Exception {
        Activity home = launchHome("2");
        String woman = UserSession.getUserid();
        Activity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));

        signIn("1");
        HomeIntentManager.navtoShortVideoListActivity(home, woman);
        ShortVideoListActivity list = open(ShortVideoListActivity.class, nextScreen());
        RecyclerView grid = ((com.mm.framework.easyrecyclerview.EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue("no clip", waitUntil(() -> grid.getChildCount() == 1));
        tap(grid.getChildAt(0));
        Intent player = nextScreen();
        assertEquals(ShortVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<ShortVideoModel> clips = player.getExtras().getParcelableArrayList("ShortVideoModelList");
        assertEquals(woman, clips.get(0).userid);
    }
}
