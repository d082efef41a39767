package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager of the profile tabs that takes the height of the shown page. Pages register their
 * root view (setObjectForPosition); resetHeight(position) re-measures for that page. The info
 * height is the least height, so a short page still fills the screen.
 */
public class CustomViewPager extends ViewPager {
    private final Map<Integer, View> pageViews = new HashMap<>();
    private int current;
    private int infoHeight;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Least height of the pager in px. */
    public void setInfoHeight(int infoHeight) {
        this.infoHeight = infoHeight;
    }

    /** Root view of the page at position, measured for the pager height. */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    /** Takes the height of the page at position. */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(page.getMeasuredHeight(), infoHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
