/*
 * Shows the square screen: a horizontal row of labels, a closable web ad banner that can slide in
 * and out, and a tabbed pager of trend lists. newInstance packs the system parameters and status
 * bar height into the arguments. initView reads them back, sizes the status bar strip and builds
 * the label row, and lazyFetchData later fills the labels, tabs and ad from those parameters. The
 * label list, tab titles and fragment list are shared with the adapters built over them, so they
 * are refilled in place rather than replaced. View fields are bound in onCreateView and cleared in
 * onDestroyView, and isViewPrepare tracks that window for the web callbacks.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.home.adapter.AutoIndicatorFragmentAdapter;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.adapter.SquareTopAdapter;
import com.mm.michat.home.entity.ChatTopLabelBean;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SquareFragment extends MichatBaseFragment {
    public static final String BUNDLE_TITLE = "title";

    /**
     * Backs the SquareTopAdapter built in initRecycle; lazyFetchData clears and refills this same
     * list and then notifies the adapter, so it must not be swapped for a new list.
     */
    private List<ChatTopLabelBean> mLabelList = new ArrayList<>();

    private String mTitle = "DefaultValue";

    @BindView(R.id.rl_ad)
    RelativeLayout    rlAd;
    @BindView(R.id.wv_ad)
    WebView           wvAd;
    @BindView(R.id.tv_closeadweb)
    TextView          tvCloseadweb;
    @BindView(R.id.recycler_view_label)
    RecyclerView      recycler_view_label;
    @BindView(R.id.iv_statusbg)
    ImageView         ivStatusbg;
    @BindView(R.id.hall_magic_indicator)
    ScrollIndicatorView hallMagicIndicator;

    @BindView(R.id.viewPager)
    ViewPager   viewPager;
    @BindView(R.id.singletitle)
    TextView    singletitle;
    @BindView(R.id.iv_addtrends)
    ImageView   ivAddtrends;

    private LinearLayoutManager mLabelLayoutManager;
    private SquareTopAdapter mTopAdapter;

    /**
     * Index of the last page selected in the pager, written by the page change listener added in
     * lazyFetchData.
     */
    private int mCurrentItem = 0;

    /**
     * Pixel height passed to newInstance; initView uses it as both the height and the top padding
     * of ivStatusbg.
     */
    private int statusBar_Height = 0;

    /**
     * Tab titles, kept parallel to fragments with one title per TrendsListFragment; both lists go
     * to the indicator adapter together.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();

    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> hallMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();

    /**
     * Built once in initView and reused by translateShow and translateHide, which attach a fresh
     * listener before each run.
     */
    private Animation adShowAnimation;
    private Animation adHideAnimation;

    private String adurl;
    private int adheight = 0;
    /**
     * Set by the WebView client on an SSL or load error and reset at the start of each
     * setWebViewInfo call; onPageFinished reads it to keep the banner hidden.
     */
    private boolean adIsError;

    Unbinder unbinder1;

    /**
     * True only between onViewCreated and onDestroyView; the web callbacks check it because unbind
     * nulls the bound views once the view is destroyed.
     */
    boolean isViewPrepare = false;

    /**
     * The parameter bean goes under the BUNDLE_TITLE key and the height under STATUS_HIGH;
     * initView reads both keys back, so they must stay in step.
     */
    public static SquareFragment newInstance(SysParamBean param, int statusBarHigh) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, param);
        bundle.putInt("STATUS_HIGH", statusBarHigh);
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under the simple class name; onPause ends it under the same name.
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
        // wvAd is unbound by now; the layout kept by the base class still holds the ad WebView.
        WebView adWebView = (WebView) findViewById(R.id.wv_ad);
        if (adWebView != null) {
            adWebView.stopLoading();
            adWebView.destroy();
        }
    }

    @Override
    protected void initView() {
        ivAddtrends.setVisibility(View.VISIBLE);

        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity, so the fragment must be attached to an activity
                // when the button is tapped.
                UserIntentManager.navToAddTrendsActivity((Activity) getContext(),1);
            }
        });
        // Reads back what newInstance stored; sysParamBean is null when no bean was stored, which
        // lazyFetchData checks before using it.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams rl_linearLayout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(rl_linearLayout_params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        // Values are fractions of the parent height: show slides from one parent height above (-1)
        // down to rest (0), and hide does the reverse.
        adShowAnimation = getTranslateVerticalAnimation(-1, 0);
        adHideAnimation = getTranslateVerticalAnimation(0, -1);

        // Sets up the label row before lazyFetchData fills it, so mTopAdapter already exists when
        // that method notifies it.
        initRecycle();
    }

    @Override
    protected void lazyFetchData() {

        if(sysParamBean!=null) {
            if (sysParamBean.trendAdContent != null) {
                // Clearing first keeps a repeated fetch from duplicating labels; each carousel
                // entry then becomes one label, in order.
                mLabelList.clear();
                List<PersonalListBean.CarouselContent> titlelist = sysParamBean.trendAdContent;
                if (titlelist.size() != 0) {
                    for (PersonalListBean.CarouselContent titlelist_c : titlelist) {
                        createLabel(titlelist_c);
                    }
                }
                if (mTopAdapter != null) mTopAdapter.notifyDataSetChanged();
            }

            // With no hall menu the method returns here, so the ad banner and the pager adapter
            // below are not set up.
            if (sysParamBean.hallmenu == null) return;

            hallMenuBean = sysParamBean.hallmenu;
            if (hallMenuBean.size() != 0) {
                //tilte和fragement分别初始化
                if (hallMenuBean.size() > 1) {
                    // Each trends menu that has submenus clears and refills the titles and
                    // fragments, so with several such menus the last one wins; each submenu yields
                    // one title and one TrendsListFragment of its type.
                    for (SysParamBean.MenuBean menuBean : hallMenuBean) {
                        if (menuBean.type.equals("trends")) {
                            if (menuBean.summenu != null && menuBean.summenu.size() > 0) {
                                tiltelist.clear();
                                fragments.clear();
                                for (SysParamBean.MenuBean.SumMenu summenu : menuBean.summenu) {
                                    tiltelist.add(summenu.name);
                                    fragments.add(TrendsListFragment.newInstance(summenu.type));
                                }
                            }
                        }
                    }
                    hallMagicIndicator.setVisibility(View.VISIBLE);
                    initMagicIndicator();
                } else if (hallMenuBean.size() == 1) {
                    if (hallMenuBean.get(0).type.equals("trends")) {
                        if (hallMenuBean.get(0).summenu != null && hallMenuBean.get(0).summenu.size() > 0) {
                            tiltelist.clear();
                            fragments.clear();
                            for (SysParamBean.MenuBean.SumMenu summenu : hallMenuBean.get(0).summenu) {
                                tiltelist.add(summenu.name);
                                fragments.add(TrendsListFragment.newInstance(summenu.type));
                            }
                        }

                    }

                    hallMagicIndicator.setVisibility(View.VISIBLE);
                    initMagicIndicator();
                }
            }
        }

        // Only the first nearlist entry drives the ad; with no entries, or an adheight of 0, the
        // banner is hidden.
        List<SysParamBean.NearlistBean> nearlist = sysParamBean != null ? sysParamBean.nearlist : null;
        if(nearlist!=null && nearlist.size()!=0) {
            if (Integer.valueOf(nearlist.get(0).adheight) != 0) {
                // adheight is taken as dp, so for example 60 becomes DimenUtil.dp2px(activity, 60)
                // pixels of WebView height.
                RelativeLayout.LayoutParams rl_wv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(nearlist.get(0).adheight)));
                wvAd.setLayoutParams(rl_wv_params);

                adurl = nearlist.get(0).mainadurl;
                setWebViewInfo(adurl);
                // Closing sets the application-wide recommenAdIsHide flag, which onPageFinished
                // checks so a later page load keeps the banner hidden.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiChatApplication.recommenAdIsHide = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });

            }else {
                rlAd.setVisibility(View.GONE);
            }
        }else {
            rlAd.setVisibility(View.GONE);
        }

        // This adapter and the indicator adapter both read the same fragments list built above.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments));

        // A new listener is added each time this method runs.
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
     * Builds the tab strip over the shared titles and fragments: selected tabs use purple at size
     * 18, others grey at size 16, with a 2 dp purple bar under the selected tab.
     */
    private void initMagicIndicator() {

        hallMagicIndicator.setSplitAuto(true);
        hallMagicIndicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
                // The super call applies color and size first; for example a selectPercent of 0.5
                // leaves the text plain, while 0.95 makes it bold.
                TextView textView = getTextView(view, position);
                // bold only once the tab is almost fully selected
                if (0.0F <= selectPercent && selectPercent < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
                .setColor(Color.parseColor("#BD10E0"), Color.parseColor("#666666"))
                .setSize(18, 16));
        hallMagicIndicator.setScrollBar(new ColorBar(getActivity(), Color.parseColor("#BD10E0"), UIUtil.dip2px(getActivity(), 2)));

        // Links the tab strip to viewPager so tab taps and page swipes stay in step.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(hallMagicIndicator, viewPager);
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(getActivity(), getChildFragmentManager(), fragments, tiltelist));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class; the returned unbinder is
        // kept for onDestroyView.
        unbinder1 = ButterKnife.bind(this, convertView);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return convertView;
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
        // Nulls every bound field; a second call throws, so it must run once per onCreateView.
        unbinder1.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    /**
     * Copies a carousel entry's title, image and jump URL into a new label appended to mLabelList.
     */
    private void createLabel(PersonalListBean.CarouselContent obj) {
        ChatTopLabelBean label = new ChatTopLabelBean();
        label.setLabel_name(obj.title);
        label.setLabel_path(obj.carouselImg);
        label.setJump_url(obj.carouselUrl);
        mLabelList.add(label);
    }

    private void initRecycle() {
        mLabelLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mTopAdapter = new SquareTopAdapter(mLabelList, getActivity());
        recycler_view_label.setLayoutManager(mLabelLayoutManager);
        recycler_view_label.setAdapter(mTopAdapter);
        mTopAdapter.setClickListener(new SquareTopAdapter.OnItemClickListener() {


            @Override
            public void onClick(View v, int pos) {

                // pos indexes mLabelList, the list backing the adapter; an empty jump URL shows a
                // toast instead of navigating.
                String jump_url = mLabelList.get(pos).getJump_url();
                if (!TextUtils.isEmpty(jump_url)) {
                    PaseJsonData.parseWebViewTag(jump_url, getActivity());
                } else {
                    ToastUtil.showShortToastCenter("敬请期待");
                }

            }
        });
    }

    /**
     * Configures and loads the ad WebView, then installs a client that hides the banner on errors
     * or after the user has closed it; lazyFetchData calls it after setting the WebView height.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String url) {
        adIsError = false;

        final String url_ = url;


        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            //设置缓存
            wvAd.getSettings().setDomStorageEnabled(true);
            //自适应屏幕
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // Mixed content mode exists from API 21 on; compatibility mode lets an HTTPS page load
            // some HTTP resources.
            if (Build.VERSION.SDK_INT >= 21) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extra request headers for the same URL come from WebVIewSetting.userHeaders.
        wvAd.loadUrl(url, WebVIewSetting.userHeaders(url));
        wvAd.setVisibility(View.VISIBLE);

        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load instead of proceeding past the certificate error.
                handler.cancel();
                adIsError = true;
                if(rlAd!=null && isViewPrepare) rlAd.setVisibility(View.GONE);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the WebView (false); any other scheme goes to
                // parseWebViewTag and the WebView does not load it (true).
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                if(rlAd!=null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Even a successful load hides the banner if the user closed it earlier or an
                // error was seen during this load.
                if(rlAd!=null && isViewPrepare && (MiChatApplication.recommenAdIsHide || adIsError)) rlAd.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Together these stop showAd and hideAd from starting an animation while one runs or when the
     * banner is already in the requested state.
     */
    private boolean isAnimateIng = false;
    private boolean isShow = false;

    public void showAd(){
        // isShow flips when the animation starts, so a second showAd during the slide is stopped
        // by isAnimateIng and one after it by isShow.
        if(isAnimateIng || isShow) return;
        translateShow();
    }
    public void hideAd(){
        if(isAnimateIng || !isShow) return;
        translateHide();
    }

    private void translateShow(){
        // Made visible before animating so the slide-in is drawn; with no animation the banner
        // appears without isShow changing.
        rlAd.setVisibility(View.VISIBLE);

        if(adShowAnimation != null){
            adShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimateIng = true;
                    isShow = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimateIng = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    isAnimateIng = false;
                }
            });
            rlAd.startAnimation(adShowAnimation);
        }
    }

    private void translateHide(){

        // Unlike translateShow, the banner is set GONE only when the hide animation ends; with no
        // animation nothing happens.
        if(adHideAnimation != null){
            adHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimateIng = true;
                    isShow = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimateIng = false;
                    // rlAd may already be null if the view was destroyed while the animation ran.
                    if (rlAd != null) rlAd.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    isAnimateIng = false;
                }
            });
            rlAd.startAnimation(adHideAnimation);
        }
    }

    /**
     * form and to are multiples of the parent height along y, with no horizontal movement; each
     * run lasts 500 ms.
     */
    private Animation getTranslateVerticalAnimation(float form,float to){
        Animation action = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, form, TranslateAnimation.RELATIVE_TO_PARENT, to);
        action.setDuration(500);
        return action;
    }

}
