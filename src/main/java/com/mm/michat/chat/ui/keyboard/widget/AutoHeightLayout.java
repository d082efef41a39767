package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Layout that follows the soft keyboard: it watches the window's visible frame and reports
 * when the keyboard pops up (with its height), changes height, or closes.
 */
public abstract class AutoHeightLayout extends RelativeLayout {

    protected Context mContext;
    /** Last known keyboard height, in px. */
    protected int mSoftKeyboardHeight;
    private boolean mSoftKeyboardPop;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkSoftKeyboard();
            }
        });
    }

    private void checkSoftKeyboard() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        int screenHeight = getRootView().getHeight();
        if (screenHeight <= 0) {
            return;
        }
        int keyboardHeight = screenHeight - r.bottom;
        boolean pop = keyboardHeight > screenHeight / 4;
        if (pop) {
            boolean wasPop = mSoftKeyboardPop;
            mSoftKeyboardPop = true;
            if (!wasPop || keyboardHeight != mSoftKeyboardHeight) {
                OnSoftPop(keyboardHeight);
            }
        } else if (mSoftKeyboardPop) {
            mSoftKeyboardPop = false;
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return mSoftKeyboardPop;
    }

    /** The keyboard (or a panel in its place) is height px high. */
    public void OnSoftPop(int height) {
        if (height > 0 && height != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    /** The keyboard closed. */
    public void OnSoftClose() {
    }

    /** The keyboard's height is now height px. */
    public abstract void onSoftKeyboardHeightChanged(int height);
}
