/*
 * Builds the hall screen: a tab strip over a pager of trend lists, with an optional web banner in
 * the app bar above them. newInstance packs the parameter bean and status-bar height into the
 * arguments, and initView reads them back and sizes the status-bar spacer. lazyFetchData turns the
 * bean's trends sub-menu into titles and pages, sizes or collapses the banner, and wires the
 * indicator to the pager. The WebView callbacks and onDestroyView share isViewPrepare, so the
 * callbacks touch the bound views only while the view exists.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerBoldTitleView;

/**
 * 大厅 视图
 */
public class NewHallFragment extends MichatBaseFragment {

    /**
     * Argument key for the parcelled SysParamBean; initView reads the bean back under this same
     * key.
     */
    public static final String BUNDLE_TITLE = "title";

    /**
     * Height in pixels of the status-bar spacer, taken from the "STATUS_HIGH" argument; it stays 0
     * until initView runs.
     */
    private int statusBar_Height = 0;

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.hall_magic_indicator)
    MagicIndicator hallMagicIndicator;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.hall_content)
    CoordinatorLayout hallContent;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles, kept index-aligned with fragments: title i labels page i, because both lists are
     * filled in the same loop.
     */
    private List<String> tiltelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> hallMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    private boolean haveAdWeb = false;
    private int adheight = 0;
    private String adurl;
    /**
     * Set by onReceivedError during the current load and reset at the start of each setWebViewInfo
     * call; onPageFinished reads it to decide whether the banner stays visible.
     */
    private boolean adIsError;
    /**
     * True between onViewCreated and onDestroyView, while the ButterKnife fields are non-null; the
     * WebView callbacks check it before touching webview.
     */
    boolean isViewPrepare = false;
    /**
     * Index of the page most recently selected in the pager.
     */
    private int mCurrentItem = 0;
    Unbinder unbinder;

    /**
     * The keys written here must match the ones read in initView, or the bean comes back null and
     * the height comes back 0.
     */
    public static NewHallFragment newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        args.putInt("STATUS_HIGH", statusBar_Height);
        NewHallFragment fragment = new NewHallFragment();
        fragment.setArguments(args);
        return fragment;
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
    public void onDestroy() {
        super.onDestroy();
        // webview is unbound by now; the layout kept by the base class still holds the WebView.
        WebView hallWebView = (WebView) findViewById(R.id.webview);
        if (hallWebView != null) {
            // Stops any pending banner load before the WebView is torn down.
            hallWebView.stopLoading();
            hallWebView.destroy();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_newhall;
    }

    @Override
    protected void initView() {

        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // The spacer takes exactly the status-bar height; for example, 72 px gives a 72 px tall
        // ImageView at the top of the layout.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToAddTrendsActivity((Activity) getContext(), 1);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // Does nothing without a bean; a bean whose hallmenu is null also returns before the pager
        // gets an adapter.
        if (sysParamBean != null) {
            if (sysParamBean.hallmenu == null) {
                return;
            }
            hallMenuBean = sysParamBean.hallmenu;
            if (hallMenuBean.size() != 0 && hallMenuBean.size() > 0) {

                // Each "trends" entry with a non-empty summenu clears and refills both lists, so
                // when several entries match, the last one's tabs win. For example, a summenu of
                // two items yields two titles and two NewTrendsListFragment pages, each built from
                // its item's type.
                for (SysParamBean.MenuBean menuBean : hallMenuBean) {
                    if (menuBean.type.equals("trends")) {
                        if (menuBean.summenu != null) {
                            if (menuBean.summenu.size() > 0) {
                                tiltelist.clear();
                                fragments.clear();
                                for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                                    tiltelist.add(sumMenu.name);
                                    fragments.add(NewTrendsListFragment.newInstance(sumMenu.type));
                                }
                            }
                        }
                    }
                }
                // Only the first menu entry's adheight and adurl drive the banner. A nonzero value
                // such as 60 sizes the WebView to 60 dp, converted to pixels by DimenUtil, and
                // loads adurl; zero collapses the app bar to height 0 instead.
                if (Integer.valueOf(hallMenuBean.get(0).adheight) != 0) {
                    haveAdWeb = true;
                    AppBarLayout.LayoutParams linearParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(hallMenuBean.get(0).adheight)));
                    webview.setLayoutParams(linearParams);
                    adurl = hallMenuBean.get(0).adurl;
                    adheight = Integer.valueOf(hallMenuBean.get(0).adheight);
                    setWebViewInfo(adurl);
                } else {
                    haveAdWeb = false;
                    if (appBar != null) {
                        ViewGroup.LayoutParams params = appBar.getLayoutParams();
                        if (params != null) {
                            params.height = 0;
                            appBar.setLayoutParams(params);
                        }
                    }
                }
                hallMagicIndicator.setVisibility(View.VISIBLE);

                initMagicIndicator();
            }

            // The adapter is attached even when hallmenu is empty; in that case the pager gets
            // whatever fragments holds, and that list starts empty.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments));
            // Keeps up to two pages on each side of the current one alive, so switching between
            // nearby tabs does not rebuild their lists.
            viewPager.setOffscreenPageLimit(2);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    mCurrentItem = position;
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Builds the tab strip from tiltelist, so it must run after lazyFetchData's loop has filled
     * that list; ViewPagerHelper.bind then lets pager scrolling drive the indicator.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a ScaleTransitionPagerBoldTitleView at size 24, divider-coloured
                // when idle and white when selected; clicking it moves the pager to the page with
                // the same index.
                SimplePagerBoldTitleView simplePagerTitleView = new ScaleTransitionPagerBoldTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.DividerColor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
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
                // A fixed-size white bar, 5 dp wide and 4 dp tall with 2 dp rounded corners.
                // MODE_EXACTLY keeps that width rather than matching the title, and the two
                // interpolators move the bar's ends at different rates while it slides.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 5));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getContentView(); binding here fills the @BindView fields from
        // that inflated view.
        View view = super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
         return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so WebView callbacks that arrive later skip the webview field
        // that unbind nulls.
        isViewPrepare = false;
        unbinder.unbind(); // reset the bindings to null
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());

    }


    /**
     * Configures the banner WebView and loads spage, so webview must already be bound. JavaScript
     * and DOM storage are enabled, the page is zoomed out to fit the view width, and on API 21+
     * mixed content follows compatibility mode. Any exception from the settings is printed and the
     * load still goes ahead, with headers from WebVIewSetting.userHeaders.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String spage) {
        adIsError = false;
        try {
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(spage, WebVIewSetting.userHeaders(spage));
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links with any scheme other than http or https go to
                // PaseJsonData.parseWebViewTag, and returning true keeps the WebView from loading
                // them; web links return false and load in place.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Marks the load as failed, so the later onPageFinished also keeps the banner
                // hidden.
                adIsError = true;
                KLog.i("onReceivedError error =  desrc = " + error.toString());
                if (isViewPrepare) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The banner is shown only when no error was reported during this load.
                if (isViewPrepare) {
                    if (adIsError) {
                        webview.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });


    }


}
