/*
 * Builds a confirm dialog in the same pattern as the style-1 dialog, with an extra subtitle view.
 * The chained setters store labels, colors and the subtitle, and initView copies them into the
 * custom_dialog_sytle2 layout when onCreate runs. Setters called after the dialog is first shown
 * do not reach the views. Pressing cancel calls the listener and then dismisses the dialog.
 * Pressing submit calls the listener only, so closing is left to it.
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
public class CustomDialogSytle2 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private String content;

    private String leftName;
    private String rightName;

    private String leftTextColor;
    private String rightTextColor;
    private String subTitle;
    private String subTitleTextColor;

    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView txt_sub_title;

    public CustomDialogSytle2(Context context) {
        super(context);
        this.mContext = context;
    }


    public CustomDialogSytle2(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialogSytle2(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * This constructor is protected and sets no content or listener, so the message view shows
     * empty text and the buttons only do their built-in behaviour.
     */
    protected CustomDialogSytle2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public CustomDialogSytle2 setLeftText(String leftName) {
        this.leftName = leftName;
        return this;
    }

    public CustomDialogSytle2 setRightText(String rightName) {
        this.rightName = rightName;
        return this;
    }

    public CustomDialogSytle2 setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public CustomDialogSytle2 setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }
    /**
     * The subtitle color is parsed with Color.parseColor inside initView. An unparseable string
     * therefore throws during onCreate, not when this setter is called.
     */
    public CustomDialogSytle2 setSubTitleTextColor(String subTitleTextColor) {
        this.subTitleTextColor = subTitleTextColor;
        return this;
    }
    /**
     * A null or empty subtitle leaves whatever text the layout gives txt_sub_title.
     */
    public CustomDialogSytle2 setSubTitleText(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_sytle2);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        submitTxt = (TextView) this.findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) this.findViewById(R.id.cancel);
        txt_sub_title= (TextView) this.findViewById(R.id.txt_sub_title);
        cancelTxt.setOnClickListener(this);
        // This call overrides the false that onCreate set, so touching outside the window cancels
        // the dialog.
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
        // The subtitle text and the subtitle color are applied separately. A color given without
        // text colors the layout's default subtitle.
        if(!TextUtils.isEmpty(subTitle)){
            txt_sub_title.setText(subTitle);
        }
        if(!TextUtils.isEmpty(subTitleTextColor)){
            txt_sub_title.setTextColor(Color.parseColor(subTitleTextColor));
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // Dismiss runs after the listener, so the listener still receives a dialog that is
                // showing.
                this.dismiss();
                break;
            case R.id.submit:
                // The submit branch does not dismiss. If the listener ignores the dialog, it stays
                // open.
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
