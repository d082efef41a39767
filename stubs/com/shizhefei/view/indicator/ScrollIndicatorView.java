// Stand-in for shizhefei ViewPagerIndicator (not served): a scrolling row of tabs with a sliding bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/** Tabs come from IndicatorViewPager's adapter; a tab tap selects its page. */
public class ScrollIndicatorView extends HorizontalScrollView {

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final FrameLayout content;
    private final LinearLayout tabs;
    private boolean splitAuto;
    private OnTransitionTextListener transitionListener;
    private ScrollBar scrollBar;
    private OnTabClickListener tabClickListener;
    private int currentItem;
    private float currentOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(tabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** true: when the tabs fit, they share the width equally. */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        setFillViewport(splitAuto);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        updateTransitions();
    }

    public void setScrollBar(ScrollBar bar) {
        if (scrollBar != null) {
            content.removeView(scrollBar.getSlideView());
        }
        scrollBar = bar;
        if (bar != null) {
            // The bar is always pinned to the bottom edge here. The library reads a gravity from
            // the ScrollBar, so there a bar can also sit at the top or behind the tab.
            content.addView(bar.getSlideView(), new FrameLayout.LayoutParams(0, 0, Gravity.BOTTOM | Gravity.START));
        }
        requestLayout();
    }

    private LinearLayout.LayoutParams tabParams() {
        if (splitAuto) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** Replaces the tabs with the adapter's views. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        tabs.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, null, tabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
            tabs.addView(tab, tabParams());
        }
        if (currentItem >= count) {
            currentItem = 0;
        }
        updateTransitions();
        requestLayout();
    }

    void onPageScrolled(int position, float offset) {
        currentItem = position;
        currentOffset = offset;
        updateTransitions();
        updateBar();
        scrollToTab();
    }

    /**
     * Package-private in this stub, and it snaps the tab state, bar and scroll with no animation.
     * In the library, setCurrentItem is public through the Indicator interface, with an overload
     * that takes an animate flag.
     */
    void setCurrentItem(int position) {
        onPageScrolled(position, 0f);
    }

    private void updateTransitions() {
        if (transitionListener == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            float percent = 0f;
            if (i == currentItem) {
                percent = 1f - currentOffset;
            } else if (i == currentItem + 1) {
                percent = currentOffset;
            }
            transitionListener.onTransition(tabs.getChildAt(i), i, percent);
        }
    }

    private void updateBar() {
        if (scrollBar == null || tabs.getChildCount() == 0) {
            return;
        }
        View cur = tabs.getChildAt(Math.min(currentItem, tabs.getChildCount() - 1));
        View next = tabs.getChildAt(Math.min(currentItem + 1, tabs.getChildCount() - 1));
        float width = scrollBar.getWidth(cur.getWidth())
                + (scrollBar.getWidth(next.getWidth()) - scrollBar.getWidth(cur.getWidth())) * currentOffset;
        float curLeft = cur.getLeft() + (cur.getWidth() - scrollBar.getWidth(cur.getWidth())) / 2f;
        float nextLeft = next.getLeft() + (next.getWidth() - scrollBar.getWidth(next.getWidth())) / 2f;
        View bar = scrollBar.getSlideView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
        int height = scrollBar.getHeight(cur.getHeight());
        if (lp.width != (int) width || lp.height != height) {
            lp.width = (int) width;
            lp.height = height;
            bar.setLayoutParams(lp);
        }
        bar.setTranslationX(curLeft + (nextLeft - curLeft) * currentOffset);
    }

    private void scrollToTab() {
        if (tabs.getChildCount() == 0) {
            return;
        }
        View cur = tabs.getChildAt(Math.min(currentItem, tabs.getChildCount() - 1));
        int center = cur.getLeft() + cur.getWidth() / 2 + (int) (cur.getWidth() * currentOffset);
        scrollTo(Math.max(0, center - getWidth() / 2), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateBar();
    }
}
