/*
 * Builds a ranking screen with no ad banner. It takes a SysParamBean and a status bar height
 * through the arguments and turns the bean's rank menu into pages in a ViewPager with a
 * pill-shaped tab strip. newInstance writes the arguments, initView reads them and sizes the
 * status bar strip, and lazyFetchData then builds the help icon, the pages and the adapter. Bound
 * views live from onCreateView to onDestroyView, and EventBus registration spans onCreate to
 * onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class RankFragmentForFengliao extends MichatBaseFragment {

    /**
     * Argument key shared by newInstance, which writes the menu bean, and initView, which reads
     * it.
     */
    public static final String BUNDLE_TITLE = "title";
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.rank_magic_indicator)
    MagicIndicator rankMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are usable only between those calls.
     */
    Unbinder unbinder1;
    @BindView(R.id.iv_rankexplain)
    ImageView ivRankexplain;
    @BindView(R.id.rl_ranktitle)
    RelativeLayout rlRanktitle;
    private String mTitle = "DefaultValue";
    boolean adIsError = false;
    boolean isViewPrepare = false;
    private int statusBar_Height = 0;
    private int mCurrentItem = 0;
    private String adurl;
    boolean haveAdWeb = false;
    /**
     * When true, initView keeps the current sysParamBean instead of reading it from the arguments.
     */
    boolean isReload = false;

    /**
     * Stores the bean under BUNDLE_TITLE and the height under "STATUS_HIGH"; initView reads both
     * back.
     */
    public static RankFragmentForFengliao newInstance(SysParamBean bean, int statusHigh) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, bean);
        bundle.putInt("STATUS_HIGH", statusHigh);
        RankFragmentForFengliao fragment = new RankFragmentForFengliao();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankforfengliao;
    }

    @Override
    protected void initView() {
        if (!isReload) {
            sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        }
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // The status strip spans the full width and is exactly statusBar_Height px tall, so the
        // content starts below the system status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
    }

    @Override
    protected void initData() {

    }

    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> rankMenuBean = new ArrayList<>();
    /**
     * Empty default. initView replaces it with the argument, which may be null; a null bean skips
     * menu setup and leaves the pager with an empty adapter.
     */
    SysParamBean sysParamBean = new SysParamBean();

    /**
     * Steps run in order: help icon, pages from the rank menu, then the adapter. The lists are
     * cleared first so a repeated call does not duplicate tabs or pages.
     */
    @Override
    protected void lazyFetchData() {

        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        final String ranking_help = spUtil.getString("ranking_help");

        // The help icon shows only when the common preferences hold a ranking_help value; a click
        // passes that value to PaseJsonData.parseWebViewTag.
        if (!StringUtil.isEmpty(ranking_help)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaseJsonData.parseWebViewTag(ranking_help, getContext());
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }


        if (sysParamBean != null) {
            tiltelist.clear();
            typelist.clear();
            fragments.clear();
            // With no rank menu, the method returns before the adapter is set, so the pager stays
            // empty.
            if (sysParamBean.rankmenu == null) {
                return;
            }
            rankMenuBean = sysParamBean.rankmenu;
            // With two or more entries, each one adds a tab title and a page, in menu order. Type
            // "love" gets a LoveRankContentFragment and anything else a RankContentFragment; type
            // must be non-null because equals is called on it.
            if (rankMenuBean.size() != 0 && rankMenuBean.size() > 1) {
                for (SysParamBean.MenuBean bean : rankMenuBean) {
                    tiltelist.add(bean.titlename);
                    typelist.add(bean.type);
                    if (bean.type.equals("love")) {
                        fragments.add(LoveRankContentFragment.newInstance(bean));
                    } else {
                        fragments.add(RankContentFragment.newInstance(bean));
                    }
                }
                rankMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();

            } else if (rankMenuBean.size() == 1) {
                rankMagicIndicator.setVisibility(View.GONE);
                if (rankMenuBean.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragment.newInstance(rankMenuBean.get(0)));
                } else {
                    fragments.add(RankContentFragment.newInstance(rankMenuBean.get(0)));
                }
            }
        }
        // Keeps every page alive while swiping. With zero pages, ViewPager raises a limit below 1
        // to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter<Fragment>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Builds the tab strip from tiltelist and binds it to viewPager so taps and swipes stay in
     * sync; it must run after tiltelist is filled.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                // Titles are drawn at 16 sp with 40 dp of padding on each side. At density 2, that
                // padding is 80 px per side, so each tab is its text width plus 160 px.
                simplePagerTitleView.setTextSize(16);
                int padding = UIUtil.dip2px(context, 40);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            // Draws a pill behind the selected title, filled with colorPrimary, with 20 dp of
            // horizontal padding and a 20 dp corner radius.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.colorPrimary));
                indicator.setHorizontalPadding(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(DimenUtil.dp2px(getContext(), 20));
                return indicator;
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the simple class name in onResume and onPause, so
        // they always come in pairs.
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so it outlives the bound views.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder1 = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
        // Cleared when the views are unbound.
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
