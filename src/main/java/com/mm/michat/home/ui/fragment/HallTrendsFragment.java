/*
 * Shows a tabbed set of TrendsListFragment pages in a ViewPager, kept in step with a
 * CommonTabLayout, above an optional WebView banner. newInstance stores a MenuBean in the
 * arguments and initView reads it back. lazyFetchData then sizes and loads the banner when
 * adheight is non-zero, and builds one tab and one page per sub-menu entry, or three default tabs
 * when there are none. The banner reloads on each page change and on an EventBus event naming
 * "trends", unless the app-wide MiChatApplication.trendsAdIsHide flag is set; tapping the close
 * text sets it. HideControl shows that close text when a finger lifts off the pager and hides it
 * three seconds later, while isViewPrepare keeps WebView callbacks off the banner once the view is
 * destroyed.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大厅的动态界面
 */
public class HallTrendsFragment extends MichatBaseFragment {

    /**
     * Argument key under which newInstance stores the whole MenuBean parcelable, not a title
     * string.
     */
    public static final String BUNDLE_TITLE = "title";
    public String TAG = getClass().getSimpleName();
    /**
     * True only between onViewCreated and onDestroyView; the WebView callbacks check it before
     * changing rlAd, because a load can finish after the view is gone.
     */
    boolean isViewPrepare = false;
    /**
     * This default instance is replaced in initView by the argument, which can be null, so
     * lazyFetchData starts with a null check.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Parallel to fragments: index i in both lists describes the same sub-menu, so a tab position
     * and a pager position mean the same page.
     */
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<CustomTabEntity>();
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    Unbinder unbinder;
    /**
     * Banner address from the MenuBean, kept so page changes and visibility events can reload it.
     */
    private String adurl;
    /**
     * Cleared at the start of each setWebViewInfo and set by either onReceivedError;
     * onPageFinished reads it to decide whether the banner container appears.
     */
    private boolean adIsError;
    /**
     * True only when adheight is non-zero; it gates every later banner reload.
     */
    private boolean haveAdWeb = false;

    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;

    /**
     * Drives the timed hiding of the close text; it reaches the fragment's tvCloseadweb directly
     * as an inner class.
     */
    HideControl hideControl = new HideControl();


