package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;

import org.junit.Test;

/** A member picks a clip on "my videos"; it is uploaded and counted on the posted tab. */
public class UploadShortVideoTest extends ShortVideoJobTest {

    /** "My videos" fails to load (the connection is lost); a tap on reload once it is back shows the tabs. */
    @Test
    public void myVideosShowAfterReload() throws Exception {
        Activity home = launchHome("2");
        server().stop();
        UserIntentManager.navToAddShortVideo(home, "shortvideo");
        MyShortVideoActivity mine = open(MyShortVideoActivity.class, nextScreen());
        View error = mine.findViewById(R.id.rl_errorcontent);
        assertTrue("no error", waitUntil(() -> error.getVisibility() == View.VISIBLE));
        server().start();
        tap(mine.findViewById(R.id.rb_reloading));
        assertTrue("no tabs", waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 0") != null));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void pickedClipIsUploadedAndCounted() throws Exception {
        Activity home = launchHome("2");
        MyShortVideoActivity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
    }
}
