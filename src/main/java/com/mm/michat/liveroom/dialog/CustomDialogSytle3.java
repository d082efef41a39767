/*
 * Shows a confirm dialog with an avatar and a nickname above the message. The seven-argument
 * constructor supplies the content, user details and callback. The chained setters store button
 * labels, colors and a flag for the submit button's background. initView applies all of these when
 * onCreate inflates custom_dialog_style3. Cancel and submit call OnCloseListener with false and
 * true, while the close icon only dismisses and never calls the listener.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.utils.LiveUtils;

/**
 * 通用dialog 带图片
 */
public class CustomDialogSytle3 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private String content;

    private String leftName;
    private String rightName;

    private String leftTextColor;
    private String rightTextColor;
    private String headurl;
    private String nickname;
    private String anchor_sex;

    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView txt_nickname;
    private CircleImageView img_headpho;
    private ImageView img_close;

    private boolean backGround = false;

    /**
     * With this constructor the content, nickname, head URL and listener stay null. The text views
     * then show empty text and button clicks reach no callback.
     */
    public CustomDialogSytle3(Context context) {
        super(context);
        this.mContext = context;
    }


    public CustomDialogSytle3(Context context, int themeResId, String content, String nickname, String headurl, String anchor_sex, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.nickname = nickname;
        this.headurl = headurl;
        this.anchor_sex = anchor_sex;
        this.listener = listener;
    }

    public CustomDialogSytle3 setLeftText(String leftName) {
        this.leftName = leftName;
        return this;
    }

    public CustomDialogSytle3 setRightText(String rightName) {
        this.rightName = rightName;
        return this;
    }

    /**
     * This setter takes a flag, not a color. True replaces the submit view's background with
     * bg_dialog_right_primary; false keeps the layout's background.
     */
    public CustomDialogSytle3 setRightBackgroundColor(boolean backGround) {
        this.backGround = backGround;
        return this;
    }


    public CustomDialogSytle3 setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public CustomDialogSytle3 setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style3);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        // All of the setup is in one try block. Any exception, such as an IllegalArgumentException
        // from a bad color string, is printed and the remaining steps are skipped. For example, a
        // bad left color leaves the avatar and nickname unset.
        try {
            contentTxt = (TextView) this.findViewById(R.id.content);
            submitTxt = (TextView) this.findViewById(R.id.submit);
            cancelTxt = (TextView) this.findViewById(R.id.cancel);
            img_headpho = (CircleImageView) this.findViewById(R.id.img_headpho);
            img_close = (ImageView) this.findViewById(R.id.img_close);
            txt_nickname = (TextView) this.findViewById(R.id.txt_nickname);
            cancelTxt.setOnClickListener(this);
            img_close.setOnClickListener(this);
            submitTxt.setOnClickListener(this);
            // This call overrides the false that onCreate set, so touching outside the window
            // cancels the dialog.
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

            if (backGround) {
                submitTxt.setBackgroundResource(R.drawable.bg_dialog_right_primary);
            }

            // Loading the avatar is passed to LiveUtils, together with the head URL and
            // anchor_sex.
            LiveUtils.showHeadIconWithCache(headurl, img_headpho, anchor_sex);
            txt_nickname.setText(nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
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
            // The close icon dismisses without notifying the listener, so the caller gets no
            // callback when the dialog is closed this way.
            case R.id.img_close:
                this.dismiss();
                break;

        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