    /**
     * Packs the MenuBean into the arguments so it survives fragment re-creation, and initView
     * reads it back under the same key.
     */
    public static HallTrendsFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, menuBean);
        HallTrendsFragment fragment = new HallTrendsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);
    }


    @Override
    protected void lazyFetchData() {
        // Without a MenuBean, nothing is built: no banner, no tabs and no adapter.
        if (null == menuBean) {
            return;
        }

        // A non-zero adheight is taken as a dp height for the WebView. For example, 60 becomes
        // DimenUtil.dp2px(activity, 60) pixels at full width. Zero hides the whole banner
        // container.
        if (Integer.valueOf(menuBean.adheight) != 0) {
            haveAdWeb = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight)));
            webview.setLayoutParams(params);
            adurl = menuBean.adurl;
            setWebViewInfo(adurl);
            // Closing sets the app-wide flag, so later page changes, pager touches and
            // onPageFinished no longer show or reload the banner; the pending hide timer is
            // cancelled as well.
            tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiChatApplication.trendsAdIsHide = true;
                    rlAd.setVisibility(View.GONE);
                    hideControl.endHideTimer();
                }
            });

        } else {
            haveAdWeb = false;
            rlAd.setVisibility(View.GONE);
        }

        // One tab and one page per sub-menu entry. For example, two entries give two tabs labelled
        // with each entry's name, with pages built from each entry's type. Both lists are cleared
        // first so a repeated call does not add duplicates.
        if (menuBean.summenu != null && menuBean.summenu.size() != 0) {
            tabEntitys.clear();
            fragments.clear();
            for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                tabEntitys.add(new TabEntity(sumMenu.name, 0, 0));
                fragments.add(TrendsListFragment.newInstance(sumMenu.type));
            }
        } else {
            // When the sub-menu list is null or empty, three fixed tabs map to the page types
            // "recomm", "new" and "follow", in that order.
            tabEntitys.clear();
            fragments.clear();
            tabEntitys.add(new TabEntity("推荐", 0, 0));
            tabEntitys.add(new TabEntity("最新", 0, 0));
            tabEntitys.add(new TabEntity("关注", 0, 0));
            fragments.add(TrendsListFragment.newInstance("recomm"));
            fragments.add(TrendsListFragment.newInstance("new"));
            fragments.add(TrendsListFragment.newInstance("follow"));
        }

        // The tab layout is given its data only after the lists are complete, so its tab count
        // matches the pager's page count.
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---" + "position=" + position);
                // Moves the pager with smooth scrolling; the pager's onPageSelected then sets the
                // same tab again, which keeps the two in step whichever one the user touches.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---" + "position=" + position);
            }
        });

        // Uses the child fragment manager because the pages are nested inside this fragment.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);

        //ViewPager 滑动监听 更新 TabLayout
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in line with swipes, then reloads the banner on every
                // page change if it was configured and not closed by the user.
                commonTabLayout.setCurrentTab(position);
                if (!MiChatApplication.trendsAdIsHide) {
                    if (haveAdWeb) {
                        setWebViewInfo(adurl);
                    }
                }
                // Reports the selected position together with the sub-menu list to the analytics
                // helper.
                UmengUtils.getInstance().umeng_trends_tab_count(menuBean.summenu, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Returns false so the pager still handles the gesture; only a finger lift reacts, by
        // showing the close text and restarting its three-second hide timer while the banner is
        // still allowed.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!MiChatApplication.trendsAdIsHide){
                            hideControl.startHideTimer();
                        }
                        break;
                }
                return false;
            }
        });
        // onPageSelected does not fire for the first page shown, so position 0 is reported here
        // once.
        UmengUtils.getInstance().umeng_trends_tab_count(menuBean.summenu, 0);
    }

    /**
     * Prepares the WebView and loads adurl with the headers from WebVIewSetting.userHeaders. The
     * client it installs decides whether rlAd is shown. It is called from lazyFetchData, from each
     * page change and from the "trends" event, each time with a fresh client.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String adurl) {
        // Reset so that a failure on an earlier load does not hide a later load that succeeds.
        adIsError =false;

        // Setting failures are only logged; the page still loads with whatever settings were
        // applied.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // The mixed content setting exists only from API 21, so it is skipped on older
            // devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Made visible again because the error path sets it to GONE.
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(adurl, WebVIewSetting.userHeaders(adurl));
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside the WebView (return false). Any other scheme
                // goes to PaseJsonData.parseWebViewTag and is counted as a banner click, and true
                // stops the WebView from trying to load it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    UmengUtils.getInstance().umeng_trends_tab_count("trends_ad_banner");
                }
                return true;
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On this callback the banner container and WebView are hidden at once, provided
                // the view still exists.
                adIsError=true;
                KLog.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd !=null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            // Below API 23 only this older callback reports a failed load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only flags the failure; the hiding happens later in onPageFinished.
                adIsError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The container appears only if the user has not closed the banner and no error
                // was recorded during this load; otherwise it stays GONE.
                if (rlAd !=null && isViewPrepare) {
                    if (!MiChatApplication.trendsAdIsHide && !adIsError) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than going on with it.
                handler.cancel();
            }


        });
    }

    @Override
    protected int getContentView() {
        return com.mm.michat.R.layout.fragment_hall_trends;
    }

    @Override
    protected void initData() {

    }

    /**
     * Timer that hides the close text three seconds after it was last shown, using a Handler on
     * the fragment's thread.
     */
    public class HideControl {
        public static final int MSG_HIDE = 1;

        /**
         * Handler() takes the looper of the thread that builds the fragment, so the hide runs on
         * that thread.
         */
        private HideHandler mHideHandler = new HideHandler();
        /**
         * Posts MSG_HIDE instead of hiding directly, so the hide goes through handleMessage.
         */
        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                Message msg = mHideHandler.obtainMessage(MSG_HIDE);
                msg.sendToTarget();
            }
        };

        /**
         * Removing the pending runnable first makes repeated touches extend the window. For
         * example, lifts at 0 s and 2 s give a single hide at 5 s.
         */
        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            mHideHandler.postDelayed(hideRunable, 3 * 1000);
        }

        /**
         * Cancels a pending hide without changing the current visibility.
         */
        public void endHideTimer() {
            if (hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }

        /**
         * Restarts the three-second countdown without making the close text visible.
         */
        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3 * 1000);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        // The view may have been unbound before the delayed message arrives, so a
                        // null field is skipped.
                        if (tvCloseadweb != null) {
                            tvCloseadweb.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, WebView callbacks may change the banner container.
        isViewPrepare = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view that the base class inflates; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView"+getClass().getName()+"===="+this.toString());
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is stopped and destroyed before unbind sets the field to null.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        // Clears every bound view field; isViewPrepare is then lowered so late WebView callbacks
        // leave rlAd alone.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView"+getClass().getName()+"===="+this.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment stays registered from onCreate to onDestroy, longer than its view lives, so
        // event handling must cope with unbound, null views.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent isVisibleToUserEvent) {

        // On API 18 and above, events are ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (null == isVisibleToUserEvent) return ;

        // The "trends" position restores normal cache behaviour and reloads the banner if one is
        // configured. Any other position sets the WebView to cache-only loading, so it makes no
        // network requests.
        if (isVisibleToUserEvent.getPosition().equals("trends")) {
            // the view may already be unbound while the fragment is still registered
            if (webview != null) {
                webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                if (haveAdWeb){
                    setWebViewInfo(adurl);
                }
            }
        } else {
            if (webview != null) {
                webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }

    }
}
