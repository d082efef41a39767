package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;

import java.util.ArrayList;

/** A man opens a woman's video list; her posted clip is there, its cover with its likes and title, and opens the player. */
public class UserShortVideosTest extends ShortVideoJobTest {

    /** A man opens the list of a woman who has posted no video: the list says so. */
    @Test
    public void listWithoutClipsSaysSo() throws Exception {
        Activity home = launchHome("1");
        String[] woman = server().newMember("2");
        HomeIntentManager.navtoShortVideoListActivity(home, woman[0]);
        ShortVideoListActivity list = open(ShortVideoListActivity.class, nextScreen());
        // The empty note shows from the start; the server's empty first page must leave it there.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View note = findText(list.getWindow().getDecorView(), "还没有视频哦，分享一下你的视频吧~");
        assertTrue("no empty note", note != null && seen(note));
    }

    @Test
    public void herClipIsListedAndPlays() throws Exception {
        ShortVideoListActivity list = herList();
        View tile = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView().getChildAt(0);
        View cover = tile.findViewById(R.id.contentImage);
        assertTrue("cover, likes and title seen", seen(cover) && seen(tile.findViewById(R.id.tv_likecount)) && seen(tile.findViewById(R.id.tv_title)));
        assertEquals("a tile is its cover and 82 px for the title", cover.getHeight() + 82, tile.getHeight());
        draw(list, "videolist");

        tap(tile);
        Intent player = nextScreen();
        assertEquals(ShortVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<ShortVideoModel> clips = player.getExtras().getParcelableArrayList("ShortVideoModelList");
        assertEquals(list.getIntent().getStringExtra("userid"), clips.get(0).userid);
    }
}
