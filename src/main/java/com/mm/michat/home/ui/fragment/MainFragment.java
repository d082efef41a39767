/*
 * A home screen fragment that builds a tabbed ViewPager of child pages from a parcelled
 * SysParamBean, plus a row of filter chips and a horizontal row of menu cards. lazyFetchData turns
 * each nearlist entry into a child fragment and keeps titles and keys in lists that share the
 * fragment's index; onPageSelected reads keylist to decide which extra views show. Filter state
 * (label, age, area, authtype, viptype) is rebuilt from RefreshSearchEvent, shown as chips, and
 * edited chip by chip, with each removal posting RefreshSearchItemEvent. Cards keyed "matching"
 * run a five-step avatar animation loop driven by Handler messages that keeps going only while
 * isViewPrepare is true. EventBus registration spans onCreate to onDestroy, so the handlers also
 * guard against a detached, hidden or finishing host.
 */
package com.mm.michat.home.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.dialog.ScreenDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.fragment.MarriageSquareFragment;
import com.mm.michat.collect.utils.MagicIndicatorUtils2;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.event.HideMainAdWebEvent;
import com.mm.michat.home.event.RefreshSearchEvent;
import com.mm.michat.home.event.RefreshSearchItemEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends MichatBaseFragment implements View.OnClickListener {
    FragmentPagerAdapter adapter;
    /**
     * Chip adapter for the active search filters, created once on the first showSearchRecycle call
     * and refilled from list on every later call.
     */
    RecyclerArrayAdapter<SearchLabelBean> searchAdapter;
    /**
     * Adapter for the horizontal menu cards, filled from nearlist_second_menu only when that list
     * is non-empty.
     */
    RecyclerArrayAdapter<SysParamBean.MenuBean.SecondMenu> hAdapter;
    public static final String BUNDLE_TITLE = "title";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_toprank)
    ImageView iv_toprank;
    @BindView(R.id.ll_publish_blind)
    LinearLayout ll_publish_blind;
    @BindView(R.id.main_magic_indicator)
    MagicIndicator mainMagicIndicator;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.search_recyclerView)
    RecyclerView search_recyclerView;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.rl_task)
    RelativeLayout rl_task;
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.view_red_task)
    View view_red_task;
    @BindView(R.id.horizontal_recyclerView)
    RecyclerView horizontal_recyclerView;
    /**
     * Height in pixels passed through newInstance; initView uses it to size and pad the status bar
     * background image.
     */
    private int statusBar_Height = 0;
    Unbinder unbinder;
    /**
     * Task entry from the config; when its url is empty or it is null, the task button stays in
     * its layout default state.
     */
    private SysParamBean.TaskData have_task;

    private String mTitle = "DefaultValue";
    boolean adIsError = false;
    boolean NoticePerssionIsOk = false;
    boolean haveAdWeb = false;
    /**
     * Set in onViewCreated and cleared in onDestroyView; the avatar loop checks it at each
     * animation end, so the loop stops once the view is gone.
     */
    boolean isViewPrepare = false;

    /**
     * Index of the selected page, updated both by page swipes and by indicator title clicks;
     * getCurrentTab reads it.
     */
    private int mCurrentItem = 0;
    /**
     * fragments, tiltelist and keylist are filled in the same loop, so index i in each refers to
     * the same nearlist entry; keylist.get(position) in onPageSelected depends on this.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    List<SysParamBean.NearlistBean> nearlistBeanList = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    UserService userService = new UserService();
    /**
     * Owns the 3 second timer that each ACTION_UP on the pager restarts.
     */
    HideControl hideControl = new HideControl();
    private String adurl;
    private String searchUsernum;
    private int screenWidth;
    /**
     * Gates the HideMainAdWebEvent handler; while it is false, that event changes nothing.
     */
    private boolean adLayoutShow = false;
    private List<SysParamBean.MenuBean.SecondMenu> nearlist_second_menu = new ArrayList<>();
    long TIME_ANIMATION = 800L;

    /**
     * Packs the config bean under BUNDLE_TITLE and the height under "STATUS_HIGH"; initView reads
     * both keys back, so renaming either must be done in both places.
     */
    public static MainFragment newInstance(SysParamBean bean,int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, bean);
        args.putInt("STATUS_HIGH",statusBarHeight);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        screenWidth = DimenUtil.getScreenWidth(mContext);
        // getArguments() is only non-null when the fragment was built through newInstance or had
        // arguments set some other way.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        if (sysParamBean != null) {
            nearlistBeanList = sysParamBean.nearlist;
            nearlist_second_menu = sysParamBean.nearlist_second_menu;
            // The status bar background is given exactly the status bar height, so the content
            // below starts under the system bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBar_Height);
            ivStatusbg.setLayoutParams(layoutParams);
            ivStatusbg.setPadding(0,statusBar_Height,0,0);

            // The horizontal menu is shown only when the config carries at least one second-menu
            // item; an empty or null list hides it.
            if (nearlist_second_menu!=null&&nearlist_second_menu.size()>0){
                horizontal_recyclerView.setVisibility(View.VISIBLE);
                showHRecycler();
            }else {
                horizontal_recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays the menu cards out horizontally, with FriendHorizontalViewHolder binding each
     * SecondMenu item.
     */
    private void showHRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontal_recyclerView.setLayoutManager(linearLayoutManager);
        hAdapter = new RecyclerArrayAdapter<SysParamBean.MenuBean.SecondMenu>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendHorizontalViewHolder(parent);
            }
        };
        horizontal_recyclerView.setAdapter(hAdapter);
        hAdapter.addAll(nearlist_second_menu);
        hAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the public list field as its source, so callers must fill list first; the visibility at
     * the end follows list's size, hiding the row when no filter is active.
     */
    private void showSearchRecycle() {
        if (searchAdapter == null) {
            LinearLayoutManager layoutManage = new LinearLayoutManager(getContext());
            layoutManage.setOrientation(RecyclerView.HORIZONTAL);
            search_recyclerView.setLayoutManager(layoutManage);
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    int lastpos = parent.getAdapter().getItemCount() - 1;
                    if (pos == 0) {
                        outRect.set(DimenUtil.dp2px(getContext(), 12), 0, DimenUtil.dp2px(getContext(), 4), 0);
                    } else if (pos == lastpos) {
                        outRect.set(DimenUtil.dp2px(getContext(), 4), 0, DimenUtil.dp2px(getContext(), 12), 0);
                    } else {
                        outRect.set(DimenUtil.dp2px(getContext(), 4), 0, DimenUtil.dp2px(getContext(), 4), 0);
                    }
                }
            };
            search_recyclerView.addItemDecoration(itemDecoration);
            searchAdapter = new RecyclerArrayAdapter<SearchLabelBean>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new SearchHorizontalViewHolder(parent);
                }
            };
            search_recyclerView.setAdapter(searchAdapter);
        }
        // Clearing before addAll keeps the adapter in step with list, which the chip removal code
        // relies on by removing the same position from both.
        searchAdapter.clear();
        searchAdapter.addAll(list);
        searchAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            search_recyclerView.setVisibility(View.VISIBLE);
        } else {
            search_recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyFetchData() {
        // Builds child pages from nearlist; an empty or null list leaves fragments empty, and the
        // pager is still given an adapter with no pages.
        if (nearlistBeanList != null && nearlistBeanList.size() != 0) {
            // With a single entry only the plain title is shown and no indicator is built, so
            // tiltelist and keylist stay empty in this branch.
            if (nearlistBeanList.size() <= 1) {
                singletitle.setVisibility(View.VISIBLE);
                singletitle.setText(nearlistBeanList.get(0).title);
                if (nearlistBeanList.get(0).key.equals("web")){
                    // Key "web" maps to PartyFragment and "blind" to MarriageSquareFragment; any
                    // other key, including "recomm", falls through to RecommendFragment.
                    fragments.add(PartyFragment.newInstance(nearlistBeanList.get(0)));
                }else if (nearlistBeanList.get(0).key.equals("blind")){
                    fragments.add(MarriageSquareFragment.newInstance(nearlistBeanList.get(0)));
                }else {
                    fragments.add(RecommendFragment.newInstance(nearlistBeanList.get(0)));
                }
            } else {
                // The mapping from key to page type is repeated here for the multi-tab case, so
                // changes to the key mapping must be made in both branches.
                for (SysParamBean.NearlistBean nearlistBean : nearlistBeanList) {
                    tiltelist.add(nearlistBean.title);
                    keylist.add(nearlistBean.key);
                    if (nearlistBean.key.equals("web")){
                        fragments.add(PartyFragment.newInstance(nearlistBean));
                    }else if (nearlistBean.key.equals("blind")) {
                        fragments.add(MarriageSquareFragment.newInstance(nearlistBean));
                    } else {
                        fragments.add(RecommendFragment.newInstance(nearlistBean));
                    }
                }
                singletitle.setVisibility(View.GONE);
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }
        }

        iv_toprank.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        // Child fragment manager ties the pages' lifecycle to this fragment, not to the activity.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                UmengUtils.getInstance().umeng_main_tab_sub_page(keylist, mCurrentItem);
                if (fragments != null && fragments.size() != 0) {
                    if (fragments.get(position) instanceof RecommendFragment) {
                        ((RecommendFragment) fragments.get(position)).toShowAreaTips();
                    }
                }
                // Relies on keylist having an entry at position, which holds in the multi-tab
                // branch where keys are added alongside fragments.
                String key = keylist.get(position);
                if ("blind".equals(key)){
                    ll_publish_blind.setVisibility(View.VISIBLE);
                }else {
                    ll_publish_blind.setVisibility(View.GONE);
                }

                if ("recomm".equals(key)){
                    horizontal_recyclerView.setVisibility(View.VISIBLE);
                }else {
                    horizontal_recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each finger lift restarts the 3 second hide timer unless the application-wide
                // flag says the ad was already closed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (MiChatApplication.recommenAdIsHide) {
                            //已经击关闭了广告 后不再执行
                        } else {
                            //关闭广告的逻辑
                            hideControl.startHideTimer();
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the ViewPager still handles
                // swiping.
                return false;
            }
        });
        // onPageSelected does not fire for the initial page, so page 0 is reported here once.
        UmengUtils.getInstance().umeng_main_tab_sub_page(keylist, 0);
        ll_publish_blind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeIntentManager.navToPublishXOFirstActivity(mContext);
            }
        });

        //任务
        have_task = sysParamBean.config.have_task;
        if (have_task!=null&&!TextUtils.isEmpty(have_task.url)){
            rl_task.setVisibility(View.VISIBLE);
            rl_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The url is checked again at click time because have_task is a field.
                    if (have_task!=null&&!TextUtils.isEmpty(have_task.url)){
                        UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(have_task.url),
                                have_task.url,have_task.name,have_task.right_name,have_task.right_url);
                    }
                }
            });
            // The red dot is turned on from the persisted session flag; the BlindDateSomeEven
            // handler turns it on and off later.
            if (UserSession.isShowTrendTaskNoticeRed()){
                view_red_task.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Binds tab titles to the pager: clicking a title moves the pager, and ViewPagerHelper.bind
     * feeds pager scrolls back so the indicator line and title scaling follow swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView2 simplePagerTitleView = new ScaleTransitionPagerTitleView2(context);
                // Unselected titles shrink to 73% of size while the selected one stays at full
                // scale.
                simplePagerTitleView.setMinScale(0.73f);
                MagicIndicatorUtils2.setHorizontalSpace(simplePagerTitleView, tiltelist, DimenUtil.dp2px(getActivity(), 10), 0,
                        DimenUtil.dp2px(getActivity(), 10), 0);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorGray8));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TextColorPrimary4));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCurrentItem is set here as well as in onPageSelected, so it is correct
                        // even before the page change callback runs.
                        mCurrentItem = index;
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-size underline 12dp wide, 4dp tall with 2dp corners; the accelerate and
                // decelerate interpolators make its two ends move at different speeds during a
                // swipe.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ff2c55"));
                return indicator;
            }

            // Title weights: 2.0 for the first tab, 1.2 for the second, 1.0 for every later tab.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1.0f;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) // API 17
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent event) {
        // On API 18 and later, events are ignored while this fragment is detached or hidden,
        // because registration lasts for the whole fragment and not just while it is visible.
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached()||isHidden()){
                return;
            }
        }
    }

    //搜索广播
    public List<SearchLabelBean> list = new ArrayList<>();
    /**
     * Only the label chips, kept apart from list so the label string can be rebuilt when one label
     * chip is removed.
     */
    private List<SearchLabelBean> labellist = new ArrayList<>();

    /**
     * Current filter values; empty strings mean no filter for label, age and area.
     */
    public String label = "";
    public String age = "";
    public String area = "";
    /**
     * "0" is the reset value for authtype and viptype, used both when the event lacks a value and
     * when the chip is removed.
     */
    public String authtype = "0";
    public String viptype = "0";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) // API 17
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSearchEvent event) {
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached()||isHidden()){
                return;
            }
        }
        // Rebuilds all filter state and the chip list from scratch; chip order is age, labels,
        // area, authtype, viptype. A null event resets the filter fields but leaves the chips as
        // they were.
        if (event != null) {
            list.clear();
            labellist.clear();
            if (!StringUtil.isEmpty(event.getAge())) {
                age = event.getAge();
                // The stored age keeps the '|' separator while the chip text swaps it for '~' and
                // adds the age suffix, so "18|30" is stored as is and shown as "18~30" with the
                // suffix.
                String ageString = event.getAge().replace("|", "~");
                list.add(new SearchLabelBean("age", ageString + "岁", age));
            } else {
                age = "";
            }

            if (!StringUtil.isEmpty(event.getLabel())) {
                labellist.clear();
                // Labels arrive as "key|name" pairs joined by ':'. For "a|A:b|B" this gives two
                // chips with value and key "a" and "b" and names "A" and "B". A segment that does
                // not split into exactly two parts still adds an empty bean.
                String[] strl = event.getLabel().split("[:]");
                if (strl.length > 0) {
                    for (int i = 0; i < strl.length; i++) {
                        SearchLabelBean searchLabelBean = new SearchLabelBean();
                        String[] strlist = strl[i].split("[|]");
                        if (strlist.length == 2) {
                            searchLabelBean.setValue(strlist[0]);
                            searchLabelBean.setKey(strlist[0]);
                            searchLabelBean.setName(strlist[1]);
                            searchLabelBean.setIsSelect("0");
                        }
                        labellist.add(searchLabelBean);
                        list.add(searchLabelBean);
                    }
                }
                // Rebuilds label from the chip keys joined by '|'; for the example above label
                // becomes "a|b".
                label = "";
                for (int j = 0; j < labellist.size(); j++) {
                    if (TextUtils.isEmpty(label)) {
                        label = labellist.get(j).getKey();
                    } else {
                        label += "|" + labellist.get(j).getKey();
                    }
                }
            } else {
                label = "";
            }

            if (!StringUtil.isEmpty(event.getArea())) {
                area = event.getArea();
                list.add(new SearchLabelBean("area", event.getArea(), area));
            } else {
                area = "";
            }

            // authtype and viptype take both the chip name and the value from their beans; a bean
            // with a null value counts as no filter.
            if (event.getAuthTypeBean() != null && event.getAuthTypeBean().getValue() != null) {
                authtype = event.getAuthTypeBean().getValue();
                list.add(new SearchLabelBean("authtype", event.getAuthTypeBean().getName(), authtype));
            } else {
                authtype = "0";
            }

            if (event.getVipBean() != null && event.getVipBean().getValue() != null) {
                viptype = event.getVipBean().getValue();
                list.add(new SearchLabelBean("viptype", event.getVipBean().getName(), viptype));
            } else {
                viptype = "0";
            }

            // Shows the rebuilt chips only when the event is non-null.
            showSearchRecycle();
        } else {
            label = "";
            age = "";
            area = "";
            authtype = "0";
            viptype = "0";
        }
    }

    /**
     * Binds one filter chip; tapping its close icon clears that filter, removes the chip and tells
     * listeners to search again.
     */
    private class SearchHorizontalViewHolder extends BaseViewHolder<SearchLabelBean> {

        private TextView tv_mark;
        private ImageView iv_mark;

        public SearchHorizontalViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_friend_search);
            tv_mark = $(R.id.tv_mark);
            iv_mark = $(R.id.iv_mark);
        }

        @Override
        public void setData(final SearchLabelBean bean) {
            super.setData(bean);
            tv_mark.setText(bean.getName());
            iv_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps on the same view id are ignored, so one chip is not removed
                    // twice.
                    if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        return;
                    }
                    try {
                        // The position is read at click time, not at bind time, because earlier
                        // removals shift the chips that follow.
                        int positon = getAdapterPosition();
                        if (bean.getKey().equals("age")) {
                            // Removing the age chip resets age to the application-wide min|max
                            // range when both bounds are set, and to empty when either is missing.
                            if (!StringUtil.isEmpty(MiChatApplication.minAge) && !StringUtil.isEmpty(MiChatApplication.maxAge)) {
                                age = MiChatApplication.minAge + "|" + MiChatApplication.maxAge;
                            } else {
                                age = "";
                            }
                        } else if (bean.getKey().equals("area")) {
                            area = "";
                        } else if (bean.getKey().equals("authtype")) {
                            authtype = "0";
                        } else if (bean.getKey().equals("viptype")) {
                            viptype = "0";
                        } else {
                            // Removes only the first label whose value matches, then rebuilds
                            // label from the remaining values joined by '|'; values and keys are
                            // the same string in beans parsed from the event.
                            for (int j = 0; j < labellist.size(); j++) {
                                if (bean.getValue().equals(labellist.get(j).getValue())) {
                                    labellist.remove(j);
                                    break;
                                } else {
                                    continue;
                                }
                            }
                            label = "";
                            for (int j = 0; j < labellist.size(); j++) {
                                if (TextUtils.isEmpty(label)) {
                                    label = labellist.get(j).getValue();
                                } else {
                                    label += "|" + labellist.get(j).getValue();
                                }
                            }
                        }
                        // list and the adapter hold the same items in the same order, so the same
                        // position is removed from both.
                        list.remove(positon);
                        searchAdapter.remove(positon);
                        searchAdapter.notifyItemChanged(positon);
                        // Hides the row once the last chip is gone, matching what
                        // showSearchRecycle does for an empty list.
                        if (list.size() <= 0) {
                            search_recyclerView.setVisibility(View.GONE);
                        }
                        // Posted after the fields are updated, so any listener that reads the new
                        // filter values sees them.
                        EventBus.getDefault().post(new RefreshSearchItemEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * Binds one menu card. Cards keyed "matching" show five stacked avatars that cycle through a
     * loop of five animation steps; other cards show a single icon.
     */
    private class FriendHorizontalViewHolder extends BaseViewHolder<SysParamBean.MenuBean.SecondMenu> {

        /**
         * Duration in ms for most animator pieces; some translations use 500 ms instead, so those
         * finish before the rest of their step.
         */
        private int showTime = 800;
        /**
         * Each step's set is built on its first use and then reused; the end listener compares
         * against these fields to choose the next step.
         */
        private AnimatorSet animatorSet1, animatorSet2, animatorSet3, animatorSet4, animatorSet5;
        private boolean isResume = true;
        private int lastPoisition = 0;

        private AppCompatTextView tv_name;
        private AppCompatTextView tv_desc;
        private ImageView iv_top;//固定背景头像
        private LinearLayout rl_item;
        private CardView cv_root;

        private CircleImageView iv_1;
        private CircleImageView iv_2;
        private CircleImageView iv_3;
        private CircleImageView iv_4;
        private CircleImageView iv_5;

        private RelativeLayout ll_match;

        public FriendHorizontalViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.collect_item_friend);
            cv_root = $(R.id.cv_root);
            tv_name = $(R.id.tv_name);
            tv_desc = $(R.id.tv_desc);
            rl_item = $(R.id.rl_item);
            iv_top = $(R.id.iv_top);

            iv_1 = $(R.id.iv_1);
            iv_2 = $(R.id.iv_2);
            iv_3 = $(R.id.iv_3);
            iv_4 = $(R.id.iv_4);
            iv_5 = $(R.id.iv_5);
            ll_match = $(R.id.ll_match);
        }

        @Override
        public void setData(final SysParamBean.MenuBean.SecondMenu data) {
            super.setData(data);

            try {
                // The first card gets a 12dp left margin and the others 8dp; only the last card
                // gets a 12dp right margin. A single card gets both 12dp margins.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cv_root.getLayoutParams();
                if (getAdapterPosition() == 0) {
                    layoutParams.leftMargin = DimenUtil.dp2px(getContext(), 12);
                } else {
                    layoutParams.leftMargin = DimenUtil.dp2px(getContext(), 8);
                }
                if (getAdapterPosition() == nearlist_second_menu.size() - 1) {
                    layoutParams.rightMargin = DimenUtil.dp2px(getContext(), 12);
                } else {
                    layoutParams.rightMargin = 0;
                }
                cv_root.setLayoutParams(layoutParams);

            } catch (Exception e) {
            }

            tv_desc.setText(data.tip);
            // A "matching" card swaps the single icon for the avatar group and starts the loop.
            if (!StringUtil.isEmpty(data.key) && "matching".equals(data.key)) {
                ll_match.setVisibility(View.VISIBLE);
                iv_top.setVisibility(View.GONE);
                // Avatars load only when icon_arr is comma-separated with at least five entries;
                // the first five URLs fill iv_1 to iv_5 and any extra entries are ignored.
                if (!StringUtil.isEmpty(data.icon_arr) && data.icon_arr.contains(",")) {
                    String[] strings = data.icon_arr.split(",");
                    if (strings.length > 4) {
                        Glide.with(iv_1.getContext()).load(strings[0]).dontAnimate().error(R.drawable.head_default).into(iv_1);
                        Glide.with(iv_2.getContext()).load(strings[1]).dontAnimate().error(R.drawable.head_default).into(iv_2);
                        Glide.with(iv_3.getContext()).load(strings[2]).dontAnimate().error(R.drawable.head_default).into(iv_3);
                        Glide.with(iv_4.getContext()).load(strings[3]).dontAnimate().error(R.drawable.head_default).into(iv_4);
                        Glide.with(iv_5.getContext()).load(strings[4]).dontAnimate().error(R.drawable.head_default).into(iv_5);
                    }
                }
                // Any earlier loop on this holder is stopped before a new one starts, so binding
                // again does not run two loops at once. iv_3 is brought to the front because it is
                // the avatar step 1 shrinks from the enlarged front position.
                cancelLoop();
                iv_3.bringToFront();
                // Step 1 is sent through the handler, not called directly, so every step in the
                // loop runs from the handler queue.
                mHandler.sendEmptyMessage(1);
            } else {
                ll_match.setVisibility(View.GONE);
                iv_top.setVisibility(View.VISIBLE);
                Glide.with(iv_top.getContext()).load(data.icon).dontAnimate().error(R.drawable.head_default).into(iv_top);
            }


            if (!StringUtil.isEmpty(data.title)) {
                tv_name.setText(data.title);
            }
            if (!StringUtil.isEmpty(data.title_color)) {
                tv_name.setTextColor(Color.parseColor(data.title_color));
            }
            // A comma-separated color string becomes a right-to-left gradient with a 12px corner
            // radius, for example "#ff0000,#0000ff"; a single color fills the background flat.
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            if (!StringUtil.isEmpty(data.color)) {
                if (data.color.contains(",")) {
                    String[] array = data.color.split(",");
                    int[] colors = new int[array.length];
                    for (int i = 0; i < array.length; i++) {
                        colors[i] = Color.parseColor(array[i]);
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
                    gradientDrawable.setCornerRadius(12);
                    rl_item.setBackground(gradientDrawable);
                } else {
                    rl_item.setBackgroundColor(Color.parseColor(data.color));
                }
            }
            // The click goes through the same double-tap guard as the chips before handing the
            // menu item to ToolsUtils.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        return;
                    }
                    ToolsUtils.initSecondMenuLinstener(data, getContext());
                }
            });
        }

        /**
         * Created with the no-argument Handler constructor, so it is bound to the looper of the
         * thread that builds the holder, and its delayed messages run there.
         */
        @SuppressLint("HandlerLeak")
        public MyHandler mHandler = new MyHandler(new WeakReference<>(MainFragment.this));

        private class MyHandler extends Handler {
            private WeakReference<MainFragment> mWeakReference;

            private MyHandler(WeakReference<MainFragment> weakReference) {
                mWeakReference = weakReference;
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // msg.what is the number of the step to run; an exception from a step is
                    // logged and ends the loop, because the next step is only scheduled when an
                    // animation ends.
                    toNextAnimator(msg.what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Maps step numbers 1 to 5 to their animators; any other value does nothing.
         */
        private void toNextAnimator(int what) {
            switch (what) {
                case 1:
                    animator1();
                    break;
                case 2:
                    animator2();
                    break;
                case 3:
                    animator3();
                    break;
                case 4:
                    animator4();
                    break;
                case 5:
                    animator5();
                    break;
            }
        }

        /**
         * Each step brings the avatar about to grow to the front, hides one avatar and shows
         * another, then shifts all five while the new front avatar grows to 1.3 and the old one
         * shrinks to 1.0. Step 1 hides iv_1, shows iv_5, and enlarges iv_4 over iv_3.
         */
        private void animator1() {
            iv_4.bringToFront();
            iv_1.setVisibility(View.INVISIBLE);
            iv_5.setVisibility(View.VISIBLE);

            if (animatorSet1 == null) {
                animatorSet1 = new AnimatorSet();
                // Five-argument calls pick the (from, to, duration, delay) overload, for example
                // iv_1 moving from 0 to 74dp over 800 ms. Six-argument calls only fit the varargs
                // overload (duration, delay, keyframes), for example iv_2 going 0, -25dp, -23dp;
                // the middle keyframe overshoots before settling.
                animatorSet1.play(translationX(iv_1, 0, dp2px(74), showTime, 0))
                        .with(translationX(iv_2, showTime, 0, 0, -dp2px(25), -dp2px(23)))
                        .with(translationX(iv_3, 500, 0, 0, -dp2px(15), -dp2px(14)))
                        .with(translationX(iv_4, showTime, 0, 0, dp2px(1), -dp2px(14)))
                        .with(translationX(iv_5, 0, -dp2px(23), showTime, 0))
                        .with(scaleAni(iv_4, "scaleX", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_4, "scaleY", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_3, "scaleX", 1.3f, 1.0f, showTime, 0))
                        .with(scaleAni(iv_3, "scaleY", 1.3f, 1.0f, showTime, 0));
                // The listener is attached only when the set is first built, so reusing the set
                // does not stack listeners.
                setAnimatorSet(animatorSet1);
            }

            animatorSet1.start();
        }

        /**
         * Step 2 starts each avatar where step 1 left it, for example iv_1 from 74dp; it enlarges
         * iv_5 over iv_4.
         */
        private void animator2() {
            iv_5.bringToFront();
            iv_2.setVisibility(View.INVISIBLE);
            iv_1.setVisibility(View.VISIBLE);

            if (animatorSet2 == null) {
                animatorSet2 = new AnimatorSet();
                animatorSet2.play(translationX(iv_1, dp2px(74), dp2px(51), showTime, 0))
                        .with(translationX(iv_2, -dp2px(23), dp2px(51), showTime, 0))
                        .with(translationX(iv_3, showTime, 0, -dp2px(14), -dp2px(39), -dp2px(37)))
                        .with(translationX(iv_4, 500, 0, -dp2px(14), -dp2px(29), -dp2px(28)))
                        .with(translationX(iv_5, showTime, 0, -dp2px(23), -dp2px(22), -dp2px(37)))
                        .with(scaleAni(iv_5, "scaleX", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_5, "scaleY", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_4, "scaleX", 1.3f, 1.0f, showTime, 0))
                        .with(scaleAni(iv_4, "scaleY", 1.3f, 1.0f, showTime, 0));
                setAnimatorSet(animatorSet2);
            }

            animatorSet2.start();
        }

        /**
         * Step 3 enlarges iv_1 over iv_5 and hides iv_3 while showing iv_2.
         */
        private void animator3() {
            iv_1.bringToFront();
            iv_3.setVisibility(View.INVISIBLE);
            iv_2.setVisibility(View.VISIBLE);

            if (animatorSet3 == null) {
                animatorSet3 = new AnimatorSet();
                animatorSet3.play(translationX(iv_1, showTime, 0, dp2px(51), dp2px(52), dp2px(37)))
                        .with(translationX(iv_2, dp2px(51), dp2px(28), showTime, 0))
                        .with(translationX(iv_3, -dp2px(37), dp2px(37), showTime, 0))
                        .with(translationX(iv_4, showTime, 0, -dp2px(28), -dp2px(53), -dp2px(51)))
                        .with(translationX(iv_5, 500, 0, -dp2px(37), -dp2px(52), -dp2px(51)))
                        .with(scaleAni(iv_1, "scaleX", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_1, "scaleY", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_5, "scaleX", 1.3f, 1.0f, showTime, 0))
                        .with(scaleAni(iv_5, "scaleY", 1.3f, 1.0f, showTime, 0));
                setAnimatorSet(animatorSet3);
            }

            animatorSet3.start();
        }

        /**
         * Step 4 enlarges iv_2 over iv_1 and hides iv_4 while showing iv_3.
         */
        private void animator4() {
            iv_2.bringToFront();
            iv_4.setVisibility(View.INVISIBLE);
            iv_3.setVisibility(View.VISIBLE);

            if (animatorSet4 == null) {
                animatorSet4 = new AnimatorSet();
                animatorSet4.play(translationX(iv_1, 500, 0, dp2px(37), dp2px(22), dp2px(23)))
                        .with(translationX(iv_2, showTime, 0, dp2px(28), dp2px(29), dp2px(14)))
                        .with(translationX(iv_3, dp2px(37), dp2px(14), showTime, 0))
                        .with(translationX(iv_4, -dp2px(51), dp2px(23), showTime, 0))
                        .with(translationX(iv_5, showTime, 0, -dp2px(51), -dp2px(76), -dp2px(74)))
                        .with(scaleAni(iv_2, "scaleX", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_2, "scaleY", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_1, "scaleX", 1.3f, 1.0f, showTime, 0))
                        .with(scaleAni(iv_1, "scaleY", 1.3f, 1.0f, showTime, 0));
                setAnimatorSet(animatorSet4);
            }
            animatorSet4.start();
        }

        /**
         * Step 5 brings every avatar's translationX back to 0 and enlarges iv_3 again, so the next
         * step 1 starts from the same layout as the first one.
         */
        private void animator5() {
            iv_3.bringToFront();
            iv_5.setVisibility(View.INVISIBLE);
            iv_4.setVisibility(View.VISIBLE);
            if (animatorSet5 == null) {
                animatorSet5 = new AnimatorSet();
                animatorSet5.play(translationX(iv_1, showTime, 0, dp2px(23), -dp2px(2), 0))
                        .with(translationX(iv_2, 500, 0, dp2px(14), -dp2px(1), 0))
                        .with(translationX(iv_3, showTime, 0, dp2px(14), dp2px(15), 0))
                        .with(translationX(iv_4, dp2px(23), 0, showTime, 0))
                        .with(translationX(iv_5, -dp2px(74), 0, showTime, 0))
                        .with(scaleAni(iv_3, "scaleX", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_3, "scaleY", 1.0f, 1.3f, showTime, 0))
                        .with(scaleAni(iv_2, "scaleX", 1.3f, 1.0f, showTime, 0))
                        .with(scaleAni(iv_2, "scaleY", 1.3f, 1.0f, showTime, 0));
                setAnimatorSet(animatorSet5);
            }

            animatorSet5.start();
        }

        /**
         * Converts dp to whole pixels for the fragment's context; the offsets in the steps are
         * built from these int values.
         */
        private int dp2px(float num) {
            return DimenUtil.dp2px(mContext, num);
        }

        /**
         * Sets are cancelled before the queue is cleared: cancelling a running AnimatorSet also
         * calls onAnimationEnd, which queues the next step, and removeCallbacksAndMessages(null)
         * then drops that message along with any other pending one.
         */
        private void cancelLoop() {
            AnimatorSet[] sets = {animatorSet1, animatorSet2, animatorSet3, animatorSet4, animatorSet5};
            for (AnimatorSet set : sets) {
                if (set != null) {
                    set.cancel();
                }
            }
            mHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Only onAnimationEnd has work to do: it chains the steps 1 to 5 and then back to 1, each
         * after a 1000 ms pause.
         */
        private void setAnimatorSet(AnimatorSet animatorSet) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Once the view is destroyed no further step is queued, so the loop ends with
                    // the animation that was running.
                    if (!isViewPrepare) {
                        return;
                    }
                    try {
                        //监听animator 当animator播放完毕后把下一个animator与iv对换位置
                        if (animator == animatorSet1) {
                            // Identity comparison works because each set object is created only
                            // once per holder.
                            mHandler.sendEmptyMessageDelayed(2, 1000);
                        } else if (animator == animatorSet2) {
                            mHandler.sendEmptyMessageDelayed(3, 1000);
                        } else if (animator == animatorSet3) {
                            mHandler.sendEmptyMessageDelayed(4, 1000);
                        } else if (animator == animatorSet4) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        } else if (animator == animatorSet5) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        /**
         * Decelerating interpolation, so each move slows as it reaches its target.
         */
        public ObjectAnimator translationX(View view, float values1, float values2, long duration, long delayTime) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", values1, values2);
            translationX.setInterpolator(new DecelerateInterpolator());
            translationX.setStartDelay(delayTime);
            translationX.setDuration(duration);
            return translationX;
        }

        /**
         * The values are keyframes spread evenly over the duration; with three values the middle
         * one is reached halfway through.
         */
        public ObjectAnimator translationX(View view, long duration, long delayTime, float... values) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", values);
            translationX.setInterpolator(new DecelerateInterpolator());
            translationX.setStartDelay(delayTime);
            translationX.setDuration(duration);
            return translationX;
        }

        /**
         * direction is the animated property name, "scaleX" or "scaleY" here; the scaling uses
         * linear timing, unlike the translations.
         */
        public ObjectAnimator scaleAni(View view, String direction, float value1, float value2, long duration, long delayTime) {
            ObjectAnimator scaleAni = ObjectAnimator.ofFloat(view, direction, value1, value2);
            scaleAni.setInterpolator(new LinearInterpolator());
            scaleAni.setStartDelay(delayTime);
            scaleAni.setDuration(duration);
            return scaleAni;
        }
    }

    /**
     * Set before super so the flag is already true for anything the base class runs from
     * onViewCreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //View创建好后标识
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so events can arrive while the view is
        // destroyed; the handlers' guards cover some of those cases.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view the base class inflates; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views, and clearing isViewPrepare stops the avatar loop
        // from scheduling more steps.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy to match the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Handles the rank, filter and search buttons registered in lazyFetchData.
        switch (view.getId()) {
            case R.id.iv_toprank:
                //排行榜
                HomeIntentManager.navtoRankActivity(getContext(), "", "");
                break;
            case R.id.ll_select:
                // The filter dialog's result goes straight into the RefreshSearchEvent handler, so
                // the chips and filter fields update locally before listeners are told.
                final ScreenDialog screenDialog = new ScreenDialog(getActivity(), R.style.CustomNewDialog);
                screenDialog.setOnClickItemListener(new ScreenDialog.OnClickItemListener() {
                    // The regex turns each label key into a "key|key" pair ending in ':', so "a|b"
                    // becomes "a|a:b|b:". Splitting that on ':' drops the trailing empty part and
                    // leaves two pairs of two parts each, the form the event handler splits.
                    @Override
                    public void onSure(int position, String label, String age) {
                        // The chosen label keys and ages filter the pages as the search page's do.
                        onEventBus(new RefreshSearchEvent(label.replaceAll("([^|]+)\\|?", "$1|$1:"), age, "", null, null));
                        // Posted after the local update so listeners read the new filter values.
                        EventBus.getDefault().post(new RefreshSearchItemEvent());
                    }
                });
                screenDialog.show();
                break;
            case R.id.iv_search:
                //搜索
                HomeIntentManager.navtosearchActivity(getContext());
                break;
        }
    }

    /**
     * Math.random() is in [0,1), so math is in [1,10) and value is a whole number from 100 to 999.
     * The result is true for values 301 and up, for example 0.5 gives 5.5 and 550, which is true;
     * that is roughly seven times in nine.
     */
    public boolean showNotifyOrWeb() {
        double math = Math.random();
        math = math * 9;
        math += 1;
        int value = (int) (math * 100);
        KLog.d("------------------" + value);
        if (value > 300) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tracks whether the top area was last hidden or shown, so repeated events with the same state
     * do nothing.
     */
    boolean isTopHide = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) // API 17
    public void onEventBus(HideMainAdWebEvent event) {
        // Uses the same API 18 guard as the other fragment-scoped handlers before acting.
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached()||isHidden()){
                return;
            }
        }
        try {
            // Acts only on a change in state: hide when shown, show when hidden.
            if (adLayoutShow) {
                if (event.isHide()) {
                    if (!isTopHide) {
                        hideTop();
                    }
                } else {
                    if (isTopHide) {
                        showTop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the flag changes, so the next event's state comparison stays correct.
     */
    private void showTop() {
        isTopHide = false;
    }

    private void hideTop() {
        isTopHide = true;
    }


    /**
     * Debounced timer: every start or reset drops the pending run and schedules a new one 3000 ms
     * out, so MSG_HIDE is sent only after 3 seconds without a new touch.
     */
    public class HideControl {

        public final static int MSG_HIDE = 1;

        /**
         * The runnable only posts MSG_HIDE to the same handler, so the message is handled on that
         * handler's thread.
         */
        private Runnable hideRunable = new Runnable() {
            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        private HideControl.HideHandler mHideHandler = new HideControl.HideHandler();

        /**
         * Removing first means repeated touches push the deadline back rather than queue several
         * runs.
         */
        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        /**
         * Cancels a pending run without scheduling a new one.
         */
        public void endHideTimer() {
            if (hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }

        /**
         * Same effect as startHideTimer.
         */
        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        break;
                }
            }
        }

    }

    /**
     * Returns the key of the selected page. Any exception, such as a null nearlist or an index
     * past its end, falls back to "recomm".
     */
    public String getCurrentTab() {
        try {
            return nearlistBeanList.get(mCurrentItem).key;
        }catch (Exception e){
            return "recomm";
        }
    }

    /**
     * Requests the user's profile with every header flag set to "Y" and opens the profile screen
     * with source "search" on success.
     */
    private void gotoSearchUser(String usernum) {
        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
        reqParam.usernum = usernum;
        reqParam.getgiftheader = "Y";
        reqParam.gethonorheader = "Y";
        reqParam.getphotoheader = "Y";
        reqParam.gettrendheader = "Y";
        reqParam.getevalheader = "Y";
        userService.getUserinfoByUserNum(reqParam, StatisticsUtil.getInstance().getScene(), new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                HomeIntentManager.navToOtherUserInfoActivity("search",getContext(), result);
            }

            @Override
            public void onFail(int errcode, String failStr) {
                // Error code -1 shows a fixed network failure message; any other code shows the
                // server's failure text.
                if (errcode == -1) {
                    ToastUtil.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), failStr);
                }
            }
        });
    }

    /**
     * Handles only the "trend_task_notice_red" event, which toggles the task red dot and saves the
     * same state to the session so initView shows it again next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) // API 17
    public void onEventBus(BlindDateSomeEven event) {
        if (Build.VERSION.SDK_INT >= 18){
            // Skips events once the host activity is finishing or destroyed, on API 18 and later;
            // getActivity() is assumed non-null here.
            if (getActivity().isFinishing() || getActivity().isDestroyed()){
                return;
            }
        }
        if (event == null)
            return;
        if ("trend_task_notice_red".equals(event.getWhat())) {
            // view_red_task is null after ButterKnife unbinds in onDestroyView; in that case
            // neither the dot nor the saved session state changes.
            if (view_red_task!=null){
                if (event.isShowTrendTaskNoticeRed()){
                    view_red_task.setVisibility(View.VISIBLE);
                    UserSession.dealTrendTaskNoticeRed(true);
                }else {
                    view_red_task.setVisibility(View.GONE);
                    UserSession.dealTrendTaskNoticeRed(false);
                }
            }
        }
    }
}
