/*
 * Hosts a home-screen tab that turns the nearlist entries of a SysParamBean passed in its
 * arguments into a ViewPager of child fragments. When there are two or more entries, it also shows
 * a title indicator above the pager, and it offers a search box that looks up a user by number.
 * newInstance packs the bean, the status bar height and a current-item string into the arguments;
 * initView reads them back and sizes the status-bar spacer; lazyFetchData then builds the pages,
 * listeners and adapter. EventBus registration lasts from onCreate to onDestroy, while ButterKnife
 * view binding lasts only from onCreateView to onDestroyView, so the view fields are null outside
 * that window.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.HideSearchBoxEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.IntentUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentforfengliao extends MichatBaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the SysParamBean and initView reads it back.
     */
    public static final String BUNDLE_TITLE = "title";


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.main_magic_indicator)
    MagicIndicator mainMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_closeimg)
    LinearLayout layout_closeimg;
    @BindView(R.id.goto_setting)
    RoundButton gotoSetting;
    @BindView(R.id.tv_persionhint)
    TextView tvPersionhint;
    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;

    private String mTitle = "DefaultValue";

    /**
     * Holds the result of showNotifyOrWeb, stored by checkNoticePerssion; true keeps the
     * floating-window notice hidden.
     */
    private boolean adLayoutShow = false;
    boolean haveAdWeb = false;
    /**
     * Home position string, taken first from the arguments and then replaced by each
     * isVisibleToUserEvent; this class only logs it.
     */
    private String mHomeCurrentItem = "";


    Unbinder unbinder;

    /**
     * True between onViewCreated and onDestroyView.
     */
    boolean isViewPrepare = false;

    private int statusBar_Height = 0;
    /**
     * Index of the selected ViewPager page, updated in onPageSelected.
     */
    private int mCurrentItem = 0;


    /**
     * With two or more entries, fragments, tiltelist and keylist are filled in parallel, so index
     * i in each refers to the same nearlist entry. In the single-entry case only fragments gets an
     * item, and the other two lists stay empty.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    /**
     * Replaced by sysParamBean.nearlist in initView; that value may be null, which lazyFetchData
     * tolerates.
     */
    List<SysParamBean.NearlistBean> nearlistBeanList = new ArrayList<>();


    FragmentPagerAdapter adapter;


    /**
     * Stores the three values under the exact keys initView reads back. The parameter named
     * singletitle is the SysParamBean, not the title view.
     */
    public static MainFragmentforfengliao newInstance(SysParamBean singletitle, int statusBarHeight, String mCurrentItem) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, singletitle);
        args.putInt("STATUS_HIGH", statusBarHeight);
        args.putString("mHomeCurrentItem", mCurrentItem);
        MainFragmentforfengliao fragment = new MainFragmentforfengliao();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mainforfengliao;
    }

    @Override
    protected void initView() {

        // Any exception inside is caught and logged, so it cannot stop the rest of initView.
        checkNoticePerssion();
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        mHomeCurrentItem = getArguments().getString("mHomeCurrentItem");
        nearlistBeanList = sysParamBean.nearlist;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

        // Sex code "2" gets the hint asking for a male user's ID, and any other value gets the
        // female form; a null sex code would throw on equals.
        if (UserSession.getUserSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }

        if (nearlistBeanList != null) {
            // The first test is implied by the second, so this branch needs at least two entries.
            // For example, size 3 gives three titles, keys and fragments plus a visible indicator,
            // size 1 falls to the next branch, and size 0 adds nothing and leaves the indicator as
            // the layout sets it.
            if (nearlistBeanList.size() != 0 && nearlistBeanList.size() > 1) {

                for (SysParamBean.NearlistBean nearlistBean : nearlistBeanList) {

                    tiltelist.add(nearlistBean.title);
                    keylist.add(nearlistBean.key);

                    // Key "web" selects a PartyFragment. Every other key gets a RecommendFragment,
                    // which also receives the menu type, the top-ad setting and the second-level
                    // menu from the bean. A null key would throw here.
                    if (nearlistBean.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(nearlistBean));
                    } else {
                        fragments.add(RecommendFragment.newInstance(nearlistBean, sysParamBean.config.nearlist_menu_type, sysParamBean.config.nearlist_ad_top, (ArrayList) sysParamBean.nearlist_second_menu));
                    }

                }
                mainMagicIndicator.setVisibility(View.VISIBLE);
                // Runs after the loop so the navigator is built from the filled title list.
                initMagicIndicator();

            } else if (nearlistBeanList.size() == 1) {

                // With one entry there is no indicator, and no title or key is recorded, so
                // keylist stays empty for the analytics calls below.
                mainMagicIndicator.setVisibility(View.GONE);

                if (nearlistBeanList.get(0).key.equals("web")) {
                    fragments.add(PartyFragment.newInstance(nearlistBeanList.get(0)));
                } else {
                    fragments.add(RecommendFragment.newInstance(nearlistBeanList.get(0), sysParamBean.config.nearlist_menu_type, sysParamBean.config.nearlist_ad_top, (ArrayList) sysParamBean.nearlist_second_menu));
                }
            }
        }
        etSearch.clearFocus();
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);
        layout_closeimg.setOnClickListener(this);

        ivClean.setOnClickListener(this);


        // Phone input type limits the keyboard to digits and phone symbols, which suits numeric
        // IDs.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: it hides the keyboard and
                // searches the typed text. Other actions return false so default handling runs.
                // Unlike the tv_search button, this path sends empty text as is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchUsernum = etSearch.getText().toString();
                    gotoSearchUser(searchUsernum);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The adapter is given the fragments list built above; with an empty list the pager shows
        // nothing.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page and reports it together with keylist to UmengUtils. If the page
                // is a RecommendFragment, it is asked to show its area tips; PartyFragment pages
                // get no call.
                mCurrentItem = position;
                UmengUtils.getInstance().umeng_main_tab_sub_page(keylist, mCurrentItem);
                if (fragments != null && fragments.size() != 0){
                    Fragment fragment =  fragments.get(position);
                    if (fragment instanceof RecommendFragment){
                        ((RecommendFragment)fragments.get(position)).toShowAreaTips();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reports page 0 here because ViewPager does not call onPageSelected for the initial page.
        UmengUtils.getInstance().umeng_main_tab_sub_page(keylist, 0);

    }

    /**
     * Banner holder for one carousel image per page: createView makes a bare ImageView, and onBind
     * loads the item's image into it.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            adImageView = new ImageView(context);
            return adImageView;
        }


        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // Entries with an empty image URL are skipped and get no image load.
            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Stretches the image to fill the view, bypasses Glide's memory cache while
                // caching on disk, and loads at high priority.
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(adImageView);
            }

        }
    }


    /**
     * Decides whether the floating-window permission notice shows. An isappcheck value of "1" or
     * "2" hides it outright; otherwise showNotifyOrWeb decides. Only when that returns false is
     * the help text set, and the notice is then shown if FloatWindowManager reports the permission
     * missing. Exceptions, including a null isappcheck, are logged and leave the notice as it was.
     */
    public void checkNoticePerssion() {
        try {
            if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.isappcheck.equals("2")) {
                notice_layout.setVisibility(View.GONE);
            } else {
                adLayoutShow = showNotifyOrWeb();

                if (adLayoutShow) {
                    notice_layout.setVisibility(View.GONE);
                } else {
                    // The hint is HTML with a line break and a link-styled tail. The link target
                    // is empty; taps are handled in onClick under tv_persionhint.
                    tvPersionhint.setText(Html.fromHtml("悬浮窗权限没有开启，后台无法正常显示新消息!" + "<br>" + "不知道怎么开启，<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">" + "去查看帮助 &gt;&gt;" + "</a>"));

                    if(FloatWindowManager.getInstance().checkPermission(MiChatApplication.getContext())){
                        notice_layout.setVisibility(View.GONE);
                    }else {
                        notice_layout.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
    }

    /**
     * Returns true, so checkNoticePerssion hides the notice whenever isappcheck is neither "1" nor
     * "2".
     */
    public boolean showNotifyOrWeb() {

        return true;
    }


    /**
     * 初始化顶部标签指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.8 scrolls the strip so the selected title sits near 80 percent of its
        // width.
        commonNavigator.setScrollPivotX(0.8f);

        // Each title is a scaling bold view whose tap moves the pager to its index.
        // ViewPagerHelper.bind below keeps the strip and pager in step during swipes. Titles must
        // match fragments by index, which holds only in the multi-entry branch.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                SimplePagerBoldTitleView simplePagerBoldTitleView = new ScaleTransitionPagerBoldTitleView(context);
                simplePagerBoldTitleView.setText(tiltelist.get(index));
                simplePagerBoldTitleView.setTextSize(24f);
                simplePagerBoldTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerBoldTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerBoldTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerBoldTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // 设置指示器样式
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 5));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The start of the line accelerates and the end decelerates, so the line stretches
                // while a swipe is in progress.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                return indicator;
            }
        });

        mainMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideSearchBoxEvent event) {
        // Delivered on the main thread; hides the search bar if it is showing. On API 18 and above
        // the event is ignored while the fragment is detached or hidden. The llSearch null check
        // covers events that arrive after onDestroyView, since registration outlives the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event != null && llSearch != null && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event) {
        // Same detached or hidden guard as above; otherwise records the home position carried by
        // the event for later logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event != null) {
            mHomeCurrentItem = event.getPosition();
            KLog.d("ADTEST", "onEventBus--mHomeCurrentItem= " + mHomeCurrentItem);
            KLog.d("ADTEST", "onEventBus--haveAdWeb= " + haveAdWeb);
        }

    }


    /**
     * Asks UserService for the user with this number, with every header flag set to "Y", and on
     * success opens that user's profile with source "search".
     */
    private void gotoSearchUser(final String usernum) {

        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
        reqParam.usernum = usernum;
        reqParam.getgiftheader = "Y";
        reqParam.gethonorheader = "Y";
        reqParam.getphotoheader = "Y";
        reqParam.gettrendheader = "Y";
        reqParam.getevalheader = "Y";

                userService.getUserinfoByUserNum(reqParam, StatisticsUtil.getInstance().getScene(), new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam reqParam) {
                        HomeIntentManager.navToOtherUserInfoActivity("search",getContext(), reqParam);
                    }
                    @Override
                    public void onFail(int code, String error) {
                        // Code -1 shows a network error toast; any other code shows the error text
                        // it was given.
                        if (code == -1) {
                            ToastUtil.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                        } else {
                            ToastUtil.showLongToastCenter(getActivity(), error);
                        }
                    }
                });


    }


    /**
     * Last text submitted from the search box, by either the button or the keyboard action.
     */
    private String searchUsernum;
    UserService userService = new UserService();
    /**
     * Default instance, replaced in initView by the bean from the arguments.
     */
    SysParamBean sysParamBean = new SysParamBean();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy, so events can arrive while no view
            // exists; the handlers above guard for that.
            EventBus.getDefault().register(this);
            KLog.d("ADTEST", "MainFragmentforfengliao-------onCreate");
        }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("ADTEST", "onResume--mHomeCurrentItem= " + mHomeCurrentItem);
        KLog.d("ADTEST", "onResume--haveAdWeb= " + haveAdWeb);

    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("ADTEST", "onPause--mHomeCurrentItem= " + mHomeCurrentItem);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container, savedInstanceState);
            // Binds the @BindView fields to the root view returned by the superclass. Every view
            // field is null until this returns and again after onDestroyView unbinds.
            unbinder = ButterKnife.bind(this, rootView);
            KLog.d("onCreateView"+getClass().getName()+"===="+this.toString());

            return rootView;
        }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

                // Unbinding nulls the view fields and pairs with the single bind in onCreateView;
                // a second unbind on the same binding throws.
                unbinder.unbind();

                isViewPrepare = false;

                KLog.d("onDestroyView"+getClass().getName()+"===="+this.toString());
            }
    @Override
        public void onDestroy() {
            super.onDestroy();

            EventBus.getDefault().unregister(this);

        }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Login mode "3" is sent to the register screen instead of the search screen.
                if (UserSession.getUserLoginMode().equals("3")) {
                    HomeIntentManager.navToRegisterUserActivity3(getContext(), "");
                } else {
                    HomeIntentManager.navtosearchActivity(getContext());
                }
                break;
            case R.id.tv_search:
                searchUsernum = etSearch.getText().toString();
                // Empty input shows a prompt toast instead of searching.
                if (!StringUtil.isEmpty(searchUsernum)) {
                    gotoSearchUser(searchUsernum);
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                }
                break;
            case R.id.iv_clean:
                // A tap while the box has text empties it; a tap when it is already empty hides
                // the keyboard and the whole search bar.
                if (!StringUtil.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.goto_setting:
                IntentUtil.floatWindowSettingIntent(getContext());

                // Hides the notice as soon as the settings screen opens, without rechecking the
                // permission; this class calls checkNoticePerssion only from initView.
                notice_layout.setVisibility(View.GONE);

                break;
            case R.id.tv_persionhint:
            case R.id.layout_closeimg:
                // Both the hint text and the close area open the help URL stored under helps_url
                // in the system-settings preferences, if one is set, and hide the notice either
                // way.
                String help_url = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("helps_url", "");
                if (!StringUtil.isEmpty(help_url)) {
                    PaseJsonData.parseWebViewTag(help_url, getContext());
                }
                notice_layout.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }
    }
