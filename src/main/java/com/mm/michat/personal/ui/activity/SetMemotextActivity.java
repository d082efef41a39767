/*
 * Screen for editing a personal signature text, prefilled from the intent extra "memotext" and
 * capped at 72 characters. An InputFilter built in the constructor enforces the cap and updates
 * the counter through setText, which highlights the count once it reaches 72. A custom right-hand
 * title view validates the text and returns it with result code 102, closing the soft keyboard
 * before it finishes. initView fills the field before it installs the filter, so the prefilled
 * value is not checked against the cap.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

public class SetMemotextActivity extends MichatBaseActivity {
    String memotext = "";
    InputFilter memotxInputFilter;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;

    public SetMemotextActivity() {
        memotxInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                try {
                    // Counts UTF-16 chars, not bytes.
                    int oldLen = dest.toString().length();
                    int newLen = source.toString().length();
                    // For example, with 70 chars present, selecting 2 and typing 4 gives 70 - 2 +
                    // 4 = 72 and is accepted; typing 5 gives 73 and is rejected.
                    int length = oldLen - (dend - dstart) + newLen;
                    if (length > 72) {
                        return "";
                    } else {
                        // A non-empty source range shows the full resulting length; a pure
                        // deletion shows the current text minus the removed range.
                        if(end>start){//加
                            setText(length);
                        }else{//减
                            int newDestLength = oldLen - (dend - dstart);
                            setText(newDestLength);
                        }
                    }
                    // A deletion is accepted by returning an empty sequence.
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return dest.subSequence(dstart, dstart);
                    }
                    return source;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * At 72 or more, the count is wrapped in a font-colour tag and rendered with Html.fromHtml, so
     * 72 shows as a coloured "72" followed by "/72"; below 72 the label is plain text, such as
     * "40/72".
     */
    private void setText(int length) {
        if (length >= 72) {
            String maxLength="<font color=\"#ff2c55\">"+length+"</font>";
            tvMaxLength.setText(Html.fromHtml(maxLength+"/72"));
        } else {
            tvMaxLength.setText(length + "/72");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setmemotext;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        // The launching intent must carry extras; getExtras() returns null when it has none.
        memotext = getIntent().getExtras().getString("memotext");
        titleBar.setLeftImage(R.drawable.ic_loginback);
        // Inflated with no parent and installed below as the title bar's right view.
        View rightview = LayoutInflater.from(this).inflate(R.layout.view_title_right_info, null);
        rightview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim() rejects whitespace-only input here, while the comparisons below use the
                // untrimmed text.
                if (StringUtil.isEmpty(etInput.getText().toString().trim())) {
                    ToastUtil.showShortToastCenter("请填写个性签名");
                    return;
                } else if (etInput.getText().toString().equals(memotext)) {
                    // Unchanged text closes the screen without setting a result.
                    finish();
                    return;
                } else if (!StringUtil.checkIsUnLawful(etInput.getText().toString())) {
                    // No return is needed here, since this is not the last branch; the screen
                    // stays open.
                    ToastUtil.showShortToastCenter("昵称不能包含特殊字符");
                } else {
                    Intent intent = new Intent(SetMemotextActivity.this, SetUserInfoActivity.class);
                    intent.putExtra("memotext", etInput.getText().toString());
                    // The caller receives the new text under the key "memotext" with result code
                    // 102.
                    setResult(102, intent);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(SetMemotextActivity.this);
                    finish();
                }
            }
        });
        titleBar.setRightView(rightview);
        titleBar.setCenterText("交友心声", R.color.TextColorPrimary3);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
        if (!StringUtil.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }
        int strlen = 0;
        try {
            strlen = etInput.getText().toString().length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counter starts from the prefilled length, because the filter only reports later
        // edits.
        setText(strlen);
        etInput.setFilters(new InputFilter[]{memotxInputFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(etInput.getText().toString())) {
                    // Forces the counter to 0/72 whenever the field ends up empty.
                    setText(0);
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor actions reported as EditorInfo.IME_NULL, which is what an Enter key press
                // reports, are consumed so the TextView does no default handling for them; all
                // other actions return false and get the default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The soft keyboard is closed after the base back handling runs.
     */
    @Override
    public void left_1_click(boolean is) {
        super.left_1_click(is);
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
    }
}
