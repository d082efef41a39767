/*
 * Tests that the owner's actions from a clip's "more" menu in the player reach the right clip.
 * Each test posts clips with postClip and waits on the count label of "my videos" before acting,
 * since uploads and deletions finish asynchronously. ownMenuOfTile then opens the player on one
 * tile and returns its menu, and confirm taps a row and the dialog's button.
 */
package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;

import org.junit.Test;

/** The owner deletes a clip, or sets one as her match-call video, from the player's menu after confirming. */
public class DeleteShortVideoTest extends ShortVideoJobTest {

    @Test
    public void ownerDeletesHerClip() throws Exception {
        Activity home = launchHome("2");
        MyShortVideoActivity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        // postedGrid first waits until the upload's placeholder tile, which has no videoid, gives
        // way to the server's listed clip, so the menu acts on a real clip.
        confirm(ownMenuOfTile(postedGrid(mine, 1), 0), R.id.rl_shanchu, "删除");
        // The count label must fall from 1 to 0 once the deletion is confirmed.
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 0") != null));
    }

    /** Two clips make two tiles: the second is set as the match video, the first deleted; the match video stays. */
    @Test
    public void eachTileActsOnItsOwnClip() throws Exception {
        Activity home = launchHome("2");
        MyShortVideoActivity mine = postClip(home);
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        mine.right_1_click();
        // The picker's answer is handed back to "my videos" as the result of the screen it just
        // started, which posts a second clip.
        shadowOf(mine).receiveResult(nextScreen(), Activity.RESULT_OK, pick(home, "clip2.mp4", "clip2.jpg"));
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 2") != null));

        confirm(ownMenuOfTile(postedGrid(mine, 2), 1), R.id.rl_setdatingvideo, "设置");
        // The grid is fetched again after the confirm, once it again shows two server-listed
        // tiles.
        RecyclerView grid = postedGrid(mine, 2);
        assertTrue("no match badge", waitUntil(() -> grid.getChildAt(1).findViewById(R.id.rb_callvideo).getVisibility() == View.VISIBLE));
        confirm(ownMenuOfTile(grid, 0), R.id.rl_shanchu, "删除");
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        RecyclerView left = postedGrid(mine, 1);
        // The one clip left must still carry the match badge, so deleting tile 0 did not clear the
        // match video set on the other clip.
        assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.rb_callvideo).getVisibility());
    }
}
