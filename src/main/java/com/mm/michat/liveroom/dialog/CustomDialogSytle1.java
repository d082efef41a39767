/*
 * Builds a two-button confirm dialog. The constructors supply the message and the callback, and
 * the chained setters store optional button labels and colors. initView reads these values only
 * once, when onCreate inflates the layout, so setters called after the dialog is first shown do
 * not change the views. Clicks are passed to OnCloseListener with false for the cancel view and
 * true for the submit view, and the dialog dismisses itself on neither.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * 通用dialog
 */
public class CustomDialogSytle1 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private String content;

    private String leftName;
    private String rightName;

    private String leftTextColor;
    private String rightTextColor;
    private String contentTextColor;

    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    public CustomDialogSytle1(Context context) {
        super(context);
        this.mContext = context;
    }


    public CustomDialogSytle1(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialogSytle1(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * This constructor is protected and sets no content or listener, so the message view shows
     * empty text and clicks do nothing.
     */
    protected CustomDialogSytle1(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * The left label goes to the cancel view and the right label to the submit view. A null or
     * empty label keeps the layout's default text.
     */
    public CustomDialogSytle1 setLeftText(String leftName) {
        this.leftName = leftName;
        return this;
    }

    public CustomDialogSytle1 setRightText(String rightName) {
        this.rightName = rightName;
        return this;
    }

    /**
     * Color strings are parsed later with Color.parseColor, which accepts forms such as #FF0000.
     * Any other string makes onCreate throw IllegalArgumentException.
     */
    public CustomDialogSytle1 setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public CustomDialogSytle1 setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public CustomDialogSytle1 setContentTextColor(String contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_sytle1);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        submitTxt = (TextView) this.findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) this.findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // This call overrides the false that onCreate set just before, so touching outside the
        // window does cancel the dialog.
        setCanceledOnTouchOutside(true);
        contentTxt.setText(content);

        if (!TextUtils.isEmpty(rightName))
            submitTxt.setText(rightName);

        if (!TextUtils.isEmpty(leftName))
            cancelTxt.setText(leftName);


        if (!TextUtils.isEmpty(leftTextColor))
            cancelTxt.setTextColor(Color.parseColor(leftTextColor));

        if (!TextUtils.isEmpty(rightTextColor))
            submitTxt.setTextColor(Color.parseColor(rightTextColor));

        if (!TextUtils.isEmpty(contentTextColor))
            contentTxt.setTextColor(Color.parseColor(contentTextColor));
    }



    @Override
    public void onClick(View v) {
        // Cancel reports false and submit reports true. Neither branch dismisses the dialog, so
        // the listener must close it if that is wanted.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }

                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }

                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
