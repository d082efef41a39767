/*
 * Full-screen, title-less notice shown when the account has been forced offline. When the intent
 * extra code is 6208, it instead asks for confirmation before logging in on this device and
 * pushing other devices off. getIntentData reads code, initView chooses the title, message and
 * button labels from it, and onViewClicked acts on the choice. onCreate stops the keep-alive timer
 * and clears needAutoLoginToIm. The notice can be left only through its two buttons or a
 * LoginStatusEvent with status 0, because back presses and down-touches outside the window are
 * swallowed.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.message.SendKeepAliveMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挤掉下线的提示页面
 */
public class RemindAccountKickoutDialog extends MichatBaseActivity implements View.OnClickListener {

    String TAG = RemindAccountKickoutDialog.class.getSimpleName();
    @BindView(R.id.tv_remindtitle)
    TextView tvRemindtitle;
    @BindView(R.id.tv_remindcontent)
    TextView tvRemindcontent;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_loginagain)
    TextView tvLoginagain;
    /**
     * Defaults to 0 when the extra is absent, and any value other than 6208 selects the
     * offline-notice texts.
     */
    int code = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remindaccountkickout;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Must run before initView, which reads code. If it has not run, code stays 0 and the
        // offline notice is shown.
        code = getIntent().getIntExtra("code", 0);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // For code 6208 the screen reads as a login confirmation warning that other devices will
        // be logged out; for any other code, for example 0, it reads as a notice that the account
        // logged in elsewhere.
        if (code == 6208) {
            tvRemindtitle.setText("登录");
            tvRemindcontent.setText("在该设备上登录，会将其他设备登录踢下线");
            tvLoginagain.setText("确认登录");
            tvExit.setText("取消");
        } else {
            tvRemindtitle.setText("下线通知");
            tvRemindcontent.setText("您的账号已在其他设备上登录");
            tvLoginagain.setText("重新登录");
            tvExit.setText("退出");
        }
    }

    @OnClick({R.id.tv_exit, R.id.tv_loginagain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                // For either code value the app is left the same way: ExitAppEvent is posted
                // first, then ActivityTaskManager.exit runs.
                if (6208 == code) {
                    EventBus.getDefault().post(new ExitAppEvent());
                    ActivityTaskManager.getInstance().exit();
                } else {
                    EventBus.getDefault().post(new ExitAppEvent());
                    ActivityTaskManager.getInstance().exit();
                }
                break;
            case R.id.tv_loginagain:
                // Sets needAutoLoginToIm back to true, undoing the false written in onCreate,
                // before the login call and finish.
                MiChatApplication.needAutoLoginToIm = true;
                if (6208 == code) {
                    ILIVELoginService.getInstance().LogToILVE();
                    finish();
                } else {
                    ILIVELoginService.getInstance().LogToILVE();
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // setIntent only changes what getIntent returns from now on; code and the texts are set
        // during creation, and this method does not update them.
        setIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // A down event outside the window, allowing for the touch slop, is consumed by returning
        // true. This keeps it from reaching the default Activity handling, which can finish the
        // activity on an outside touch when the window is set to close on touch outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {

            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Treats a point as outside when it lies more than the scaled window touch slop beyond the
     * decor view. With width 1080 and slop 16, x = -20 or x = 1100 is outside, while x = -10 or x
     * = 1090 is not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so LoginStatusEvent reaches onEventBus
        // only during the activity's lifetime.
        EventBus.getDefault().register(this);
        SendKeepAliveMessage.stopTimer();
        MiChatApplication.needAutoLoginToIm = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LoginStatusEvent event) {

        // isDestroyed is only checked from JELLY_BEAN_MR2 up; on lower levels the event is handled
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only status 0 closes the notice; a null event or any other status leaves it open.
        if (event != null && event.getStatus() == 0) {
            finish();
        }
    }

    /**
     * Left empty; button clicks arrive through onViewClicked via the ButterKnife binding.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // back key is ignored while this notice is shown
    }
}
