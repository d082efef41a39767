/*
 * Lets the user edit a nickname and hands it back to the calling screen. initView reads the
 * current value from the launching Intent's "nickname" extra and puts it in the EditText. It then
 * wires up a title-bar confirm view, a clear icon, a TextWatcher, an Enter blocker and a filter
 * that caps the text at 16 bytes in GB18030. Confirming checks the trimmed text. It either just
 * closes, or returns the text to SetUserInfoActivity through setResult with result code 101 and
 * the "nickName" extra.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

public  class SetNicknameActivity extends MichatBaseActivity{
    /**
     * Starts empty and is replaced by the incoming extra in initView. Confirm compares the trimmed
     * input against it to tell whether anything changed.
     */
    String nickname="";

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.clearNumberImageView)
    ImageView clearNumberImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setnickname;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills etInput and clearNumberImageView through SetNicknameActivity_ViewBinding. Both ids
        // must exist in the layout or the binding throws.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        // Asks for dark status-bar icons, to suit the white status bar and title bar set just
        // below.
        LightStatusBarUtils.setLightStatusBar(this,true);

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);

        // The value read here is the baseline for the unchanged-check on confirm and the initial
        // text of the field.
        if(getIntent()!=null){
            nickname = getIntent().getExtras().getString("nickname");
        }
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("填写昵称",R.color.TextColorPrimary3);

        // Inflated with no parent and installed as the title bar's right view, so the whole
        // inflated view acts as the confirm button.
        View view = LayoutInflater.from(this).inflate(R.layout.view_title_right_info, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Because of the trim, input of only spaces counts as empty, and "Tom " matches an
                // original nickname of "Tom".
                String inputStr = SetNicknameActivity.this.etInput.getText().toString().trim();
                if (StringUtil.isEmpty(inputStr)){
                    ToastUtil.showShortToastCenter("请输入昵称");
                }else{
                    // An unchanged nickname closes the screen without calling setResult here, so
                    // the caller gets no new value.
                    if(inputStr.equals(nickname)){
                        finish();
                    }else{
                        // When StringUtil.checkIsUnLawful returns false, the text is rejected with
                        // a toast and the screen stays open.
                        if (!StringUtil.checkIsUnLawful(inputStr)) {
                            ToastUtil.showShortToastCenter("昵称不能包含特殊字符");
                            return;
                        }
                        Intent i = new Intent(SetNicknameActivity.this, SetUserInfoActivity.class);
                        // The result key is "nickName" with a capital N, while the incoming key is
                        // "nickname"; the receiver must read this spelling.
                        i.putExtra("nickName", inputStr);
                        setResult(101, i);
                        finish();
                    }
                }
            }
        });
        titleBar.setRightView(view);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // The initial text is set before setFilters runs, so a stored nickname over 16 GB18030
        // bytes is shown in full; the filter only judges later edits.
        if (!StringUtil.isEmpty(nickname)) {
            etInput.setText(nickname);
            // The cursor goes to the end but never past index 8: a 5-character nickname puts it at
            // 5, a 12-character one at 8.
            if(nickname.length() > 8){
                etInput.setSelection(8);
            }else{
                etInput.setSelection(nickname.length());
            }
        }else{
            // With nothing to clear, the icon starts hidden; onTextChanged shows it again once
            // text appears.
            clearNumberImageView.setVisibility(View.GONE);
        }

        // setFilters replaces any filters the field already had, including a maxLength from the
        // layout, so this byte limit is the only length rule.
        etInput.setFilters(new InputFilter[]{inputFilter});

        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing passes through the filter as a deletion and then through the
                // TextWatcher, which hides this icon again.
                etInput.setText("");
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the clear icon's setText(""), so the icon's
                // visibility always follows whether the field holds text.
                if (TextUtils.isEmpty(etInput.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                }else{
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                // Resets the text color to black on every change, overriding whatever color the
                // field had before the edit.
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //屏蔽回车键
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event falls through to default handling. Only a real Enter key event is
                // consumed by returning true, so no editor action follows it.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    //昵称按GB18030编码最多16字节
    InputFilter inputFilter = new InputFilter() {

        // Rejects an edit as a whole rather than trimming it. With 15 bytes in the field and
        // nothing selected, pasting "ab" totals 15 + 2 = 17, so neither letter is inserted, even
        // though one would fit.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // dest is counted without the range being replaced. GB18030 takes
                // 1 byte for ASCII and 2 for common Chinese characters. So 7 Chinese characters
                // (14 bytes) plus one more (2) is accepted at 16, and a further letter is
                // rejected.
                if (source.toString().getBytes("GB18030").length
                        + dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length > 16) {
                    return "";
                } else {
                    // An empty source over a non-empty range is a deletion. The range is replaced
                    // by nothing.
                    if(source.length() < 1 && dend - dstart >= 1){
                        return dest.subSequence(dstart, dstart);
                    }
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when the encoding call throws; the empty result refuses the insertion.
            return "";
        }
    };

    @Override
    public void left_1_click(boolean isLeft) {
        super.left_1_click(isLeft);
    }
}
