/*
 * Shows a ranking screen: it reads a cached system-parameter JSON from shared preferences and
 * builds one pager page per rank menu entry. Entries of type "love" get a
 * LoveRankContentFragmentK1 and all others a RankContentFragmentK1. When the first entry has a
 * nonzero ad height, an ad page is loaded into a WebView. The header line with the user's own rank
 * is driven by EventBus: an "update_mine_ranking" event stores the rank in sort_map under
 * "menuType-timeType" and redraws the header when it matches the page on screen, and
 * updateHeadRankByType reads that map back. initView relies on the bound view fields being set,
 * and it registers the subscription that onDestroy removes.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.home.adapter.AutoIndicatorFragmentAdapter;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1;
import com.mm.michat.home.ui.fragment.RankContentFragmentK1;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankActivityK1 extends MichatBaseActivity {

    public static final String BUNDLE_TITLE = "title";
    private String TAG = this.getClass().getSimpleName();
    private String mTitle = "DefaultValue";

    @BindView(R.id.ll_my_rank)
    LinearLayout ll_my_rank;

    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.rank_magic_indicator)
    ScrollIndicatorView rank_magic_indicator;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.wv_ad)
    WebView wvAd;

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;

    @BindView(R.id.iv_rankexplain)
    ImageView ivRankexplain;

    /**
     * Not bound by annotation; initTopTitel looks it up by id.
     */
    ImageView layout_back;

    private String adurl;
    /**
     * Set by the WebView error callbacks and reset at the start of each setWebViewInfo call;
     * onPageFinished keeps the ad container hidden while it is true.
     */
    boolean adIsError = false;
    /**
     * Set to true just before the ad loads; the WebView callbacks change ad visibility only when
     * it is set.
     */
    boolean isViewPrepare = false;

    private List<View> viewList = new ArrayList<>();
    /**
     * Index of the selected page, updated in onPageSelected and used to index both typelist and
     * fragments.
     */
    private int mCurrentItem = 0;

    boolean haveAdWeb = false;
    /**
     * While false, initView re-reads sysParamBean from preferences; when true it reuses the bean
     * already held.
     */
    boolean isReload = false;

    /**
     * Tab titles for the indicator. With more than one menu entry they line up index by index with
     * typelist and fragments; with a single entry this list stays empty because the indicator is
     * hidden.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> rankMenuBean = new ArrayList<>();

    SysParamBean sysParamBean = new SysParamBean();

    /**
     * Page the pager opens on, resolved from the "mainTabName" extra.
     */
    int mainTabIndex = 0;
    String mainTabName = "";
    String subTabName = "";

    /**
     * Created once at the end of initView and reused for every header redraw; they style the
     * digits of the rank text.
     */
    private AbsoluteSizeSpan absoluteSizeSpan;
    private ForegroundColorSpan foregroundColorSpan;

    Unbinder unbinder1;

    /**
     * Linear search for the first menu entry whose type equals the name, for example types
     * ["a","love"] with "love" gives 1. It returns 0 when nothing matches, when the name is null
     * (equals(null) is false), or when an entry throws, for example because its type is null.
     */
    int mainTabNameFindId(String mainTabName) {
        try {
            for (int i = 0; i < rankMenuBean.size(); i++) {
                if (rankMenuBean.get(i).type.equals(mainTabName)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are both keyed by the class's simple name, so onResume and onPause
        // stay paired.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rank_activity_k1;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Either extra may be missing; a null mainTabName falls back to tab 0 through
        // mainTabNameFindId.
        mainTabName = intent.getStringExtra("mainTabName");
        subTabName = intent.getStringExtra("subTabName");

        initTopTitel();

        // When a help string is cached, the explain icon is shown and a click hands that string to
        // PaseJsonData.parseWebViewTag; otherwise the icon is removed from layout.
        String ranking_help = new SPUtil(SPUtil.SPNAME_COMMON).getString("ranking_help");

        if (!StringUtil.isEmpty(ranking_help)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag(ranking_help, RankActivityK1.this);
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }

        if (!isReload) {
            String sysparama = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
            sysParamBean = SysParamBean.paseSysPamData(sysparama);
        }
        // paseSysPamData may yield null, in which case no pages are built and the pager below gets
        // an empty adapter.
        if (sysParamBean != null) {
            tiltelist.clear();
            typelist.clear();
            fragments.clear();
            // Returning here skips the pager, listener and span setup entirely, so the pager keeps
            // no adapter.
            if (sysParamBean.rankmenu == null) {
                return;
            }
            rankMenuBean = sysParamBean.rankmenu;

            // Computed against the freshly assigned menu list so the index refers to these
            // entries.
            mainTabIndex = mainTabNameFindId(mainTabName);

            // This is effectively size > 1. Each entry appends its title, type and fragment in the
            // same step, so position i in all three lists describes the same tab.
            if (rankMenuBean.size() != 0 && rankMenuBean.size() > 1) {
                for (SysParamBean.MenuBean menuBean : rankMenuBean) {
                    tiltelist.add(menuBean.titlename);
                    typelist.add(menuBean.type);

                    if (menuBean.type.equals("love")) {
                        fragments.add(LoveRankContentFragmentK1.newInstance(menuBean, subTabName));
                    } else {
                        fragments.add(RankContentFragmentK1.newInstance(menuBean, subTabName));
                    }
                }
                rank_magic_indicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (rankMenuBean.size() == 1) {
                rank_magic_indicator.setVisibility(View.GONE);

                if (rankMenuBean.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragmentK1.newInstance(rankMenuBean.get(0), subTabName));
                } else {
                    fragments.add(RankContentFragmentK1.newInstance(rankMenuBean.get(0), subTabName));
                }
                typelist.add(rankMenuBean.get(0).type);

            }

            // The ad is shown only when the first entry's adheight is non-blank and parses to a
            // nonzero whole number of dp; otherwise the ad container is hidden.
            if (!rankMenuBean.isEmpty() && !StringUtil.isSpace(rankMenuBean.get(0).adheight) && Integer.valueOf(rankMenuBean.get(0).adheight.trim()) != 0) {
                haveAdWeb = true;

                // The height is converted from dp to pixels, for example adheight " 50 " trims to
                // 50 dp before dp2px.
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(RankActivityK1.this, Integer.valueOf(rankMenuBean.get(0).adheight.trim())));

                wvAd.setLayoutParams(linearParams);

                adurl = rankMenuBean.get(0).adurl;
                isViewPrepare = true;
                setWebViewInfo(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // rankAdIsHide lives on the application object, so after a close any later
                        // onPageFinished in this or a new instance keeps the ad hidden.
                        MiChatApplication.rankAdIsHide = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });

            } else {
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);
            }
        }

        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Switching pages asks the new fragment to refresh the header through
                // updateHeadData, whichever of the two fragment types it is.
                mCurrentItem = i;
                Fragment fragment = fragments.get(mCurrentItem);
                if (fragment instanceof RankContentFragmentK1) {
                    ((RankContentFragmentK1) fragment).updateHeadData();
                } else if (fragment instanceof LoveRankContentFragmentK1) {
                    ((LoveRankContentFragmentK1) fragment).updateHeadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setCurrentItem(mainTabIndex);


        // A 24 dip size and a pink colour are applied to the rank digits in updateHeadRank.
        absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD78E5"));
    }

    void initTopTitel() {
        layout_back = (ImageView) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMagicIndicator() {
        // White slider, 2 dp thick and 30 dp wide.
        ColorBar colorBar = new ColorBar(this, Color.parseColor("#ffffff"), UIUtil.dip2px(this, 2));
        colorBar.setWidth(UIUtil.dip2px(this, 30));
        rank_magic_indicator.setSplitAuto(true);
        rank_magic_indicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float positionOffset) {
                super.onTransition(view, position, positionOffset);
                TextView textView = getTextView(view, position);
                // The tab label is plain while the offset is in [0, 0.9) and bold from 0.9 up, so
                // the label turns bold only near the end of a transition; text is white when
                // selected and translucent white otherwise, both at size 18.
                if (0 <= positionOffset && positionOffset < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
                .setColor(Color.parseColor("#ffffff"), Color.parseColor("#67ffffff"))
                .setSize(18, 18));
        rank_magic_indicator.setScrollBar(colorBar);
        // 关联ViewPager
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(rank_magic_indicator, viewPager);
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(RankActivityK1.this, getSupportFragmentManager(), fragments, tiltelist));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent even) {
        // isDestroyed exists only from API 17; beyond this lifecycle check the handler takes no
        // action on this event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
    }

    public void setWebViewInfo(String adurl) {
        // Cleared before each load so that an error from an earlier load does not keep the new ad
        // hidden.
        adIsError = false;
        try {
            WebSettings s = wvAd.getSettings();
            s.setJavaScriptEnabled(true);//设置支持javascript
            s.setDomStorageEnabled(true);
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS ad page load some HTTP content, on API 21 and
                // up where the setting exists.
                s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The load is started with headers from WebVIewSetting.userHeaders, and the client that
        // reacts to its result is installed right after.
        wvAd.loadUrl(adurl, WebVIewSetting.userHeaders(adurl));
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay inside the WebView (false). Any other scheme is passed to
                // parseWebViewTag and consumed (true), so the WebView does not try to open it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                PaseJsonData.parseWebViewTag(url, RankActivityK1.this);
                return true;

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload reports failures for any resource of the page, not only the main
                // document, so a single failed subresource hides the whole ad.
                adIsError = true;
                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null) {
                    if (isViewPrepare) {
                        rlAd.setVisibility(View.GONE);
                        wvAd.setVisibility(View.GONE);
                    }
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null) {
                    if (isViewPrepare) {
                        // The container is shown only if the user has not closed ads app-wide and
                        // no error was reported during this load.
                        if (MiChatApplication.rankAdIsHide || adIsError) {
                            rlAd.setVisibility(View.GONE);
                        } else {
                            rlAd.setVisibility(View.VISIBLE);
                        }
                    }
                }
                super.onPageFinished(view, url);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL failure is cancelled rather than continued, and the ad is treated like
                // any other load error.
                handler.cancel();
                adIsError = true;
                Log.i(TAG, "onReceivedSslError error =  desrc = " + error.toString());
                if (rlAd != null) {
                    if (isViewPrepare) {
                        rlAd.setVisibility(View.GONE);
                        wvAd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Null, empty, "0" or a negative number shows the no-rank text and hides the remark. Any other
     * value must parse as an int; a non-numeric string throws NumberFormatException to the caller,
     * and both shown callers catch it.
     */
    public void updateHeadRank(String ranking) {
        if ("0".equals(ranking) || TextUtils.isEmpty(ranking)) {
            tv_ranking.setText("暂无排名");
            tv_remark.setVisibility(View.INVISIBLE);
            return;
        }

        int rankingInt = Integer.parseInt(ranking);
        if (rankingInt < 0) {
            tv_ranking.setText("暂无排名");
            tv_remark.setVisibility(View.INVISIBLE);
            return;
        } else {
            tv_remark.setVisibility(View.VISIBLE);
        }
        // For example 7 becomes "07", giving "第07名", and the spans from 1 to 3 cover exactly the
        // digits; 123 gives "第123名" with spans from 1 to 4.
        String rankingText = dealRanking(rankingInt);

        SpannableString rankingSpan = new SpannableString("第" + rankingText + "名");
        rankingSpan.setSpan(absoluteSizeSpan, 1, rankingText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 这是特大号字体
        rankingSpan.setSpan(foregroundColorSpan, 1, rankingText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_ranking.setText(rankingSpan);
        // Place to reach next, for example rank 7 gives "距离No.6…"; rank 1 leaves the remark empty.
        int cha = (rankingInt - 1) ;
        if ("1".equals(ranking)){
            String text = "";
            tv_remark.setText(text);
        }else {
            String text = "距离No." + cha + "你还差一点点努力";
            tv_remark.setText(text);
        }
    }

    /**
     * Reads the rank stored for the current page's type and the given time type. A missing key
     * passes null, which shows the no-rank text; an out-of-range mCurrentItem is caught here.
     */
    public void updateHeadRankByType(String type) {
        try {
            String currentType = typelist.get(mCurrentItem);
            String ranking = sort_map.get(currentType + "-" + type);
            updateHeadRank(ranking);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key is "menuType-timeType" and value is the rank string from the event; only the
     * "update_mine_ranking" handler fills it.
     */
    private Map<String, String> sort_map = new HashMap<>();

    private String dealRanking(int ranking) {
        // The "00" pattern pads to at least two digits: 5 gives "05", 12 gives "12", 150 gives
        // "150".
        DecimalFormat df = new DecimalFormat("00");
        return df.format(ranking);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven even) {
        // isDestroyed requires API 17, matching the RequiresApi annotation.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (even == null) return;
        if (fragments == null) return;

        String action = even.getWhat();
        if ("update_mine_ranking".equals(action)) {
            try {
                String mine_sort = even.getMine_sort();
                if (tv_ranking != null) {
                    tv_ranking.setVisibility(View.VISIBLE);
                }

                // A "0" rank only sets the no-rank text; it is not stored in sort_map and the
                // remark visibility is left unchanged.
                if ("0".equals(mine_sort)) {
                    if (tv_ranking != null) {
                        tv_ranking.setText("暂无排名");
                    }
                } else {
                    String currentType = typelist.get(mCurrentItem);
                    String timeType = "";
                    Fragment fragment = fragments.get(mCurrentItem);
                    if (fragment instanceof RankContentFragmentK1) {
                        timeType = ((RankContentFragmentK1) fragment).getCurrentTimeType();
                    } else if (fragment instanceof LoveRankContentFragmentK1) {
                        timeType = ((LoveRankContentFragmentK1) fragment).getCurrentTimeType();
                    }

                    // The rank is stored under the current page and its time type even if the
                    // event is about another tab or period. The header is redrawn only when the
                    // event's top_type and day_type match what is shown. An empty typelist throws,
                    // and the exception is caught below.
                    sort_map.put(currentType + "-" + timeType, mine_sort);

                    String top_type = even.getTop_type();
                    String day_type = even.getDay_type();
                    if (currentType.equals(top_type) && timeType.equals(day_type)) {
                        updateHeadRank(mine_sort);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
