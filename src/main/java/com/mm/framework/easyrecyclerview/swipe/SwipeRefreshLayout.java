package com.mm.framework.easyrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of EasyRecyclerView. Its OnRefreshListener is the support library's
 * SwipeRefreshLayout.OnRefreshListener.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
