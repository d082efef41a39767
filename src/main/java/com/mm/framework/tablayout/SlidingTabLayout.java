/*
 * Keeps a horizontally scrollable row of title tabs in step with a ViewPager. Each tab keeps its
 * own width because the TabStrip is in non-equal mode, and fillViewport stretches the strip when
 * the tabs are narrower than the view. Swipes reach showTab through a page-change listener. Taps
 * go to the pager, which reports the page back and so also ends in showTab. showTab highlights the
 * tab and scrolls the row so that tab sits centred.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

/**
 * Scrollable row of title tabs that follows a ViewPager: swiping the pager selects the tab and a
 * tap on a tab turns the pager to it (and tells the OnTabSelectListener).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // false makes each tab as wide as its title plus padding, so the row can be wider than the
        // view and scroll.
        strip = new TabStrip(context, false) {
            @Override
            void onTabClicked(int position) {
                if (position == getCurrentTab()) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                    return;
                }
                if (viewPager != null) {
                    // The pager's onPageSelected callback then calls showTab; without a pager the
                    // tab is shown directly.
                    viewPager.setCurrentItem(position);
                } else {
                    showTab(position);
                }
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }
        };
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the tabs, one per title, to the pager's pages.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        strip.setTabs(Arrays.asList(titles), null);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // Syncs the tabs to the page already on screen, since onPageSelected does not fire for it.
        showTab(vp.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        showTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    private void showTab(int position) {
        strip.selectTab(position);
        if (position >= 0 && position < strip.getChildCount()) {
            final View tab = strip.getChildAt(position);
            // Posted so that the tab's left edge and the widths are read after layout; right after
            // setTabs they would still be zero.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with a view 360 px wide and a tab at left 500 with width
                    // 80, the target is 500 - (360 - 80) / 2 = 360.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
