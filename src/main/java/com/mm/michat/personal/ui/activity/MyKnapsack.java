/*
 * Shows a strip of tab titles over a ViewPager, with a gift page and, when HomeActivity.hasLive is
 * true, a mount page placed before it. initView fills tiltelist and fragments in the same order,
 * one title per page, and initData then builds the tab strip and the pager from those lists, so
 * both lists must be complete before initData runs. ViewPagerHelper.bind ties the MagicIndicator
 * to the pager so swipes move the selected tab, while tapping a tab moves the pager. tv_righttitle
 * opens the mount shop and is shown or hidden as pages change, and iv_title_goback closes the
 * activity.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackGift;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackMount;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MyKnapsack extends MichatBaseActivity implements View.OnClickListener{


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.conver_magic_indicator)
    MagicIndicator conver_magic_indicator;

    @BindView(R.id.iv_title_goback)
    ImageView iv_title_goback;

    @BindView(R.id.tv_righttitle)
    TextView tv_righttitle;

    /**
     * Tab titles, kept in the same order and count as fragments: entry i of each list belongs to
     * page i.
     */
    private List<String> tiltelist=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        // The mount tab is added first, so with live on it is index 0 and gift is index 1; with
        // live off gift is the only tab, at index 0.
        if(HomeActivity.hasLive){
            tiltelist.add("坐骑");
            fragments.add(new FragmentKnapsackMount());
            // Only this branch makes tv_righttitle visible at start; with live off its starting
            // visibility comes from the layout.
            tv_righttitle.setVisibility(View.VISIBLE);
        }
        tiltelist.add("礼物");
        fragments.add(new FragmentKnapsackGift());
        // Both views share this activity's onClick, which tells them apart by view id.
        iv_title_goback.setOnClickListener(this);
        tv_righttitle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The indicator is set up before the pager adapter; both read the lists filled in
        // initView.
        initIndicator();
        initViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's content view through the generated
        // MyKnapsack_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * 顶部选项卡
     */
    private void initIndicator()
    {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount() {
                // The tab count comes from tiltelist alone, so fragments must hold a page for
                // every title.
                return  tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // initView adds at most two tabs, so only the weights 2 and 1.2 are reached by the
                // shown code.
                if (index == 0){
                    return 2f;
                }else if (index == 1){
                    return 1.2f;
                }else {
                    return 1.0f;
                }

            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index)
            {

                // Each tab inflates view_myknapsack_title and puts the title for this index into
                // its my_title text view.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.view_myknapsack_title);
                final TextView tvTitle = (TextView) commonPagerTitleView.findViewById(R.id.my_title);
                tvTitle.setText(tiltelist.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener()
                {

                    // Selection is shown only by swapping the title's background and text colour.
                    // Index 0 also shows tv_righttitle when it is the mount tab (live on), and
                    // every other tab hides it.
                    @Override
                    public void onSelected(int index, int totalCount)
                    {
                        // The index parameter of onSelected shadows the outer index; the check
                        // below uses the position the navigator reports as selected.
                        tvTitle.setBackground(context.getResources().getDrawable(R.drawable.bg_myknapsack_title));
                        tvTitle.setTextColor(context.getResources().getColor(R.color.white));

                        if(index == 0 && HomeActivity.hasLive){
                            tv_righttitle.setVisibility(View.VISIBLE);
                        }else{
                            tv_righttitle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                        // Deselection restores a transparent background and the normal text
                        // colour, undoing the styling set in onSelected.
                        tvTitle.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                        tvTitle.setTextColor(context.getResources().getColor(R.color.inditapor_text_normal));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight)
                    {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)
                    {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Uses the outer final index captured for this tab; the pager moves to
                        // that page and the indicator follows through ViewPagerHelper.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                return null;
            }
        });

        conver_magic_indicator.setNavigator(commonNavigator);
        // From here on, pager scrolls and page changes are forwarded to the tab strip.
        ViewPagerHelper.bind(conver_magic_indicator, viewPager);

    }

    /**
     * 底部内容视图
     */
    private void initViewPager()
    {
        // The adapter pages through the fragments list in its current order, so page i matches
        // title i.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // This listener and the title's onSelected both set tv_righttitle visibility when
                // the page changes.
                if(position == 0){
                    tv_righttitle.setVisibility(View.VISIBLE);
                }else{
                    tv_righttitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myknapsack;
    }

    @Override
    protected boolean hasTitleBar() {
        // Returns false; the back image and right-hand title come from activity_myknapsack through
        // the bound views.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the back image and the right-hand title are registered here,
        // and any other id does nothing.
        switch (v.getId()){
            case R.id.iv_title_goback:
                finish();
                break;
            case R.id.tv_righttitle:
                LiveUtils.navToMountShopActivity(this, 1);
                break;
        }
    }
}
