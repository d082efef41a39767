/*
 * Screen for editing a short interest text, prefilled from the intent extra "interest" and capped
 * at 30 bytes as encoded in GB18030. The cap is enforced by an InputFilter created in the
 * constructor, which also keeps the "n/30" counter label current. initView fills the field before
 * it installs the filter, so a long prefilled value is not cut. Saving through the title bar's
 * right button checks the text and returns it to the caller with result code 104.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

public class SetInterestActivity extends MichatBaseActivity {
    /**
     * Holds the value passed in; on save, text equal to it closes the screen without returning a
     * result.
     */
    String memotext = "";
    InputFilter memotxInputFilter;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;

    public SetInterestActivity() {
        memotxInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                try {
                    // Bytes left after removing the replaced range dest[dstart, dend) from the
                    // current text. For example, with 28 bytes present, typing one common Chinese
                    // character (2 bytes in GB18030) gives 30 and is accepted; a second one would
                    // give 32.
                    int oldLen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                    int newLen = source.toString().getBytes("GB18030").length;
                    int length = oldLen + newLen;
                    // Returning "" rejects the whole insertion and leaves the counter at its
                    // previous value.
                    if (length > 30) {
                        return "";
                    } else {
                        tvMaxLength.setText(length + "/30");
                    }
                    // A pure deletion (empty source over a non-empty range) is accepted by
                    // returning an empty sequence.
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return dest.subSequence(dstart, dstart);
                    }
                    return source;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Reached only after an encoding failure, which then blocks every edit.
                return "";
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setinterest;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The launching intent must carry extras; getExtras() returns null when it has none.
        memotext = getIntent().getExtras().getString("interest");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("保存", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("填写爱好", R.color.TitleBarTextColorPrimary);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
        if (!StringUtil.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }
        // The counter starts from the prefilled text's GB18030 byte length, because the filter
        // only updates it on later edits.
        int strlen = 0;
        try {
            strlen = etInput.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(strlen + "/30");
        etInput.setFilters(new InputFilter[]{memotxInputFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change puts the text colour back to black.
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forces the counter to 0/30 whenever the field ends up empty.
                if (StringUtil.isEmpty(etInput.getText().toString())) {
                    tvMaxLength.setText("0/30");
                }
            }
        });
    }


    /**
     * Checks run in order: empty text, then text unchanged from the value passed in, then
     * StringUtil.checkIsUnLawful returning false, and only then is the result sent.
     */
    @Override
    public void right_1_click() {
        if (StringUtil.isEmpty(etInput.getText().toString())) {
            ToastUtil.showShortToastCenter("请填写签名");
        } else if (etInput.getText().toString().equals(memotext)) {
            finish();
        } else if (!StringUtil.checkIsUnLawful(etInput.getText().toString())) {
            ToastUtil.showShortToastCenter("昵称不能包含特殊字符");
            // This branch skips the super call below, so the screen stays open for correction.
            return;
        } else {
            Intent intent = new Intent(this, SetUserInfoActivity.class);
            intent.putExtra("interest", etInput.getText().toString());
            // The caller receives the new text under the key "interest" with result code 104.
            setResult(104, intent);
            finish();
        }
        // Reached after the empty, unchanged and successful branches.
        super.right_1_click();
    }


    @Override
    public void left_1_click(boolean is) {
        super.left_1_click(is);
    }

}
