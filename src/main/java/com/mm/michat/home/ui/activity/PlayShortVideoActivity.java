/*
 * Shows a two-page horizontal pager full screen with no title bar, and currPositon tracks the
 * selected page through the page listener. Back on any page other than 0 returns to page 0, and
 * back on page 0 closes the activity. A UserInfoBackEvent also returns to page 0, delivered on the
 * main thread. The activity registers with EventBus in onCreate and unregisters in onDestroy, so
 * events reach it only between those two calls.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.event.UserInfoBackEvent;
import com.mm.michat.home.ui.widget.HorizontalViewPager;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayShortVideoActivity extends MichatBaseActivity {
    public final static String TAG = "PlayShortVideoActivity";

    @BindView(R.id.horizontalViewPager)
    HorizontalViewPager horizontalViewPager;

    public int selectedPositon = 0;
    private int currPositon = 0;
    private List<TrendsModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playshortvideo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getParcelableArrayListExtra returns null when the extra is absent, which replaces the
        // empty list from the field initializer.
        dataList = getIntent().getParcelableArrayListExtra("TrendsModelList");
        selectedPositon = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        horizontalViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // The pager always has exactly two pages, indices 0 and 1.
                return 2;
            }

        });
        horizontalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only this callback updates currPositon, so it changes when a page is selected,
                // not during a drag.
                currPositon = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Logs each scroll state change.
                KLog.e(TAG, "onPageScrollStateChanged: " + state);
            }
        });

        // currPositon is still 0 here, so the pager opens on the first page.
        horizontalViewPager.setCurrentItem(currPositon);
    }

    @Override
    public void onBackPressed() {
        // Example: on page 1, back moves to page 0; a second back then finishes.
        if (currPositon == 0) {
            finish();
        } else {
            horizontalViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering after ButterKnife.bind means the pager is already bound when
        // RefreshOtherUserInfo first runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(UserInfoBackEvent event) {

        // isDestroyed is only called on API 18 and up; on older versions both checks are skipped
        // and the event is always handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // The event's content is not read; any non-null event moves the pager back to the first
        // page.
        if (event != null) {
            horizontalViewPager.setCurrentItem(0);
        }

    }

}
