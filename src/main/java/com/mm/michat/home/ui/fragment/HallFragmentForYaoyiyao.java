/*
 * Shows a hall screen whose tabs come from the menu configuration passed in as a SysParamBean:
 * newInstance parcels the bean into the arguments, initView reads it back, and lazyFetchData turns
 * the submenus of a 'trends' menu into tab titles and TrendsListFragment pages. initMagicIndicator
 * draws the tab strip from the same title list and binds it to the ViewPager, so tiltelist and
 * fragments must be filled in the same order before either is used. When the first menu entry has
 * a non-zero adheight, an ad page is loaded into a WebView of that height, and load errors hide
 * it. ButterKnife binding in onCreateView and unbinding in onDestroyView bracket the view's life,
 * with isViewPrepare recording whether the view fields may be touched.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import android.widget.TextView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HallFragmentForYaoyiyao extends MichatBaseFragment {
    public static final String BUNDLE_TITLE = "title";
    @BindView(R.id.hall_magic_indicator)
    MagicIndicator hallMagicIndicator;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    @BindView(R.id.webview)
    WebView webview;
    private String mTitle = "DefaultValue";
    /**
     * Index of the page last selected in viewPager, updated by the page-change listener.
     */
    private int mCurrentItem = 0;
    /**
     * Tab titles, index-aligned with fragments: entry i labels page i in the indicator.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    Unbinder unbinder;
    List<SysParamBean.MenuBean> hallMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    /**
     * haveAdWeb and adheight record whether the first menu entry asked for an ad page and its
     * height in dp before conversion to pixels.
     */
    private boolean haveAdWeb = false;
    private int adheight = 0;
    /**
     * True from onViewCreated until onDestroyView; WebView callbacks check it before touching the
     * webview field, which unbind() sets to null.
     */
    boolean isViewPrepare = false;

    /**
     * Puts the bean in the arguments, which Android restores when it re-creates the fragment;
     * initView reads it back under the same key.
     */
    public static HallFragmentForYaoyiyao newInstance(SysParamBean sysParamBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);
        HallFragmentForYaoyiyao hallFragmentForYaoyiyao = new HallFragmentForYaoyiyao();
        hallFragmentForYaoyiyao.setArguments(bundle);
        return hallFragmentForYaoyiyao;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported as a pair from onResume and onPause under the class's
        // simple name, so analytics time only the resumed period.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initView() {
        ivAddtrends.setVisibility(View.VISIBLE);

        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is cast to Activity, so this fragment must be hosted directly by an
                // Activity.
                UserIntentManager.navToAddTrendsActivity((Activity) getContext(), 1);


            }
        });

        // Replaces the default bean; it is null if the arguments hold nothing under BUNDLE_TITLE,
        // and lazyFetchData then skips the menu setup.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hallforyaoyiyao;
    }


    @Override
    protected void lazyFetchData() {

        // With a null bean no tabs are built, but the adapter below is still set with the empty
        // fragment list.
        if (sysParamBean != null) {

            // A null menu list returns before the adapter is set, leaving viewPager without an
            // adapter.
            if (sysParamBean.hallmenu == null) {
                return;
            }
            hallMenuBean = sysParamBean.hallmenu;
            // An empty menu list builds nothing and falls through to an empty adapter.
            if (hallMenuBean.size() == 0) {

            } else if (hallMenuBean.size() > 1) {
                // Every 'trends' entry with submenus clears and refills both lists, so when
                // several match, the last one's submenus become the tabs; for example menus
                // [trends{A,B}, other, trends{C}] end with titles [C] and one page.
                for (SysParamBean.MenuBean menuBean : hallMenuBean) {

                    if (menuBean.type.equals("trends") && menuBean.summenu != null && menuBean.summenu.size() > 0) {
                        tiltelist.clear();
                        fragments.clear();
                        for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                            tiltelist.add(sumMenu.name);
                            fragments.add(TrendsListFragment.newInstance(sumMenu.type));
                        }
                    }
                }
                // The ad comes from the first entry whatever its type, and only a non-zero
                // adheight loads it; for example adheight 120 gives a full-width WebView 120 dp
                // tall, converted to pixels by dp2px.
                if (Integer.valueOf(hallMenuBean.get(0).adheight) != 0) {
                    haveAdWeb = true;
                    AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(hallMenuBean.get(0).adheight)));
                    webview.setLayoutParams(params);
                    adurl = hallMenuBean.get(0).adurl;
                    adheight = Integer.valueOf(hallMenuBean.get(0).adheight);
                    setWebViewInfo(adurl);
                } else {
                    haveAdWeb = false;
                }
                // The single title is hidden and the tab strip shown even when no 'trends' entry
                // filled the lists, in which case the strip has no tabs.
                singletitle.setVisibility(View.GONE);
                hallMagicIndicator.setVisibility(View.VISIBLE);

                initMagicIndicator();
            } else if (hallMenuBean.size() == 1) {
                if (hallMenuBean.get(0).type.equals("trends")) {

                    if (hallMenuBean.get(0).summenu != null && hallMenuBean.get(0).summenu.size() > 0) {
                        tiltelist.clear();
                        fragments.clear();
                        for (SysParamBean.MenuBean.SumMenu sumMenu : hallMenuBean.get(0).summenu) {
                            tiltelist.add(sumMenu.name);
                            fragments.add(TrendsListFragment.newInstance(sumMenu.type));
                        }
                    }
                    if (Integer.valueOf(hallMenuBean.get(0).adheight) != 0) {
                        haveAdWeb = true;
                        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(hallMenuBean.get(0).adheight)));
                        webview.setLayoutParams(params);
                        adurl = hallMenuBean.get(0).adurl;
                        adheight = Integer.valueOf(hallMenuBean.get(0).adheight);
                        setWebViewInfo(adurl);
                    } else {
                        haveAdWeb = false;
                    }

                }
                singletitle.setVisibility(View.GONE);
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();

            }
        }
        // The adapter is built over the same fragments list the indicator's titles were taken
        // from, so tab i selects page i; the child fragment manager ties the pages to this
        // fragment's lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments));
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

    /**
     * Builds the tab strip: with adjust mode off the tabs keep their own width and the strip can
     * scroll, the adapter reads tiltelist when it draws, and ViewPagerHelper.bind forwards the
     * pager's scroll and selection events so the highlight follows swipes.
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
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                // Tapping a title selects the page at the same index; index is final so each
                // listener keeps its own tab.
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(14); // 设置坐标轴的偏移量
                indicator.setMode(1);
                indicator.setLineHeight(6);
                float radius = new Float(6);
                indicator.setRoundRadius(radius);
                indicator.setColors(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }

    private String adurl;
    private boolean adIsError;

    /**
     * Configures the WebView and loads the ad url with the headers from
     * WebVIewSetting.userHeaders; the client set afterwards drives visibility from load errors,
     * and adIsError is reset first so an earlier load's failure does not hide this one.
     */
    @TargetApi(21)
    public void setWebViewInfo(String url) {
        adIsError = false;
        try {
            webview.getSettings().setJavaScriptEnabled(true);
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
        webview.loadUrl(url, WebVIewSetting.userHeaders(url));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // http and https links reload in this same WebView without the user headers, other
                // schemes go to PaseJsonData.parseWebViewTag, and returning true in both cases
                // keeps the WebView from loading the url itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (webview != null) {
                        webview.loadUrl(url);
                    }
                    return true;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }
            }


            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler arg1, SslError arg2) {
                // Cancelling the handler aborts the load on a certificate error instead of going
                // on.
                arg1.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                KLog.i("onReceivedError error =  desrc = " + error.toString());

                // webview here is the fragment's field, which unbind() nulls, so it is touched
                // only while the view exists.
                if (isViewPrepare) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            // Below API 23 only this older callback reports a failed load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                adIsError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // A page can still finish after an error, so visibility follows adIsError: an
                // error from either onReceivedError hides the ad, and a clean load shows it.
                if (isViewPrepare) {
                    if (adIsError) {
                        webview.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is stopped and destroyed before unbind(), which nulls the field that refers
        // to it.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        unbinder.unbind();
        // Cleared so WebView callbacks still in flight leave the view alone.
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    private void HeaderTranslate(float translationY) {
        // Moves the ad up by translationY pixels; for example 40 shifts it 40 px upward.
        webview.setTranslationY(-translationY);
    }
}
