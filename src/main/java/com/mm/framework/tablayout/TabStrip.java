/*
 * Builds and styles the tab views that both tab layouts place inside themselves, and draws the
 * indicator under the current tab. setTabs rebuilds the children and three parallel lists (title
 * views, icon views, icon id pairs), which use one shared index per tab. selectTab changes
 * currentTab and restyles the tabs; onDraw reads currentTab to place the bar. Subclasses decide
 * what a tap means by overriding onTabClicked, and the outer layouts assign listener directly.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs shared by CommonTabLayout and SlidingTabLayout: one tab view per title (with
 * optional icons), the current one highlighted and underlined by an indicator bar. A tap on a tab
 * is passed to onTabClicked.
 */
abstract class TabStrip extends LinearLayout {

    static final int COLOR_SELECTED = 0xFF333333;
    static final int COLOR_UNSELECTED = 0xFF999999;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> titles = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<int[]> iconRes = new ArrayList<>();
    private int currentTab = 0;
    /**
     * When true, each tab gets weight 1 and zero width so the row splits evenly; otherwise each
     * tab wraps its content.
     */
    private final boolean equalWidth;
    OnTabSelectListener listener;

    TabStrip(Context context, boolean equalWidth) {
        super(context);
        this.equalWidth = equalWidth;
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and without this the indicator would never be
        // drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFFFF5A7F);
    }

    int dp(float value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5 = 32 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Rebuilds the tabs; icons holds {selected, unselected} drawables per tab or null.
     */
    void setTabs(List<String> tabTitles, List<int[]> tabIcons) {
        removeAllViews();
        titles.clear();
        icons.clear();
        iconRes.clear();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Copied into a final local so that each click listener reports its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            // When tabIcons is given, it needs at least as many entries as there are titles.
            int[] res = tabIcons == null ? null : tabIcons.get(i);
            ImageView icon = new ImageView(getContext());
            // With no pair, or two zero ids, the image is hidden so only the title takes space. If
            // only one id is zero, the image stays visible and, in that state, keeps whatever
            // image it showed last.
            if (res == null || (res[0] == 0 && res[1] == 0)) {
                icon.setVisibility(GONE);
            }
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(tabTitles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            LayoutParams params = equalWidth
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
            titles.add(title);
            icons.add(icon);
            iconRes.add(res);
        }
        // The selection survives a rebuild while it is still in range; otherwise it falls back to
        // the first tab, even when the list is empty.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    abstract void onTabClicked(int position);

    int getCurrentTab() {
        return currentTab;
    }

    void selectTab(int position) {
        // Out-of-range positions, including any position on an empty strip, are ignored and leave
        // the current tab as it was.
        if (position < 0 || position >= titles.size()) {
            return;
        }
        currentTab = position;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            TextView title = titles.get(i);
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            int[] res = iconRes.get(i);
            if (res != null) {
                // Index 0 is the selected icon and index 1 the unselected one, matching the pairs
                // that CommonTabLayout builds.
                int icon = selected ? res[0] : res[1];
                if (icon != 0) {
                    icons.get(i).setImageResource(icon);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the empty strip, where currentTab is 0 but there is no child to read.
        if (currentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentTab);
        float width = dp(20);
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float bottom = getHeight() - dp(2);
        // The bar is 20 dp wide and 3 dp high, ends 2 dp above the bottom edge, and is centred
        // under the tab's horizontal midpoint.
        canvas.drawRoundRect(center - width / 2, bottom - dp(3), center + width / 2, bottom, dp(1.5f), dp(1.5f), indicatorPaint);
    }
}
