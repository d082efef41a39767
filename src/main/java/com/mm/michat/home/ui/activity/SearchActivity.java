/*
 * Search screen with two paths: a typed user number is looked up directly and opens that user's
 * profile, while an empty field turns the chosen filters into a RefreshSearchEvent and closes the
 * screen. initView builds the handler, reads the cached system parameters and calls initList,
 * which fills the label, area, certificate and VIP chip lists that the inner view holders toggle
 * in place. toSearch later reads those same lists plus the age range kept by initData's slider
 * listener. Search history is stored through DbFlowApi and shown in eight fixed text views by
 * loadSearchHistory, and lookup results reach the UI through mHandler on the main looper.
 */
package com.mm.michat.home.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.dialog.CenterCommonDialog;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.DbFlowApi;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.RefreshSearchEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.widget.AddressPickSearchTask;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索界面
 */
public class SearchActivity extends MichatBaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Holds the typed user number; an empty value switches toSearch to filter mode. Its
     * focusability is turned off when it loses focus and turned back on when it is tapped.
     */
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.view_top)
    View view_top;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Grid of interest labels built from list; the three other search grids hold the area,
     * certificate and VIP chips.
     */
    @BindView(R.id.easyrectclerview_search)
    EasyRecyclerView recyclerSearch;

    /**
     * Result list whose error and empty views initView customises; its adapter and scroll paging
     * are set up only in addrecyclerResult2.
     */
    @BindView(R.id.easyrectclerview_result)
    EasyRecyclerView recyclerResult;

    @BindView(R.id.easyrectclerview_search_area)
    EasyRecyclerView easyrectclerview_search_area;
    @BindView(R.id.easyrectclerview_search_certificate)
    EasyRecyclerView easyrectclerview_search_certificate;
    @BindView(R.id.easyrectclerview_search_vip)
    EasyRecyclerView easyrectclerview_search_vip;

    @BindView(R.id.layout_clear_searchhistory)
    LinearLayout layout_clear_searchhistory;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.ll_auth)
    LinearLayout ll_auth;



    /**
     * Second history row, holding entries five to eight; loadSearchHistory shows it only when
     * there are more than four.
     */
    @BindView(R.id.ll_search_down)
    LinearLayout ll_search_down;

    @BindView(R.id.ll_search_total)
    LinearLayout ll_search_total;

    /**
     * Eight fixed history slots: tv_top1 to tv_top4 take entries 0 to 3 and tv_down1 to tv_down4
     * take entries 4 to 7 in loadSearchHistory.
     */
    @BindView(R.id.tv_top1)
    TextView tv_top1;

    @BindView(R.id.tv_top2)
    TextView tv_top2;

    @BindView(R.id.tv_top3)
    TextView tv_top3;

    @BindView(R.id.tv_top4)
    TextView tv_top4;

    @BindView(R.id.tv_down1)
    TextView tv_down1;

    @BindView(R.id.tv_down2)
    TextView tv_down2;
    @BindView(R.id.tv_down3)
    TextView tv_down3;

    @BindView(R.id.tv_down4)
    TextView tv_down4;

    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.tv_mark)
    TextView tv_mark;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.ll_searchresult)
    LinearLayout ll_searchresult;

    /**
     * Its visibility decides what back does: GONE means results are showing, so back restores this
     * panel instead of finishing.
     */
    @BindView(R.id.rl_saerch)
    RelativeLayout rl_saerch;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_certificate)
    TextView tv_certificate;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;


    /**
     * Taken from recyclerResult's error and empty views in initView; the reload button reruns
     * toSearch.
     */
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    View emptyView;

    /**
     * Runs on the main looper so lookup callbacks and the worker thread can post UI work; message
     * 1 opens the found user's profile, message 2 saves the keyword and redraws history.
     */
    private Handler mHandler;
    /**
     * Two-thumb age slider whose range and starting thumbs come from minAge and maxAge in
     * initData.
     */
    @BindView(R.id.sb_range)
    RangeSeekBar sb_range;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_max)
    TextView tvMax;

    /**
     * Holders flip isSelect on the bean they were given, and toSearch reads selections from the
     * list fields below, not from these adapters.
     */
    private RecyclerArrayAdapter<SearchLabelBean> marklistAdapter;
    private RecyclerArrayAdapter<SearchLabelBean> arealistAdapter;
    private RecyclerArrayAdapter<SearchLabelBean> certificatelistAdapter;
    private RecyclerArrayAdapter<SearchLabelBean> viplistAdapter;
    /**
     * Stays null until addrecyclerResult2 runs; onLoadMore and getNewDataFailed read it.
     */
    private RecyclerArrayAdapter<UserlistInfo> resultlistAdapter;
    private UserService userService = new UserService();
    private HomeService homeService = new HomeService();

    /**
     * toSearch writes tab, lasttime and the current coordinates into this shared request object.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    /**
     * Set true by the scroll listener right after it calls onLoadMore and back to false in
     * getNewDataFailed; while true, neither the listener nor onLoadMore starts another load.
     */
    private boolean isLoadingMore = false;
    /**
     * Position of the last visible result row, refreshed on every scroll of recyclerResult.
     */
    private int lastVisibleItem = 0;

    /**
     * Interest labels, taken from MiChatApplication or, when that gives none, from the cached
     * preference string; a bean with isSelect "1" counts as selected.
     */
    private List<SearchLabelBean> list = new ArrayList<>();
    /**
     * Area chips built from sysParamBean.config.search_area; a picked place overwrites a chip's
     * name and value.
     */
    private List<SearchLabelBean> areaList = new ArrayList<>();
    /**
     * The configured area names, filled in the same order as areaList. Reset reads both by the same
     * index, so the two lists must stay the same length.
     */
    private List<String> oldAreaNames = new ArrayList<>();
    /**
     * Certificate chips from the config; clicking one clears the selection of every chip with a
     * different value.
     */
    private List<SearchLabelBean> certificateList = new ArrayList<>();
    /**
     * VIP chips from the config, with the same single-choice clicking as the certificate chips.
     */
    private List<SearchLabelBean> vipList = new ArrayList<>();

    /**
     * Holds the single user found by gotoSearchUser; message 1 reads index 0, so it must be filled
     * before that message is sent.
     */
    private List<UserlistInfo> ulist = new ArrayList<>();
    /**
     * Bounds of the age slider: 18 to 38 unless MiChatApplication or the cached KEY_SEARCH_AGE
     * value supplies others. Reset moves the thumbs back to these.
     */
    private int minAge = 18;
    private int maxAge = 38;


    /**
     * The thumbs' current positions, rounded to whole years by the range listener; toSearch sends
     * them as "min|max", for example 20 and 30 give "20|30".
     */
    private int tempMin= minAge;
    private int tempMax = maxAge;
    /**
     * Selected labels joined by toSearch as value|name pairs separated by ':'.
     */
    private String label = "";
    private String age = "";
    /**
     * Last place picked in AreaListViewHolder; shared by every area chip and also used as the
     * picker's starting position.
     */
    private String area_province = "";
    private String area_city = "";
    private String vipType="0";


    /**
     * Cached system parameters, read in initView before initList, which takes section names and
     * chip lists from config.
     */
    SysParamBean sysParamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity's content view; a required id missing from
        // the layout makes ButterKnife throw, and code that touches these fields has to run after
        // this call.
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // initView added PAGE_SEARCH with addToList; this clears the top scene after the base
        // class has been destroyed.
        StatisticsUtil.getInstance().clearTopScene();
    }

    @Override
    protected void initView() {
        super.initView();
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_SEARCH);

        // Both messages touch views, so they are handled on the main looper even when sent from
        // the worker thread in gotoSearchUser.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        hideInput();
                        // Relies on gotoSearchUser having put the found user in ulist just before
                        // sending this message.
                        HomeIntentManager.navToOtherUserInfoActivity(SearchActivity.this, ulist.get(0).userid);
                        break;
                    case 2:
                        // Reads the field's text when the message is handled, so it saves whatever
                        // is typed at that moment, which is normally the number just searched.
                        saveSearchString(etSearch.getText().toString().trim());
                        loadSearchHistory();
                        break;
                    default:
                        break;
                }
            }
        };
        // Must be set before initList, which dereferences it for every section heading and chip
        // list.
        sysParamBean = ToolsUtils.getSyspamCache();

        initList();

        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        iv_clear.setOnClickListener(this);


        // Created after initList, so list is already filled when its items are added below.
        marklistAdapter = new RecyclerArrayAdapter<SearchLabelBean>(SearchActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MarkListViewHolder(parent);
            }
        };
        recyclerSearch.setAdapterWithProgress(marklistAdapter);

        // Three columns; both scroll checks return false so the grid never scrolls by itself, and
        // nested scrolling is also turned off on API 21 and later at the end of initList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerSearch.setLayoutManager(gridLayoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(0, DisplayUtil.dip2px(SearchActivity.this, 12), DisplayUtil.dip2px(SearchActivity.this, 12),
                DisplayUtil.dip2px(SearchActivity.this, 12));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerSearch.addItemDecoration(itemDecoration);

        // An empty label list shows the grid's empty view instead of chips.
        if (list == null || list.size() == 0) {
            if (recyclerSearch != null) {
                recyclerSearch.showEmpty();
            }
        } else {
            marklistAdapter.addAll(list);
        }


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only a real Enter key event starts a search; editor actions that arrive without
                // a KeyEvent return false and fall through to the default handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 如果不是焦点状态
                if (!hasFocus) {
                    // Losing focus also removes focusability and the cursor; the et_search case in
                    // onClick turns them back on and reopens the keyboard when the field is
                    // tapped.
                    etSearch.setFocusable(false);
                    etSearch.setFocusableInTouchMode(false);
                    etSearch.setCursorVisible(false);
                }
            }
        });
        // The hint text depends on the user's sex code, with "2" choosing the first hint.
        if (UserSession.getUserSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }


        // These views belong to recyclerResult; the reload button reruns the whole search.
        errorView = recyclerResult.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);


        emptyView = recyclerResult.getEmptyView();
        ivEmpty =  emptyView.findViewById(R.id.iv_empty);
        tvEmpty =  emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText("没搜索到用户哦~");

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch();
            }
        });
    }

    /**
     * Builds the paged result list: an adapter of Result2ListViewHolder rows with a more footer, a
     * linear layout manager, a white divider and a scroll listener that asks for more rows near
     * the end.
     */
    private void addrecyclerResult2() {
        resultlistAdapter = new RecyclerArrayAdapter<UserlistInfo>(SearchActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new Result2ListViewHolder(parent);
            }
        };
        // The activity is the load-more listener, so the footer calls onLoadMore.
        resultlistAdapter.setMore(R.layout.view_more, this);
        recyclerResult.setAdapterWithProgress(resultlistAdapter);

        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(SearchActivity.this);
        recyclerResult.setLayoutManager(mLayoutManager);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#ffffff"), 0, 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerResult.addItemDecoration(itemDecoration);

        recyclerResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Every state is a no-op here; paging is driven from onScrolled.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://用户正在拖动
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://recyclerView已经停止滚动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://不是拖动触发的滚动,而是类似fling的操作.

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast below expects the manager set on recyclerResult to be a
                // LinearLayoutManager.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                //获取总item数
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                //向下滚动且距离最后一个item不足四个时，触发加载更多
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    // Example: with 20 items and last visible position 16, 16 >= 20 - 4 holds, so
                    // a downward scroll loads more; dy > 0 keeps upward scrolls from triggering,
                    // and the flag stops repeats while a load is pending.
                    if (isLoadingMore) {
                        return;
                    }
                    onLoadMore();
                    // Set only after onLoadMore returns, so onLoadMore's own isLoadingMore check
                    // does not stop this call.
                    isLoadingMore = true;
                }

            }
        });
    }

    /**
     * 初始化list
     */
    private void initList() {

        // These refresh MiChatApplication's static label and age values that the next lines read.
        MiChatApplication.setSearchAgeLabel();
        MiChatApplication.setSearchLabel();

        if (MiChatApplication.searchLabelBeans.size() > 0) {
            list.addAll(MiChatApplication.searchLabelBeans);
        }
        // Both age strings must be present to override the defaults; Integer.valueOf throws on a
        // value that is not a number.
        if (!TextUtils.isEmpty(MiChatApplication.minAge) && !TextUtils.isEmpty(MiChatApplication.maxAge)) {
            minAge = Integer.valueOf(MiChatApplication.minAge);
            maxAge = Integer.valueOf(MiChatApplication.maxAge);
        }
        //取缓存
        if (list.size() == 0) {
            // Fallback when no labels came from MiChatApplication: the cached string holds entries
            // separated by ':', each written as value|name, so "1|A:2|B" gives two beans. An entry
            // without exactly one '|' still adds a bean, left without value or name.
            String strLabel = new SPUtil(SPUtil.SPNAME_SYS_SETTING)
                    .getString(SPUtil.KEY_SEARCH_LABEL, "");
            if (!StringUtil.isEmpty(strLabel)) {
                String[] lables = strLabel.split("[:]");
                if (lables.length > 0) {
                    for (int i = 0; i < lables.length; i++) {
                        SearchLabelBean searchLabelBean = new SearchLabelBean();
                        String[] lableitem = lables[i].split("[|]");
                        if (lableitem.length == 2) {
                            searchLabelBean.setValue(lableitem[0]);
                            searchLabelBean.setName(lableitem[1]);
                            searchLabelBean.setIsSelect("0");
                        }
                        list.add(searchLabelBean);
                    }
                }
            }
        }

        // Only when the range is still the 18 to 38 default is the cached "min|max" pair tried,
        // for example "20|45" gives 20 and 45.
        if (minAge == 18 && maxAge == 38) {
            String strAge = new SPUtil(SPUtil.SPNAME_SYS_SETTING)
                    .getString(SPUtil.KEY_SEARCH_AGE, "");
            if (!StringUtil.isEmpty(strAge)) {
                String[] ageitem = strAge.split("[|]");
                minAge = Integer.valueOf(ageitem[0]);
                maxAge = Integer.valueOf(ageitem[1]);
            }
        }

        // Each section heading keeps its layout text unless the config supplies a non-empty name.
        if (!StringUtil.isEmpty(sysParamBean.config.search_age_name)) {
            tv_age.setText(sysParamBean.config.search_age_name);
        }
        if (!StringUtil.isEmpty(sysParamBean.config.search_label_name)) {
            tv_mark.setText(sysParamBean.config.search_label_name);
        }
        if (!StringUtil.isEmpty(sysParamBean.config.search_area_name)) {
            tv_area.setText(sysParamBean.config.search_area_name);
        }
        if (!StringUtil.isEmpty(sysParamBean.config.search_certificate_name)) {
            tv_certificate.setText(sysParamBean.config.search_certificate_name);
        }
        if (!StringUtil.isEmpty(sysParamBean.config.search_vip_name)) {
            tv_vip.setText(sysParamBean.config.search_vip_name);
        }


        // The area section is shown only when the config lists areas; its chips start unselected
        // with the configured key, value and name.
        if (sysParamBean.config.search_area.size() > 0) {
            ll_area.setVisibility(View.VISIBLE);
            for (int i = 0; i < sysParamBean.config.search_area.size(); i++) {
                SysParamBean.SearchLableBean area = sysParamBean.config.search_area.get(i);
                SearchLabelBean labelbean = new SearchLabelBean();
                labelbean.setKey(area.key);
                labelbean.setValue(area.value);
                labelbean.setName(area.name);

                labelbean.setIsSelect("0");
                areaList.add(labelbean);
                // Kept index-aligned with areaList so reset can restore names that a picked place
                // overwrote.
                oldAreaNames.add(area.name);
            }

            arealistAdapter = new RecyclerArrayAdapter<SearchLabelBean>(SearchActivity.this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new AreaListViewHolder(parent);
                }
            };
            easyrectclerview_search_area.setAdapterWithProgress(arealistAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            easyrectclerview_search_area.setLayoutManager(gridLayoutManager);
            DividerDecoration itemDecoration = new DividerDecoration(0, DisplayUtil.dip2px(SearchActivity.this, 12), DisplayUtil.dip2px(SearchActivity.this, 12),
                    DisplayUtil.dip2px(SearchActivity.this, 12));
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            easyrectclerview_search_area.addItemDecoration(itemDecoration);

            // Chips are added after the layout manager and divider are attached.
            arealistAdapter.addAll(areaList);
        }

        // Certificates follow the same pattern: the section is visible only with configured
        // entries, and every chip starts unselected.
        if (sysParamBean.config.search_certificate.size() > 0) {
            ll_auth.setVisibility(View.VISIBLE);
            for (int i = 0; i < sysParamBean.config.search_certificate.size(); i++) {
                SysParamBean.SearchLableBean certificate = sysParamBean.config.search_certificate.get(i);
                SearchLabelBean labelbean = new SearchLabelBean();
                labelbean.setKey(certificate.key);
                labelbean.setName(certificate.name);
                labelbean.setValue(certificate.value);
                labelbean.setIsSelect("0");
                certificateList.add(labelbean);
            }

            certificatelistAdapter = new RecyclerArrayAdapter<SearchLabelBean>(SearchActivity.this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new CertificateListViewHolder(parent);
                }
            };
            easyrectclerview_search_certificate.setAdapterWithProgress(certificatelistAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            easyrectclerview_search_certificate.setLayoutManager(gridLayoutManager);
            DividerDecoration itemDecoration = new DividerDecoration(0, DisplayUtil.dip2px(SearchActivity.this, 12), DisplayUtil.dip2px(SearchActivity.this, 12),
                    DisplayUtil.dip2px(SearchActivity.this, 12));
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            easyrectclerview_search_certificate.addItemDecoration(itemDecoration);

            certificatelistAdapter.addAll(certificateList);
        }

        // The VIP section is built the same way, but initAreaAndAuth can still hide it based on
        // the user's sex.
        if (sysParamBean.config.search_vip.size() > 0) {
            ll_vip.setVisibility(View.VISIBLE);
            for (int i = 0; i < sysParamBean.config.search_vip.size(); i++) {
                SysParamBean.SearchLableBean vip = sysParamBean.config.search_vip.get(i);
                SearchLabelBean labelbean = new SearchLabelBean();
                labelbean.setKey(vip.key);
                labelbean.setName(vip.name);
                labelbean.setValue(vip.value);
                labelbean.setIsSelect("0");
                vipList.add(labelbean);
            }

            viplistAdapter = new RecyclerArrayAdapter<SearchLabelBean>(SearchActivity.this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new VipListViewHolder(parent);
                }
            };
            easyrectclerview_search_vip.setAdapterWithProgress(viplistAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            easyrectclerview_search_vip.setLayoutManager(gridLayoutManager);
            DividerDecoration itemDecoration = new DividerDecoration(0, DisplayUtil.dip2px(SearchActivity.this, 12), DisplayUtil.dip2px(SearchActivity.this, 12),
                    DisplayUtil.dip2px(SearchActivity.this, 12));
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            easyrectclerview_search_vip.addItemDecoration(itemDecoration);

            viplistAdapter.addAll(vipList);
        }
        // setNestedScrollingEnabled is applied on API 21 and later to stop the four fixed grids
        // from taking part in nested scrolling.
        if (Build.VERSION.SDK_INT >= 21) {
            recyclerSearch.setNestedScrollingEnabled(false);
            easyrectclerview_search_area.setNestedScrollingEnabled(false);
            easyrectclerview_search_certificate.setNestedScrollingEnabled(false);
            easyrectclerview_search_vip.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The slider's range and both thumbs start at minAge and maxAge, with a step of 1.
        sb_range.setRange(minAge, maxAge, 1);
        sb_range.setProgress(minAge, maxAge);
        tvMin.setText(minAge + "岁");
        tvMax.setText(maxAge + "岁");
        // Keeps the values toSearch sends in step with the slider even if the user never drags it.
        tempMin = minAge;
        tempMax = maxAge;

        sb_range.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                // The slider reports floats; rounding turns for example 24.6 into 25 before it is
                // shown and stored.
                tempMin = Math.round(min);
                tempMax = Math.round(max);
                tvMin.setText(tempMin + "岁");
                tvMax.setText(tempMax + "岁");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Fills the history slots from the database before the VIP and auth layout is adjusted.
        loadSearchHistory();

        initAreaAndAuth();

    }

    /**
     * Shows the VIP section only for sex code "2"; otherwise hides it and gives ll_auth a 78dp
     * bottom margin. The cast requires ll_auth to sit in a RelativeLayout, and whatever visibility
     * initList gave ll_vip is replaced here.
     */
    private void initAreaAndAuth(){
        if (TextUtils.equals("2", UserSession.getUserSex())){
            ll_vip.setVisibility(View.VISIBLE);
        }else {
            ll_vip.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_auth.getLayoutParams();
            params.bottomMargin = DisplayUtil.dip2px(SearchActivity.this, 78);
            ll_auth.setLayoutParams(params);
        }
    }

    /**
     * Maps up to eight history rows from the database onto the fixed slots in the order returned:
     * entries 0 to 3 fill the top row, 4 to 7 the bottom row, and any beyond eight are ignored. A
     * null result hides the history block, an empty one resets it through clearHistory, and the
     * clear-history listener is attached on every call.
     */
    private void loadSearchHistory() {
        List<SearchLabelBean> dates = DbFlowApi.getSearchHistorySize();
        if (dates == null) {
            ll_search_total.setVisibility(View.GONE);
        } else {
            int size = dates.size();
            if (size > 0) {
                ll_search_total.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    SearchLabelBean item = dates.get(i);
                    switch (i) {
                        case 0:
                            tv_top1.setText(item.name);
                            tv_top1.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_top1, item.name);
                            break;
                        case 1:
                            tv_top2.setText(item.name);
                            tv_top2.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_top2, item.name);
                            break;
                        case 2:
                            tv_top3.setText(item.name);
                            tv_top3.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_top3, item.name);
                            break;
                        case 3:
                            tv_top4.setText(item.name);
                            tv_top4.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_top4, item.name);
                            break;
                        case 4:
                            tv_down1.setText(item.name);
                            tv_down1.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_down1, item.name);
                            break;
                        case 5:
                            tv_down2.setText(item.name);
                            tv_down2.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_down2, item.name);
                            break;
                        case 6:
                            tv_down3.setText(item.name);
                            tv_down3.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_down3, item.name);
                            break;
                        case 7:
                            tv_down4.setText(item.name);
                            tv_down4.setVisibility(View.VISIBLE);
                            setHistoryClick(tv_down4, item.name);
                            break;
                        default:
                            break;
                    }
                }
                // Example: six entries fill tv_top1 to tv_top4 plus tv_down1 and tv_down2 and make
                // the bottom row visible; four entries leave the bottom row as it was.
                if (ll_search_down != null && size > 4) {
                    ll_search_down.setVisibility(View.VISIBLE);
                }

            } else {
                clearHistory();
            }
        }
        layout_clear_searchhistory.setOnClickListener(this);
    }

    /**
     * Slots become INVISIBLE and keep their space, while both rows and the whole block become
     * GONE; a later loadSearchHistory makes filled slots and rows visible again.
     */
    private void clearHistory(){
        try {
            tv_top1.setVisibility(View.INVISIBLE);
            tv_top2.setVisibility(View.INVISIBLE);
            tv_top3.setVisibility(View.INVISIBLE);
            tv_top4.setVisibility(View.INVISIBLE);
            tv_down1.setVisibility(View.INVISIBLE);
            tv_down2.setVisibility(View.INVISIBLE);
            tv_down3.setVisibility(View.INVISIBLE);
            tv_down4.setVisibility(View.INVISIBLE);
            ll_search_down.setVisibility(View.GONE);
            ll_search_total.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the keyword as a tag keyed by the view's own id, which meets View.setTag(int,
     * Object)'s rule that the key be an app resource id. A click copies it into the field and
     * searches, and a non-empty keyword means a direct user lookup.
     */
    private void setHistoryClick(View v, String item) {
        if (v != null) {
            v.setTag(v.getId(), item);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = (String) v.getTag(v.getId());
                    if (!TextUtils.isEmpty(text)) {
                        etSearch.setText(text);
                        etSearch.setSelection(text.length());
                        toSearch();
                        // Redraws the slots right away; gotoSearchUser reloads history again
                        // through message 2 once the lookup returns.
                        loadSearchHistory();
                    }
                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        // One listener for the back, clear, cancel, confirm, reset, clear-history and search-field
        // clicks registered in initView and loadSearchHistory.
        switch (v.getId()) {

            case R.id.iv_back:
                // Back clears the text first; if results are showing (search panel GONE) it
                // returns to the panel, otherwise it hides the keyboard and closes the screen.
                // onBackPressed repeats this logic.
                etSearch.setText("");
                etSearch.setCursorVisible(true);
                if (rl_saerch.getVisibility() == View.GONE) {
                    rl_saerch.setVisibility(View.VISIBLE);
                    ll_searchresult.setVisibility(View.GONE);
                } else {
                    hideInput();
                    finish();
                }
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
            // Cancel and confirm both run toSearch, which either looks up the typed number or
            // sends the filters and finishes.
            case R.id.tv_sure:
                toSearch();
                break;
            case R.id.layout_clear_searchhistory:
                try{
                    // Asks for confirmation first; only onSure deletes the stored history and
                    // hides the slots, and any exception while showing the dialog is logged.
                    LiveUtils.showCommonTipsDialog(getSupportFragmentManager(), "温馨提示",
                            "是否清空所有搜索历史", "清空",
                            "取消", new CenterCommonDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    DbFlowApi.clearSearchHistory();
                                    clearHistory();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Restores the slider to the full range and unselects every chip in all four sections.
            // The area chips take their names back from oldAreaNames by index.
            case R.id.tv_reset:

                etSearch.setText("");

                // The thumbs return to the bounds and tempMin and tempMax follow, so the next
                // search sends the full range.
                sb_range.setProgress(minAge, maxAge);
                tvMin.setText(minAge + "岁");
                tvMax.setText(maxAge + "岁");

                tempMin= minAge;
                tempMax = maxAge;
                label = "";
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsSelect("0");
                        // Each chip is redrawn at its list index, which expects the adapter to
                        // hold the list in the same order.
                        marklistAdapter.update(list.get(i), i);

                    }
                }
                // Clearing both parts empties the area filter and makes the next picker open at
                // the default place.
                area_province = "";
                area_city = "";

                if (areaList.size() > 0) {
                    for (int i = 0; i < areaList.size(); i++) {
                        areaList.get(i).setIsSelect("0");
                        areaList.get(i).setName(oldAreaNames.get(i));
                        arealistAdapter.update(areaList.get(i), i);
                    }
                }
                if (certificateList.size() > 0) {
                    for (int i = 0; i < certificateList.size(); i++) {
                        certificateList.get(i).setIsSelect("0");
                        certificatelistAdapter.update(certificateList.get(i), i);
                    }
                }
                if (vipList.size() > 0) {
                    for (int i = 0; i < vipList.size(); i++) {
                        vipList.get(i).setIsSelect("0");
                        viplistAdapter.update(vipList.get(i), i);
                    }
                }


                break;
            case R.id.et_search:
                // Undoes the blur handler from initView: the field becomes focusable again, takes
                // focus and the keyboard is shown.
                etSearch.setCursorVisible(true);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showInput();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the path from the trimmed text: non-empty goes to a direct user-number lookup, while
     * empty collects the filters, posts them as a RefreshSearchEvent and closes the screen.
     */
    private void toSearch() {
        String keyword = etSearch.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            label = "";
            // Joins selected labels as value|name separated by ':', so selections (1, A) and (2,
            // B) give "1|A:2|B"; with no selection label stays empty.
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getIsSelect())) {
                    if (TextUtils.isEmpty(label)) {
                        label = list.get(i).getValue() + "|" + list.get(i).getName();
                    } else {
                        label += (":" + list.get(i).getValue() + "|" + list.get(i).getName());
                    }
                }
            }
            // Age goes out as "min|max" from the thumbs, for example "20|30".
            age = tempMin + "|" + tempMax;
            userlistReqParam.tab = "recomm";
            userlistReqParam.lasttime = 0;
            userlistReqParam.latitude =MiChatApplication.strLatitude;
            userlistReqParam.longitude =MiChatApplication.strLongitude;

            String areaname = "";
            // Province and city are joined with a space, so with neither set the area stays empty;
            // the picked chip shows them joined with '-' instead.
            if (!TextUtils.isEmpty(area_province) || !TextUtils.isEmpty(area_city)) {
                areaname = area_province + " " + area_city;
            }

            // With no selected chip an empty bean is sent; with several, the last selected one in
            // list order wins.
            SearchLabelBean certificate_target = new SearchLabelBean();

            if (certificateList.size() > 0) {
                for (int i = 0; i < certificateList.size(); i++) {
                    if ("1".equals(certificateList.get(i).getIsSelect())) {
                        certificate_target = certificateList.get(i);
                    }

                }
            }
            SearchLabelBean memberpriv = new SearchLabelBean();

            if (vipList.size() > 0) {
                for (int i = 0; i < vipList.size(); i++) {
                    if ("1".equals(vipList.get(i).getIsSelect())) {
                        memberpriv =  vipList.get(i);
                    }
                }
            }

            // Subscribers receive the filters, and the screen closes right after posting.
            EventBus.getDefault().post(new RefreshSearchEvent(label, age, areaname, memberpriv, certificate_target));
            hideInput();
            finish();

        } else {
            gotoSearchUser(keyword);
        }

    }

    /**
     * Looks up a user by the typed number, asking for the extra profile sections with "Y" flags.
     * Success copies the profile into a UserlistInfo in ulist and tells the handler to open that
     * profile; a worker thread then waits 500 ms before asking the handler to save the keyword and
     * reload history.
     */
    private void gotoSearchUser(String usernum) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = usernum;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";
        userService.getUserinfoByUserNum(param, StatisticsUtil.getInstance().getScene(), new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                UserlistInfo userlistInfo = new UserlistInfo();
                userlistInfo.userid = otherUserInfoReqParam.userid;
                userlistInfo.usernum = otherUserInfoReqParam.usernum;
                userlistInfo.nickname = otherUserInfoReqParam.nickname;
                userlistInfo.midleheadpho = otherUserInfoReqParam.midleheadpho;
                userlistInfo.headpho = otherUserInfoReqParam.headpho;
                userlistInfo.age = otherUserInfoReqParam.age;
                userlistInfo.wc = otherUserInfoReqParam.wc;
                userlistInfo.plutevalue = otherUserInfoReqParam.plutevalue;
                userlistInfo.memotext = otherUserInfoReqParam.memotext;
                userlistInfo.verify = otherUserInfoReqParam.verify;
                userlistInfo.videourl = otherUserInfoReqParam.videourl;
                userlistInfo.sex = otherUserInfoReqParam.sex;
                userlistInfo.height = otherUserInfoReqParam.height;

                // ulist is cleared first so message 1's get(0) reads this user.
                ulist.clear();
                ulist.add(userlistInfo);
                mHandler.sendEmptyMessage(1);

                // The wait runs on a separate thread so the callback is not blocked, and the
                // handler carries message 2 back to the main thread; an interrupt skips the save.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            mHandler.sendEmptyMessage(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 only reports a network failure; any other code shows the server's
                // message and still saves the keyword through message 2.
                if (code == -1) {
                    ToastUtil.showShortToastCenter(SearchActivity.this, "网络请求失败，请检查网络");
                } else {
                    ToastUtil.showShortToastCenter(SearchActivity.this, msg);
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Splits on commas only when one appears after the first character: "12,34" saves "12" and
     * "34", while ",12" is saved whole. Empty pieces from "12,,34" are dropped by
     * saveSearchHistory.
     */
    private void saveSearchString(String keys) {
        if (TextUtils.isEmpty(keys)) {
            return;
        }
        if (keys.indexOf(",") > 0) {
            String[] keyArr = keys.split(",");
            if (keyArr != null && keyArr.length > 0) {
                for (String key : keyArr) {
                    saveSearchHistory(key);
                }
            }
        } else {
            saveSearchHistory(keys);
        }

    }

    /**
     * Each keyword becomes a new row stamped with the current time; an empty key is skipped and a
     * failed save is only logged.
     */
    private void saveSearchHistory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SearchLabelBean bean = new SearchLabelBean();
            bean.name = key;
            bean.time = System.currentTimeMillis();
            bean.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        if (etSearch != null) {
            String strSearch = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(strSearch)){
                if (resultlistAdapter != null){
                    resultlistAdapter.stopMore();
                }
                return;
            }
        }

    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Row for one interest label chip: setData draws it from isSelect and toggles the bean on
     * click, allowing at most three selected labels at once.
     */
    class MarkListViewHolder extends BaseViewHolder<SearchLabelBean> {

        @BindView(R.id.tv_tag)
        TextView tv_tag = (TextView) $(R.id.tv_tag);
        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme = (RelativeLayout) $(R.id.layout_itme);

        /**
         * Reset to 0 on every click and then used to count the other selected labels.
         */
        int selected = 0;

        public MarkListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_mark);
        }

        @Override
        public void setData(final SearchLabelBean data) {
            try {
                tv_tag.setText(data.getName());
                setLabelBackground(tv_tag, "1".equals(data.getIsSelect()));
                layout_itme.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selected = 0;
                        try {
                            // Counts selected labels other than the clicked one, matched by value:
                            // with three selected, clicking one of them counts 2 and may deselect
                            // it, while clicking a fourth counts 3 and is refused. An exception
                            // while counting is swallowed and the count so far is used.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.equals("1", list.get(i).getIsSelect())) {
                                        selected++;
                                        if (list.get(i).getValue().equals(data.getValue())) {
                                            selected--;
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                        }


                        if (selected >= 3) {
                            ToastUtil.showShortToastCenter("最多可选择3个喜欢的标签哦~");
                            return;
                        }

                        // The chip is restyled directly and its bean updated, without going
                        // through the adapter.
                        if ("0".equals(data.getIsSelect())) {
                            tv_tag.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                            data.setIsSelect("1");
                        } else {
                            tv_tag.setTextColor(Color.parseColor("#999999"));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                            data.setIsSelect("0");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for one area chip: a click opens a province and city picker with counties hidden, and
     * the picked place overwrites the chip's name and value and selects it.
     */
    class AreaListViewHolder extends BaseViewHolder<SearchLabelBean> {

        @BindView(R.id.tv_tag)
        TextView tv_tag = (TextView) $(R.id.tv_tag);
        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme = (RelativeLayout) $(R.id.layout_itme);

        int selected = 0;

        public AreaListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_mark);
        }

        @Override
        public void setData(final SearchLabelBean data) {
            try {
                tv_tag.setText(data.getName());
                setLabelBackground(tv_tag, "1".equals(data.getIsSelect()));
                layout_itme.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AddressPickSearchTask addresspick = new AddressPickSearchTask(SearchActivity.this);

                        addresspick.setHideProvince(false);
                        addresspick.setHideCounty(true);
                        addresspick.setCallback(new AddressPickSearchTask.Callback() {
                            @Override
                            public void onAddressInitFailed() {
                                showShortToast("数据初始化失败");
                            }

                            @Override
                            public void onAddressPicked(Province province, City city, County district) {
                                // Stored in the shared fields that toSearch reads, whichever area
                                // chip was clicked.
                                area_province = province.getName();
                                area_city = city.getName();

                                // Example: province P with city C gives "P-C"; an empty city gives
                                // just "P".
                                String mArea = area_province + (StringUtil.isEmpty(area_city) ? "" : "-" + area_city);
                                // getAdapterPosition is read when the pick arrives and indexes
                                // areaList directly, so the chip list and adapter must keep the
                                // same order.
                                areaList.get(getAdapterPosition()).setName(mArea);
                                areaList.get(getAdapterPosition()).setValue(mArea);
                                areaList.get(getAdapterPosition()).setIsSelect("1");
                                arealistAdapter.update(areaList.get(getAdapterPosition()), getAdapterPosition());

                            }
                        });
                        // The picker opens at the previous pick, or at a fixed default place when
                        // nothing has been picked yet.
                        if (!TextUtils.isEmpty(area_province)) {
                            addresspick.execute(area_province, area_city);

                        } else {
                            addresspick.execute("北京", "北京市");
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for a certificate chip acting as single choice: a click toggles this chip and unselects
     * every chip with a different value, so clicking the selected chip leaves none selected.
     */
    class CertificateListViewHolder extends BaseViewHolder<SearchLabelBean> {

        @BindView(R.id.tv_tag)
        TextView tv_tag = (TextView) $(R.id.tv_tag);
        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme = (RelativeLayout) $(R.id.layout_itme);

        int selected = 0;

        public CertificateListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_mark);
        }

        @Override
        public void setData(final SearchLabelBean data) {
            try {
                tv_tag.setText(data.getName());
                setLabelBackground(tv_tag, "1".equals(data.getIsSelect()));
                layout_itme.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if ("0".equals(data.getIsSelect())) {
                            tv_tag.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                            data.setIsSelect("1");
                        } else {
                            tv_tag.setTextColor(Color.parseColor("#999999"));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                            data.setIsSelect("0");
                        }

                        // Other chips are redrawn through the adapter, while the clicked one was
                        // restyled above.
                        if (certificateList.size() > 0) {
                            for (int i = 0; i < certificateList.size(); i++) {
                                if (!certificateList.get(i).getValue().equals(data.getValue())) {
                                    certificateList.get(i).setIsSelect("0");
                                    certificatelistAdapter.update(certificateList.get(i), i);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for a VIP chip with the same single-choice behaviour as the certificate chips, working
     * on vipList and viplistAdapter.
     */
    class VipListViewHolder extends BaseViewHolder<SearchLabelBean> {

        @BindView(R.id.tv_tag)
        TextView tv_tag = (TextView) $(R.id.tv_tag);
        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme = (RelativeLayout) $(R.id.layout_itme);

        int selected = 0;

        public VipListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_mark);
        }

        @Override
        public void setData(final SearchLabelBean data) {
            try {
                tv_tag.setText(data.getName());
                setLabelBackground(tv_tag, "1".equals(data.getIsSelect()));
                layout_itme.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if ("0".equals(data.getIsSelect())) {
                            tv_tag.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                            data.setIsSelect("1");
                        } else {
                            tv_tag.setTextColor(Color.parseColor("#999999"));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                            data.setIsSelect("0");
                        }

                        // Clears every VIP chip whose value differs from the clicked one and
                        // redraws it at its index.
                        if (vipList.size() > 0) {
                            for (int i = 0; i < vipList.size(); i++) {
                                if (!vipList.get(i).getValue().equals(data.getValue())) {
                                    vipList.get(i).setIsSelect("0");
                                    viplistAdapter.update(vipList.get(i), i);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row of the result list showing avatar, name, ID and a sex and age chip; a click opens that
     * user's profile.
     */
    class Result2ListViewHolder extends BaseViewHolder<UserlistInfo> {

        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);

        @BindView(R.id.tv_id)
        TextView tv_id = (TextView) $(R.id.tv_id);

        @BindView(R.id.iv_sex)
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);

        @BindView(R.id.tv_age)
        TextView tv_age = (TextView) $(R.id.tv_age);

        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme = (RelativeLayout) $(R.id.layout_itme);
        @BindView(R.id.civ_userhead)
        CircleImageView civ_userhead = (CircleImageView) $(R.id.civ_userhead);

        @BindView(R.id.ll_sex)
        LinearLayout ll_sex = (LinearLayout) $(R.id.ll_sex);

        @BindView(R.id.rb_lady)
        RoundButton rb_lady = (RoundButton) $(R.id.rb_lady);
        @BindView(R.id.rb_man)
        RoundButton rb_man = (RoundButton) $(R.id.rb_man);

        public Result2ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_result);
        }

        @Override
        public void setData(final UserlistInfo data) {
            try {

                String handpho = "";
                final String finalHandpho;
                // The middle-size head photo is preferred for the profile screen, falling back to
                // the full one; with both empty the string stays empty.
                if (!StringUtil.isEmpty(data.midleheadpho)) {
                    handpho = data.midleheadpho;
                } else if (!StringUtil.isEmpty(data.headpho)) {
                    handpho = data.headpho;
                }

                finalHandpho = handpho;


                if (!StringUtil.isEmpty(data.headpho)) {
                    // The avatar itself loads headpho, not the photo chosen above, skipping the
                    // memory cache; a load error or an empty URL shows the default head for
                    // data.sex.
                    Glide.with(getContext()).load(data.headpho)
                            .asBitmap().priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(ToolsUtils.defaultHead(data.sex))
                            .into(civ_userhead);
                } else {
                    civ_userhead.setImageResource(ToolsUtils.defaultHead(data.sex));
                }

                if (!StringUtil.isEmpty(data.nickname)) {
                    tv_name.setText(data.nickname);
                } else {
                    // Without a nickname the user id is shown in its place.
                    tv_name.setText(data.userid);
                }

                if (!StringUtil.isEmpty(data.usernum)) {
                    tv_id.setText("ID:" + data.usernum);
                }

                // Sex code "2" shows the lady chip and any other value the man chip, each with the
                // age. A null sex throws here, and the catch logs it and leaves the rest of the
                // row unbound.
                if (data.sex.equals("2")) {
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, data.age, 0, 0, 0, 0);
                } else {
                    rb_man.setVisibility(View.VISIBLE);
                    rb_lady.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, data.age, 0, 0, 0, 0);
                }
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = data.userid;
                        param.midleheadpho = finalHandpho;
                        param.cover_url = data.cover_url;
                        // Passes the chosen head photo and cover with the user id to the profile
                        // screen.
                        HomeIntentManager.navToOtherUserInfoActivity("", SearchActivity.this,param);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared styling for every chip type: selected uses the primary colour and selected
     * background, unselected uses grey text and the plain background, the same styles the click
     * handlers apply directly.
     */
    private void setLabelBackground(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv.setBackgroundResource(R.drawable.bg_search_item_selected);
        } else {
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setBackgroundResource(R.drawable.bg_search_item_select);
        }
    }

    /**
     * Starts a high-priority image fetch with no target, keeping the source image in the disk
     * cache; empty URLs are ignored.
     */
    void preloadHeadpho(String headpho) {
        if (!StringUtil.isEmpty(headpho)) {
            Glide.with(SearchActivity.this).load(headpho)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }


    /**
     * Handles a failed list request by code: 101 logs out of the live service, -1 parses the
     * message as JSON ban details and shows a dialog that cannot be cancelled, and any other code
     * restores the list or shows the error view plus a toast. The -1 and default branches clear
     * isLoadingMore unless the activity is finishing, and any exception is only logged.
     */
    void getNewDataFailed(int code, String message) {
        try {
            if (code == 101)//账号在其他地方登录
            {
                //登出iLive
                ILIVELoginService.getInstance().LogOutILIVE();

            } else if (code == -1)//code -1表示是被禁止登陆了
            {
                JsonElement json = new JsonParser().parse(message);//这个message是一个jsonString
                EmbargoInfo embargoInfo = new Gson().fromJson(json, EmbargoInfo.class);
                final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setMessage(embargoInfo.message);
                normalDialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A link with this scheme is handed to PaseJsonData only if the app
                        // package checked here is installed; otherwise a toast is shown and the
                        // builder shows a new copy of the dialog. Any other link is sent out in a
                        // CloseHomeEvent.
                        if (embargoInfo.gotourl.startsWith("mqqwpa://")) {
                            if (AppUtil.isInstallApp(SearchActivity.this, "com.tencent.mobileqq")) {
                                PaseJsonData.parseWebViewTag(embargoInfo.gotourl, SearchActivity.this);
                                EventBus.getDefault().post(new CloseHomeEvent(true));
                            } else {
                                showShortToast("本机未安装QQ应用");
                                normalDialog.show();
                            }
                        } else {
                            EventBus.getDefault().post(new CloseHomeEvent(true, embargoInfo.gotourl));
                        }
                    }
                });
                normalDialog.setCancelable(false);
                normalDialog.show();

                // A finishing activity skips the list update and leaves isLoadingMore as it was.
                if (isFinishing()) {
                    return;
                }
                if (recyclerResult != null) {
                    recyclerResult.showError();
                }
                isLoadingMore = false;

            } else {
                if (isFinishing()) {
                    return;
                }

                // Rows already loaded stay visible after a failed load; only an empty list
                // switches to the error view.
                if (resultlistAdapter.getAllData().size() > 0 && recyclerResult != null) {
                    recyclerResult.showRecycler();
                } else if (recyclerResult != null) {
                    recyclerResult.showError();
                }
                // Code -2 gets a fixed network message; other codes show the server's message.
                if (code == -2) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
                isLoadingMore = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the keyboard for etSearch, with 0 for the flags.
     */
    void showInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etSearch, 0);
    }

    /**
     * Closes the keyboard using etSearch's window token; called before leaving the screen or
     * opening a profile.
     */
    void hideInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Same logic as the iv_back click: with results showing it returns to the search panel,
     * otherwise it hides the keyboard and finishes. super is not called, so the back key never
     * finishes the activity by itself.
     */
    @Override
    public void onBackPressed() {
        etSearch.setText("");
        etSearch.setCursorVisible(true);
        if (rl_saerch.getVisibility() == View.GONE) {
            rl_saerch.setVisibility(View.VISIBLE);
            ll_searchresult.setVisibility(View.GONE);
        } else {
            hideInput();
            finish();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }
}
