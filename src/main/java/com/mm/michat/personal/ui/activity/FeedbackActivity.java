/*
 * Lets the user write feedback plus optional contact details and submit them through
 * UserService.UserReturn from the title bar's right button. The content field is held to 72
 * characters by memotxInputFilter, which also drives the tvMaxLength counter through setText. The
 * contact field is held to 20 bytes as counted in GB18030. The back button asks for confirmation
 * only when the content is non-empty, and a successful submit closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

public class FeedbackActivity extends MichatBaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.clearNumberImageView)
    ImageView clearNumberImageView;

    /**
     * link and memo are read again from the fields on each back or submit press.
     */
    String link = "";
    String memo = "";
    /**
     * Counts the current text without the replaced range plus the whole incoming text. If the
     * total is over 72, the edit is rejected entirely. For example, 70 chars plus a 3-char paste gives 73, so nothing is
     * inserted.
     */
    InputFilter memotxInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                int dindex = dest.toString().length();
                int sindex = source.toString().length();
                int sum = dindex - (dend - dstart) + sindex;
                if (sum > 72) {
                    return "";
                } else {
                    // For an insertion the counter shows the new total; for a pure deletion it
                    // shows what remains, so deleting 3 of 10 characters shows 7/72.
                    if (end > start){
                        setText(sum);
                    } else {
                        setText(dindex - (dend - dstart));
                    }
                    // A deletion returns an empty slice of dest, so the selected range is removed.
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return dest.subSequence(dstart, dstart);
                    }
                    return source;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception rejects the edit.
                return "";
            }

        }
    };

    private void setText(int length){
        // At 72 or more the number is wrapped in a font tag and parsed by Html.fromHtml so it is
        // drawn in a highlight colour. At 71 the counter shows a plain "71/72", and at 72 it shows
        // a coloured "72" followed by "/72".
        if (length >= 72) {
            String highcharLen = "<font color=\"#ff2c55\">" + length + "</font>";
            tvMaxLength.setText(Html.fromHtml(highcharLen + "/" + 72));
        } else {
            tvMaxLength.setText(length + "/" + 72);
        }
    }

    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            try {
                // Byte length in GB18030 after the edit: current bytes, minus the replaced range,
                // plus the incoming text. ASCII counts 1 byte and common Chinese characters 2, so
                // from 18 bytes one Chinese character (20) is accepted and a second (22) is
                // rejected whole.
                int sum = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                if (sum > 20) {
                    return "";
                }

                // On deletion an empty result is returned, so the whole range goes.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return dest.subSequence(dstart, dstart);
                }
                return source;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when GB18030 is unsupported, and the edit is then rejected.
            return "";
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("意见反馈", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        View rightText = titleBar.getRightView(BarOrder.First);
        if (rightText instanceof TextView) {
            ((TextView) rightText).setTextSize(14);
        }
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // The counter is set once from any existing text; an exception falls back to 0.
        int length;
        try {
            length = etContent.getText().toString().length();
        } catch (Exception e) {
            e.printStackTrace();
            length = 0;
        }
        setText(length);
        // setFilters replaces any filters from the layout, so only this 72-character limit
        // applies.
        etContent.setFilters(new InputFilter[]{memotxInputFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Whenever the content ends up empty, the counter is forced to 0/72.
                String string = etContent.getText().toString();
                if (StringUtil.isEmpty(string)) {
                    setText(0);
                }
            }
        });

        etContact.setFilters(new InputFilter[]{inputFilter});
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContact.setText("");
            }
        });
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the contact field has text; tapping it
                // empties the field, and this watcher then hides the icon.
                if (TextUtils.isEmpty(etContact.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etContact.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only action id 0 (EditorInfo.IME_NULL, as sent for the Enter key) is consumed;
                // other IME actions go on to the default handling.
                return actionId == 0;
            }
        });
    }

    @Override
    public void left_1_click(boolean right_2) {
        memo = etContent.getText().toString();
        link = etContact.getText().toString();
        // Only unsent content triggers the confirmation; text in the contact field alone lets the
        // screen close at once.
        if (!StringUtil.isEmpty(memo)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出本次编辑？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(FeedbackActivity.this);
                    finish();
                }
            });
            // The negative button does nothing beyond closing the dialog, so editing continues.
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            EmoticonsKeyboardUtils.closeSoftKeyboard(this);
            finish();
        }
    }

    @Override
    public void right_1_click() {
        memo = etContent.getText().toString();
        link = etContact.getText().toString();
        // Empty content is refused before any request is made; the contact may be empty.
        if (StringUtil.isEmpty(memo)) {
            ToastUtil.showShortToastCenter(this, "请输入意见或建议");
            return;
        }
        new UserService().UserReturn(link, memo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's result text is shown as the success toast.
                ToastUtil.showShortToastCenter(FeedbackActivity.this, result);
                EmoticonsKeyboardUtils.closeSoftKeyboard(FeedbackActivity.this);
                finish();
            }

            @Override
            public void onFail(int resultCode, String errorDesc) {
                // On failure the screen stays open with both fields intact for another try.
                ToastUtil.showShortToastCenter(FeedbackActivity.this, "提交失败,请稍后再试");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields through FeedbackActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
