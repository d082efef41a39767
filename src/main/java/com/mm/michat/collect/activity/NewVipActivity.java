/*
 * Shows a two-page VIP screen: a ViewPager of NewVipFragment pages (violet first, gold second), a
 * MagicIndicator tab strip bound to it, and two summary cards above them. initView sizes the
 * cards, builds the tabs and the adapter, and ties swipe progress to the background colour and to
 * the cards' horizontal slide. initData later fills the shared fragments list and the card texts
 * from the queryNewVipList response. Because both steps share fragments and fragmentAdapter, the
 * adapter has to exist before the response is handled.
 */
package com.mm.michat.collect.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.collect.fragment.NewVipFragment;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewVipActivity extends MichatBaseActivity {
    @BindView(R.id.rl_base)
    RelativeLayout rl_base;
    @BindView(R.id.ll_home_brick)
    LinearLayout ll_home_brick;
    @BindView(R.id.tv_time_gold)
    TextView tv_time_gold;
    @BindView(R.id.rb_tips_gold)
    RoundButton rb_tips_gold;
    @BindView(R.id.ll_other_brick)
    LinearLayout ll_other_brick;
    @BindView(R.id.tv_time_violet)
    TextView tv_time_violet;
    @BindView(R.id.rb_tips_violet)
    RoundButton rb_tips_violet;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled only by initData's success callback; the adapter made in initView wraps this same
     * list, so adding to it and then calling notifyDataSetChanged is how pages appear.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentAdapter;
    /**
     * Set in initView before initMagicIndicator runs; its order (violet tab, then gold tab) must
     * match the order fragments are added so each tab points at the right page.
     */
    private String[] titles;

    //可以向左滑动的距离
    private int needOffsetX;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_vip;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for non-dark status-bar icons over the coloured background set in initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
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
    protected void initView() {
        int statusBarHeight = ToolsUtils.getStatusBarHeight(this);
        // Top padding equals the status-bar height, so the content starts below the bar's area.
        rl_base.setPadding(0, statusBarHeight, 0, 0);

        int screenWidth = DimenUtil.getScreenWidth(this);
        // Both cards get this same width, which lets needOffsetX below move them in step.
        int itemWidth = screenWidth - DimenUtil.dp2px(this, 30) - DimenUtil.dp2px(this, 35);

        ViewGroup.LayoutParams layoutParams = ll_home_brick.getLayoutParams();
        layoutParams.width = itemWidth;
        ll_home_brick.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = ll_other_brick.getLayoutParams();
        layoutParams1.width = itemWidth;
        ll_other_brick.setLayoutParams(layoutParams1);

        // Worked example, 1080px screen at density 3 (15dp=45, 30dp=90, 35dp=105): itemWidth =
        // 1080-90-105 = 885, needOffsetX = 885+45-105 = 825, other_initial_x = 885+90 = 975. At
        // full swipe the violet card sits at -825 and the gold card at 975-825 = 150.
        needOffsetX = (itemWidth + DimenUtil.dp2px(this, 15) - DimenUtil.dp2px(this, 35));
        final int other_initial_x = itemWidth + DimenUtil.dp2px(this, 30);
        // The gold card starts one card width plus 30dp to the right of the violet card.
        ll_other_brick.setTranslationX(other_initial_x);

        titles = new String[]{"紫钻特权", "金钻特权"};
        // Background colours for page 1 (gold) and page 0 (violet); onPageScrolled blends between
        // them.
        final int gold_bg = Color.parseColor("#ECA408");
        final int violet_bg = Color.parseColor("#E034FF");

        initMagicIndicator();
        // The adapter wraps the still-empty fragments list, so the pager shows no pages until
        // initData adds them.
        viewPager.setAdapter(fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With two pages, position is 0 during a swipe and positionOffset runs 0 to 1, so
                // the colour goes from violet to gold; at 0.5 it is the midpoint of the two.
                int evaluate = ArgbEvaluatorHolder.eval(positionOffset, violet_bg, gold_bg);
                rl_base.setBackgroundColor(evaluate);

                // Both cards shift by the same amount, keeping their gap constant; at offset 0.5
                // ll_home_brick sits at -needOffsetX/2 and ll_other_brick at other_initial_x -
                // needOffsetX/2.
                if (positionOffset != 0) {
                    ll_home_brick.setTranslationX(-needOffsetX * positionOffset);
                    ll_other_brick.setTranslationX(-needOffsetX * positionOffset + other_initial_x);
                }

                // A settled page reports offset 0, and the blend above would then give violet even
                // on page 1, so the colour is set from position instead; the cards keep their last
                // translation.
                if (positionOffset == 0) {
                    if (position == 0) {
                        rl_base.setBackgroundColor(violet_bg);
                    } else {
                        rl_base.setBackgroundColor(gold_bg);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        BlindDateHttpApi.getInstance().queryNewVipList(new ReqCallback<NewVipListBean>() {
            @Override
            public void onSuccess(NewVipListBean newVipListBean) {
                try {
                    // Only errno "0" counts as success; any other value leaves the screen
                    // unchanged.
                    if ("0".equals(newVipListBean.getErrno())) {
                        List<NewVipListBean.DataDTO> data = newVipListBean.getData();
                        NewVipListBean.DataDTO gold, violet;
                        // The list needs at least two entries, and the one keyed "gold" may come
                        // first or second; any other key in slot 0 makes slot 1 the gold entry.
                        // With fewer entries get throws before any page is added, and the catch
                        // below ends the update.
                        if ("gold".equals(data.get(0).getKey())) {
                            gold = data.get(0);
                            violet = data.get(1);
                        } else {
                            gold = data.get(1);
                            violet = data.get(0);
                        }
                        // Violet goes in first, at index 0, to match titles[0] and the violet
                        // background of page 0; the last argument is 0 and 1, matching each page's
                        // position.
                        fragments.add(NewVipFragment.newInstance(violet, newVipListBean.getMode(), 0));
                        fragments.add(NewVipFragment.newInstance(gold, newVipListBean.getMode(), 1));
                        // Needed because the list was changed in place after it was handed to the
                        // adapter.
                        fragmentAdapter.notifyDataSetChanged();

                        String time = gold.getHave_vip();
                        String tips = gold.getActivity();
                        tv_time_gold.setText(time);
                        // A null or empty activity text hides the tip button rather than showing
                        // it blank.
                        if (!TextUtils.isEmpty(tips)) {
                            rb_tips_gold.setText(tips);
                            rb_tips_gold.setVisibility(View.VISIBLE);
                        } else {
                            rb_tips_gold.setVisibility(View.GONE);
                        }

                        time = violet.getHave_vip();
                        tips = violet.getActivity();
                        tv_time_violet.setText(time);
                        if (!TextUtils.isEmpty(tips)) {
                            rb_tips_violet.setText(tips);
                            rb_tips_violet.setVisibility(View.VISIBLE);
                        } else {
                            rb_tips_violet.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // A failed request leaves the pager with no pages and the card texts unset by this
            // code.
            @Override
            public void onFail(int errno, String msg) {

            }
        });
    }

    /**
     * The binding routes clicks on all three views here; iv_back finishes the activity.
     */
    @OnClick({R.id.iv_back, R.id.ll_home_brick, R.id.ll_other_brick})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width, giving each a share set by
        // getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded against null, though initView sets titles before this navigator is
                // built.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Created as ScaleTransitionPagerTitleView2, so the cast needed to call
                // setMinScale holds.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView2(context);
                ((ScaleTransitionPagerTitleView2) simplePagerTitleView).setMinScale(0.73f);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#f1f1f1"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab changes page; the pager's scroll callbacks then update the
                        // colour and cards just as a swipe does.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 12dp line width set below instead of matching the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // With the two titles set in initView this branch returns the library's default
                // weight; the 2.0, 1.2 and 1.0 weights apply only with three or more titles.
                if (titles.length <= 2) {
                    return super.getTitleWeight(context, index);
                }

                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1.0f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the tabs follow
        // swipes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

}
