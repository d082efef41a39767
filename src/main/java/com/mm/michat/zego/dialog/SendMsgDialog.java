/*
 * A plain Dialog that slides up a full-width text box from the bottom and opens the keyboard on
 * it. onCreate inflates the layout, sets width, gravity and animation, then calls initView to
 * configure the field and request input.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mm.michat.R;

@SuppressLint("ValidFragment")
public class SendMsgDialog extends Dialog {

    String TAG = getClass().getSimpleName();
    private Context mContext;
    EditText edit_send_text;

    public SendMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.bottom_send_msg, null);
        setContentView(contentView);

        // 宽度铺满屏幕
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The width is set to the screen width in pixels. It reads the layout params that
        // setContentView attached, so this must come after that call.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        this.setCanceledOnTouchOutside(true);

        initView();
    }

    void initView() {
        edit_send_text = (EditText) findViewById(R.id.send_edit);
        // The multi-line flag and setSingleLine(false) together let the text wrap onto several
        // lines.
        edit_send_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit_send_text.setSingleLine(false);
        edit_send_text.requestFocus();//获取焦点 光标出现

        // 弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_send_text, 0);
    }
}
