package com.mm.michat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager inside a scroll view that takes the height of the shown page. Pages register their
 * root view (setObjectForPosition); resetHeight(position) re-measures for that page;
 * cleanPosition forgets the pages before they are rebuilt.
 */
public class MyViewPager extends ViewPager {

    private final Map<Integer, View> pageViews = new HashMap<>();
    private int current = 0;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /** Forgets all registered pages. */
    public void cleanPosition() {
        pageViews.clear();
        current = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
