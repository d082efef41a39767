package com.mm.michat.videoplayer.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.videoplayer.view.base.GSYVideoView;

/**
 * Auto-play for video lists: when scrolling stops, the first video view (found by playId in the
 * visible rows) that is wholly on screen with its top between rangeTop and rangeBottom (screen
 * px) starts, unless it already plays.
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /** Records the visible rows while scrolling. */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    /** Starts the first fully visible video in the play range. */
    public void playVideo(RecyclerView view) {
        if (view == null) {
            return;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            View player = child == null ? null : child.findViewById(playId);
            if (!(player instanceof GSYVideoView) || player.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect rect = new Rect();
            player.getLocalVisibleRect(rect);
            int[] location = new int[2];
            player.getLocationOnScreen(location);
            boolean whole = rect.top == 0 && rect.bottom == player.getHeight() && player.getHeight() > 0;
            if (whole && location[1] >= rangeTop && location[1] <= rangeBottom) {
                GSYVideoView videoView = (GSYVideoView) player;
                int state = videoView.getCurrentState();
                if (state == GSYVideoView.CURRENT_STATE_NORMAL || state == GSYVideoView.CURRENT_STATE_ERROR || state == -1) {
                    videoView.startPlayLogic();
                }
                return;
            }
        }
    }
}
