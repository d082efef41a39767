/*
 * Base for dialog fragments. onCreate selects the no-title style, and onCreateView inflates
 * getLayoutRes and passes the view to bindView. onStart, once the window exists, makes its
 * background transparent, applies getDimAmount, lets the subclass's place set width and gravity,
 * then sets the height. Subclasses can override getHeight, getDimAmount and getCancelOutside to
 * change the defaults. show skips a fragment that is already added and logs any exception from the
 * fragment manager instead of throwing it.
 */
package com.mm.michat.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mm.framework.klog.KLog;

/**
 * Dialog fragment without title on a transparent, dimmed window: subclasses give the layout (getLayoutRes) and fill
 * it (bindView); BaseBottomDialog and BaseCenterDialog place the window (place).
 */
public abstract class BaseWindowDialog extends DialogFragment {
    private static final float DEFAULT_DIM = 0.5f;

    /**
     * The tag is fixed by the subclass constructor and serves as both the fragment tag and the log
     * tag.
     */
    private final String tag;

    /**
     * The constructor is package-private, so only classes in this package can extend this class
     * directly.
     */
    BaseWindowDialog(String tag) {
        this.tag = tag;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    /** Sets the window's width and gravity. */
    abstract void place(WindowManager.LayoutParams params);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog can return null when the fragment is not shown as a dialog; the dialog
        // settings are skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(getCancelOutside());
        }
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window attributes are set in onStart because the dialog window exists by then; with no
        // dialog or window, the defaults remain.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        place(params);
        // The height is set after place, so place cannot change it; a height of 0 or less wraps
        // the content.
        params.height = getHeight() > 0 ? dp(getHeight()) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /** Height in dp; 0 wraps the content. */
    public int getHeight() {
        return 0;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public String getFragmentTag() {
        return tag;
    }

    public void show(FragmentManager fragmentManager) {
        try {
            // Returns when this fragment is already added, so the same instance is not added
            // twice.
            if (isAdded()) {
                return;
            }
            // Exceptions here, such as showing after the activity has saved its state, are logged
            // instead of crashing.
            show(fragmentManager, getFragmentTag());
        } catch (Exception e) {
            KLog.e(tag, e.getMessage());
        }
    }

    protected int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
