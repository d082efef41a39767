/*
 * Shows a full-screen ranking page whose tabs, pages and optional top web ad come from a cached
 * system-parameter menu. beforeCreate measures the status-bar height first, and initView then uses
 * it to size a spacer. initView reads the menu list, builds one fragment per entry
 * (LoveRankContentFragment for type "love", otherwise RankContentFragment) and hands them to the
 * ViewPager, adding a MagicIndicator tab strip only when there are two or more entries. The first
 * menu entry alone decides whether the ad WebView is sized and loaded, and its WebViewClient
 * callbacks show or hide the ad container through the shared adIsError, isViewPrepare and app-wide
 * rankAdIsHide flags. Page changes, by swipe or by tab click, update mCurrentItem and swap the
 * background drawable.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.MagicIndicatorUtils2;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.ui.fragment.LoveRankContentFragment;
import com.mm.michat.home.ui.fragment.RankContentFragment;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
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

/**
 * desc   :排行榜
 */
public class RankActivity extends MichatBaseActivity {
    /**
     * Log tag, taken from the runtime simple class name and used by the WebView error callbacks.
     */
    private String TAG = this.getClass().getSimpleName();

    public static final String BUNDLE_TITLE = "title";
    private String mTitle = "DefaultValue";
    @BindView(R.id.iv_bg)
    View iv_bg;
    RelativeLayout layout_back;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rank_magic_indicator)
    MagicIndicator rankMagicIndicator;
    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;
    @BindView(R.id.wv_ad)
    WebView wvAd;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    private String adurl;
    /**
     * Set by either WebView error callback and reset on every setWebViewInfo call; onPageFinished
     * keeps the ad hidden while it is true.
     */
    boolean adIsError = false;
    /**
     * Becomes true just before the ad loads, so the WebView callbacks touch rlAd only after
     * initView has sized and configured it.
     */
    boolean isViewPrepare = false;

    private List<View> viewList = new ArrayList<>();

    /**
     * Index of the page last selected by a swipe or a tab click.
     */
    private int mCurrentItem = 0;
    boolean haveAdWeb = false;
    boolean isReload = false;
    Unbinder unbinder;

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;

    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Menu entries from the system parameters; their order sets the tab, fragment and title order.
     */
    List<SysParamBean.MenuBean> rankMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    /**
     * Page to open first, found by matching the mainTabName extra against the menu types.
     */
    int mainTabIndex = 0;
    String mainTabName = "";
    String subTabName = "";

    @BindView(R.id.iv_rankexplain)
    ImageView ivRankexplain;
    /**
     * Status-bar height in pixels, measured in beforeCreate before initView sizes the spacer with
     * it.
     */
    private int statusBar_Height = 0;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The translucent status bar lets the layout draw underneath it; the spacer sized in
        // initView keeps the content below the bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // The platform status_bar_height dimen is looked up by name; an id of 0 means it does
            // not exist.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // A missing or zero height, and any exception in this block, falls back to 20dp, e.g.
            // 60px on a density-3 screen.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Pairs with the register call in initView, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event) {
        // isDestroyed exists from API 17, and this check runs only on 18 and above; the handler
        // then simply returns and does nothing else with the event.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns the index of the first menu entry whose type equals mainTabName. It returns 0 when
     * nothing matches, when mainTabName is null, or when a comparison throws. For example, types
     * [charm, love] searched with "love" give 1.
     */
    int mainTabNameFindId(String mainTabName) {
        int index = 0;

        try {
            for (int i = 0; i < rankMenuBean.size(); i++) {
                if (rankMenuBean.get(i).type.equals(mainTabName)) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    protected void initView() {
        // The spacer's height equals the status-bar height, so the title area starts below the
        // translucent bar.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params1);
        ivStatusbg.setPadding(0,statusBar_Height,0,0);
        this.setImmersive(getResources().getColor(R.color.transparent0), false);
        // Registered here and unregistered in onDestroy, so events reach onEventBus only while
        // this activity exists.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Either extra may be absent and come back null. A null mainTabName then selects page 0,
        // and subTabName is passed unchanged to every fragment.
        mainTabName = intent.getStringExtra("mainTabName");
        subTabName = intent.getStringExtra("subTabName");

        initTopTitel();
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        final String ranking_help = spUtil.getString("ranking_help");

        // The help icon appears only when the common prefs hold a non-empty ranking_help value;
        // tapping it passes that value to PaseJsonData.parseWebViewTag.
        if (!StringUtil.isEmpty(ranking_help)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag(ranking_help, RankActivity.this);
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }

        // Unless isReload is set, the menu is re-read from the system-parameter JSON cached in the
        // setting prefs under the GET_SYS_PARAM key.
        if (!isReload) {
            sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        }
        if (sysParamBean != null) {
            // Clearing first stops titles, types and fragments from doubling if initView builds
            // them again.
            tiltelist.clear();
            typelist.clear();
            fragments.clear();
            // With no rank menu the method returns before the ViewPager gets an adapter, which
            // leaves the page empty.
            if (sysParamBean.rankmenu == null) {
                return;
            }
            rankMenuBean = sysParamBean.rankmenu;
            mainTabIndex = mainTabNameFindId(mainTabName);
            // An empty menu adds no fragment and shows no ad, and the ViewPager still gets an
            // empty adapter.
            if (rankMenuBean.size() == 0) {
            } else if (rankMenuBean.size() > 1) {
                // Titles and types are collected only in this branch, because the tab strip that
                // reads tiltelist exists only when there are two or more entries.
                for (SysParamBean.MenuBean menu : rankMenuBean) {
                    tiltelist.add(menu.titlename);
                    typelist.add(menu.type);
                    if (menu.type.equals("love")) {
                        fragments.add(LoveRankContentFragment.newInstance(menu, subTabName));//真爱榜
                    } else {
                        fragments.add(RankContentFragment.
                                newInstance(menu, subTabName));//各种榜的content
                    }

                }
                rankMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (rankMenuBean.size() == 1) {
                // A single entry gets no tab strip, so tiltelist stays empty and only that entry's
                // fragment is added.
                rankMagicIndicator.setVisibility(View.GONE);
                if (rankMenuBean.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragment.newInstance(rankMenuBean.get(0), subTabName));//真爱榜
                } else {
                    fragments.add(RankContentFragment.newInstance(rankMenuBean.get(0), subTabName));//各种榜的content
                }
            }

            // Only the first menu entry controls the ad. Its adheight must be non-blank and trim
            // to a non-zero integer; for example, " 80 " gives an ad WebView 80dp high.
            if (!rankMenuBean.isEmpty() && !StringUtil.isSpace(rankMenuBean.get(0).adheight) && Integer.valueOf(rankMenuBean.get(0).adheight.trim()) != 0) {
                haveAdWeb = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, Integer.valueOf(rankMenuBean.get(0).adheight.trim())));
                wvAd.setLayoutParams(params);
                adurl = rankMenuBean.get(0).adurl;
                // Set before loading so the WebView callbacks are allowed to show or hide rlAd.
                isViewPrepare = true;
                setWebViewInfo(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This app-wide flag keeps the ad hidden on later page loads, because
                        // onPageFinished checks it before showing rlAd.
                        MiChatApplication.rankAdIsHide = true;
                        rlAd.setVisibility(View.GONE);

                    }
                });
            } else {
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);
            }
        }
        // Keeping as many offscreen pages as there are fragments keeps every rank page alive while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both go through changeBackground, so the background stays
                // in step with the page.
                mCurrentItem = position;
                changeBackground(mCurrentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the tab named by the mainTabName extra, after the adapter and the listener are in
        // place.
        viewPager.setCurrentItem(mainTabIndex);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rank_activity;
    }

    void initTopTitel() {
        // The back area is looked up by hand rather than through @BindView; tapping it closes the
        // activity.
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads tiltelist directly, so the count always matches whatever initView
                // collected.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView2(context);

                MagicIndicatorUtils2.setHorizontalSpace(simplePagerTitleView, tiltelist, DimenUtil.dp2px(RankActivity.this, 8), 0, DimenUtil.dp2px(RankActivity.this, 8), 0);

                simplePagerTitleView.setText(tiltelist.get(index));
                // The normal and selected colors are both white, so color does not mark the
                // current tab.
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click updates the background itself before moving the pager; the
                        // pager also fires onPageSelected when the page actually changes.
                        mCurrentItem = index;
                        changeBackground(mCurrentItem);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The first three titles get weights of 2, 1.2 and 1; any later title gets 1.
                if (index == 0) {
                    return 2f;
                }
                if (index == 1) {
                    return 1.2f;
                }
                if (index == 2) {
                    return 1f;
                }
                return 1.0f;
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        // Binding passes the ViewPager's scroll and selection events to the tab strip, so the
        // strip follows swipes.
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }

    private void changeBackground(int position) {
        // Only the first three pages have backgrounds; any later position leaves the previous
        // background in place.
        switch (position) {
            case 0:
                iv_bg.setBackgroundResource(R.drawable.bg_rank_goddess);
                break;
            case 1:
                iv_bg.setBackgroundResource(R.drawable.bg_rank_guard);
                break;
            case 2:
                iv_bg.setBackgroundResource(R.drawable.bg_rank_rich);
                break;
        }
    }

    public void setWebViewInfo(final String adurl) {
        // Cleared on every load, so an error from an earlier load does not keep the new ad hidden.
        adIsError = false;

        //启用javascript解析
        try {
            // A failure while applying settings is logged, and the load still goes ahead with
            // whatever settings were applied.
            WebSettings ws = wvAd.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP
                // content instead of blocking all of it.
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request carries the headers that WebVIewSetting.userHeaders builds for this URL.
        wvAd.loadUrl(adurl, WebVIewSetting.userHeaders(adurl));
        wvAd.setVisibility(View.VISIBLE);

        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {      //  在网页中如果有连接，点击可以跳转TAG处理

                // http and https links stay inside the WebView because the method returns false.
                // Any other scheme is handed to PaseJsonData.parseWebViewTag, and the WebView does
                // not load it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                PaseJsonData.parseWebViewTag(url, RankActivity.this);
                return true;

            }


            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any load error, including one for a sub-resource, marks the ad as failed and
                // hides both the container and the WebView.
                adIsError = true;

                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The container is shown only while the app-wide rankAdIsHide flag is false and no
                // error was reported for this load; otherwise it stays hidden.
                if (rlAd != null && isViewPrepare) {
                    if (!MiChatApplication.rankAdIsHide && !adIsError) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {

                        rlAd.setVisibility(View.GONE);
                    }
                }

                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page on any certificate error, and the ad is then treated
                // as failed, like any other error.
                handler.cancel();
                adIsError = true;
                Log.i(TAG, "onReceivedSslError error =  desrc = " + error.toString());
                if (rlAd != null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
            }
        });
    }


}
