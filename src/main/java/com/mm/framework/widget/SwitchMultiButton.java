/*
 * Lays segments out horizontally with equal weight inside a 4 dp rounded frame stroked in the
 * accent colour. setText rebuilds every TextView from the list and resets the selection to index
 * 0. refreshSegments then fills the selected segment and outlines the rest. A click on an
 * unselected segment updates selectedTab before calling the listener, so the listener already sees
 * the new selection.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Segmented switch: one text segment per entry of setText, one of them selected. Tapping another
 * segment selects it and calls OnSwitchListener.onSwitch with its position and text.
 */
public class SwitchMultiButton extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF5A7F;

    /**
     * Told when the user picks a segment.
     */
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    /**
     * setText keeps texts and segments the same length and order; click handlers index texts by
     * their segment's position.
     */
    private final List<String> texts = new ArrayList<>();
    private final List<TextView> segments = new ArrayList<>();
    private OnSwitchListener onSwitchListener;
    /**
     * Index into segments; it stays 0 even when there are none, and then nothing is highlighted.
     */
    private int selectedTab = 0;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setStroke(dp(1), COLOR_SELECTED);
        setBackground(frame);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Replaces the segments with the given texts; the first one is selected.
     */
    public SwitchMultiButton setText(List<String> list) {
        texts.clear();
        // A null list is treated as empty: every segment is removed and none is shown.
        if (list != null) {
            texts.addAll(list);
        }
        removeAllViews();
        segments.clear();
        for (int i = 0; i < texts.size(); i++) {
            // Captured once per segment, so each click handler knows its own index.
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts.get(i));
            segment.setGravity(Gravity.CENTER);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            segment.setPadding(dp(8), dp(4), dp(8), dp(4));
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the segment that is already selected changes nothing and does not
                    // notify.
                    if (position != selectedTab) {
                        setSelectedTab(position);
                        if (onSwitchListener != null) {
                            onSwitchListener.onSwitch(position, texts.get(position));
                        }
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally; e.g. three segments each get a third
            // of the width.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            segments.add(segment);
        }
        // Rebuilding always reselects the first segment, whatever was selected before, and does
        // not call the listener.
        selectedTab = 0;
        refreshSegments();
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    /**
     * Does not notify; the click handler calls the listener itself after this.
     */
    private void setSelectedTab(int position) {
        selectedTab = position;
        refreshSegments();
    }

    private void refreshSegments() {
        for (int i = 0; i < segments.size(); i++) {
            TextView segment = segments.get(i);
            boolean selected = i == selectedTab;
            segment.setSelected(selected);
            // The selected segment gets white text on the accent colour; the others get accent
            // text on a transparent background.
            segment.setTextColor(selected ? 0xFFFFFFFF : COLOR_SELECTED);
            segment.setBackgroundColor(selected ? COLOR_SELECTED : 0x00000000);
        }
    }
}
