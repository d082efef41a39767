/*
 * Hosts a tabbed pager of friend lists under an optional web banner, both driven by the menu
 * object passed in through newInstance. initView reads that menu back from the arguments.
 * lazyFetchData then sizes and loads the banner, builds a tab entry for each submenu item and
 * pages for the known types, links the tab strip and pager so each follows the other, and reports
 * page views to analytics. setWebViewInfo reloads the banner on every page change and hides it
 * when a load fails. onDestroyView tears the WebView down before ButterKnife clears the bound view
 * fields.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.collect.widget.FriendCommonTabLayout;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.widget.CommonTabLayout.MyTabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends MichatBaseFragment {
    public static final String BUNDLE_TITLE = "title";
    Unbinder unbinder;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    FriendCommonTabLayout commonTabLayout;

    FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Child pages in tab order. Index i here must match tab i in tabEntitys, because tab clicks
     * and page swipes are synced by position alone.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Banner URL, kept so that each page change can reload the same address.
     */
    String adurl;

    /**
     * Starts as an empty menu but is replaced in initView. It becomes null when the arguments
     * carry no menu under BUNDLE_TITLE, which is why lazyFetchData checks for null.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private ArrayList<MyTabEntity> tabEntitys = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static FriendListFragment newInstance(SysParamBean.MenuBean menu) {
        Bundle args = new Bundle();
        // The menu travels as a Parcelable under the "title" key, so it survives fragment
        // recreation and is read back in initView.
        args.putParcelable(BUNDLE_TITLE, menu);
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initView() {
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // With no menu the banner is left untouched and only the fallback tabs below are built.
        if (menuBean != null) {
            //修改webview高度
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            try {
                // adheight is a dp count held as a string. Any value that fails to parse,
                // including null, throws NumberFormatException and leaves the height at
                // WRAP_CONTENT. For example, "abc" is logged and the banner wraps its content.
                linearParams.height = DimenUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight));
            } catch (NumberFormatException e) {
                KLog.d("adheight invalid: " + menuBean.adheight);
            }
            webview.setLayoutParams(linearParams);

            adurl = menuBean.adurl;
            setWebViewInfo(adurl);
        }
        // Every submenu entry adds a tab, but only the types all, follow and follower add a page;
        // pages are appended in submenu order.
        if (menuBean != null && menuBean.summenu != null && menuBean.summenu.size() > 0) {
            for (SysParamBean.MenuBean.SumMenu menu : menuBean.summenu) {
                tabEntitys.add(new MyTabEntity(menu.type, menu.name, "", "", 0, 0, "", ""));
                if (menu.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                }
                if (menu.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                }
                if (menu.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                }
            }
        } else {
            // Without submenus, three fixed tabs with an empty type are paired one to one with the
            // all, follow and follower pages.
            tabEntitys.add(new MyTabEntity("", "好友", "", "", 0, 0, "", ""));
            tabEntitys.add(new MyTabEntity("", "关注", "", "", 0, 0, "", ""));
            tabEntitys.add(new MyTabEntity("", "粉丝", "", "", 0, 0, "", ""));
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
        }
        commonTabLayout.setTabData(tabEntitys);
        // The child fragment manager makes the pages nested in this fragment, so their lifecycle
        // follows this fragment's.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager with animation. The resulting onPageSelected
                // then sets the same tab again and reloads the banner.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                // Reloading here also makes the banner visible again, so a load that failed and
                // hid the banner is retried on every page switch.
                setWebViewInfo(adurl);
                //友盟点击tab页统计
                UmengUtils.getInstance().umeng_message_tab_chat_friend_sub_page(menuBean != null ? menuBean.summenu : null, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // page 0 is reported once here.
        UmengUtils.getInstance().umeng_message_tab_chat_friend_sub_page(menuBean != null ? menuBean.summenu : null, 0);
    }

    /**
     * webview的加载
     */
    public void setWebViewInfo(String adurl) {
        WebSettings webSettings = webview.getSettings();
        // JavaScript is switched on before each load. The request headers come from WebVIewSetting
        // for the given URL.
        webSettings.setJavaScriptEnabled(true);
        webview.loadUrl(adurl, WebVIewSetting.userHeaders(adurl));
        webview.setVisibility(View.VISIBLE);
        // Each call installs a new client, which replaces the previous one.
        webview.setWebViewClient(new WebViewClient() {
            //判断网页加载，重写shouldOverrideUrlLoading方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside the WebView (return false). Any other scheme is
                // handed to PaseJsonData with the fragment's context and consumed (return true).
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }

            }

            // Below API 23 only this older callback reports a failed load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A reported failure hides the banner until the next setWebViewInfo call shows it
                // again.
                webview.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23 and later this variant also fires for failed sub-resources, so one
                // broken image or frame can hide the whole banner.
                webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills viewPager, commonTabLayout and webview, which lazyFetchData and
        // setWebViewInfo use directly.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
        // The WebView is stopped and destroyed before unbind, because unbind sets the webview
        // field to null.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        //解绑  有绑定就有解绑
        unbinder.unbind();
    }
}
