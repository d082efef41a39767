package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Input bar whose bottom panel (a FuncLayout) stands in for the soft keyboard: it takes the keyboard's height, shows
 * while the keyboard is up, and closes with it, or with Back while it shows.
 */
public abstract class FuncKeyBoardLayout extends AutoHeightLayout implements EmoticonsEditText.OnBackKeyClickListener {

    /** Set when the edit text already handled Back, so the same Back press is swallowed once. */
    private boolean mDispatchKeyEventPreImeLock = false;

    public FuncKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bottom panel. */
    protected abstract FuncLayout getFuncLayout();

    /** Closes the soft keyboard and the panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        getFuncLayout().hideAllFuncView();
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        getFuncLayout().updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        getFuncLayout().setVisibility(true);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (getFuncLayout().isOnlyShowSoftKeyboard()) {
            reset();
        }
    }

    @Override
    public void onBackKeyClick() {
        if (getFuncLayout().isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (mDispatchKeyEventPreImeLock) {
            mDispatchKeyEventPreImeLock = false;
            return true;
        }
        if (getFuncLayout().isShown()) {
            reset();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
