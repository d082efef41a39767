/*
 * Runs a gift shop screen: gift categories appear as tabs over a ViewPager, with a search over
 * gift names and a balance line. initData first shows any cached gift-list JSON from shared
 * preferences, then asks GiftsService for a fresh list. Both paths go through setGiftData, which
 * rebuilds the page fragments, the tab titles and the flat allGiftsLists that search filters.
 * Tapping a gift in a tab or in search results, or receiving a "to_send_gift_shop" event, opens
 * ChooseGiftCountDialog for userid. The static baseurl, taken from list data, is read by both view
 * holders to build badge image URLs; EventBus registration in onCreate is undone in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.CornersTransform;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftShopActivity extends GiftBaseActivity {

    @BindView(R.id.commonTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_giftshop)
    ViewPager vpGiftshop;
    /**
     * Static so the static nested view holders can read it without a reference to the activity; it
     * is shared by every instance and overwritten each time list data arrives. While it is empty,
     * no badge image URL is built.
     */
    static String baseurl = "";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_rectcleview)
    EasyRecyclerView searchRectcleview;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rb_pay)
    RoundButton rbPay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_moneyinfo)
    RelativeLayout llMoneyinfo;


    /**
     * Every gift from every category, flattened in tab order; cleared and refilled by setGiftData
     * and used as the source for name search.
     */
    List<GiftsListsInfo.GiftBean> allGiftsLists = new ArrayList<>();
    /**
     * Scratch list of search matches, cleared on every text change before refiltering.
     */
    List<GiftsListsInfo.GiftBean> selectGiftsLists = new ArrayList<>();
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> searchGiftListAdapter;
    GiftsListsInfo giftsListsInfo;
    FragmentPagerAdapter pageradapter;
    /**
     * The same list object is handed to pageradapter in initView, and setGiftData refills it in
     * place.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * One label per category in map iteration order. onPageSelected indexes it by page position,
     * so it must match the fragment count.
     */
    String[] title;
    /**
     * getStringExtra returns null for a missing extra, so these empty defaults only hold until
     * getIntentData runs.
     */
    String mode = "";
    String immode = "";
    String userid = "";
    String type = "";
    String timetype = "";
    String fromuserid = "";
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_giftshop;
    }

    @Override
    public void right_1_click() {

    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the matching end calls in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Any exception while reading extras is printed and swallowed, leaving the fields as they
        // were.
        try {
            mode = getIntent().getStringExtra("mode");
            immode = getIntent().getStringExtra("immode");
            userid = getIntent().getStringExtra("userid");
            type = getIntent().getStringExtra("type");
            timetype = getIntent().getStringExtra("timetype");
            fromuserid = getIntent().getStringExtra("fromuserid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        titleBar.setCenterText("礼物商城", R.color.TitleBarTextColorPrimary);
        // Customizes the search list's empty view, which showEmpty displays when a query matches
        // nothing.
        emptyView = searchRectcleview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有您想要的礼物~");
        // Search results reuse GiftGridFragment's holder, so they render with the same
        // item_giftshop layout as a normal tab.
        searchGiftListAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftGridFragment.GiftInfoViewHolder(parent);
            }
        };
        searchRectcleview.setAdapter(searchGiftListAdapter);
        // Four columns with 20 spacing, matching the regular category grid.
        searchRectcleview.setLayoutManager(new GridLayoutManager(GiftShopActivity.this, 4));
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        searchGiftListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean itembean = new GiftsListsInfo.GiftBean();
                itembean = searchGiftListAdapter.getItem(position);
                // Uses the activity's fragment manager and passes 0 as the sixth argument; the
                // special category passes 1 instead.
                new ChooseGiftCountDialog(GiftShopActivity.this, itembean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 0, getSupportFragmentManager()).show(getSupportFragmentManager());
            }
        });
        // Starts with no pages; pages appear only after setGiftData fills fragments.
        pageradapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpGiftshop.setAdapter(pageradapter);
        // This listener and the page listener below keep tab and pager in step both ways: a tab
        // tap moves the pager, a page change moves the tab.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpGiftshop.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpGiftshop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
                // Reports the switch with the selected category label.
                UmengUtils.getInstance().umeng_gift_menu("gift_shop_swtich:" + title[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Retry: hides the error view, shows pager and tabs again, and reruns the whole load.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llError.setVisibility(View.GONE);
                vpGiftshop.setVisibility(View.VISIBLE);
                slidingTabLayout.setVisibility(View.VISIBLE);
                initData();
            }
        });
        UmengUtils.getInstance().umeng_gift_menu("entry_gift_shop");
    }

    @Override
    protected void initData() {
        // Cache first, so the grid can show before the network answers; the key is the list
        // endpoint constant with mode appended.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String giftlistsstr = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
        if (!StringUtil.isEmpty(giftlistsstr)) {
            giftsListsInfo = GiftsListsInfo.PaseJsonData(giftlistsstr);
            if (giftsListsInfo != null) {
                baseurl = giftsListsInfo.base;
                SPUtil sputil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                // Stores baseurl under "gifttag_url" in the system settings. Only the cache path
                // does this; network success updates the field alone.
                sputil.put("gifttag_url", baseurl);
                setGiftData(giftsListsInfo);
            }
        }

        // Fresh request. On success setGiftData runs again, so with a cache hit the screen is
        // built twice, the second time from server data.
        new GiftsService().getGiftsListByMode2(timetype, mode, userid, fromuserid, type, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListsInfo) {
                if (giftsListsInfo != null) {
                    baseurl = giftsListsInfo.base;
                    setGiftData(giftsListsInfo);
                } else {
                    // A null result shows the error view even if cached data was already rendered.
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the cache is read again. If nothing is cached, the error view appears.
                SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
                String giftlistsstr = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
                // Unlike the first cache read, this path does not touch baseurl, so badges keep
                // the last URL set.
                GiftsListsInfo giftsListsInfo = StringUtil.isEmpty(giftlistsstr) ? null : GiftsListsInfo.PaseJsonData(giftlistsstr);
                if (giftsListsInfo != null) {
                    setGiftData(giftsListsInfo);
                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }
        });
        // Filters live on every edit, not on submit.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field trimmed, so a query of only spaces counts as empty and
                // restores the pager.
                String content = etSearch.getText().toString().trim();
                searchGiftListAdapter.clear();
                selectGiftsLists.clear();
                if (!StringUtil.isEmpty(content)) {
                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);
                    for (GiftsListsInfo.GiftBean bean : allGiftsLists) {
                        // Case-sensitive substring match. Example: "rose" matches "red rose" but
                        // not "Rose".
                        if (bean.name.contains(content)) {
                            selectGiftsLists.add(bean);
                        }
                    }
                    if (selectGiftsLists.size() > 0) {
                        searchRectcleview.showRecycler();
                        searchGiftListAdapter.addAll(selectGiftsLists);
                        searchGiftListAdapter.notifyDataSetChanged();
                    } else {
                        // No matches shows the customized empty view from initView, not an empty
                        // grid.
                        searchRectcleview.showEmpty();
                    }
                } else {
                    // Clearing the query hides results and shows the category pager again.
                    vpGiftshop.setVisibility(View.VISIBLE);
                    searchRectcleview.setVisibility(View.GONE);
                }
                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Example: allgifts with keys "A" (3 gifts) then "专属" (2 gifts) gives title ["A","专属"], a
     * GiftGridFragment and a SpecicalGiftGridFragment, and 5 entries in allGiftsLists. Both lists
     * are cleared first, so repeat calls replace rather than append.
     */
    private void setGiftData(final GiftsListsInfo giftsListsInfo) {
        fragments.clear();
        allGiftsLists.clear();
        try {
            // Sized from the map, and the map's iteration order sets tab order, so titles,
            // fragments and allGiftsLists follow the same order.
            title = new String[giftsListsInfo.allgifts.size()];
            List<String> titlelist = new ArrayList<String>();
            Iterator iter;

            int i = 0;
            for (iter = giftsListsInfo.allgifts.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iter.next();
                titlelist.add((String) entry.getKey());
                if (((String) entry.getKey()).equals("专属")) {
                    // Only the category key "专属" gets the two-column special fragment; every other
                    // key gets the four-column grid. Fragments receive the activity's immode,
                    // timetype and userid.
                    fragments.add(SpecicalGiftGridFragment.newInstance(timetype, immode, (List<GiftsListsInfo.GiftBean>) entry.getValue(), userid));
                } else {
                    fragments.add(GiftGridFragment.newInstance(timetype, immode, (List<GiftsListsInfo.GiftBean>) entry.getValue(), userid));
                }
                allGiftsLists.addAll((List<GiftsListsInfo.GiftBean>) entry.getValue());
            }
            // Copies the ordered labels into the array that SlidingTabLayout and onPageSelected
            // use.
            for (i = 0; i < giftsListsInfo.allgifts.size(); i++) {
                title[i] = titlelist.get(i);
            }

            // Balance shown is the money field of the list data.
            tvMoney.setText(MiChatApplication.goldName + "余额:" + giftsListsInfo.money);
            pageradapter.notifyDataSetChanged();
            // Setting the adapter again after the refill makes the pager rebind from the new
            // fragments; setViewPager then binds tabs to the new titles.
            vpGiftshop.setAdapter(pageradapter);
            slidingTabLayout.setViewPager(vpGiftshop, title);
        } catch (Exception e) {
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The search icon has two roles. If the field has text, it clears it, which fires the text
     * watcher and brings back the pager, while the search bar stays open. If the field is empty,
     * it toggles the search bar against the tabs and swaps the icon between search and close.
     */
    @OnClick({R.id.iv_search, R.id.rb_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                String content = etSearch.getText().toString().trim();
                if (!StringUtil.isEmpty(content)) {
                    etSearch.setText("");
                } else {
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        llSearch.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                        ivSearch.setImageResource(R.drawable.nav_search_icon_black);
                    } else {
                        llSearch.setVisibility(View.VISIBLE);
                        slidingTabLayout.setVisibility(View.GONE);
                        ivSearch.setImageResource(R.drawable.gift_seach_close);
                    }
                }
                break;
            case R.id.rb_pay:
                // The top-up button opens the payment screen.
                UserIntentManager.navToPayMoneyActivity(GiftShopActivity.this);
                break;
        }
    }

    /**
     * 刷新礼物列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(RefreshTailorGiftEvent refreshTailorGiftEvent) {
        // isDestroyed needs API 17, so older devices skip this guard and always reload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Reloads cache and network alike through initData.
        initData();
    }


    /**
     * 刷新余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent otherUserInfoEvent) {
        // Here the guard starts at API 18; below that the update always proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only a non-empty money value from the event replaces the balance text; otherwise the old
        // text stays.
        if (otherUserInfoEvent != null) {
            SendGiftBean mGiftBean = otherUserInfoEvent.getSendGiftBean();
            if (mGiftBean != null) {
                if (!StringUtil.isEmpty(mGiftBean.money) && tvMoney != null) {
                    tvMoney.setText(MiChatApplication.goldName + "余额:" + mGiftBean.money);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the three subscribers only receive
        // events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven even) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only the "to_send_gift_shop" action with a non-null gift opens the dialog, using the
        // activity's fragment manager and flag 0. Exceptions in this block are swallowed.
        if (even == null) return;
        try {
            if ("to_send_gift_shop".equals(even.getWhat()))
            {
                GiftsListsInfo.GiftBean ask_gift_bean = even.getAsk_gift_bean();
                if (ask_gift_bean != null) {
                    new ChooseGiftCountDialog(this, ask_gift_bean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 0, getSupportFragmentManager()).show(getSupportFragmentManager());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * One normal category page: a four-column grid of the gifts passed in its arguments.
     */
    public static class GiftGridFragment extends MichatBaseFragment {
        @BindView(R.id.recyclerView)
        EasyRecyclerView recyclerView;
        private List<GiftsListsInfo.GiftBean> giftlist;

        private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftlistAdapter;

        private String userid;
        private String timetype;
        private String immode;


        /**
         * Everything is passed through the Bundle so the fragment can be rebuilt from its
         * arguments. The list must really be an ArrayList of Parcelable items, or the cast fails
         * here.
         */
        public static GiftGridFragment newInstance(String timetype, String immode,
                                                   List<GiftsListsInfo.GiftBean> giftlist, String userid) {
            Bundle args = new Bundle();
            GiftGridFragment fragment = new GiftGridFragment();
            args.putString("timetype", timetype);
            args.putString("immode", immode);
            args.putString("userid", userid);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftlist);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        protected void initView() {
            // Fields are read back from the arguments each time initView runs, not kept from
            // newInstance.
            timetype = getArguments().getString("timetype");
            immode = getArguments().getString("immode");
            userid = getArguments().getString("userid");
            giftlist = getArguments().getParcelableArrayList("giftlist");

            giftlistAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            giftlistAdapter.addAll(giftlist);
            recyclerView.setAdapter(giftlistAdapter);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
            giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GiftsListsInfo.GiftBean itembean = new GiftsListsInfo.GiftBean();
                    itembean = giftlistAdapter.getItem(position);
                    // The dialog is shown on the child fragment manager, so it belongs to this
                    // page fragment.
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), itembean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 0, getChildFragmentManager());
                    chooseGiftCountDialog.show(getChildFragmentManager());

                }
            });

        }

        @Override
        protected void initData() {

        }


        /**
         * Public static so the activity's search list can reuse it. It reads the activity's static
         * baseurl.
         */
        public static class GiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {

            @BindView(R.id.iv_gift)
            ImageView ivGift;
            @BindView(R.id.iv_newgift)
            ImageView ivNewgift;
            @BindView(R.id.tv_giftname)
            TextView tvGiftname;
            @BindView(R.id.tv_giftprice)
            TextView tvGiftprice;

            /**
             * Default layout item_giftshop; the second constructor takes any layout that has the
             * same four view ids.
             */
            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_giftshop);
                ivGift = $(R.id.iv_gift);
                ivNewgift = $(R.id.iv_newgift);
                tvGiftname = $(R.id.tv_giftname);
                tvGiftprice = $(R.id.tv_giftprice);
            }

            public GiftInfoViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);
                ivGift = $(R.id.iv_gift);
                ivNewgift = $(R.id.iv_newgift);
                tvGiftname = $(R.id.tv_giftname);
                tvGiftprice = $(R.id.tv_giftprice);
            }

            @Override
            public void setData(GiftsListsInfo.GiftBean giftBean) {
                super.setData(giftBean);
                // A badge shows only when mark is non-empty and not "0". Its URL is baseurl + mark
                // + ".png"; for example, base "base/" and mark "3" give "base/3.png".
                if (!StringUtil.isEmpty(giftBean.mark) && !giftBean.mark.equals("0")) {
                    String url = "";
                    if (!StringUtil.isEmpty(baseurl))
                        url = baseurl + giftBean.mark + ".png";
                    if (!StringUtil.isEmpty(url)) {
                        // Badge skips the memory cache, keeps every disk cache form, and loads at
                        // high priority.
                        Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
                // Name and price are set only when non-empty, so a recycled holder can keep the
                // previous item's text when these are empty.
                if (!StringUtil.isEmpty(giftBean.name)) {
                    tvGiftname.setText(giftBean.name);
                }
                if (!StringUtil.isEmpty(giftBean.price)) {
                    tvGiftprice.setText(giftBean.price);
                }
                // Puts a 10dp square coin icon at the left of the price with 2dp padding, rebuilt
                // on every bind.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_yuebiyue);
                drawable.setBounds(0, 0, DimenUtil.dp2px(getContext(), 10), DimenUtil.dp2px(getContext(), 10));
                tvGiftprice.setCompoundDrawablePadding(DimenUtil.dp2px(getContext(), 2));
                tvGiftprice.setCompoundDrawables(drawable, null, null, null);
                // The gift image is skipped when url is empty; a failed load shows the empty-list
                // placeholder.
                if (!StringUtil.isEmpty(giftBean.url)) {
                    Glide.with(getContext()).load(giftBean.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGift);
                }
            }
        }

        @Override
        protected void lazyFetchData() {

        }

    }

    //专属礼物列表
    public static class SpecicalGiftGridFragment extends MichatBaseFragment {

        /**
         * Static so the static holder below can read it for the avatar. It is shared by every
         * instance, and the last initView to run sets it.
         */
        private static String userid;
        @BindView(R.id.recyclerView)
        EasyRecyclerView recyclerView;
        private List<GiftsListsInfo.GiftBean> giftlist;

        private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftlistAdapter;

        private String timetype;
        private String immode;


        public static SpecicalGiftGridFragment newInstance(String timetype, String immode,
                                                           List<GiftsListsInfo.GiftBean> giftlist, String userid) {
            Bundle args = new Bundle();
            SpecicalGiftGridFragment fragment = new SpecicalGiftGridFragment();
            args.putString("timetype", timetype);
            args.putString("immode", immode);
            args.putString("userid", userid);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftlist);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        protected void initView() {
            timetype = getArguments().getString("timetype");
            immode = getArguments().getString("immode");
            userid = getArguments().getString("userid");
            giftlist = getArguments().getParcelableArrayList("giftlist");

            giftlistAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            giftlistAdapter.addAll(giftlist);
            recyclerView.setAdapter(giftlistAdapter);
            // Two columns instead of four, for the larger special items.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
            giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GiftsListsInfo.GiftBean itembean = new GiftsListsInfo.GiftBean();
                    itembean = giftlistAdapter.getItem(position);
                    // Same dialog as the normal grid, but with 1 as the sixth argument.
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), itembean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 1, getChildFragmentManager());
                    chooseGiftCountDialog.show(getChildFragmentManager());

                }
            });

        }

        @Override
        protected void initData() {

        }


        /**
         * Like the normal holder, but with the item_specical_giftshop layout and two round
         * avatars.
         */
        static class GiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {

            @BindView(R.id.iv_gift)
            ImageView ivGift;
            @BindView(R.id.iv_newgift)
            ImageView ivNewgift;
            @BindView(R.id.tv_giftname)
            TextView tvGiftname;
            @BindView(R.id.tv_giftprice)
            TextView tvGiftprice;
            @BindView(R.id.img_head1)
            CircleImageView imgHead1;
            @BindView(R.id.img_head2)
            CircleImageView imgHead2;

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_specical_giftshop);
                ivGift = $(R.id.iv_gift);
                ivNewgift = $(R.id.iv_newgift);
                tvGiftname = $(R.id.tv_giftname);
                tvGiftprice = $(R.id.tv_giftprice);
                imgHead1 = $(R.id.img_head1);
                imgHead2 = $(R.id.img_head2);
            }

            @Override
            public void setData(GiftsListsInfo.GiftBean giftBean) {
                super.setData(giftBean);
                if (!StringUtil.isEmpty(giftBean.mark) && !giftBean.mark.equals("0")) {
                    String url = "";
                    if (!StringUtil.isEmpty(baseurl))
                        url = baseurl + giftBean.mark + ".png";
                    if (!StringUtil.isEmpty(url)) {
                        Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(giftBean.name)) {
                    tvGiftname.setText(giftBean.name);
                }
                if (!StringUtil.isEmpty(giftBean.price)) {
                    tvGiftprice.setText(giftBean.price);
                }
                if (!StringUtil.isEmpty(giftBean.url)) {
                    // Requests 500x500, center-crops, then fits and rounds the corners by 6dp.
                    Glide.with(getContext()).load(giftBean.url).override(500, 500).centerCrop()
                            .transform(new FitCenter(getContext()), new CornersTransform(getContext(), DimenUtil.dp2px(getContext(), 6))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGift);
                }
                // The first avatar comes from the static userid, the second from the signed-in
                // user's own photo in UserSession.
                ChatPersonHead.getPersonHeadIcon(userid, imgHead1);
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), imgHead2);


            }
        }

        @Override
        protected void lazyFetchData() {

        }

    }
}
