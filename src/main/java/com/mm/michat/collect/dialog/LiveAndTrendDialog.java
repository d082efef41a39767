/*
 * A bottom-anchored Dialog lays out two text choices and a close icon and reports which one was
 * tapped to the OnCloseListener passed at construction. Callers set the two labels with the
 * chained setters before show(), because onCreate reads them once when the view is built. The
 * listener receives the dialog itself and decides whether to dismiss it; with no listener, any tap
 * just dismisses.
 */
package com.mm.michat.collect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Bottom chooser with two choices (e.g. 动态 / 视频, 直播 / 相亲) and a close button; the click goes
 * to OnCloseListener, which closes the dialog itself.
 */
public class LiveAndTrendDialog extends Dialog implements View.OnClickListener {

    public enum ENUM_CLICK_TYPE {
        CLOSE, LEFT, Right
    }

    private final OnCloseListener listener;
    /**
     * A null label keeps the text from the layout, because onCreate only overwrites a label that
     * is non-null.
     */
    private String leftText;
    private String rightText;

    public LiveAndTrendDialog(Context context, OnCloseListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    public LiveAndTrendDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public LiveAndTrendDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_and_trend);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and wrapped height turn the layout into a sheet across the bottom of the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvRight = findViewById(R.id.tv_right);
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_left) {
            listener.onClick(this, ENUM_CLICK_TYPE.LEFT);
        } else if (id == R.id.tv_right) {
            listener.onClick(this, ENUM_CLICK_TYPE.Right);
        } else {
            listener.onClick(this, ENUM_CLICK_TYPE.CLOSE);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE type);
    }
}
