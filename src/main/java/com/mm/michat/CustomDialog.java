/*
 * A two-button confirm dialog whose text, colors, text sizes and visibility flags are stored by
 * chained setters and only pushed onto the views when the dialog starts. onCreate inflates
 * custom_dialog, then onStart looks up the views and applies every stored value, so a setter
 * called while the dialog is already showing has no visible effect until the next start. Clicks on
 * submit, cancel and close all go through onClick, which reports submit as true and cancel as
 * false to the one OnCloseListener given to the constructor.
 */
package com.mm.michat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private TextView submitTxt;
    private String leftDesrc;
    private String rightDesrc;
    private String leftTextColor;
    private String rightTextColor;
    private int sizeContentText;
    private int sizeLeftText;
    private int sizeRightText;
    private String contentTextColor;
    private String title;
    private String positiveName;
    private String negativeName;
    private TextView cancelTxt;
    private TextView contentTxt;
    private String content;
    /**
     * Both flags default to false, so the close icon and the title bar stay hidden unless
     * setNegativeCloseShow or setShowTitleLayout(true) is called before start.
     */
    private boolean isShowClose, isShowTitleLayout;
    private LinearLayout layout_title;
    private Context mContext;
    private ImageView close;
    /**
     * Only the four-argument constructor sets this; with any other constructor submit and cancel
     * notify nobody.
     */
    private OnCloseListener listener;


    public CustomDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }


    public CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setLeftText(String leftDesrc) {
        this.leftDesrc = leftDesrc;
        return this;
    }

    public CustomDialog setRightText(String rightDesrc) {
        this.rightDesrc = rightDesrc;
        return this;
    }

    public CustomDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public CustomDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public CustomDialog setNegativeCloseShow() {
        isShowClose = true;
        return this;
    }

    public CustomDialog setNegativeCloseHide() {
        isShowClose = false;
        return this;
    }


    public CustomDialog setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public CustomDialog setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public CustomDialog setContentTextColor(String contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }


    public CustomDialog setContentTextSize(int size) {
        this.sizeContentText = size;
        return this;
    }

    public CustomDialog setLeftTextSize(int size) {
        this.sizeLeftText = size;
        return this;
    }

    public CustomDialog setRightTextSize(int size) {
        this.sizeRightText = size;

        return this;
    }

    public CustomDialog setShowTitleLayout(boolean isShowTitleLayout) {
        this.isShowTitleLayout = isShowTitleLayout;
        return this;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public CustomDialog setCanceledOutside(Boolean isOutSideCanceled) {
        setCanceledOnTouchOutside(isOutSideCanceled);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after any earlier setCanceledOutside call, so a true passed there
        // before showing is overwritten and outside touches never cancel a started dialog.
        setCanceledOnTouchOutside(false);
        // Because this runs on each start, listeners are re-attached and all stored values
        // re-applied every time the dialog is shown.
        initView();
    }

    private void initView() {
        layout_title = findViewById(R.id.layout_title);
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        // Content is set even when null or empty, unlike the other texts, which keep the layout's
        // own text when their field is empty.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // Applied after negativeName, so when both are set leftDesrc wins on the cancel button;
        // rightDesrc likewise wins over positiveName on submit.
        if (!TextUtils.isEmpty(leftDesrc)) {
            cancelTxt.setText(leftDesrc);
        }
        if (!TextUtils.isEmpty(rightDesrc)) {
            submitTxt.setText(rightDesrc);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for anything else, which stops the rest of initView.
        if (!TextUtils.isEmpty(leftTextColor)) {
            cancelTxt.setTextColor(Color.parseColor(leftTextColor));
        }
        if (!TextUtils.isEmpty(rightTextColor)) {
            submitTxt.setTextColor(Color.parseColor(rightTextColor));
        }
        if (!TextUtils.isEmpty(contentTextColor)) {
            contentTxt.setTextColor(Color.parseColor(contentTextColor));
        }
        // Zero (the field default) or a negative size keeps the layout's size; positive values go
        // to TextView.setTextSize, which reads them as sp.
        if (sizeContentText > 0) {
            contentTxt.setTextSize(sizeContentText);
        }
        if (sizeLeftText > 0) {
            cancelTxt.setTextSize(sizeLeftText);
        }
        if (sizeRightText > 0) {
            submitTxt.setTextSize(sizeRightText);
        }
        if (isShowTitleLayout) {
            layout_title.setVisibility(View.VISIBLE);
        } else {
            layout_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:

                // Submit does not dismiss; the listener receives the dialog and has to close it
                // itself if needed.
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                // The listener is told false before dismiss runs, so it still sees the dialog
                // showing.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            // Close dismisses without calling the listener at all.
            case R.id.close:
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
