/*
 * A centred dialog that asks for the app's lock password and unlocks the account when the input
 * matches. On binding, it reads the stored lock password from the system-settings preferences,
 * focuses the input and forces the soft keyboard open. A text watcher shows or hides the clear
 * icon and resets the text colour. The back key is swallowed and outside taps do not cancel, so
 * the dialog closes only through a matching password, which posts DebLockAccountEvent(true), or
 * through the close icon, which also finishes the host activity; every dismiss hides the keyboard
 * first.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.DebLockAccountEvent;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入锁定密码以解锁账户的弹窗
 */
public class DeblockingAccountDialog extends BaseCenterDialog {


    @BindView(R.id.tv_deblocktitle)
    TextView tvDeblocktitle;
    @BindView(R.id.et_deblockpd)
    EditText etDeblockpd;
    @BindView(R.id.cleanpd)
    ImageView cleanpd;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.ll_deblockaccount)
    LinearLayout llDeblockaccount;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * lockpd is read once in bindView and is the value every commit is compared against; password
     * keeps the trimmed input of the last commit attempt.
     */
    String lockpd;
    String password;
    Unbinder unbinder;
    Unbinder unbinder1;
    @Override
    public boolean getCancelOutside() {
        // Returning false makes outside taps leave the dialog open; onCreateView applies this
        // value to the dialog.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_deblockaccount;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        etDeblockpd.setFocusable(true);
        etDeblockpd.setFocusableInTouchMode(true);
        etDeblockpd.requestFocus();
        // The stored password is read only here, so a change saved after binding is not seen until
        // the dialog is bound again.
        lockpd = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LOCKPASSWORD, "");
        // Together with requestFocus, this keeps the keyboard showing as soon as the dialog window
        // appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etDeblockpd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text: typing "a" shows it,
                // and tapping it sets "" which runs this again and hides it.
                if(TextUtils.isEmpty(etDeblockpd.getText())){
                    cleanpd.setVisibility(View.GONE);
                }else{
                    cleanpd.setVisibility(View.VISIBLE);
                }
                etDeblockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hint tells the user that a forgotten password means reinstalling the app, with the
        // name taken from resources.
        tv_hint.setText("注: 如忘记密码请重新安装“" + getResources().getString(R.string.app_name)+"”");
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss because hintKbTwo needs the dialog's focused
        // view and its window token.
        hintKbTwo();
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming the back key means it cannot close the dialog, while other keys still
                // reach their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        // Binds the same views again and keeps a second unbinder, which onDestroyView also
        // releases.
        unbinder1 = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in bindView and in onCreateView.
        this.unbinder.unbind();
        this.unbinder1.unbind();
    }

    @OnClick({R.id.cleanpd, R.id.rb_commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleanpd:
                etDeblockpd.setText("");
                break;
            case R.id.rb_commit:
                // Trimming makes surrounding spaces irrelevant, so " 1234 " is compared as "1234".
                password = etDeblockpd.getText().toString().trim();
                // Empty or blank input only shows a prompt toast, and the dialog stays open.
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.showShortToastCenter("请输入密码");
                    return;
                }
                // The comparison is exact and case-sensitive; a mismatch shows an error toast and
                // the dialog stays open for another try.
                if (!password.equals(lockpd)) {
                    ToastUtil.showShortToastCenter("密码错误，请确认后重新填写");
                    return;
                }
                // The unlock event is posted before dismissing, so subscribers receive true while
                // the dialog is still closing.
                EventBus.getDefault().post(new DebLockAccountEvent(true));
                dismiss();
                break;
            case R.id.iv_close:
                // Closing without unlocking also finishes the host activity, so the locked screen
                // is not left usable.
                dismiss();
                getActivity().finish();
                break;
        }
    }
    /**
     * 隐藏小键盘
     */
    private void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and the dialog has a focused
        // view with a window token; otherwise nothing happens.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
