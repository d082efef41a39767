/*
 * Shows a centered dialog where the user types a lock password twice and the code checks the pair.
 * On success it stores a lock flag and the password in the system-settings preferences, posts an
 * exit event and closes every activity. Views are bound through ButterKnife when the view is
 * created, and onDestroyView releases them, after which every view field is null. The text
 * watchers, the show-password checkbox and onViewClicked all act on the same two EditText fields,
 * and dismiss always tries to hide the keyboard before closing.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置账号锁定密码的对话框
 */
public class LockSelfAccountDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_locktitle)
    TextView tvLocktitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_lockpd)
    EditText etLockpd;
    @BindView(R.id.et_lockpdagain)
    EditText etLockpdagain;
    @BindView(R.id.ishidepd)
    CheckBox ishidepd;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_lockaccount)
    LinearLayout llLockaccount;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cleanpd)
    ImageView cleanpd;
    @BindView(R.id.cleanagainpd)
    ImageView cleanagainpd;
    /**
     * Holds the binding from the latest ButterKnife.bind call; onDestroyView unbinds it.
     */
    Unbinder unbinder;
    /**
     * Trimmed contents of the two fields, captured again on each commit click before the checks
     * run.
     */
    String pd;
    String pdagain;

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // This dialog is the checkbox listener, so onCheckedChanged receives every toggle of the
        // show-password box.
        ishidepd.setOnCheckedChangeListener(this);
        // The first field is made focusable and focused so typing starts there, and the window is
        // asked to keep the soft keyboard shown while the dialog is up.
        etLockpd.setFocusable(true);
        etLockpd.setFocusableInTouchMode(true);
        etLockpd.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etLockpd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the field has text. Emptying the field,
                // including through the clear icon's own click, hides it again.
                if (TextUtils.isEmpty(etLockpd.getText())) {
                    cleanpd.setVisibility(View.GONE);
                } else {
                    cleanpd.setVisibility(View.VISIBLE);
                }
                // Every edit resets the text color to black.
                etLockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etLockpdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same rule as the first field, applied to the repeat field and its own clear
                // icon.
                if (TextUtils.isEmpty(etLockpdagain.getText())) {
                    cleanagainpd.setVisibility(View.GONE);
                } else {
                    cleanagainpd.setVisibility(View.VISIBLE);
                }

                etLockpdagain.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_lockselfaccount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null and removes the click listeners, so no
        // view field may be used after this point.
        unbinder.unbind();
    }


    /**
     * Each clear icon empties only its own field, close and cancel both just dismiss, and commit
     * runs the checks.
     */
    @OnClick({R.id.cleanagainpd, R.id.cleanpd, R.id.tv_cancle, R.id.tv_commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleanagainpd:
                etLockpdagain.setText("");
                break;
            case R.id.cleanpd:
                etLockpd.setText("");
                break;
            case R.id.iv_close:
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_commit:
                // Both entries are trimmed first, so surrounding spaces never count toward the
                // length; " 1234567 " becomes 7 characters and is rejected as too short.
                pd = etLockpd.getText().toString().trim();
                pdagain = etLockpdagain.getText().toString().trim();
                // Checks run in a fixed order and only the first failure is shown: empty first
                // field, empty second field, first shorter than 8, second shorter than 8, then
                // mismatch. For example "abcd1234" and "abcd1235" pass every length check and fail
                // only on equality.
                if (StringUtil.isEmpty(pd)) {
                    ToastUtil.showShortToastCenter("请输入密码");
                } else if (StringUtil.isEmpty(pdagain)) {
                    ToastUtil.showShortToastCenter("请输入密码");
                } else if (pd.length() < 8) {
                    ToastUtil.showShortToastCenter("密码太短");

                } else if (pdagain.length() < 8) {
                    ToastUtil.showShortToastCenter("密码太短");
                } else if (!pd.equals(pdagain)) {
                    ToastUtil.showShortToastCenter("两次密码不一致，请重新确认密码");
                } else {
                    // 加锁
                    SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                    // Reached only when both entries are equal and at least 8 characters, so the
                    // value saved under KEY_LOCKPASSWORD matches the first entry too.
                    spUtil.put(SPUtil.KEY_ISLOCK, true);
                    SPUtil spUtil1 = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                    spUtil1.put(SPUtil.KEY_LOCKPASSWORD, pdagain);

                    //发送退出应用事件
                    EventBus.getDefault().post(new ExitAppEvent());

                    //关闭所有Activity，关闭应用
                    ActivityTaskManager.getInstance().exit();
                }

                break;
        }

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the dialog and its focused view can
        // still supply a window token.
        hintKbTwo();
        super.dismiss();
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs an active input method and a focused view with a window token; if any of
        // these is missing, nothing happens.
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows both fields as plain text and unchecked masks both, so the two fields
        // always share one visibility state.
        if (buttonView.getId() == R.id.ishidepd) {
            if (isChecked) {
                etLockpd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                etLockpdagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
            } else {
                etLockpd.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                etLockpdagain.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            }
        }

    }
}
