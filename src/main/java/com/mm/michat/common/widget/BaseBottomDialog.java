package com.mm.michat.common.widget;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * Dialog fragment at the bottom of the screen, full width: subclasses give the layout (getLayoutRes) and fill it (bindView).
 */
public abstract class BaseBottomDialog extends BaseWindowDialog {

    public BaseBottomDialog() {
        super("base_bottom_dialog");
    }

    @Override
    void place(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
    }
}
