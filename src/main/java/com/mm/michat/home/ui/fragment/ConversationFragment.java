/*
 * Builds the message tab from the SysParamBean and the status bar height passed in its arguments.
 * initView sizes the status bar strip and sets up a horizontal shortcut list. buildPages then
 * turns each messagemenu entry into a child page, kept in four parallel lists indexed by page
 * position. Switching pages refills the shortcuts from that page's menu and reports the switch,
 * and a title indicator appears only when there is more than one page. onResume rechecks
 * notification permission to show a hint, which stays hidden once closed.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.fragment.MsgSingleFragment;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.NotificationsUtils;
import com.mm.michat.utils.UmengUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息tab: pages from sysParam messagemenu (the conversation list, friends, the single group),
 * the menu's second-menu shortcuts, say-hi and friends buttons, and a hint when notifications
 * are off.
 */
public class ConversationFragment extends MichatBaseFragment {
    private static final String TAG = ConversationFragment.class.getSimpleName();
    /**
     * Key of the parcelable SysParamBean, shared by args and initView.
     */
    public static final String BUNDLE_TITLE = "title";

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.conver_magic_indicator)
    MagicIndicator converMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_say_hi)
    ImageView iv_say_hi;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_msg_right)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bulletchat)
    RelativeLayout rl_bulletchat;
    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;
    @BindView(R.id.tv_persionhint)
    TextView tv_persionhint;
    @BindView(R.id.tv_persionhint2)
    TextView tv_persionhint2;
    @BindView(R.id.layout_closeimg)
    LinearLayout layout_closeimg;

    private SysParamBean sysParamBean;
    /**
     * In pixels, from the STATUS_HIGH argument; it stays 0 when no arguments were set.
     */
    private int statusBar_Height = 0;
    /**
     * fragments, titleList, typeList and menuList are filled together by buildPages, so index i in
     * each list describes page i.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();
    private final List<String> typeList = new ArrayList<>();
    private final List<SysParamBean.MenuBean> menuList = new ArrayList<>();
    private RecyclerArrayAdapter<SysParamBean.MenuBean.SecondMenu> secondMenuAdapter;
    /** The notification hint was closed in this run. */
    private boolean noticeClosed = false;

    public static ConversationFragment newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args(sysParamBean, statusBar_Height));
        return fragment;
    }

    /** The arguments of a message tab page (this one and the huliao and fengliao variants). */
    static Bundle args(SysParamBean sysParamBean, int statusBar_Height) {
        // The keys here must match the reads in initView. Variants that build their arguments
        // through this method share the same keys.
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        args.putInt("STATUS_HIGH", statusBar_Height);
        return args;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView() {
        // Without arguments, sysParamBean stays null, which leads buildPages to its single-page
        // fallback, and the strip height stays 0.
        if (getArguments() != null) {
            sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
            statusBar_Height = getArguments().getInt("STATUS_HIGH");
        }
        // The strip spans the full width at exactly the status bar height; for example, 72 px
        // gives a 72 px tall image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        secondMenuAdapter = new RecyclerArrayAdapter<SysParamBean.MenuBean.SecondMenu>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SecondMenuViewHolder(parent);
            }
        };
        secondMenuAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the current data, such as a click arriving while the
                // list is being refilled.
                if (position >= 0 && position < secondMenuAdapter.getAllData().size()) {
                    SysParamBean.MenuBean.SecondMenu item = secondMenuAdapter.getAllData().get(position);
                    // Only shortcuts with a key are handed to ToolsUtils; the others do nothing.
                    if (!TextUtils.isEmpty(item.key)) {
                        ToolsUtils.initSecondMenuLinstener(item, getActivity());
                    }
                }
            }
        });
        recyclerView.setAdapter(secondMenuAdapter);
        // Runs after the adapter is created, because buildPages ends with showSecondMenu(0), which
        // uses secondMenuAdapter.
        buildPages();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the system settings updates the hint.
        showNoticeHint();
    }

    /**
     * One page per messagemenu entry; without a menu, only the conversation list.
     */
    private void buildPages() {
        fragments.clear();
        titleList.clear();
        typeList.clear();
        menuList.clear();
        if (sysParamBean != null && sysParamBean.messagemenu != null) {
            for (SysParamBean.MenuBean menu : sysParamBean.messagemenu) {
                // A null menu or a null type adds no page and no title, so the lists stay aligned.
                if (menu == null || menu.type == null) {
                    continue;
                }
                Fragment page;
                // "fried" maps to FriendListFragment and "single" to MsgSingleFragment, both given
                // the menu. Any other type, including unknown ones, gets a SessionListFragment.
                // For example, types ["message", "fried"] give two pages.
                if (menu.type.equals("fried")) {
                    page = FriendListFragment.newInstance(menu);
                } else if (menu.type.equals("single")) {
                    page = MsgSingleFragment.newInstance(menu);
                } else {
                    page = SessionListFragment.newInstance();
                }
                fragments.add(page);
                titleList.add(menu.titlename == null ? "" : menu.titlename);
                typeList.add(menu.type);
                menuList.add(menu);
            }
        }
        // With no usable entries, one conversation page titled 消息 is added with an empty MenuBean,
        // so titleList.get(0) and menuList.get(0) below always exist.
        if (fragments.isEmpty()) {
            fragments.add(SessionListFragment.newInstance());
            titleList.add("消息");
            typeList.add("message");
            menuList.add(new SysParamBean.MenuBean());
        }
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        // The limit equals the page count, so every page stays alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Two or more pages show the indicator in place of the plain title. One page shows its own
        // title text.
        if (fragments.size() > 1) {
            tvTitle.setVisibility(View.GONE);
            converMagicIndicator.setVisibility(View.VISIBLE);
            initMagicIndicator();
        } else {
            converMagicIndicator.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleList.get(0));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSecondMenu(position);
                UmengUtils.getInstance().umeng_message_tab_switch(typeList, position);
            }
        });
        // ViewPager does not call onPageSelected for the page shown first, so its shortcuts are
        // loaded here.
        showSecondMenu(0);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles scale down to 0.73 of full size when they are not selected.
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView2(context);
                ((ScaleTransitionPagerTitleView2) titleView).setMinScale(0.73f);
                titleView.setText(titleList.get(index));
                titleView.setTextSize(22);
                titleView.setNormalColor(getResources().getColor(R.color.colorGray8));
                titleView.setSelectedColor(getResources().getColor(R.color.TextColorPrimary4));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager, and the indicator follows through the
                        // ViewPagerHelper binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the given 12 dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ff2c55"));
                return indicator;
            }
        });
        converMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(converMagicIndicator, viewPager);
    }

    /**
     * Shows the second-menu shortcuts of the page at position, if it has any.
     */
    private void showSecondMenu(int position) {
        // A position past menuList gives null, which hides the strip just as an empty or missing
        // second_menu does.
        List<SysParamBean.MenuBean.SecondMenu> items = position < menuList.size() ? menuList.get(position).second_menu : null;
        // Cleared first, so the previous page's shortcuts never remain.
        secondMenuAdapter.clear();
        if (items != null && !items.isEmpty()) {
            secondMenuAdapter.addAll(items);
            rl_bulletchat.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            rl_bulletchat.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        secondMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The hint to turn notifications on, while they are off and it was not closed.
     */
    private void showNoticeHint() {
        // Guards calls made when the view is gone or the fragment is detached from its context.
        if (notice_layout == null || getContext() == null) {
            return;
        }
        // Starts as true, so the hint stays hidden if the check throws.
        boolean enabled = true;
        try {
            enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        } catch (Exception e) {
            KLog.e(TAG, "areNotificationsEnabled " + e.getMessage());
        }
        if (enabled || noticeClosed) {
            notice_layout.setVisibility(View.GONE);
        } else {
            tv_persionhint.setText("开启通知，不错过任何消息");
            tv_persionhint2.setText("去开启");
            notice_layout.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_say_hi:
                // 打招呼, handled like the "sayhi" second menu
                SysParamBean.MenuBean.SecondMenu sayHi = new SysParamBean.MenuBean.SecondMenu();
                sayHi.key = "sayhi";
                ToolsUtils.initSecondMenuLinstener(sayHi, getActivity());
                break;
            case R.id.iv_right:
                HomeIntentManager.navtoFriendActivity(getActivity(), 0);
                break;
            case R.id.layout_closeimg:
                // Kept only in this fragment instance: later onResume calls keep the hint hidden,
                // but a new instance shows it again.
                noticeClosed = true;
                notice_layout.setVisibility(View.GONE);
                break;
            case R.id.goto_setting:
                // Opens the system notification settings. On return, onResume decides again
                // whether the hint is needed.
                NotificationsUtils.notificationManagerSettingIntent(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * One second-menu shortcut: icon and title.
     */
    private static class SecondMenuViewHolder extends BaseViewHolder<SysParamBean.MenuBean.SecondMenu> {
        /**
         * Field initializers run after the super constructor call with item_msg_second_menu, so
         * these lookups happen once per holder.
         */
        ImageView ivIcon = $(R.id.iv_icon);
        TextView tvName = $(R.id.tv_name);

        SecondMenuViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_msg_second_menu);
        }

        @Override
        public void setData(SysParamBean.MenuBean.SecondMenu data) {
            tvName.setText(data.title);
            if (!TextUtils.isEmpty(data.title_color)) {
                try {
                    // A malformed color string makes Color.parseColor throw. The error is logged
                    // and the text keeps its current color.
                    tvName.setTextColor(Color.parseColor(data.title_color));
                } catch (Exception e) {
                    KLog.e(TAG, "title_color " + data.title_color);
                }
            }
            // The icon falls back to head_default when it cannot be loaded.
            Glide.with(getContext()).load(data.icon).dontAnimate().error(R.drawable.head_default).into(ivIcon);
        }
    }
}
