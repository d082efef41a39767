package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.RecommendedVideoCasesActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;

import java.util.ArrayList;

/** The server link in://videoExample opens the example videos; the newest posted clip is among them and plays. */
public class VideoCasesTest extends ShortVideoJobTest {

    @Test
    public void examplesListPostedClips() throws Exception {
        Activity home = launchHome("2");
        String woman = UserSession.getUserid();
        Activity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        while (nextScreen() != null) ;

        PaseJsonData.parseWebViewTag("in://videoExample", home);
        RecommendedVideoCasesActivity cases = open(RecommendedVideoCasesActivity.class, nextScreen());
        RecyclerView grid = ((EasyRecyclerView) cases.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue("no examples", waitUntil(() -> grid.getChildCount() > 0));
        // The list as the player gets it at the tap: a device copies it then, while here the intent holds the screen's
        // own list, which the screen's second first-page answer (its start asks twice) clears.
        grid.getChildAt(0).performClick();
        Intent player = nextScreen();
        assertEquals(ShortVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<ShortVideoModel> clips = new ArrayList<>(player.getExtras().<ShortVideoModel>getParcelableArrayList("ShortVideoModelList"));
        boolean found = false;
        for (ShortVideoModel clip : clips) found |= woman.equals(clip.userid);
        assertTrue("her clip is not among the examples", found);
    }
}
