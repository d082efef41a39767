/*
 * Shows a centered permission-request dialog whose text names the app. Its confirm, cancel and
 * close controls either run listeners given to the constructor or dismiss it. onCreate sets the
 * no-title style and the width. onCreateView inflates through the base class, binds the views and
 * then swaps in any supplied listeners, and onDestroyView releases the binding.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.BaseCenterDialog;

/**
 * Asks for the storage and device-info permissions. When the system recreates it through the
 * no-argument constructor, both listeners are null and its buttons just close it.
 */
@SuppressLint("ValidFragment")
public class SplashPermissionDialog extends BaseCenterDialog {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.confirmbutton)
    AlxUrlRoundButton confirmbutton;
    @BindView(R.id.cancelbutton)
    AlxUrlRoundButton cancelbutton;
    View.OnClickListener confirmClickListener;
    View.OnClickListener cancelClickListener;
    Unbinder unbinder;

    @BindView(R.id.layout_close)
    LinearLayout layoutClose;

    /**
     * The listeners are kept in fields and only attached in onCreateView, so they are applied to
     * each newly created view.
     */
    public SplashPermissionDialog(View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
    }

    public SplashPermissionDialog() {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void bindView(View layoutView) {
        // onCreateView binds again and replaces this unbinder, so only the later binding is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, layoutView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no binding was made, in which case unbind is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
        // Passes 0.7 to the base dialog's width setting.
        setLayoutWidth(0.7d);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_splash_permission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The app name from resources is put in front of the fixed message text.
        String content = getResources().getString(R.string.app_name) + "需要获取（存储空间）和（设备信息）权限，以保证功能的正常使用和良好体验";
        tvContent.setText(content);
        // These calls come after ButterKnife.bind, so a listener passed in replaces the @OnClick
        // handler of its button; without one the button keeps closing the dialog.
        if (confirmClickListener != null) {
            confirmbutton.setOnClickListener(confirmClickListener);
        }
        // The close area follows the cancel listener when one is given; otherwise it only
        // dismisses the dialog.
        if (cancelClickListener != null) {
            cancelbutton.setOnClickListener(cancelClickListener);
            layoutClose.setOnClickListener(cancelClickListener);
        } else {
            layoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return view;
    }

    @OnClick({R.id.confirmbutton, R.id.cancelbutton})
    public void onViewClicked(View view) {
        // Both buttons only dismiss here, and neither reports which one was pressed.
        switch (view.getId()) {
            case R.id.cancelbutton:
                dismiss();

                break;
            case R.id.confirmbutton:
                dismiss();
                break;
        }
    }
}
