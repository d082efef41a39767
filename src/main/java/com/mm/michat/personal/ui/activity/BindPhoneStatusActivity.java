/*
 * Shows the phone number already linked to the account and offers a button that opens the
 * change-binding screen. The number comes from the launching intent's bindedphone extra and is
 * displayed in initView. While the activity is alive it is registered on the default EventBus, and
 * a bindPhoneEvent with a non-empty number replaces the displayed text on the main thread. Views
 * are bound in onCreate after the base class has run, and the back action in the title bar
 * finishes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:绑定手机的界面
 */
public class BindPhoneStatusActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.bindedphonenumber)
    TextView bindedphonenumber;
    @BindView(R.id.rb_changephonenumber)
    RoundButton rbChangephonenumber;
    /**
     * Filled from the intent in getIntentData; it may be null or empty, in which case the label
     * keeps its layout text.
     */
    String bindedPhone;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphonestatus;
    }


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        bindedPhone = getIntent().getStringExtra("bindedphone");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Sets up the title bar's status bar, background, centred title and back image, then
        // registers this activity as the title bar's callback so left_1_click receives the back
        // action.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("手机绑定", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // The field is read here, so getIntentData must already have run.
        if (!StringUtil.isEmpty(bindedPhone)) {
            bindedphonenumber.setText("绑定的手机号：" + bindedPhone);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(bindPhoneEvent event) {
        try {
            // isDestroyed requires API 17, so the lifecycle check runs only from that level; below
            // it the event always updates the view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (this.isFinishing() || this.isDestroyed()) {
                    return;
                }
            }
            // An event with an empty or null number leaves the current text in place.
            if (!StringUtil.isEmpty(event.getPhoneStr())) {
                bindedphonenumber.setText("已绑定的手机号：" + event.getPhoneStr());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks reach this method through the binding's debounced listener; the "change" argument is
     * the mode passed to the next screen.
     */
    @OnClick(R.id.rb_changephonenumber)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_changephonenumber:
                HomeIntentManager.navtoChangeBindPhoneActivity(this, "change");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Runs the base handling for the back image, then closes this screen.
     */
    @Override
    public void left_1_click(boolean isClicked) {
        super.left_1_click(isClicked);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering after binding ensures that bindedphonenumber is set before any event can
        // arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and keeps the bus
        // from holding a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
