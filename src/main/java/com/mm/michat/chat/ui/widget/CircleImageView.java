package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar of the chat screens: the framework's CircleImageView under this package's name.
 */
public class CircleImageView extends com.mm.framework.widget.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
