/*
 * Hosts the ranking tab. It takes a SysParamBean and a status bar height through the fragment
 * arguments, builds one content page per rank menu entry, and shows an ad banner in a WebView when
 * the first entry asks for one. newInstance writes the arguments and initView reads them back.
 * lazyFetchData, the base fragment hook, builds the help icon, the tab strip or single title, the
 * pages and the ad. Visibility events from EventBus switch the ad WebView between network and
 * cache-only loading, and reload the ad when the rank position is shown. The flags isViewPrepare,
 * adIsError and haveAdWeb are shared between these paths and the WebView callbacks.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.personal.constants.UserConstants;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends MichatBaseFragment {

    /**
     * Argument key for the SysParamBean: newInstance writes it and initView reads it, so both must
     * use the same key.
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
    @BindView(R.id.wv_ad)
    WebView wvAd;
    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.iv_rankexplain)
    ImageView ivRankexplain;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are usable only between those two calls.
     */
    Unbinder unbinder1;

    private String mTitle = "DefaultValue";
    /**
     * The WebView error callbacks set this, and each setWebViewInfo call clears it before loading;
     * onPageFinished reads it to keep the banner hidden after a failed load.
     */
    boolean adIsError = false;
    /**
     * True only between onCreateView and onDestroyView; WebView callbacks can arrive after the
     * views are unbound, so they check this before touching rlAd.
     */
    boolean isViewPrepare = false;
    private int statusBar_Height = 0;
    private int mCurrentItem = 0;
    private String adurl;
    /**
     * Records whether the first menu entry asked for an ad, so the visibility event knows whether
     * to reload adurl.
     */
    boolean haveAdWeb = false;
    /**
     * Set when onEventBus rebuilds sysParamBean from saved settings, so initView keeps that bean
     * instead of reading the creation arguments again.
     */
    boolean isReload = false;



    /**
     * Packs the menu bean and status bar height into the arguments, which the framework keeps
     * across fragment recreation. For example, newInstance(bean, 72) gives initView a 72 px status
     * strip.
     */
    public static RankFragment newInstance(SysParamBean bean, int statusHigh) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, bean);
        bundle.putInt("STATUS_HIGH",statusHigh);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initView() {


       if (!isReload){
           sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
       }
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // The status bar placeholder spans the full width and is exactly statusBar_Height px tall,
        // so the content below it starts under the system status bar.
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
     * Starts as an empty bean. initView replaces it with the argument, which is null if no bean
     * was passed; lazyFetchData then skips all menu and ad setup and attaches an empty pager.
     */
    SysParamBean sysParamBean = new SysParamBean();

    /**
     * Steps run in order: help icon, pages from sysParamBean.rankmenu, ad banner, then the
     * ViewPager adapter. The lists are cleared first so that a repeated call does not duplicate
     * pages.
     */
    @Override
    protected void lazyFetchData() {

        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        final String ranking_help = spUtil.getString("ranking_help");

        // The help icon appears only when the common preferences hold a ranking_help value; a
        // click hands that value to PaseJsonData.parseWebViewTag.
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
            // With no rank menu, the method returns before any adapter is set, so the pager stays
            // empty; onEventBus handles this case when the rank position is shown again.
            if (sysParamBean.rankmenu == null) {
               return;
            }
            rankMenuBean = sysParamBean.rankmenu;
            // With two or more entries, each one adds a tab title and a page. Entries of type
            // "love" get a LoveRankContentFragment and all others get a RankContentFragment; type
            // must be non-null because equals is called on it. For example, the entries love, rich
            // and charm give three tabs and three pages in that order.
            if (rankMenuBean.size() != 0 &&  rankMenuBean.size() > 1){
                for (SysParamBean.MenuBean bean: rankMenuBean) {
                    tiltelist.add(bean.titlename);
                    typelist.add(bean.type);
                    if(bean.type.equals("love")){
                        fragments.add(LoveRankContentFragment.newInstance(bean));
                    }else {
                        fragments.add(RankContentFragment.newInstance(bean));
                    }
                }
                singletitle.setVisibility(View.GONE);
                rankMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();

            }else if (rankMenuBean.size() == 1) {
                singletitle.setVisibility(View.VISIBLE);
                rankMagicIndicator.setVisibility(View.GONE);
                singletitle.setText(rankMenuBean.get(0).titlename);
                if(rankMenuBean.get(0).type.equals("love")){
                    fragments.add(LoveRankContentFragment.newInstance(rankMenuBean.get(0)));
                }else {
                    fragments.add(RankContentFragment.newInstance(rankMenuBean.get(0)));
                }
            }

            // Ad settings come only from the first menu entry. adheight is a string parsed as a
            // whole number of dp, and 0 means no ad. For example, "60" becomes 60 dp, which is 180
            // px on a density 3 screen.
            if (!rankMenuBean.isEmpty() && Integer.valueOf(rankMenuBean.get(0).adheight) != 0) {
                haveAdWeb = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(rankMenuBean.get(0).adheight)));
                wvAd.setLayoutParams(lp);
                adurl = rankMenuBean.get(0).adurl;
                setWebViewInfo(adurl);
                // Closing the ad sets an application-wide flag, so onPageFinished keeps the banner
                // hidden on later reloads for as long as the process runs.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiChatApplication.rankAdIsHide = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });
            } else {
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);
            }
        }
        // The limit equals the page count, so every rank page stays alive while the user swipes.
        // With no pages, ViewPager raises any value below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter<Fragment>(getChildFragmentManager(),fragments));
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
     * Builds the scrolling tab strip from tiltelist and binds it to viewPager, so tab taps and
     * page swipes stay in sync. It must run after tiltelist is filled.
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
                // Each title is drawn at 18 sp, and a click selects the page at the same index.
                // Titles and fragments therefore rely on being added in the same order.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles; only the normal and selected
                // title colors mark the current tab.
                return null;
            }

            // The first title gets weight 2.0, the second 1.2 and every later one 1.0. For
            // example, three tabs weigh 2.0, 1.2 and 1.0.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                } else {
                    return 1.0f;
                }
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }

    /**
     * Runs on the main thread because it touches views. The "rank" position switches the ad back
     * to normal loading and reloads it; any other position switches the ad WebView to cache-only
     * loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            // Events are ignored while the fragment is detached or hidden; this check runs only on
            // API 18 and later.
            if (isDetached() || isHidden()) return;
        }


        if (event != null) {
            if (event.getPosition().equals("rank")) {

                // If the menu never arrived, the cached GET_SYS_PARAM response is parsed from the
                // settings preferences, and isReload makes initView keep this bean. Returning here
                // skips the ad reload for this event.
                if (sysParamBean.rankmenu == null) {
                    String content = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
                    if (!StringUtil.isEmpty(content)){
                        isReload = true;
                        sysParamBean = SysParamBean.paseSysPamData(content);
                    }
                    initView();
                    return;
                }

                // wvAd is null once the views are unbound, so the rest of the event is skipped
                // then.
                if (wvAd == null) return;
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                if (haveAdWeb) {
                    setWebViewInfo(adurl);
                }
            } else if (wvAd != null) {
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    /**
     * Clears adIsError, applies the settings the ad page needs, and starts loading with the
     * headers from WebVIewSetting.userHeaders. It then installs a client that decides banner
     * visibility when the load ends. If a settings call throws, the exception is printed and
     * loading still goes ahead.
     */
    public void setWebViewInfo(final String adurl) {
        adIsError = false;
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // Mixed content mode exists only from API 21 on; compatibility mode lets an https page
            // load some http resources.
            if (Build.VERSION.SDK_INT >= 21) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wvAd.loadUrl(adurl, WebVIewSetting.userHeaders(adurl));

        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links with any scheme other than http or https go to
                // PaseJsonData.parseWebViewTag, and the WebView does not navigate; http and https
                // links load in place.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }

                return false;
            }


            // Marks the load as failed and, if the views are still bound, hides both the banner
            // container and the WebView. This overload of the callback exists only on API 23 and
            // later.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                if (rlAd != null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The banner is shown only when the user has not closed it and no error was
                // recorded since setWebViewInfo last reset adIsError.
                if (rlAd != null && isViewPrepare) {
                    if (!MiChatApplication.rankAdIsHide && !adIsError) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load rather than going past the certificate error, then hides the
                // banner the same way onReceivedError does.
                handler.cancel();
                adIsError = true;
                if (rlAd != null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported under the class's simple name in onResume and
        // onPause, so each start is paired with an end.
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
        // The fragment stays registered from onCreate until onDestroy, so events also arrive while
        // its view is destroyed; this is why the handler checks wvAd for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder1 = ButterKnife.bind(this, view);
        // Set only after binding, so the WebView callbacks touch rlAd only while it exists.
        isViewPrepare = true;
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // wvAd is unbound by now; the layout kept by the base class still holds the ad WebView.
        WebView adWebView = (WebView) findViewById(R.id.wv_ad);
        if (adWebView != null) {
            // Stops any pending load before destroying the ad WebView.
            adWebView.stopLoading();
            adWebView.destroy();
        }
    }
}
