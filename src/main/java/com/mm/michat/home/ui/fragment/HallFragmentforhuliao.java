/*
 * Hall screen fragment built from a SysParamBean and a status-bar height that newInstance places
 * in its arguments. initView sizes the status-bar spacer and sets up a three-column ad grid, whose
 * adapter lazyFetchData later fills. lazyFetchData takes the title, ad height and ad URL from the
 * first hall menu entry. It builds one TrendsListFragment tab per sub-menu of a "trends" menu,
 * loads an ad page into the WebView when the ad height is non-zero, and fills the ad grid.
 * onCreateView binds the views with ButterKnife and onDestroyView destroys the WebView and unbinds
 * them; isViewPrepare marks whether the views are live, so WebView callbacks only change
 * visibility while they are.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HallFragmentforhuliao extends MichatBaseFragment {
    /**
     * Argument key under which newInstance stores the SysParamBean, not a title string.
     */
    public static final String BUNDLE_TITLE = "title";
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.hall_magic_indicator)
    MagicIndicator hallMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.hall_adlist)
    EasyRecyclerView hallAdlist;
    private String mTitle = "DefaultValue";
    /**
     * Index of the page last selected in viewPager, kept up to date by the page-change listener
     * added in lazyFetchData.
     */
    private int mCurrentItem = 0;
    /**
     * Status-bar height read from the STATUS_HIGH argument and used for the spacer in initView.
     */
    private int statusBar_Height = 0;
    /**
     * Tab titles, parallel to fragments: index i in both lists describes the same page.
     */
    private List<String> tiltelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> hallMenuBean = new ArrayList<>();
    /**
     * Replaced by the bean from the arguments in initView, which is null if no bean was stored
     * under BUNDLE_TITLE.
     */
    SysParamBean sysParamBean = new SysParamBean();
    private String adurl;
    /**
     * Set in lazyFetchData to whether the first menu entry asked for an ad WebView.
     */
    private boolean haveAdWeb = false;
    @Override
    protected void initView() {
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIntentManager.navToAddTrendsActivity((Activity) getContext(), 1);
            }
        });
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance or be given the same two arguments.
        sysParamBean = (SysParamBean) getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // The spacer gets a height and a top padding that are both equal to statusBar_Height.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0,statusBar_Height,0,0);

        // Each grid cell is an AdContentViewHolder, and the click listener below looks items up in
        // trendAdContent, which lazyFetchData fills in the same order as this adapter.
        adContentArrayAdapter = new RecyclerArrayAdapter<PersonalListBean.CarouselContent>(getContext()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdContentViewHolder(parent);
            }
        };

        // Three columns, so six ads fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        hallAdlist.setLayoutManager(manager);

        adContentArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PaseJsonData.parseWebViewTag(trendAdContent.get(position).carouselUrl, getContext());
            }
        });

        hallAdlist.setAdapter(adContentArrayAdapter);
        hallAdlist.getRecyclerView().setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not take part in its parent's nested
        // scrolls.
        hallAdlist.getRecyclerView().setNestedScrollingEnabled(false);

    }

    @Override
    protected void lazyFetchData() {
        // Without a bean or a hall menu nothing is set up, not even the pager adapter.
        if (sysParamBean == null || sysParamBean.hallmenu == null) return;
        hallMenuBean = sysParamBean.hallmenu;
        // Only the first menu entry supplies the title, ad height and ad URL; every entry is
        // scanned for trends sub-menus.
        if (hallMenuBean.size() >= 1) {
            singletitle.setText(hallMenuBean.get(0).titlename);
            for (SysParamBean.MenuBean menuBean : hallMenuBean) {
                // menuBean.type must be non-null. Each trends menu that has sub-menus clears both
                // lists first, so when several qualify, the last one's tabs win.
                if (menuBean.type.equals("trends")) {
                    // A trends menu without sub-menus is skipped and leaves tabs from an earlier
                    // menu in place.
                    if(menuBean.summenu == null || menuBean.summenu.size() <= 0 ) continue;
                    tiltelist.clear();
                    fragments.clear();
                    for (SysParamBean.MenuBean.SumMenu sub:menuBean.summenu){
                        tiltelist.add(sub.name);
                        fragments.add(TrendsListFragment.newInstance(sub.type));
                    }
                }
            }
            // adheight is a numeric string, and Integer.valueOf throws NumberFormatException for
            // anything else, including null. For example "120" passes through DimenUtil.dp2px
            // before it becomes the WebView height, while "0" hides the WebView.
            if (Integer.valueOf(hallMenuBean.get(0).adheight) != 0) {
                haveAdWeb = true;
                AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(hallMenuBean.get(0).adheight)));
                webview.setLayoutParams(layoutParams);
                adurl = hallMenuBean.get(0).adurl;
                adheight = Integer.valueOf(hallMenuBean.get(0).adheight);
                setWebViewInfo(adurl);
            } else {
                haveAdWeb = false;
                webview.setVisibility(View.GONE);
            }
            // initMagicIndicator reads tiltelist, so it runs only after the titles have been
            // collected.
            initMagicIndicator();
        }
        // The adapter is set even when fragments is empty, giving a pager with no pages. The child
        // fragment manager makes the pages children of this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments));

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

        // Both lists are cleared before being filled, so a repeated call replaces the ads instead
        // of appending to them.
        if (sysParamBean.trendAdContent != null && sysParamBean.trendAdContent.size() > 0) {
            hallAdlist.setVisibility(View.VISIBLE);
            adContentArrayAdapter.clear();
            trendAdContent.clear();
            trendAdContent.addAll(sysParamBean.trendAdContent);
            adContentArrayAdapter.addAll(sysParamBean.trendAdContent);
            adContentArrayAdapter.notifyDataSetChanged();
        } else {
            hallAdlist.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tab title per tiltelist entry and binds the indicator to viewPager, so page
     * swipes move the indicator and tab clicks select the matching page.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0F23F5"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The 3 dp offset is converted to pixels with UIUtil.dip2px before it is applied.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(3f);
                indicator.setColors(Color.parseColor("#0F23F5"));
                return indicator;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }

    /**
     * Grid cell for one carousel item, inflated from item_halladcontentforhuliao.
     */
    private class AdContentViewHolder extends BaseViewHolder<PersonalListBean.CarouselContent> {
        private RelativeLayout llContent;
        private CircleImageView ivImage;
        private TextView tvTitle;

        public AdContentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_halladcontentforhuliao);
            llContent = $(R.id.ll_content);
            ivImage = $(R.id.iv_image);
            tvTitle = $(R.id.tv_title);
        }

        @Override
        public void setData(final PersonalListBean.CarouselContent data) {
            super.setData(data);
            // When carouselImg or title is empty, that view is left untouched, so a recycled cell
            // keeps whatever it showed before.
            if (!StringUtil.isEmpty(data.carouselImg)) {
                Glide.with(getContext()).load(data.carouselImg).priority(Priority.HIGH).into(ivImage);
            }
            if (!StringUtil.isEmpty(data.title)) {
                tvTitle.setText(data.title);
            }
        }

    }

    /**
     * Mirrors the adapter's items so the click handler can turn a position into that item's
     * carouselUrl.
     */
    public List<PersonalListBean.CarouselContent> trendAdContent = new ArrayList<>();

    RecyclerArrayAdapter<PersonalListBean.CarouselContent> adContentArrayAdapter;

    /**
     * Stores the bean and the status-bar height under the keys that initView reads back.
     */
    public static HallFragmentforhuliao newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        args.putInt("STATUS_HIGH", statusBar_Height);
        HallFragmentforhuliao trendsListFragment = new HallFragmentforhuliao();
        trendsListFragment.setArguments(args);
        return trendsListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics is named by the simple class name and is paired with onPageEnd
        // in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hallforhuliao;
    }

    @Override
    protected void initData() {
    }

    /**
     * Unbinder created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder1;

    /**
     * True between onViewCreated and onDestroyView; WebView callbacks check it before they change
     * visibility.
     */
    boolean isViewPrepare = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the view, and ButterKnife binds fields against it afterwards.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder1 = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());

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
        isViewPrepare = false;
        // The WebView is stopped and destroyed before unbind, because unbind sets the webview
        // field to null.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        unbinder1.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    /**
     * Set by either onReceivedError overload and read in onPageFinished to decide whether the ad
     * stays visible.
     */
    private boolean adIsError;
    private int adheight = 0;

    private static boolean isHttpsUrl(String url) {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String adurl) {
        // Cleared before each load so that an error from an earlier load does not hide this one.
        adIsError = false;
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        // Headers from WebVIewSetting.userHeaders are added only for https URLs; any other URL
        // loads with an empty header map.
        if (isHttpsUrl(adurl)) {
            extraHeaders.putAll(WebVIewSetting.userHeaders(adurl));
        }
        // A failure while applying settings is only printed, and loading continues with whatever
        // settings were already set.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // Compatibility mode lets an https page load some http content, and the setter exists
            // only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(adurl, extraHeaders);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with a scheme other than http or https are handed to
                // PaseJsonData.parseWebViewTag and not loaded in the WebView; http and https pages
                // load normally.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request instead of proceeding with it.
                handler.cancel();
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                KLog.i("onReceivedError" + " error =  desrc = " + error.toString());
                if (isViewPrepare)
                    webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            // Below API 23 only this older callback reports a failed load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the flag is set here; onPageFinished then hides the WebView.
                adIsError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visibility is decided again at the end of each load, so an error recorded during
                // loading keeps the ad hidden.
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

}
