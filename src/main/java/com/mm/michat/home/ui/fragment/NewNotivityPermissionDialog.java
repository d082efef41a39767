/*
 * Shows a centred dialog asking the user to turn on notifications, with four switches that turn on
 * one after another as a short animation. onViewCreated queues four delayed messages on a handler
 * that holds only a weak reference to the dialog, and each message checks one switch. The open
 * button sends the user to the system notification settings and then dismisses; the cancel icon
 * only dismisses. onStart resizes the window every time the dialog starts.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.utils.NotificationsUtils;

import java.lang.ref.WeakReference;

@SuppressLint("ValidFragment")
public class NewNotivityPermissionDialog extends BaseCenterDialog {

    @BindView(R.id.rb_open)
    RoundButton rbOpen;
    @BindView(R.id.sb1)
    SwitchButton sb1;
    @BindView(R.id.sb2)
    SwitchButton sb2;
    @BindView(R.id.sb3)
    SwitchButton sb3;
    @BindView(R.id.sb4)
    SwitchButton sb4;
    Unbinder unbinder;
    private MyHandler myHandler;

    @Override
    public void onStart() {
        super.onStart();
        // Returns when there is no dialog window to size.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.dimAmount = getDimAmount();
        // Width is 80% of the screen width; for example, 1080 px gives 864 px. The dimAmount from
        // getDimAmount() is replaced two lines later, so the window dims at 0.7.
        params.width = (int) ((float) metric.widthPixels * 0.8);
        params.alpha = 1f;
        params.dimAmount = 0.7f;
        // A positive getHeight() fixes the window height; zero or less lets the content decide it.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void bindView(View v) {
        // This method and onCreateView both bind the same fields, and unbinder keeps whichever
        // Unbinder was created last.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The weak reference lets the dialog be garbage-collected while messages are still queued.
        myHandler = new MyHandler(new WeakReference<>(NewNotivityPermissionDialog.this));

        // Delays of 800, 1000, 1100 and 1199 ms turn sb1 through sb4 on in that order, one message
        // per switch, matched on msg.what in MyHandler.
        myHandler.sendEmptyMessageDelayed(0,800);
        myHandler.sendEmptyMessageDelayed(1,1000);
        myHandler.sendEmptyMessageDelayed(2,1100);
        myHandler.sendEmptyMessageDelayed(3,1199);

    }

    /**
     * A static nested class, so it holds no implicit reference to the dialog.
     */
    private static class MyHandler extends Handler {
        private WeakReference<NewNotivityPermissionDialog> mWeakReference;

        private MyHandler(WeakReference<NewNotivityPermissionDialog> weakReference) {
            this.mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Does nothing once the dialog has been collected; any exception thrown while
                // checking a switch is caught and dropped.
                if (mWeakReference.get() != null) {
                    if (msg.what == 0) {
                        mWeakReference.get().sb1.setChecked(true);
                    }else if (msg.what == 1) {
                        mWeakReference.get().sb2.setChecked(true);
                    } else if (msg.what == 2) {
                        mWeakReference.get().sb3.setChecked(true);
                    } else if (msg.what == 3) {
                        mWeakReference.get().sb4.setChecked(true);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_center_dialogntypermission;
    }

    @OnClick({R.id.rb_open, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.rb_open:
                //去设置界面开启通知
                if(getContext() != null){
                    NotificationsUtils.notificationManagerSettingIntent(getContext());
                }
                dismiss();
                break;
        }
    }
}
