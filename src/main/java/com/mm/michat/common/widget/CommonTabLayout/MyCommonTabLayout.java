/*
 * Horizontal bar that builds one equal-width tab view per MyTabEntity in setTabData, keeping
 * tabEntities and tabViews at matching indexes. Each tab is a FrameLayout holding an
 * icon-and-title column plus a badge; these children are found again by their view tags.
 * updateTabs redraws every tab from its entity, picking selected or unselected colours and icons.
 * Clicking another tab selects it and calls onTabSelect, while clicking the current tab calls
 * onTabReselect. The badge methods address tabs by index and ignore indexes out of range.
 */
package com.mm.michat.common.widget.CommonTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: each tab shows an icon (server url or drawable), a title in its own colours
 * and an unread badge.
 */
public class MyCommonTabLayout extends LinearLayout {
    /**
     * These are the fallbacks used when an entity's colour is empty or cannot be parsed.
     */
    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#FF2C55");
    private static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#999999");

    /**
     * Parallel lists: index i of tabViews is built from index i of tabEntities, and setTabData
     * rebuilds both together.
     */
    private final List<MyTabEntity> tabEntities = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    /**
     * The selection is kept across setTabData calls and reset to 0 only when the new list is too
     * short for it.
     */
    private int currentTab = 0;
    private OnTabSelectListener listener;

    public MyCommonTabLayout(Context context) {
        this(context, null);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<MyTabEntity> entities) {
        // The old tabs and views are cleared first, so setTabData replaces rather than appends; a
        // null list leaves an empty bar.
        tabEntities.clear();
        tabViews.clear();
        removeAllViews();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = createTab(i);
            tabViews.add(tab);
            // A width of 0 with weight 1 splits the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Example: with tab 3 selected and a new list of 2 tabs, 3 >= 2 and currentTab becomes 0.
        // An empty list also gives 0, even though no tab exists.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private View createTab(final int position) {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        // The tags are how updateTabs and getMsgView find these child views again, so they must
        // match the strings used with findViewWithTag.
        icon.setTag("icon");
        int iconSize = dp(24);
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        frame.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView msg = new TextView(context);
        msg.setTag("msg");
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FF2C55"));
        bg.setCornerRadius(dp(8));
        msg.setBackground(bg);
        msg.setPadding(dp(4), 0, dp(4), 0);
        msg.setVisibility(GONE);
        // The badge sits at the top centre, shifted 20 dp right by its left margin, and is 16 dp
        // high.
        FrameLayout.LayoutParams msgLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        msgLp.leftMargin = dp(20);
        msgLp.topMargin = dp(2);
        frame.addView(msg, msgLp);
        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the tab is built, and setTabData rebuilds every tab,
                // so it always matches the current list.
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    // setCurrentTab redraws the tabs before the listener is told.
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            }
        });
        return frame;
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == currentTab;
            MyTabEntity entity = tabEntities.get(i);
            View tab = tabViews.get(i);
            ImageView icon = (ImageView) tab.findViewWithTag("icon");
            TextView title = (TextView) tab.findViewWithTag("title");
            title.setText(entity.getTabTitle());
            // Entity colour strings go through parseColor, so empty or invalid values fall back to
            // the defaults.
            title.setTextColor(parseColor(selected ? entity.getSelectedTextColor() : entity.getUnSelectedTextColor(),
                    selected ? DEFAULT_SELECTED_COLOR : DEFAULT_UNSELECTED_COLOR));
            String url = selected ? entity.getTabSelectedIconUrl() : entity.getTabUnSelectedIconUrl();
            int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A url takes priority over a drawable id, and with neither the icon is hidden. Glide
            // loads asynchronously, so the image can appear after the title has changed.
            if (!TextUtils.isEmpty(url)) {
                icon.setVisibility(VISIBLE);
                Glide.with(getContext()).load(url).into(icon);
            } else if (res != 0) {
                icon.setVisibility(VISIBLE);
                icon.setImageResource(res);
            } else {
                icon.setVisibility(GONE);
            }
        }
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored and leave the selection unchanged.
        if (position < 0 || position >= tabEntities.size()) return;
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the badge with the count (above 99 as "99+"). */
    public void showMsg(int position, int num) {
        TextView msg = getMsgView(position);
        if (msg == null) return;
        // Example: 150 shows "99+" and 7 shows "7". A count of 0 or less still sets the text but
        // hides the badge.
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public void hideMsg(int position) {
        TextView msg = getMsgView(position);
        if (msg != null) msg.setVisibility(GONE);
    }

    public TextView getMsgView(int position) {
        if (position < 0 || position >= tabViews.size()) return null;
        // The badge is looked up by its tag so callers can style it; the result is null for an
        // index out of range.
        return (TextView) tabViews.get(position).findViewWithTag("msg");
    }

    private int parseColor(String color, int def) {
        if (TextUtils.isEmpty(color)) return def;
        try {
            // Color.parseColor throws IllegalArgumentException on unknown formats; it is caught
            // here so the default is returned instead.
            return Color.parseColor(color);
        } catch (Exception e) {
            return def;
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 24 dp at density 2 gives 48.5, which truncates to 48.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
