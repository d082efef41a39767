/*
 * Shows a tabbed home page built from a SysParamBean passed in through newInstance, together with
 * a user search bar and a two-column ad grid. initView reads the arguments, sizes the status-bar
 * spacer and sets up the ad list. lazyFetchData uses the ad adapter created there, so it must run
 * after initView; it turns each nearlist entry into a child page, wires the search controls and
 * fills the ads. The fragment list, tab titles and tab keys are filled in one loop, so one index
 * names the same page in all three. EventBus events can hide the search bar from onCreate until
 * onDestroy, while ButterKnife keeps the view fields bound from onCreateView until onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.HideSearchBoxEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFragmentforhuliao#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragmentforhuliao extends MichatBaseFragment implements View.OnClickListener {
    /**
     * Argument key for the SysParamBean; newInstance writes the same literal "title", so the two
     * must stay equal.
     */
    public static final String BUNDLE_TITLE = "title";
    Unbinder unbinder;
    /**
     * True from onViewCreated until onDestroyView, the span in which the bound view fields are
     * set.
     */
    boolean isViewPrepare = false;
    private String mTitle = "DefaultValue";
    @BindView(R.id.main_magic_indicator)
    MagicIndicator mainMagicIndicator;
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    FragmentPagerAdapter adapter;
    @BindView(R.id.rl_adcontent)
    RelativeLayout rlAdcontent;
    @BindView(R.id.main_adlist)
    EasyRecyclerView mainAdlist;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Height in pixels read from the "STATUS_HIGH" argument; it sets both the height and the top
     * padding of the status-bar spacer.
     */
    private int statusBar_Height = 0;
    /**
     * Index of the page last selected in the pager; it is reported to analytics together with
     * keylist.
     */
    private int mCurrentItem = 0;
    /**
     * Pages for the ViewPager; when there are several, entry i pairs with entry i of tiltelist and
     * keylist.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();//Fragment集合
    private List<String> tiltelist = new ArrayList<>();//title集合
    private List<String> keylist = new ArrayList<>();//key集合
    /**
     * Replaced in initView by the nearlist of the argument bean; each entry becomes one page.
     */
    List<SysParamBean.NearlistBean> nearlistBeanList = new ArrayList<SysParamBean.NearlistBean>();
    SysParamBean sysParamBean = new SysParamBean();
    private String searchUsernum;

    RecyclerArrayAdapter<PersonalListBean.CarouselContent> adAdapter;

    UserService userService = new UserService();
    /**
     * Holds the same items in the same order as adAdapter, so a clicked position can be looked up
     * here; both are cleared and filled together.
     */
    List<PersonalListBean.CarouselContent> dataList = new ArrayList<>();


    public MainFragmentforhuliao() {
        // Required empty public constructor
    }


    /**
     * Both values go into the arguments bundle that initView reads back, so the fragment has to be
     * created through this method rather than the empty constructor.
     */
    public static MainFragmentforhuliao newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        Bundle args = new Bundle();
        args.putParcelable("title", sysParamBean);
        args.putInt("STATUS_HIGH", statusBar_Height);
        MainFragmentforhuliao fragment = new MainFragmentforhuliao();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mainforhuliao;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Reads back what newInstance stored; for example a height of 60 makes the spacer 60 px
        // tall with 60 px of top padding.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        nearlistBeanList = sysParamBean.nearlist;
        //设置自定义的标题栏高度
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(paramss);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        // Every ad item uses the same view holder, so viewType is ignored.
        adAdapter = new RecyclerArrayAdapter<PersonalListBean.CarouselContent>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new mainAdContentViewHolder(parent);
            }
        };
        // Two columns; the adapter's span lookup decides how many columns each row takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(adAdapter.obtainGridSpanSizeLookUp(2));
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mainAdlist.setLayoutManager(gridLayoutManager);

        // Gaps of 8 dp between items, and also on the outer edges, the start side and around
        // header and footer rows.
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 8));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        mainAdlist.addItemDecoration(itemDecoration);
        mainAdlist.setAdapter(adAdapter);

        adAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Because dataList matches adAdapter position for position, this fetches the
                // clicked ad and hands its carouselUrl to the web-view tag parser.
                PaseJsonData.parseWebViewTag(dataList.get(position).carouselUrl, getContext());

            }
        });
        // setHasFixedSize tells the inner RecyclerView that item changes do not alter its own
        // size, and nested scrolling is turned off for it.
        mainAdlist.getRecyclerView().setHasFixedSize(true);
        mainAdlist.getRecyclerView().setNestedScrollingEnabled(false);

    }

    @Override
    protected void lazyFetchData() {
        // The hint depends on the session's sex value: "2" gets the prompt for a male user's ID,
        // anything else the prompt for a female user's ID.
        if (UserSession.getUserSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");

        } else {
            etSearch.setHint("请输入女神的ID号");
        }
        singletitle.setVisibility(View.VISIBLE);
        singletitle.setText(R.string.michat);
        // A null nearlist adds no pages at all.
        if (nearlistBeanList != null) {
            // With two or more entries each entry gets a tab title, a key and a page; for example
            // keys a, web, b give RecommendFragment, PartyFragment, RecommendFragment under three
            // tabs.
            if (nearlistBeanList.size() != 0 && nearlistBeanList.size() > 1) {
                for (SysParamBean.NearlistBean nearlistBean : nearlistBeanList) {
                    tiltelist.add(nearlistBean.title);
                    keylist.add(nearlistBean.key);
                    // Key "web" selects PartyFragment; any other key gets a RecommendFragment with
                    // the shared menu type, top-ad setting and second menu from the bean.
                    if (nearlistBean.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(nearlistBean));
                    } else {
                        fragments.add(RecommendFragment.newInstance(nearlistBean, sysParamBean.config.nearlist_menu_type, sysParamBean.config.nearlist_ad_top,
                                (ArrayList) sysParamBean.nearlist_second_menu));

                    }
                }
                mainMagicIndicator.setVisibility(View.VISIBLE);
                // Runs after the loop because the navigator adapter takes its count and texts from
                // tiltelist.
                initMagicIndicator();
            } else if (nearlistBeanList.size() == 1) {
                mainMagicIndicator.setVisibility(View.GONE);
                if (nearlistBeanList.get(0).key.equals("web")) {
                    fragments.add(PartyFragment.newInstance(nearlistBeanList.get(0)));
                } else {
                    fragments.add(RecommendFragment.newInstance(nearlistBeanList.get(0), sysParamBean.config.nearlist_menu_type,
                            sysParamBean.config.nearlist_ad_top, (ArrayList) sysParamBean.nearlist_second_menu));
                }
            }
        }
        etSearch.clearFocus();
        ivSearch.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        // The phone input type brings up a numeric keypad for entering an ID.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the request starts.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索功能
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
                // The clear icon is shown only while the box holds text.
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
        // The pager adapter receives the fragments list filled above, so it is created after the
        // list is built; the child fragment manager keeps the pages owned by this fragment.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                // Reports the selected page using its key from keylist.
                UmengUtils.getInstance().umeng_main_tab_sub_page(keylist, mCurrentItem);

                // Only RecommendFragment pages get the area tip call; PartyFragment pages are left
                // as they are.
                if (fragments != null && fragments.size() != 0) {
                    if (fragments.get(position) instanceof RecommendFragment) {
                        ((RecommendFragment) fragments.get(position)).toShowAreaTips();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //广告位显示
        if (sysParamBean.homeAdContent != null && sysParamBean.homeAdContent.size() > 0) {
            rlAdcontent.setVisibility(View.VISIBLE);
            mainAdlist.setVisibility(View.VISIBLE);
            // Both lists are cleared before adding, so another call replaces the ads instead of
            // appending to them.
            adAdapter.clear();
            dataList.clear();
            dataList.addAll(sysParamBean.homeAdContent);
            adAdapter.addAll(sysParamBean.homeAdContent);
            adAdapter.notifyDataSetChanged();
        } else {
            // With no ad content the whole ad container is hidden.
            rlAdcontent.setVisibility(View.GONE);
        }
        // The first page is reported here because ViewPager does not call onPageSelected for the
        // page it shows initially.
        UmengUtils.getInstance().umeng_main_tab_sub_page(keylist, 0);
    }

    //广告位的显示样式
    private class mainAdContentViewHolder extends BaseViewHolder<PersonalListBean.CarouselContent> {
        private ImageView ivBgimg;
        private TextView tvTitle;

        /**
         * Inflates the item layout and finds the image and title views inside it.
         */
        public mainAdContentViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_mainadcontent);
            ivBgimg = $(R.id.iv_bgimg);
            tvTitle = $(R.id.tv_title);
        }

        @Override
        public void setData(PersonalListBean.CarouselContent carouselContent) {
            super.setData(carouselContent);
            // An empty image URL skips loading.
            if (!StringUtil.isEmpty(carouselContent.slideImg)) {
                // Loads at high priority without animation, bypassing the memory cache while
                // keeping the source image in the disk cache.
                Glide.with(getContext())
                        .load(carouselContent.slideImg)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivBgimg);
            }
        }
    }

    /**
     * Builds the tab strip from tiltelist and links it to the ViewPager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width of the strip.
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
                // Selected titles and the underline use the same color.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0F23F5"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each title's listener switches to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the indicator's own fixed width, 3 dp up from the
                // bottom, with 3 px rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(3);
                indicator.setColors(Color.parseColor("#0F23F5"));

                return indicator;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolls and selections to the indicator so the line follows the current
        // page.
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }

    /**
     * Delivered on the main thread; on API 18 and up it returns early while the fragment is
     * detached or hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(HideSearchBoxEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()||isHidden()) {
                return;
            }
        }
        // The registration outlasts the view, so llSearch is null after onDestroyView; this check
        // keeps the event from touching it then.
        if (event != null && llSearch != null && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(isVisibleToUserEvent event) {
        // Same detached-or-hidden guard; nothing else is done for this event.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()||isHidden()) {
                return;
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the class name; onPause ends it.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills every @BindView field from the inflated view; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw, so this runs once per view.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The search icon toggles the search bar, the rank icon opens the ranking screen with empty
     * arguments, the search button looks up the typed ID, and the clear icon empties the box or,
     * when it is already empty, closes the bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                if (llSearch.getVisibility() == View.GONE) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    // Closing the bar also hides the keyboard, using this button's window token.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_rank:
                HomeIntentManager.navtoRankActivity(getContext(), "", "");
                break;
            case R.id.tv_search:
                //按输入的ID搜索用户
                searchUsernum = etSearch.getText().toString();
                // Empty input shows a prompt toast instead of sending a request.
                if (!StringUtil.isEmpty(searchUsernum)) {
                    gotoSearchUser(searchUsernum);
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                }

                break;
            case R.id.iv_clean:
                if (!StringUtil.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Requests the user with the given number, asking for the gift, honor, photo, trend and
     * evaluation headers, and passes along the current statistics scene.
     */
    private void gotoSearchUser(String userId) {
        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
        reqParam.usernum = userId;
        reqParam.getgiftheader = "Y";
        reqParam.gethonorheader = "Y";
        reqParam.getphotoheader = "Y";
        reqParam.gettrendheader = "Y";
        reqParam.getevalheader = "Y";

        userService.getUserinfoByUserNum(reqParam, StatisticsUtil.getInstance().getScene(),
                new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam searchbean) {
                        // On success opens that user's profile, tagged with the source "search".
                        HomeIntentManager.navToOtherUserInfoActivity("search", getContext(), searchbean);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        // Error code -1 gets a fixed network-failure message; any other code shows
                        // the message from the callback.
                        if (errCode == -1) {
                            ToastUtil.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                        } else {
                            ToastUtil.showLongToastCenter(getActivity(), message);
                        }

                    }
                });

    }
}
