package com.mm.michat.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mm.framework.klog.KLog;

/**
 * Centered dialog fragment: subclasses give the layout (getLayoutRes) and fill it (bindView).
 */
public abstract class BaseCenterDialog extends DialogFragment {
    private static final String TAG = "base_center_dialog";
    private static final float DEFAULT_DIM = 0.5f;
    /** Width as a share of the screen width; 0 leaves it to getWidth. */
    private double layoutWidth;

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = getWidth() > 0 ? dp(getWidth()) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (layoutWidth > 0) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * layoutWidth);
        }
        params.height = getHeight() > 0 ? dp(getHeight()) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /** Sets the width as a share of the screen width (1 = full width). */
    public void setLayoutWidth(double layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    /** Width in dp; 0 wraps the content. */
    public int getWidth() {
        return 0;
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
        return TAG;
    }

    public void show(FragmentManager fragmentManager) {
        try {
            if (isAdded()) {
                return;
            }
            show(fragmentManager, getFragmentTag());
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
