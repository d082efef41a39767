package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out left to right, wrapping to a new line when a row is full (tags, labels), as the tag library's
 * FlowLayout does.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
