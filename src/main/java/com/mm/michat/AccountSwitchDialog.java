/*
 * Takes the account details in the constructor and optional button texts and colours through
 * chained setters, then applies them to R.layout.dialog_account_switch in onCreate. The setters
 * only take effect when called before the dialog is first created, because onCreate reads the
 * fields only then. Touches outside the dialog do not close it. Confirm only reports true and
 * leaves closing to the listener; cancel reports false and then dismisses.
 */
package com.mm.michat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.common.utils.GlideUtils;

/**
 * Asks whether to switch to an account found for this phone / QQ / WeChat: shows that account's
 * avatar, nickname, number, age and sex, with cancel (left) and confirm (right) buttons. Both
 * report to the listener; cancel also dismisses.
 */
public class AccountSwitchDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String from;
    private String nickname;
    private String headurl;
    private String userid;
    private String age;
    private String sex;
    private String username;
    private String leftText;
    private String rightText;
    private String leftTextColor;
    private String rightTextColor;
    /**
     * False by default, which keeps the confirm button's background from the layout.
     */
    private boolean rightBackgroundColor;
    private OnCloseListener listener;

    public AccountSwitchDialog(Context context, int themeResId, String from, String nickname, String headurl,
                               String userid, String age, String sex, String username, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.from = from;
        this.nickname = nickname;
        this.headurl = headurl;
        this.userid = userid;
        this.age = age;
        this.sex = sex;
        this.username = username;
        this.listener = listener;
    }

    public AccountSwitchDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public AccountSwitchDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public AccountSwitchDialog setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public AccountSwitchDialog setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    /**
     * true paints the confirm button with the primary colour.
     */
    public AccountSwitchDialog setRightBackgroundColor(boolean rightBackgroundColor) {
        this.rightBackgroundColor = rightBackgroundColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_switch);
        setCanceledOnTouchOutside(false);

        TextView tvHint = findViewById(R.id.tv_hint);
        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tvNickname = findViewById(R.id.tv_nickname);
        TextView tvUsernum = findViewById(R.id.tv_usernum);
        TextView tvAgeSex = findViewById(R.id.tv_agesex);
        TextView tvCancel = findViewById(R.id.cancel);
        TextView tvSubmit = findViewById(R.id.submit);

        // Any from other than "QQ" or "WX", null included, is shown as a phone number.
        String way = "手机号";
        if ("QQ".equals(from)) {
            way = "QQ";
        } else if ("WX".equals(from)) {
            way = "微信";
        }
        tvHint.setText("该" + way + "已绑定以下账号，是否切换到该账号？");
        // Falls back to userid when nickname is null or empty.
        tvNickname.setText(TextUtils.isEmpty(nickname) ? userid : nickname);
        // The number shown is username, or userid when username is empty.
        tvUsernum.setText("ID:" + (TextUtils.isEmpty(username) ? userid : username));
        // "1" shows 男, "2" shows 女, anything else nothing; sex "2" and age "20" give "女 20岁",
        // while an unknown sex with age "20" gives " 20岁" with a leading space.
        String sexText = "1".equals(sex) ? "男" : ("2".equals(sex) ? "女" : "");
        tvAgeSex.setText(sexText + (TextUtils.isEmpty(age) ? "" : " " + age + "岁"));
        // No image is requested for an empty headurl, so the layout's own image stays.
        if (!TextUtils.isEmpty(headurl)) {
            GlideUtils.loadImageView(mContext, headurl, ivHead);
        }

        // The layout's button texts and colours are replaced only for values that were set.
        if (!TextUtils.isEmpty(leftText)) {
            tvCancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvSubmit.setText(rightText);
        }
        if (!TextUtils.isEmpty(leftTextColor)) {
            // Color.parseColor expects a string such as "#FF5A7F" and throws on text it cannot
            // parse.
            tvCancel.setTextColor(Color.parseColor(leftTextColor));
        }
        if (!TextUtils.isEmpty(rightTextColor)) {
            tvSubmit.setTextColor(Color.parseColor(rightTextColor));
        }
        if (rightBackgroundColor) {
            tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss; the listener receives the dialog so it can close it.
        if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        }
    }

    /**
     * confirm is true for the right button and false for the left.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
