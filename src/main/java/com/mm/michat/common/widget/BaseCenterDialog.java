package com.mm.michat.common.widget;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * Centered dialog fragment: subclasses give the layout (getLayoutRes) and fill it (bindView).
 */
public abstract class BaseCenterDialog extends BaseWindowDialog {
    /** Width as a share of the screen width; 0 leaves it to getWidth. */
    private double layoutWidth;

    public BaseCenterDialog() {
        super("base_center_dialog");
    }

    @Override
    void place(WindowManager.LayoutParams params) {
        params.width = getWidth() > 0 ? dp(getWidth()) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (layoutWidth > 0) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * layoutWidth);
        }
        params.gravity = Gravity.CENTER;
    }

    /** Sets the width as a share of the screen width (1 = full width). */
    public void setLayoutWidth(double layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    /** Width in dp; 0 wraps the content. */
    public int getWidth() {
        return 0;
    }
}
