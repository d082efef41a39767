package com.mm.michat.shortvideo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;

import org.junit.Test;

/** S4: a member picks a clip on "my videos"; it is uploaded and counted on the posted tab. */
public class UploadShortVideoTest extends ShortVideoJobTest {

    @Test
    public void pickedClipIsUploadedAndCounted() throws Exception {
        Activity home = launchHome("2");
        MyShortVideoActivity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
    }
}
