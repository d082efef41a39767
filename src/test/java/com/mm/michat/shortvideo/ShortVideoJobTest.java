package com.mm.michat.shortvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Base of the short-video job tests: a member who posts a clip from "my videos", and another who opens it. */
public abstract class ShortVideoJobTest extends AppTest {

    /** Posts one clip of the signed-in member from "my videos" (opened from home); returns that screen. */
    static MyShortVideoActivity postClip(Activity home) throws Exception {
        UserIntentManager.navToAddShortVideo(home, "shortvideo");
        MyShortVideoActivity mine = open(MyShortVideoActivity.class, nextScreen());
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "上传精彩视频") != null));
        tap(findText(mine.getWindow().getDecorView(), "上传精彩视频"));
        Intent picker = nextScreen();
        assertTrue("no picker", picker != null);
        shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, pick(home, "clip.mp4", "clip.jpg"));
        return mine;
    }

    /**
     * A woman posts a clip from "my videos"; then a man, signed in on this device, opens her video list and taps the
     * clip. Her userid.
     */
    static String manTapsHerClip() throws Exception {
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
        return woman;
    }

    /** The picker's answer: one clip with its cover, both files on the device. */
    static Intent pick(Activity ctx, String video, String cover) throws Exception {
        LocalMedia media = new LocalMedia(file(ctx, video).getPath(), 5000, 2);
        media.setCoverPath(file(ctx, cover).getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    private static File file(Activity ctx, String name) throws Exception {
        File f = new File(ctx.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }
}
