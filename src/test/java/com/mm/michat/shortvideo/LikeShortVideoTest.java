/*
 * Tests the full-screen player as a man uses it on women's clips. Most checks go to the server or
 * to the clip models rather than to the view. manTapsHerClip sets up the scene: a woman posts a
 * clip, then the man opens her video list and taps its tile, and the player's intent is taken with
 * nextScreen. The follow test builds its own feed of two women's clips and opens the player on
 * that list.
 */
package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.shinebutton.ShineButton;

import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** In the full-screen player a man likes a woman's clip; the server lists it among his liked videos. */
public class LikeShortVideoTest extends ShortVideoJobTest {

    @Test
    public void likedClipIsAmongHisLikes() throws Exception {
        String woman = manTapsHerClip();
        ShortVideoPlayerActivity player = open(ShortVideoPlayerActivity.class, nextScreen());
        RecyclerView pages = playerPages(player);
        // The like button is a ShineButton, the same control the long-press test reads back as
        // unchecked.
        tap(pages.getChildAt(0).findViewById(R.id.sb_evaluationok));

        AtomicReference<ArrayList<ShortVideoModel>> liked = new AtomicReference<>();
        // Each poll asks the server again for his "like" list. It passes only when that list holds
        // exactly one clip and the clip's author is the woman. A failed request leaves the
        // reference unset, and polling just goes on.
        assertTrue(waitUntil(() -> {
            new UserService().get_short_video_list(UserSession.getUserid(), "like", 0, new ReqCallback<ArrayList<ShortVideoModel>>() {
                @Override
                public void onSuccess(ArrayList<ShortVideoModel> result) {
                    liked.set(result);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            // This gives the asynchronous reply time to set the reference before this same poll
            // checks it.
            Thread.sleep(100);
            return liked.get() != null && liked.get().size() == 1 && woman.equals(liked.get().get(0).userid);
        }));
    }

    /** Two women each post a clip; in the player a man follows the first: only her clip shows her as followed. */
    @Test
    public void followMarksOnlyThatAuthor() throws Exception {
        Activity home = launchHome("2");
        for (int i = 0; i < 2; i++) {
            // The second pass signs in again so that the second clip has another author than the
            // first, as the final check needs.
            if (i > 0) signIn("2");
            while (nextScreen() != null) ;
            Activity mine = postClip(home);
            assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        }
        phoneMember("1");
        AtomicReference<ArrayList<ShortVideoModel>> feed = new AtomicReference<>();
        new UserService().get_short_video_list("perfect", 0, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                feed.set(result);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        assertTrue(waitUntil(() -> feed.get() != null));
        ArrayList<ShortVideoModel> clips = feed.get();
        String first = clips.get(0).userid;
        while (nextScreen() != null) ;
        // The assertions below read isfollow from these same list objects. They pass only if the
        // player marks the models it was given.
        HomeIntentManager.navtoShortVideoPlayer(home, 0, clips, "videoplayer");
        ShortVideoPlayerActivity player = open(ShortVideoPlayerActivity.class, nextScreen(ShortVideoPlayerActivity.class));
        RecyclerView pages = playerPages(player);
        tap(pages.getChildAt(0).findViewById(R.id.rb_follow));
        assertTrue(waitUntil(() -> "Y".equals(clips.get(0).isfollow)));
        for (ShortVideoModel clip : clips) {
            // Every clip by another author must still read "N" after he follows the first.
            if (!first.equals(clip.userid)) assertEquals("N", clip.isfollow);
        }
    }

    /** A long press on the clip and then one tap is a single tap, not a double tap: no heart and no like. */
    @Test
    public void tapAfterLongPressIsNoLike() throws Exception {
        manTapsHerClip();
        ShortVideoPlayerActivity player = open(ShortVideoPlayerActivity.class, nextScreen());
        RecyclerView pages = playerPages(player);
        View page = pages.getChildAt(0);
        ViewGroup clip = page.findViewById(R.id.contentview);
        // A heart shown for a double tap would add a child here, so the count is kept to compare
        // afterwards.
        int views = clip.getChildCount();
        // The press is held 1100 ms, in event time and by a real sleep, well past Android's
        // default long-press timeout of 500 ms.
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        // The second touch is a 50 ms tap that starts 900 ms after the long press ended.
        clip.dispatchTouchEvent(MotionEvent.obtain(2000, 2000, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(2000, 2050, MotionEvent.ACTION_UP, 10, 10, 0));
        // The child count is unchanged, so no heart was added, and the like button below stays
        // unchecked.
        assertEquals(views, clip.getChildCount());
        assertFalse(((ShineButton) page.findViewById(R.id.sb_evaluationok)).isChecked());
    }
}
