package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;

import java.util.ArrayList;

/** S3: a man opens a woman's video list; her posted clip is there and opens the player. */
public class UserShortVideosTest extends ShortVideoJobTest {

    @Test
    public void herClipIsListedAndPlays() throws Exception {
        String woman = manTapsHerClip();
        Intent player = nextScreen();
        assertEquals(ShortVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<ShortVideoModel> clips = player.getExtras().getParcelableArrayList("ShortVideoModelList");
        assertEquals(woman, clips.get(0).userid);
    }
}
