/*
 * Shows a centered dialog asking the user to turn on notifications: the open button launches the
 * system notification settings through NotificationsUtils and then dismisses, while the cancel
 * text only dismisses. onStart reshapes the dialog window each time the dialog starts. ButterKnife
 * binding in onCreateView fills the two view fields and routes both clicks to onViewClicked.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.utils.NotificationsUtils;

@SuppressLint("ValidFragment")
public class NotivityPermissionDialog extends BaseCenterDialog {
    @BindView(R.id.rb_open)
    RoundButton rbOpen;
    @BindView(R.id.rb_cancle)
    TextView ivClose;


    Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not being shown as a dialog, so there is no
        // window to adjust and the rest is skipped.
        if (getDialog() == null) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // The width comes from the host activity's screen metrics; a 1080-pixel-wide display gives
        // a 756-pixel-wide dialog.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = getDimAmount();
        lp.width = (int) (dm.widthPixels * 0.7);
        lp.alpha = 1f;
        lp.dimAmount = 0.7f;
        // A positive height from the base class is used as is; zero or less falls back to wrapping
        // the content.
        if (getHeight() > 0) {
            lp.height = getHeight();
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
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

    @OnClick({R.id.rb_open, R.id.rb_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_open:
                // The settings intent needs a Context, which is null once the fragment is
                // detached; dismiss runs either way.
                if (getContext() != null) {
                    NotificationsUtils.notificationManagerSettingIntent(getContext());
                }
                dismiss();
                break;
            case R.id.rb_cancle:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialogntypermission;
    }
}
