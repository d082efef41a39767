/*
 * Shows a bottom sheet with hourly rankings in two tabs, one host list and one user list, each a
 * fragment that is told whether to show the current or the previous hour. An event from the event
 * bus sets the seconds left and a rule value. A main-thread runnable then ticks a countdown every
 * second, and at zero it restarts from 3600 and tells both fragments to reload. A right icon opens
 * a panel that loads the rule in a CornersWebView, with progress and error views and a reload
 * button. The bus is registered in onCreate and unregistered in onDestroy, where the countdown is
 * also stopped.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.adapters.AutoIndicatorFragmentAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.HourRankDialogEvent;
import com.mm.michat.liveroom.view.CornersWebView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.HourRankHostFragment;
import com.mm.michat.zego.fragment.HourRankUserFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.center_hour)
    TextView center_hour;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_countdown)
    LinearLayout ll_countdown;

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.magic_indicator)
    ScrollIndicatorView magic_indicator;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_back_game_info)
    ImageView iv_back_game_info;
    @BindView(R.id.layout_game_info)
    LinearLayout layout_game_info;
    @BindView(R.id.web_view)
    CornersWebView web_view;

    @BindView(R.id.progress_bar_webinfo)
    ProgressBar progress_bar_webinfo;
    @BindView(R.id.view_error_webinfo)
    View view_error_webinfo;

    private SysParamBean sysParamBean;
    private String room_id;
    private String anchor_id;

    /**
     * Index 0 is the host fragment and index 1 the user fragment; titleList is filled in the same
     * order so tab titles line up with pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    HourRankHostFragment hostFragment;
    HourRankUserFragment userFragment;

    /**
     * True while the current hour is shown; it decides which time type the countdown reload sends
     * and what the left toggle does next.
     */
    boolean is_Now = true;
    /**
     * Seconds left in the current round; 3600 is also the value restored each time the countdown
     * reaches zero.
     */
    private long getAuthCodeTime = 3600;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last time value received from HourRankDialogEvent; the countdown itself runs on
     * getAuthCodeTime.
     */
    int time ;
    /**
     * Rule value from HourRankDialogEvent, passed to the web view; until one arrives, the rule
     * panel loads nothing.
     */
    String rule;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven info) {
        if (info == null) {
            return;
        }
        try {
            String doWhat = info.getWhat();
            // Any other action string on this event is ignored.
            if("click_user_dialog_item".equals(doWhat)){
                dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HourRankDialogEvent info) {
        if (info == null) {
            return;
        }
        try {
            time = info.time;
            // Restarts the countdown before the rule is stored; the rule is only read later, when
            // the info panel opens.
            initStartTime(time);
            rule = info.rule;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg =getArguments();
        if (arg!=null){
            sysParamBean = arg.getParcelable("sysParamBean");
            room_id = arg.getString("room_id");
            anchor_id = arg.getString("anchor_id");
        }
        // Registered before any view exists, so an early HourRankDialogEvent can start the timer,
        // whose first tick writes into tv_countdown.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window!=null){
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Two thirds of the screen height: on a 1920 px tall display the sheet is 1267 px
            // high, anchored to the bottom.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels*0.66);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations =R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_left.setOnClickListener(this);
        center_hour.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_back_game_info.setOnClickListener(this);

        initView();

        // The error view's retry button hides the error and calls loadWebInfo again, which makes
        // the web view visible once more.
        if (view_error_webinfo != null) {
            TextView tv_error = view_error_webinfo.findViewById(R.id.tv_error);
            tv_error.setTextColor(getContext().getResources().getColor(R.color.c10));
            RoundButton rb_reloading = view_error_webinfo.findViewById(R.id.rb_reloading);
            if (rb_reloading != null) {
                rb_reloading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorWebInfo(View.GONE);
                        loadWebInfo();
                    }
                });
            }
        }
    }

    private void initView() {
        titleList.add("主播排名");
        titleList.add("玩家排名");

        // Both fragments start on "now", matching is_Now's initial true.
        hostFragment = HourRankHostFragment.newInstance(anchor_id,"now","anchor");
        fragments.add(hostFragment);
        userFragment = HourRankUserFragment.newInstance(anchor_id,"now","user");
        fragments.add(userFragment);

        initMagicIndicator();

        // Pages are served through the child fragment manager, so the two ranking fragments live
        // inside this dialog.
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMagicIndicator() {
        magic_indicator.setSplitAuto(true);
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor("#FFA569"), Color.parseColor("#A8A8A8")).setSize(15, 15));
        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FFA569"), UIUtil.dip2px(getContext(), 1)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator, viewPager);
        // The indicator adapter gets the host activity's support fragment manager by casting
        // getContext(), so the dialog must be shown from a FragmentActivity.
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(getContext(), ((FragmentActivity)getContext()).getSupportFragmentManager(), fragments, titleList));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped before unregistering so no pending tick runs after the dialog is gone.
        stopUpdateTimer();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Each tap flips between current and previous hour: the countdown row is shown
                // only for the current hour, the two labels swap texts, and both fragments get the
                // matching time type.
                if (is_Now){
                    is_Now = false;
                    ll_countdown.setVisibility(View.GONE);
                    center_hour.setText("上一个小时");
                    tv_left.setText("小时榜");
                    hostFragment.setTimeType("before");
                    userFragment.setTimeType("before");

                }else{
                    is_Now = true;
                    ll_countdown.setVisibility(View.VISIBLE);
                    center_hour.setText("小时榜");
                    tv_left.setText("上一个小时");
                    hostFragment.setTimeType("now");
                    userFragment.setTimeType("now");

                }
                break;
            case R.id.iv_right:
                // The panel is shown even when rule is empty; loadWebInfo then returns without
                // loading anything.
                if (layout_game_info != null) {
                    layout_game_info.setVisibility(View.VISIBLE);
                }
                loadWebInfo();
                break;
            case R.id.iv_back_game_info:
                if (layout_game_info != null) {
                    layout_game_info.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * The parameter hides the field of the same name, so the this-qualified write is what updates
     * the countdown.
     */
    private void initStartTime(long getAuthCodeTime) {
        this.getAuthCodeTime = getAuthCodeTime;
        // Removing any pending tick before posting keeps a single chain of ticks running when
        // events arrive again.
        mMainHandler.removeCallbacks(mHeartBeatRunable);
        // post runs the first tick right away, and it decrements before drawing: an event time of
        // 60 first shows 00:59.
        mMainHandler.post(mHeartBeatRunable);
    }


    private void stopUpdateTimer() {
        try {
          mMainHandler.removeCallbacks(mHeartBeatRunable);
        }catch (Exception e){
          e.printStackTrace();
        }
    }

    // Ticks the countdown every second and reloads both rankings when a round ends
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime --;
            // At zero the round restarts: the value becomes 3600, so that tick shows 60:00 and
            // both fragments reload with the time type for the current view.
            if (getAuthCodeTime<=0){
                getAuthCodeTime = 3600;
                if (is_Now){
                    hostFragment.setTimeType("now");
                    userFragment.setTimeType("now");
                }else{
                    hostFragment.setTimeType("before");
                    userFragment.setTimeType("before");
                }
            }
            // Minutes and seconds get a leading zero when they are one digit: 125 seconds becomes
            // "02:05".
            String min = String.valueOf(getAuthCodeTime / 60);
            String second = String.valueOf(getAuthCodeTime % 60);
            String time01 = "本轮结束倒计时 " + (min.length() <= 1 ? "0" + min : min) + ":" + (second.length() <= 1 ? "0" + second : second);
            tv_countdown.setText(time01);
            // Reschedules itself, so ticking continues until stopUpdateTimer or initStartTime
            // removes the callback.
            mMainHandler.postDelayed(this, 1000);
        }
    };


    @Override
    protected int getContentLayOut() {
        return R.layout.live_hour_dialog;
    }


    private void showErrorWebInfo(int visibility) {
        if (view_error_webinfo != null) {
            view_error_webinfo.setVisibility(visibility);
        }
    }

    private void showProgressWebInfo(int visibility) {
        if (progress_bar_webinfo != null) {
            progress_bar_webinfo.setVisibility(visibility);
        }
    }


    private void loadWebInfo() {
        // Without a rule nothing is shown and no callback is installed.
        if (rule == null ||TextUtils.isEmpty(rule)){
            return;
        }

        showProgressWebInfo(View.VISIBLE);
        if (web_view != null) {
            // A fresh callback is set on each load; success only hides the progress bar.
            web_view.setCallback(new CommonCallback() {
                @Override
                public void onSuccess(String msg, Object object) {
                    showProgressWebInfo(View.GONE);
                }

                @Override
                public void onFail(int errCode, String msg, Object object) {
                    // On failure the page is cleared to a blank document and the web view is
                    // hidden, leaving the error view with its reload button in its place.
                    web_view.loadUrl("about:blank");
                    web_view.setVisibility(View.GONE);
                    showProgressWebInfo(View.GONE);
                    showErrorWebInfo(View.VISIBLE);
                }
            });
            // The rule is handed to CornersWebView along with the context and the view itself; the
            // callback above reports the outcome.
            web_view.setWebViewInfo(getContext(),web_view,rule);
            web_view.setVisibility(View.VISIBLE);
        }
    }
}
