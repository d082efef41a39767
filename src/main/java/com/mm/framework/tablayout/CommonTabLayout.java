/*
 * Shows a fixed row of tabs that fills its width, each with an icon and a title, by wrapping a
 * TabStrip built in equal-width mode. setTabData turns each CustomTabEntity into a title and a
 * {selected, unselected} icon pair for the strip. Taps arrive in the strip's onTabClicked, which
 * selects the tab and then notifies the listener. The listener is stored on the strip, so
 * setOnTabSelectListener can be called before or after the tabs are set.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide tabs built from CustomTabEntity items. A tap selects the tab and tells the
 * OnTabSelectListener; setCurrentTab selects without telling it.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // true asks the strip for weight-1, zero-width tabs, so every tab gets the same share of
        // the width.
        strip = new TabStrip(context, true) {
            @Override
            void onTabClicked(int position) {
                // A tap on the tab already shown only reports a reselect, and the tab styles stay
                // as they are.
                if (position == getCurrentTab()) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    // Styles are updated before the listener runs, so the new tab is already
                    // highlighted when onTabSelect is called.
                    selectTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        };
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(List<? extends CustomTabEntity> tabEntities) {
        List<String> titles = new ArrayList<>();
        List<int[]> icons = new ArrayList<>();
        // A null list gives an empty strip instead of failing.
        if (tabEntities != null) {
            for (CustomTabEntity entity : tabEntities) {
                titles.add(entity.getTabTitle());
                // The order matters: TabStrip reads index 0 as the selected icon and index 1 as
                // the unselected one.
                icons.add(new int[]{entity.getTabSelectedIcon(), entity.getTabUnselectedIcon()});
            }
        }
        strip.setTabs(titles, icons);
    }

    public void setCurrentTab(int currentTab) {
        // The strip ignores out-of-range positions.
        strip.selectTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        strip.setIndicatorColor(indicatorColor);
    }
}
