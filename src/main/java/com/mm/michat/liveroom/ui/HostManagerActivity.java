/*
 * Shows two history lists for a live room, muted users and removed users, as swipeable pages under
 * a two-tab bar. initView reads anchor_id, room_id and the blind flag from the Intent. When the
 * ids are empty it falls back to the signed-in user and room "-1", then passes the pair to both
 * list fragments. Tab taps switch pages and page swipes update the selected tab, keeping the two
 * in step. Analytics page timing runs from onResume to onPause.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.fragment.LiveManagerNoSpeakListFragment;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;
import com.mm.michat.login.entity.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HostManagerActivity extends MichatBaseActivity {

    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.view_top)
    View view_top;

    ImageView iv_back;

    private String anchor_id;
    private String room_id;
    /**
     * From the "blind" extra, default false, and exposed through isBlind().
     */
    private boolean isBlind;


    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in page order, mute history then removal history; index i must match fragments
     * entry i.
     */
    private String[] titles = {"禁言历史", "移除历史"};
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_host_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timing starts here and ends in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            titleBar.setLeftImage(R.drawable.ic_top_back);
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            titleBar.setCenterText("历史管理", R.color.TitleBarTextColorPrimary);
            titleBar.setTitleBarCall(this);
            // The base title bar is configured but hidden; the layout's iv_back button handles
            // going back instead.
            titleBar.setVisibility(View.GONE);
            ((ImageView) this.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Intent intent = getIntent();
            // Extras may be absent, and the empty checks below supply defaults either way.
            if (intent != null) {
                anchor_id = intent.getStringExtra("anchor_id");
                room_id = intent.getStringExtra("room_id");
                isBlind = intent.getBooleanExtra("blind", false);
            }
            if (TextUtils.isEmpty(anchor_id)) {
                anchor_id = UserSession.getUserid();
            }
            if (TextUtils.isEmpty(room_id)) {
                // A missing room id becomes "-1", which both fragments receive unchanged.
                room_id = "-1";
            }

            tabEntitys.add(new TabEntity(titles[0], 0, 0));
            tabEntitys.add(new TabEntity(titles[1], 0, 0));

            fragments.add(LiveManagerNoSpeakListFragment.newInstance(anchor_id, room_id));
            fragments.add(LiveManagerRemoveListFragment.newInstance(anchor_id, room_id));

            commonTabLayout.setTabData(tabEntitys);
            // The limit equals the page count (2), so neither fragment is torn down while the
            // other is shown.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));

            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Smooth-scrolls to the tapped page; onPageSelected then sets the tab that is
                    // already chosen.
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
            // Opens on the mute history page.
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isBlind() {
        return isBlind;
    }
}
