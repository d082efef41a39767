package com.mm.michat.shortvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** S5: the owner deletes her clip from the player's menu after confirming; "my videos" counts none again. */
public class DeleteShortVideoTest extends ShortVideoJobTest {

    @Test
    public void ownerDeletesHerClip() throws Exception {
        Activity home = launchHome("2");
        MyShortVideoActivity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        RecyclerView grid = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            EasyRecyclerView list = f.getView() == null ? null : (EasyRecyclerView) f.getView().findViewById(R.id.recyclerView);
            if (list != null && "all".equals(f.getArguments().getString("shortvideo_type"))) grid = list.getRecyclerView();
        }
        assertNotNull("no posted list", grid);
        RecyclerView posted = grid;
        assertTrue("no tile", waitUntil(() -> posted.getChildCount() > 0));
        tap(posted.getChildAt(0));

        android.content.Intent next;
        do {
            next = nextScreen();
        } while (next != null && !next.getComponent().getClassName().equals(ShortVideoPlayerActivity.class.getName()));
        assertNotNull("no player", next);
        ShortVideoPlayerActivity player = open(ShortVideoPlayerActivity.class, next);
        RecyclerView pages = ((EasyRecyclerView) player.findViewById(R.id.shortvideolist)).getRecyclerView();
        assertTrue("no player page", waitUntil(() -> pages.getChildCount() > 0));
        tap(pages.getChildAt(0).findViewById(R.id.ll_videomore));
        ShortVideoBottomDialog menu = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShortVideoBottomDialog) menu = (ShortVideoBottomDialog) f;
        }
        assertNotNull("no menu", menu);
        tap(menu.getView().findViewById(R.id.rl_shanchu));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "删除"));
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 0") != null));
    }
}
