/*
 * Extends the tab row so that the selected tab's view gets an extra background drawable.
 * currentTab follows the selection through both setCurrentTab and the wrapped select listener.
 * After each of these, and after new tab data or a new drawable, applySelectBackground sets the
 * drawable on that tab and clears the others.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * The friends/rank tab row: a CommonTabLayout whose selected tab can also carry a background
 * (setmSelectBackground).
 */
public class FriendCommonTabLayout extends CommonTabLayout {
    private Drawable mSelectBackground;
    /**
     * Kept here because the background is applied by index.
     */
    private int currentTab = 0;

    public FriendCommonTabLayout(Context context) {
        super(context);
    }

    public FriendCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Background of the selected tab. */
    public void setmSelectBackground(Drawable selectBackground) {
        this.mSelectBackground = selectBackground;
        applySelectBackground();
    }

    @Override
    public void setTabData(List<? extends CustomTabEntity> tabEntities) {
        // Reapplied once the super call has set the data, so the tab views present afterwards
        // carry the background.
        super.setTabData(tabEntities);
        applySelectBackground();
    }

    @Override
    public void setCurrentTab(int tab) {
        super.setCurrentTab(tab);
        currentTab = tab;
        applySelectBackground();
    }

    @Override
    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        // The caller's listener is wrapped so that a tap updates currentTab and the backgrounds
        // before the caller hears of it; reselect is only forwarded. Passing null still installs
        // the wrapper.
        super.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                applySelectBackground();
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    /** The tab views are the children of the row inside this layout. */
    private void applySelectBackground() {
        // Skips when no drawable is set or the first child is not a ViewGroup. Every tab other
        // than currentTab gets a null background, which removes any background it had before.
        if (mSelectBackground == null || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View tab = row.getChildAt(i);
            tab.setBackground(i == currentTab ? mSelectBackground : null);
        }
    }
}
