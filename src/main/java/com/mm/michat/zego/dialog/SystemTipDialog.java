/*
 * Shows a simple notice dialog with a title, a description and one cancel button. Text, text
 * colors and the button background color are set through chained setters. The setters only store
 * values. onCreate inflates the layout and initView applies the values, so they must be set before
 * the dialog is first shown. Tapping the cancel button tells the optional OnCloseListener with
 * confirm set to false, then dismisses the dialog.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

public class SystemTipDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String describe;
    private String cancel_text;
    private String titleTextColor;
    private String describeTextColor;

    private String cancelTextColor;
    private String cancelTextBackgroundColor;
    private Context mContext;
    TextView tv_title, tv_describe, tv_cancel;
    private OnCloseListener listener;

    public SystemTipDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public SystemTipDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
    }

    public SystemTipDialog(Context mContext, int themeResId, OnCloseListener listener) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Each setter returns this so calls can be chained. A null or empty value keeps the layout's
     * default.
     */
    public SystemTipDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public SystemTipDialog setDescribeText(String describe) {
        this.describe = describe;
        return this;
    }

    public SystemTipDialog setCancelText(String cancel_text) {
        this.cancel_text = cancel_text;
        return this;
    }

    public SystemTipDialog setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public SystemTipDialog setDescribeTextColor(String describeTextColor) {
        this.describeTextColor = describeTextColor;
        return this;
    }

    public SystemTipDialog setCancelTitleColor(String cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }


    public SystemTipDialog setCancelBackgroundTitleColor(String cancelTextBackgroundColor) {
        this.cancelTextBackgroundColor = cancelTextBackgroundColor;
        return this;
    }

    /**
     * The text and colors are read here, when the dialog is first created, so setter calls made
     * after that do not change the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_systemtip);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_describe = findViewById(R.id.tv_describe);
        tv_cancel = findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(titleTextColor)) {
            // Color.parseColor accepts formats such as "#RRGGBB" and "#AARRGGBB". It throws
            // IllegalArgumentException on an unknown string. The same applies to the three other
            // color fields.
            tv_title.setTextColor(Color.parseColor(titleTextColor));
        }

        if (!TextUtils.isEmpty(describe)) {
            tv_describe.setText(describe);
        }
        if (!TextUtils.isEmpty(describeTextColor)) {
            tv_describe.setTextColor(Color.parseColor(describeTextColor));
        }

        if (!TextUtils.isEmpty(cancel_text)) {
            tv_cancel.setText(cancel_text);
        }

        if (!TextUtils.isEmpty(cancelTextColor)) {
            tv_cancel.setTextColor(Color.parseColor(cancelTextColor));
        }

        if (!TextUtils.isEmpty(cancelTextBackgroundColor)) {
            // Needs tv_cancel's background to be a GradientDrawable, because it is cast here
            // before the fill color is changed.
            GradientDrawable gradientDrawable = (GradientDrawable) tv_cancel.getBackground();
            gradientDrawable.setColor(Color.parseColor(cancelTextBackgroundColor));
        }


        tv_cancel.setOnClickListener(this);
        // This last call wins, so a tap outside still closes the dialog. Closing that way, or with
        // the back key, does not reach the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                // confirm is always false here, because the dialog has no confirm button. The
                // listener runs before dismiss.
                listener.onClick(this, false);
            }
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
