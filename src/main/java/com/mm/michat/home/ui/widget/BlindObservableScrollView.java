package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView that reports its scroll position, and whether the user's finger moved it, to one
 * listener (the marriage detail page fades its title bar with it): an ObservableScrollView with no
 * mark height.
 */
public class BlindObservableScrollView extends ObservableScrollView {

    /** Told every scroll change: the new offsets and whether a touch is in progress. */
    public interface ScrollViewListener extends ObservableScrollView.ScrollViewListener {
    }

    public BlindObservableScrollView(Context context) {
        super(context);
    }

    public BlindObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlindObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
