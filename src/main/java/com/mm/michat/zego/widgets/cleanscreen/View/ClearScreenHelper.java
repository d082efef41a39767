package com.mm.michat.zego.widgets.cleanscreen.View;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Clear screen of the live room: a swipe to the right on the RelativeRootView slides the bound
 * views (chat, menus, banners...) off to the right, a swipe to the left brings them back; the
 * IClearEvent is told at the end of each.
 */
public class ClearScreenHelper {

    private static final int ANIM_DURATION = 200;

    private final Context mContext;
    private final List<View> mCells = new ArrayList<>();
    private boolean mCleared = false;
    private IClearEvent mIClearEvent;

    public ClearScreenHelper(Context context, RelativeRootView rootView) {
        mContext = context;
        rootView.setOnSlideListener(new RelativeRootView.OnSlideListener() {
            @Override
            public void onSlide(float dx) {
                followFinger(dx);
            }

            @Override
            public void onSlideEnd(float dx) {
                finishSlide(dx);
            }
        });
    }

    /** Adds views that move with the clear-screen swipe (each view once). */
    public void bind(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && !mCells.contains(view)) {
                mCells.add(view);
                view.setTranslationX(mCleared ? screenWidth() : 0);
            }
        }
    }

    /** Puts every bound view back in place and forgets them. */
    public void unbindAllCell() {
        for (View view : mCells) {
            view.animate().cancel();
            view.setTranslationX(0);
        }
        mCells.clear();
        mCleared = false;
    }

    public boolean isBind() {
        return !mCells.isEmpty();
    }

    public void setIClearEvent(IClearEvent iClearEvent) {
        mIClearEvent = iClearEvent;
    }

    private int screenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    private void followFinger(float dx) {
        int width = screenWidth();
        float offset;
        if (mCleared) {
            offset = Math.max(0, Math.min(width, width + dx));
        } else {
            offset = Math.max(0, Math.min(width, dx));
        }
        for (View view : mCells) {
            view.setTranslationX(offset);
        }
    }

    /** A swipe of a quarter of the screen or more clears (or brings back) the views. */
    private void finishSlide(float dx) {
        int width = screenWidth();
        float threshold = width / 4f;
        if (!mCleared && dx > threshold) {
            mCleared = true;
            animateCells(width);
            if (mIClearEvent != null) {
                mIClearEvent.onClearEnd();
            }
        } else if (mCleared && -dx > threshold) {
            mCleared = false;
            animateCells(0);
            if (mIClearEvent != null) {
                mIClearEvent.onRecovery();
            }
        } else {
            animateCells(mCleared ? width : 0);
        }
    }

    private void animateCells(float translationX) {
        for (View view : mCells) {
            view.animate().translationX(translationX).setDuration(ANIM_DURATION).start();
        }
    }
}
