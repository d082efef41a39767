/*
 * Shows a friend picker with four tabs (recent contacts, chat friends, following, followers), each
 * a fragment in a ViewPager kept in step with a CommonTabLayout. initView reads the honor info
 * parcelable from the intent before initViewPager builds the tabs, because only the
 * recent-contacts fragment receives that object. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy. While registered, a ShareHonorInfoEvent fills the held info with
 * the chosen friend and opens a ShareHonorGet share dialog. Page-view tracking through
 * MobclickAgent brackets each resumed span.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.ShareHonorInfoEvent;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.LastTalkFriendFragment;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.personal.ui.fragment.ShareHonorGet;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择好友
 */

public class ChooseFriendListActivity extends MichatBaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;


    /**
     * Tab titles in page order. Index i here must match index i in fragments, because tab clicks
     * and page swipes are mapped to each other by position alone.
     */
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Honor info from the launching intent under the key honorinfo. onEventBus changes it in place
     * and then hands it to the share dialog.
     */
    private ShareHororInfo info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
        // Registration here is undone only in onDestroy, so events are delivered for the whole
        // life of the activity, including while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("选择好友", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        // Must be read before initViewPager, because LastTalkFriendFragment.newInstance receives
        // this reference when it is built.
        info = getIntent().getParcelableExtra("honorinfo");
        initViewPager();
    }

    private void initViewPager() {
        tabEntitys.add(new TabEntity("最近联系", 0, 0));
        tabEntitys.add(new TabEntity("聊友", 0, 0));
        tabEntitys.add(new TabEntity("关注", 0, 0));
        tabEntitys.add(new TabEntity("粉丝", 0, 0));

        // The first tab gets the honor info object; the other three get the fixed string share
        // instead.
        fragments.add(LastTalkFriendFragment.newInstance(info));
        fragments.add(TalkFriendFragment.newInstance("share"));
        fragments.add(FollowFragment.newInstance("share"));
        fragments.add(FollowerFragment.newInstance("share"));
        commonTabLayout.setTabData(tabEntitys);
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Tab clicks move the pager with a smooth scroll, and page changes move the tab indicator
        // back, so both views stay on the same index.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ShareHonorInfoEvent event) {
        // Drops events that arrive after the activity began finishing, so no dialog is shown on a
        // closing window. Below API 18 the check is not made and the event is handled.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            if (event != null) {
                // Overwrites the shared info in place, so each event replaces the previous
                // recipient. sendid is always the signed-in user taken from UserSession.
                info.userid = event.userId;
                info.sendid = UserSession.getUserid();
                info.nickname = event.nickname;
                info.headpho = event.headpho;
                ShareHonorGet shareHonorGet = new ShareHonorGet(info);
                shareHonorGet.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            KLog.e("弹出分享框失败,e:" + e.getMessage());
        }
    }
    @OnClick({R.id.iv_title_goback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible span is recorded under the class's
        // simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the tv_title, viewPager, commonTabLayout and iv_title_goback
        // ids, because the view binding requires each of them.
        return R.layout.fragment_common_title_tab_adapter;
    }
}
