package com.mm.michat.shortvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Base of the short-video job tests: a member who posts a clip from "my videos", and another who opens it. */
public abstract class ShortVideoJobTest extends AppTest {

    /** Posts one clip of the signed-in member from "my videos" (opened from home); returns that screen. */
    static MyShortVideoActivity postClip(Activity home) throws Exception {
        UserIntentManager.navToAddShortVideo(home, "shortvideo");
        MyShortVideoActivity mine = open(MyShortVideoActivity.class, nextScreen());
        uploadFirstClip(mine);
        return mine;
    }

    /** On "my videos" with none posted yet, the member taps the upload button and picks a clip. */
    public static void uploadFirstClip(MyShortVideoActivity mine) throws Exception {
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "上传精彩视频") != null));
        tap(findText(mine.getWindow().getDecorView(), "上传精彩视频"));
        Intent picker = nextScreen();
        assertTrue("no picker", picker != null);
        shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, pick(mine, "clip.mp4", "clip.jpg"));
    }

    /**
     * A woman posts a clip from "my videos"; then a man, signed in on this device, opens her video list and taps the
     * clip. Her userid.
     */
    static String manTapsHerClip() throws Exception {
        ShortVideoListActivity list = herList();
        tap(((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView().getChildAt(0));
        return list.getIntent().getStringExtra("userid");
    }

    /** A woman posts a clip from "my videos"; then a man, signed in on this device, opens her video list (one tile). */
    static ShortVideoListActivity herList() throws Exception {
        Activity home = launchHome("2");
        String woman = UserSession.getUserid();
        Activity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));

        signIn("1");
        HomeIntentManager.navtoShortVideoListActivity(home, woman);
        ShortVideoListActivity list = open(ShortVideoListActivity.class, nextScreen());
        RecyclerView grid = ((com.mm.framework.easyrecyclerview.EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue("no clip", waitUntil(() -> grid.getChildCount() == 1));
        return list;
    }

    /** The grid of the member's posted videos on "my videos", once it shows count tiles of the server's list. */
    static RecyclerView postedGrid(MyShortVideoActivity mine, int count) throws Exception {
        RecyclerView[] grid = new RecyclerView[1];
        boolean shown = waitUntil(() -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                EasyRecyclerView list = f.getView() == null ? null : (EasyRecyclerView) f.getView().findViewById(R.id.recyclerView);
                if (list != null && "all".equals(f.getArguments().getString("shortvideo_type"))) grid[0] = list.getRecyclerView();
            }
            if (grid[0] == null || tiles(grid[0]) != count) return false;
            // The upload's own tile (no videoid) stays until the list comes again from the server.
            for (Object clip : ((RecyclerArrayAdapter<?>) grid[0].getAdapter()).getAllData()) {
                if (((ShortVideoModel) clip).videoid.isEmpty()) return false;
            }
            return true;
        });
        assertTrue("posted tiles: " + (grid[0] == null ? "none" : tiles(grid[0]) + " of " + grid[0].getChildCount() + " in " + grid[0].getHeight()
                + " adapter " + grid[0].getAdapter().getItemCount()), shown);
        return grid[0];
    }

    /** The tiles a grid shows (its footers aside). */
    static int tiles(RecyclerView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.iv_videothumb) != null) n++;
        }
        return n;
    }

    /** Taps a tile of the grid: the player opens on that clip; the owner's menu of its page ("more"). */
    /** The player's pages, once its first one shows. */
    static RecyclerView playerPages(ShortVideoPlayerActivity player) throws Exception {
        RecyclerView pages = ((EasyRecyclerView) player.findViewById(R.id.shortvideolist)).getRecyclerView();
        assertTrue("no player page", waitUntil(() -> pages.getChildCount() > 0));
        return pages;
    }

    static ShortVideoBottomDialog ownMenuOfTile(RecyclerView grid, int tile) throws Exception {
        tap(grid.findViewHolderForAdapterPosition(tile).itemView);
        Intent next = nextScreen(ShortVideoPlayerActivity.class);
        assertNotNull("no player", next);
        ShortVideoPlayerActivity player = open(ShortVideoPlayerActivity.class, next);
        RecyclerView pages = playerPages(player);
        tap(pages.getChildAt(0).findViewById(R.id.ll_videomore));
        ShortVideoBottomDialog[] menu = new ShortVideoBottomDialog[1];
        assertTrue("no menu", waitUntil(() -> {
            for (Fragment f : player.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShortVideoBottomDialog) menu[0] = (ShortVideoBottomDialog) f;
            }
            return menu[0] != null;
        }));
        return menu[0];
    }

    /** Taps a row of the menu, then the button of the confirm dialog it opens. */
    static void confirm(ShortVideoBottomDialog menu, int row, String button) {
        tap(menu.getView().findViewById(row));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The picker's answer: one clip with its cover, both files on the device. */
    public static Intent pick(Activity ctx, String video, String cover) throws Exception {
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
