package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the live-room dialogs: inflates getContentLayOut(), binds the subclass's views with
 * ButterKnife and keeps the host context in mContext.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final float DEFAULT_DIM_AMOUNT = 0.5f;

    protected Context mContext;
    private Unbinder mUnbinder;

    /** Layout of the dialog's content. */
    protected abstract int getContentLayOut();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayOut(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * For onCreateView, before the content: no title, a transparent window as wide as the screen and as high as its
     * content, in the middle, scaling in.
     */
    protected void centreScaleWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Applies the dim amount and whether a touch outside cancels. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isEasyCancel());
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setDimAmount(getDimAmount());
            }
        }
    }

    /** Dim behind the dialog, 0..1. */
    public float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /** true: a touch outside the dialog cancels it. */
    public boolean isEasyCancel() {
        return false;
    }

    /** Neither back nor a touch outside cancels the dialog. */
    public void banCancel() {
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /** Back and a touch outside cancel the dialog again. */
    public void easyCancel() {
        setCancelable(true);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /** A touch outside the dialog (or back) cancelled it. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        isClickOutSide(true);
    }

    /** Hook for subclasses: told when the dialog was cancelled from outside its buttons. */
    public void isClickOutSide(boolean isClick) {
    }
}
