/*
 * Shows the user's grade screen: a header with avatar, nickname, level, an animated experience bar
 * and a remark giving the experience still needed, above a one-tab pager of privilege content
 * under a MagicIndicator tab strip. ButterKnife binds the views in onCreate and releases them in
 * onDestroy. initView sets up the title bar, builds the pager and hooks the bar's progress
 * listener to a percentage label. initUserInfo fills the header from a MineGradeEntity.DataBeanX
 * and also writes the level into UserSession and exp_per into an SPUtil store. Clicking rb_check
 * opens GradeExplainActivity when LiveUtils.isAllowClick allows it.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.zego.fragment.MyGradeFragment;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 描述: 我的等级
 */
public class MyGradeActivity extends MichatBaseActivity {

    @BindView(R.id.cir_head)
    CircleImageView cir_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_mine_level)
    TextView tv_mine_level;

    @BindView(R.id.tv_level_progress)
    TextView tv_level_progress;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Animated bar scaled to experienceMax; its progress listener keeps tv_level_progress in step
     * while it animates.
     */
    @BindView(R.id.progressNumber)
    HorizontalProgressBarWithNumber progressNumber;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * Pager whose resetHeight(position) is called for the first page and on every page selection.
     */
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    private Unbinder unbinder;

    /**
     * Bar maximum of 100, so the bar's progress value reads directly as a percentage.
     */
    private final int experienceMax = 100;
    /**
     * Animation length passed to setProgressNum with each new progress value.
     */
    private final int animDuration = 1000;

    /**
     * Parallel to titleList: index i of titleList labels fragment i, and both are filled in
     * initMagicIndicator.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_garde;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the rb_check click handler; the Unbinder is kept so
        // onDestroy can release them.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; both use the simple class name, so the start and end
        // events share the same key.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the unbind when binding was never reached, so destroying the activity early does
        // not throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initView() {
        // White status bar and white bar, a bold centered title and a back arrow, with title bar
        // callbacks going to this activity.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("我的等级", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        initMagicIndicator();
        initExperienceAnim();
    }

    private void initExperienceAnim() {
        progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {
            @Override
            public void onProgress(float progress) {
                // The cast truncates, so an animated value of 35.7 is shown as "35%".
                tv_level_progress.setText((int)progress + "%");
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
    }

    public void initUserInfo(MineGradeEntity.DataBeanX data) {
        // The maximum is set before the progress so that the value below is measured against the
        // 100 scale.
        progressNumber.setMax(experienceMax);
        // A null or empty exp_per skips the animation and leaves the bar at its current value.
        if (!TextUtils.isEmpty(data.getExp_per())) {
            // The fraction is scaled to the 0–100 range, so an exp_per of "0.35" animates the bar
            // to 35.
            progressNumber.setProgressNum(Float.parseFloat(data.getExp_per()) * 100,animDuration);
        }

        tv_name.setText(data.getNickname());
        // Loads the small head photo into the circular avatar and passes the session user's sex to
        // showHeadIcon.
        LiveUtils.showHeadIcon(data.getSmallheadpho(),cir_head, UserSession.getUserSex());
        tv_mine_level.setText("LV"+data.getLevel());

        // String concatenation turns upgrade_exp into text; its length sets where the highlight
        // ends.
        String experience = "" + (data.getUpgrade_exp());
        // The next-level suffix is added only when next_level_privilege is non-empty; otherwise
        // the remark ends after the experience phrase.
        String nextLevelPrivilege = TextUtils.isEmpty(data.getNext_level_privilege()) ? "" : ("，下一级开启" + data.getNext_level_privilege());
        String remark = "还需" + experience + "点经验值升级" + nextLevelPrivilege;

        // highlight the experience number that follows the two-character prefix
        SpannableStringBuilder builder = new SpannableStringBuilder(remark);
        // The span runs from index 2 to 2 plus the number's length, so an upgrade_exp of 350
        // colors indices 2 to 5, which are exactly the three digits.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FC788C")), 2, 2 + experience.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_remark.setText(builder);

        // Stores the level in the session and exp_per in the UserSession.SP_USER_SESSION store, so
        // the grade data is kept beyond this screen.
        UserSession.setLevel(data.getLevel());
        SPUtil spUtil = new SPUtil(UserSession.SP_USER_SESSION);
        spUtil.put("exp_per", data.getExp_per());
    }

    @OnClick(R.id.rb_check)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_check:
                // The explanation screen opens only when LiveUtils.isAllowClick returns true;
                // otherwise the click does nothing.
                if (LiveUtils.isAllowClick()) {
                    Intent intent = new Intent(this, GradeExplainActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    private void initMagicIndicator() {
        // A single fragment and a single title, so the tab strip shows one tab.
        fragments.add(MyGradeFragment.newInstance(0));
        titleList.add("直播特权");
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Lets the custom pager fit its height to the newly selected page.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the pager for the first page, because ViewPager does not call onPageSelected for
        // the initial item.
        viewPager.resetHeight(0);

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tab titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between its normal and selected colors as the pager
                // scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF48B2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab jumps the pager to that tab's page; the indicator then
                        // follows through the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // In MODE_EXACTLY the underline has this fixed 30dp width rather than the width of
                // the title.
                int margin = DimenUtil.dp2px(context, 30);
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(margin);
                indicator.setColors(Color.parseColor("#FF48B2"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the underline
        // and title colors follow the swipe.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Exposes the custom pager to any code that holds this activity.
     */
    public CustomViewPager getViewPager() {
        return viewPager;
    }
}
