/*
 * Shows a confirmation card with a message, an avatar and a nickname, and reports the user's
 * choice through OnCloseListener. Button labels and colors are stored by the builder setters and
 * applied once in initView during onCreate, so they must be set before the dialog is first shown.
 * The submit button and the close icon both report confirm as true, and only cancel reports false.
 * Only cancel dismisses the dialog itself; the other two leave dismissal to the listener.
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

public class CustomDialogSytle6 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;


    private String content; // 内容文本
    private String nickname;
    private String headurl;

    private String leftName; // 左边按钮名字
    private String rightName; // 右边按钮名字
    private String leftTextColor; // 左边按钮颜色
    private String rightTextColor; // 右边按钮颜色

    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView txt_nickname;
    private ImageView img_close;
    private CircleImageView img_headpho;
    // 左边按钮 cancel  右边按钮 submit

    // 左边按钮名字
    public CustomDialogSytle6 setLeftText(String leftName) {
        this.leftName = leftName;

        return this;
    }

    // 右边按钮名字
    public CustomDialogSytle6 setRightText(String rightName) {
        this.rightName = rightName;

        return this;
    }

    // 左边按钮颜色
    public CustomDialogSytle6 setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;

        return this;
    }

    // 右边按钮颜色
    public CustomDialogSytle6 setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;

        return this;
    }

    /**
     * Leaves the content, nickname, head URL and listener null, so no tap is reported and cancel
     * only dismisses.
     */
    public CustomDialogSytle6(Context context) {
        super(context);
        this.mContext=context;
    }

    public CustomDialogSytle6(Context context, int themeResId,String content, String nickname, String headurl, OnCloseListener listener) {
        super(context, themeResId);

        this.mContext = context;
        this.content=content;
        this.nickname=nickname;
        this.headurl=headurl;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style6);

        // initView later switches this to true.
        setCanceledOnTouchOutside(false);

        initView();

    }


    /**
     * Binds the views, wires the three clickable views and fills in the text and avatar. An
     * exception, such as one from an unparseable color string, is printed and skips the remaining
     * steps, so the avatar and nickname can stay unset.
     */
    private void initView() {
        try {
            contentTxt = (TextView) findViewById(R.id.content); // 内容文本
            submitTxt = (TextView) findViewById(R.id.submit);
            cancelTxt = (TextView) findViewById(R.id.cancel);
            img_headpho=(CircleImageView) findViewById(R.id.img_headpho);
            img_close=(ImageView) findViewById(R.id.img_close);
            txt_nickname=(TextView) findViewById(R.id.txt_nickname);


            cancelTxt.setOnClickListener(this);//取消
            img_close.setOnClickListener(this);
            submitTxt.setOnClickListener(this);//确定

            setCanceledOnTouchOutside(true);
            // 设置内容
            contentTxt.setText(content);

            // 右边按钮的名字
            if (!TextUtils.isEmpty(rightName)) {
                submitTxt.setText(rightName);
            }
            // 左边按钮的名字
            if (!TextUtils.isEmpty(leftName)) {
                cancelTxt.setText(leftName);
            }

            // 设置左边按钮 颜色
            if (!TextUtils.isEmpty(leftTextColor)) {
                cancelTxt.setTextColor(Color.parseColor(leftTextColor));
            }


            // 设置右边按钮颜色
            if (!TextUtils.isEmpty(rightTextColor)) {
                submitTxt.setTextColor(Color.parseColor(rightTextColor));
            }
            LiveUtils.showHeadIcon(headurl,img_headpho);//头像
            txt_nickname.setText(nickname);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit://点击后确定
                // Dismissal is left to the listener; with no listener set, nothing happens.
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.img_close:
                if (listener != null) {
                    // The close icon reports the same true value as submit.
                    listener.onClick(this, true);
                }
                break;

            case R.id.cancel://点击后取消
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // Dismisses even when no listener is set.
                this.dismiss();
                break;
        }


    }



    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


}
