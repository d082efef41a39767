/*
 * Shows a price-setting screen with three tabs, each backed by a SetUserPriceFragment created for
 * "chat", "sound" or "video", in that order. Two listeners keep a tab layout and a ViewPager in
 * step: picking a tab moves the pager, and swiping the pager selects the tab. The intent extra
 * "type" picks the opening page once both are set up. While alive, the activity listens on the
 * default EventBus for VerifyedChargeEvent and then clears jump_page in every fragment.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUserPriceActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.vp_pricecontent)
    ViewPager vpPricecontent;

    /**
     * Tab labels and fragments are matched by index, so both lists must be filled in the same
     * order and have the same length.
     */
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Defaults to "sound" and is replaced only by a non-null extra. Because initView reads it, the
     * extra takes effect only if getIntentData has run first.
     */
    String type = "sound";

    @Override
    protected void getIntentData() {
        String extraType = getIntent().getStringExtra("type");
        if (extraType != null) {
            type = extraType;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserpriceactivity;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        ToolsUtils.setFakeBoldText(tvCentertitle);
        tabEntitys.add(new TabEntity("消息价格", 0, 0));
        tabEntitys.add(new TabEntity("语音价格", 0, 0));
        tabEntitys.add(new TabEntity("视频价格", 0, 0));

        fragments.add(SetUserPriceFragment.newInstance("chat"));
        fragments.add(SetUserPriceFragment.newInstance("sound"));
        fragments.add(SetUserPriceFragment.newInstance("video"));
        commonTabLayout.setTabData(tabEntitys);
        // Reselecting the current tab does nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpPricecontent.setCurrentItem(position,true);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpPricecontent.setAdapter(fragmentPagerAdapter);
        // With setCurrentItem called from onTabSelect and setCurrentTab called from
        // onPageSelected, the two views follow each other both ways.
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // "video" gives position 2 and "sound", the default, gives 1. "chat", or any other string,
        // falls through to 0.
        if (type.equals("video")){
            commonTabLayout.setCurrentTab(2);
            vpPricecontent.setCurrentItem(2);
        }else if (type.equals("sound")){
            commonTabLayout.setCurrentTab(1);
            vpPricecontent.setCurrentItem(1);
        }else{
            commonTabLayout.setCurrentTab(0);
            vpPricecontent.setCurrentItem(0);
        }
    }

    /**
     * Each element is cast to SetUserPriceFragment. Any exception in the loop, such as a failed
     * cast, is printed, and the remaining fragments are left unchanged.
     */
    private void clearAuthNotice() {
        try {
            if (fragments != null) {
                int size = fragments.size();
                if (size > 0) {
                    for (int j = 0; j < size; j++) {
                        SetUserPriceFragment setfragment = (SetUserPriceFragment) fragments.get(j);
                        if (setfragment != null) {
                            setfragment.jump_page = "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound and the bus registration is made after super.onCreate. onDestroy undoes
        // the registration, so the bus keeps no reference to a destroyed activity.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the fragments' fields are written on the UI thread. Below
     * API 18 the finishing and destroyed check is skipped and the event is handled anyway. A null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VerifyedChargeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            clearAuthNotice();
        }
    }

    /**
     * Bound to the back arrow by ButterKnife; closing the screen is its only action.
     */
    @OnClick({ R.id.iv_topback})
    public void onViewClicked() {
        finish();
    }
}
