/*
 * Wraps an Android PopupWindow that is configured through the nested PopupWindowBuilder and only
 * created when create() calls build(). The builder writes the size, content view, dimming switch,
 * dim value and listener straight into one CustomPopWindow. build() then makes a focusable,
 * outside-touchable popup and, if dimming was asked for on an Activity, lowers that Activity
 * window's alpha. The popup reports its dismissal back to this object, which restores the window
 * and then forwards the event to the caller's listener.
 */
package com.mm.michat.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with PopupWindowBuilder: content view, size, optional dimmed background and a
 * dismiss listener.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private Context mContext;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private boolean isBackgroundDark = false;
    /**
     * Alpha given to the host window while the popup shows; it is 0.7 unless setBgDarkAlpha
     * changes it.
     */
    private float mBackgroundDrakValue = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Set only when build() dimmed an Activity window; onDismiss takes a non-null value as the
     * sign that there is something to restore.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The true argument makes the popup focusable, so it takes focus while it is shown.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Registering this object rather than the caller's listener lets onDismiss undo the
        // dimming before forwarding the event.
        mPopupWindow.setOnDismissListener(this);
        // With a non-Activity context there is no window to dim, so the dimming flag is ignored
        // and mWindow stays null.
        if (isBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = mBackgroundDrakValue;
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Before create() there is no popup, so both show calls do nothing instead of failing.
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /** Closes the popup. */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /** Closes the popup once the caller's own hide animation has finished. */
    public void jiaoDismiss() {
        dissmiss();
    }

    @Override
    public void onDismiss() {
        // Resets alpha to fully opaque and clears FLAG_DIM_BEHIND, reversing exactly what build()
        // applied.
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Builds a CustomPopWindow. */
    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.isBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDrakValue = darkValue;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
