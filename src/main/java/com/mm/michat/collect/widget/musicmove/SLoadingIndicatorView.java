/*
 * Ties the bar animation to visibility: making the view visible starts the bars, and any other
 * visibility stops them.
 */
package com.mm.michat.collect.widget.musicmove;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The moving-music bars on voice intros: they run whenever the view is shown.
 */
public class SLoadingIndicatorView extends VoisePlayingIcon {

    public SLoadingIndicatorView(Context context) {
        super(context);
    }

    public SLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the bars after reattachment, since detaching from the window stops them in the
        // parent class.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }
}
