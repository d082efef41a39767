/*
 * Runs a lucky-wheel game in a bottom dialog for a live room or a private chat, where coupons
 * bought by sending a gift pay for spins. onViewCreated reads anchor_id and room_id, initView
 * wires the clicks and tabs, and getLuckyWheelData loads the "show_page" data into mBean. That
 * data builds two FragmentforTurntablePage pages (common at index 0, exalted at index 1), the
 * spin-count buttons, the balances, the marquee and the gift card. A spin goes from a page's
 * callback through checkCouponThenStartWheel and getLotteryData back to the page, and the result
 * comes back through showLotteryData. currentNum, turnNum, sendNum and mCurrentPage are shared by
 * all of these paths, and pagenum, isLoadingMore and totalnum are shared by both history lists.
 */
package com.mm.michat.liveroom.turntable;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.util.FileUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.adapter.LuckWheelAwardListAdapter2;
import com.mm.michat.common.adapter.LuckWheelLotteryResultAdapter;
import com.mm.michat.common.adapter.LuckWheelMyListAdapter2;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelButtonEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelListRollEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryMyListEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageGiftEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageRollEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageTurnGiftEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageWheelEntity;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.view.CornersWebView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.glide.GlideX;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog fragment that owns the wheel pages, the coupon balance, the gift card used to earn
 * coupons, the result panel, the two paged history lists and the rules web view. Every view click
 * goes through the single onClick switch, and the two wheel pages report back through the private
 * callback field.
 */
@SuppressWarnings("all")
public class FragmentforTurntableMain extends BaseDialogFragment implements View.OnClickListener {
    //公共
    Unbinder unbinder;

    /**
     * Opens the rules panel, which also starts loading the help content into web_view.
     */
    @BindView(R.id.iv_show_info)
    ImageView iv_show_info;

    /**
     * Shows or hides the right-side menu that leads to the two history lists.
     */
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * The root of the main screen. It also serves as the handler host for the delayed stop that
     * stopWheel posts.
     */
    @BindView(R.id.layout_main_total)
    RelativeLayout layout_main_total;//主view

    //转盘
    @BindView(R.id.layout_total_bg)
    RelativeLayout layout_total_bg;//转盘背景

    /**
     * Its background colour is switched by changePage, so it follows the selected wheel.
     */
    @BindView(R.id.layout_mycoupon)
    RelativeLayout layout_mycoupon;//我的幸运券

    /**
     * Shows currentNum. It is hidden when the server sends an empty have_num, and updateMyCoupon
     * only changes currentNum while this view is bound.
     */
    @BindView(R.id.tv_mycoupon)
    TextView tv_mycoupon;//我的幸运券 数量

    /**
     * Card for sending the gift that earns coupons. It opens when the balance is below one or
     * after the no-coupon dialog is confirmed, and it closes after any gift response other than a
     * network failure.
     */
    @BindView(R.id.layout_cardview)
    RelativeLayout layout_cardview;//赠送幸运券 gift

    @BindView(R.id.layout_close)
    LinearLayout layout_close;//赠送幸运券 gift 关闭

    @BindView(R.id.tv_get_coupon)
    TextView tv_get_coupon;//赠送幸运券 gift 赠送幸运券

    /**
     * Stays hidden until initButton has filled the buttons from server data.
     */
    @BindView(R.id.layout_mycoupon_turntimes)
    LinearLayout layout_mycoupon_turntimes;//转动设置项 整体

    /**
     * Exactly one of the three turn layouts is selected at a time, and the selected one decides
     * turnNum in initButton and in onClick.
     */
    @BindView(R.id.layout_turn1)
    LinearLayout layout_turn1;//转动设置项 1

    @BindView(R.id.layout_turn10)
    LinearLayout layout_turn10;//转动设置项 10

    @BindView(R.id.layout_turn50)
    LinearLayout layout_turn50;//转动设置项 50

    /**
     * Its tag holds the spin count of the first server button, and onClick unboxes that tag with
     * an int cast. initButton must therefore have run before a turn layout is clicked.
     */
    @BindView(R.id.tv_up_zhuan1)
    TextView tv_up_zhuan1;//转动设置项 1 幸运币

    /**
     * Tag holds the spin count of the second server button.
     */
    @BindView(R.id.tv_up_zhuan10)
    TextView tv_up_zhuan10;//转动设置项 10 幸运币

    /**
     * Tag holds the spin count of the third server button.
     */
    @BindView(R.id.tv_up_zhuan50)
    TextView tv_up_zhuan50;//转动设置项 50 幸运币

    @BindView(R.id.tv_down_quan1)
    TextView tv_down_quan1;//转动设置项 1 转动次数 name1

    @BindView(R.id.tv_down_quan10)
    TextView tv_down_quan10;//转动设置项 10 转动次数 name10

    @BindView(R.id.tv_down_quan50)
    TextView tv_down_quan50;//转动设置项 50 转动次数 name50

    /**
     * Holds the common wheel at position 0 and the exalted wheel at position 1. The selected
     * position is mirrored into mCurrentPage.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;//转盘页

    /**
     * Kept in step with viewPager in both directions by the listeners set in initTopTab.
     */
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;//转盘title tab

    /**
     * Together with the name, price and description fields below, it is filled by
     * initGiftForGetCoupon from mBean's gift.
     */
    @BindView(R.id.iv_gift)
    ImageView iv_gift;//可获得幸运券的礼物

    @BindView(R.id.tv_name)
    TextView tv_name;//可获得幸运券的礼物name

    @BindView(R.id.tv_price)
    TextView tv_price;//可获得幸运券的礼物price

    @BindView(R.id.tv_desc)
    TextView tv_desc;//可获得幸运券的礼物desc

    //右侧
    @BindView(R.id.layout_total_right)
    RelativeLayout layout_total_right;

    @BindView(R.id.layout_right_mylist)
    LinearLayout layout_right_mylist;

    @BindView(R.id.layout_right_awardlist)
    LinearLayout layout_right_awardlist;

    //赠送幸运券 gift
    @BindView(R.id.tv_num1)
    TextView tv_num1;//赠送幸运券 gift

    @BindView(R.id.tv_num10)
    TextView tv_num10;//赠送幸运券 gift

    @BindView(R.id.tv_num100)
    TextView tv_num100;//赠送幸运券 gift

    @BindView(R.id.tv_send)
    TextView tv_send;//赠送幸运券 gift

    /**
     * Custom gift count. Its text is read only while it is selected, and choosing a fixed count
     * puts back the placeholder text and makes it non-focusable.
     */
    @BindView(R.id.edit)
    EditText edit;//赠送幸运券 gift

    //中奖
    @BindView(R.id.layout_send_result)
    RelativeLayout layout_send_result;//中奖重置

    @BindView(R.id.tv_send_again)
    TextView tv_send_again;//中奖重置 继续抽

    /**
     * Horizontal list of the rewards of the last draw. It gets a new adapter on every result.
     */
    @BindView(R.id.recycle_reslut)
    RecyclerView recycle_reslut;//中奖重置


    //我的幸运券 （中奖记录）
    @BindView(R.id.layout_mylist)
    LinearLayout layout_mylist;//中奖记录 总体

    @BindView(R.id.iv_back_mylist)
    ImageView iv_back_mylist;//中奖记录 点击返回

    /**
     * Paged list of the user's own draws. It shares pagenum, isLoadingMore and totalnum with
     * recycler_awardlist, so only one of the two lists can be open at a time.
     */
    @BindView(R.id.recycler_mylist)
    EasyRecyclerView recycler_mylist;//中奖记录 列表

    //获奖记录
    @BindView(R.id.layout_awardlist)
    LinearLayout layout_awardlist;//获奖记录 总体

    @BindView(R.id.iv_back_awardlist)
    ImageView iv_back_awardlist;//获奖记录 点击返回

    /**
     * Paged list of everyone's wins, loaded with the "luck_list" action.
     */
    @BindView(R.id.recycler_awardlist)
    EasyRecyclerView recycler_awardlist;//获奖记录 列表

    //规则
    @BindView(R.id.layout_game_info)
    LinearLayout layout_game_info;//规则 整体

    @BindView(R.id.iv_back_game_info)
    ImageView iv_back_game_info;//规则 点击返回

    /**
     * Shows the server's help_content through setWebViewInfo and reports the load result back
     * through its CommonCallback.
     */
    @BindView(R.id.web_view)
    CornersWebView web_view;//规则

    @BindView(R.id.progress_bar_webinfo)
    ProgressBar progress_bar_webinfo;
    @BindView(R.id.view_error_webinfo)
    View view_error_webinfo;

    @BindView(R.id.view_progress)
    ProgressBar view_progress;//加载转盘
    @BindView(R.id.view_error_luckwheel)
    View view_error_luckwheel;//转盘加载错误提示

    //跑马灯
    @BindView(R.id.marqueeview)
    MarqueeView marqueeview;//无操作滚动

    /**
     * 0 means the common wheel and 1 the exalted wheel. It selects which page fragment spins,
     * which button set is shown, and whether the spin cost is multiplied by 10.
     */
    private int mCurrentPage = 0;

    /**
     * Taken from the arguments. When it is empty, the coupon gift is sent in private-message mode
     * instead of live-room mode.
     */
    private String room_id = "";
    private String anchor_id = "";

    /**
     * The exact list handed to the pager adapter, so entries added by initWheel show after
     * notifyDataSetChanged.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();//fragments
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();

    FragmentforTurntablePage turntablePage1;
    FragmentforTurntablePage turntablePage2;

    private FragmentPagerAdapter adapter;
    /**
     * The "show_page" payload. It stays null until the first successful load, and initButton,
     * initWheel, initGiftForGetCoupon and loadWebInfo do nothing while it is null.
     */
    private LuckWheelEntity.LuckWheelDataEntity mBean;

    /**
     * Local coupon balance. It is set from the server's have_num, cut by each draw, overwritten by
     * the number in the draw result, and raised by sendNum when a gift-refresh event arrives.
     */
    private int currentNum = 0;
    /**
     * Gift count of the next coupon purchase. It starts at 1 and is changed by the count pickers.
     */
    private int sendNum = 1;
    /**
     * Spin count taken from the selected button's tag. It is sent as the draw count, and on the
     * exalted wheel the coupon cost is ten times this value.
     */
    private int turnNum = 1;
    /**
     * Currency name from mBean, copied by initButton and appended to the gift price in
     * initGiftForGetCoupon.
     */
    private String goldname = "";
    /**
     * Persisted under "showedTurnAgain", so the confirm dialog for spinning again appears only
     * once per install and later spins skip it.
     */
    private boolean showedTurnAgain = false;
    /**
     * Zero-based page index of the open history list. It grows on load-more and goes back to 0 on
     * a first load or a reset.
     */
    private int pagenum = 0;
    private int lastVisibleItem = 0;
    private boolean isLoadingMore = false;


    /**
     * Stores both ids as arguments so that onViewCreated can read them back.
     */
    public static FragmentforTurntableMain newInstance(String anchor_id,String room_id) {
        Bundle args = new Bundle();
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        FragmentforTurntableMain fragment = new FragmentforTurntableMain();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs the ButterKnife-bound fields, so it runs from onViewCreated after onCreateView has
     * bound them, and it ends by building the tab and pager structure.
     */
    private void initView() {
        iv_show_info.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        iv_back_game_info.setOnClickListener(this);
        iv_back_awardlist.setOnClickListener(this);
        iv_back_mylist.setOnClickListener(this);

        iv_right.setOnClickListener(this);
        layout_main_total.setOnClickListener(this);
        layout_total_right.setOnClickListener(this);
        layout_right_mylist.setOnClickListener(this);
        layout_right_awardlist.setOnClickListener(this);
        layout_result_close.setOnClickListener(this);

        layout_close.setOnClickListener(this);
        tv_get_coupon.setOnClickListener(this);

        layout_turn1.setOnClickListener(this);
        layout_turn10.setOnClickListener(this);
        layout_turn50.setOnClickListener(this);
        tv_num1.setOnClickListener(this);
        tv_num10.setOnClickListener(this);
        tv_num100.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        edit.setOnClickListener(this);
        tv_send_again.setOnClickListener(this);

        // Selecting the first turn layout by default makes initButton take turnNum from the first
        // server button.
        layout_turn1.setSelected(true);

        // Restores the persisted flag so that checkCouponThenStartWheel knows whether the confirm
        // dialog for spinning again has ever been shown.
        showedTurnAgain = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("showedTurnAgain", false);

        // The reload button in each list's error view restarts that list from page 0 with the
        // full-list progress view.
        RoundButton recharge_record_btn_reload = (RoundButton) recycler_awardlist.getErrorView().findViewById(R.id.rb_reloading);
        recharge_record_btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                pagenum = 0;
                getNetAwardListData(false);
            }
        });
        RoundButton use_record_btn_reload = (RoundButton) recycler_mylist.getErrorView().findViewById(R.id.rb_reloading);
        use_record_btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                pagenum = 0;
                getNetMyListData(false);
            }
        });

        // Reloading the wheel hides the error view and repeats the whole "show_page" load,
        // including page creation and marquee setup.
        if (view_error_luckwheel!=null){
            RoundButton btn=(RoundButton)view_error_luckwheel.findViewById(R.id.rb_reloading);
            if (btn!=null){
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorTurnWheel(View.GONE);
                        getLuckyWheelData();
                    }
                });
            }
        }

        // Recolours the error text of the rules panel to the c10 resource colour before wiring its
        // reload button, which reloads the help content.
        if (view_error_webinfo!=null){
            ((TextView)view_error_webinfo.findViewById(R.id.tv_error)).setTextColor(getContext().getResources().getColor(R.color.c10));
            RoundButton btn=(RoundButton)view_error_webinfo.findViewById(R.id.rb_reloading);
            if (btn!=null){
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorWebInfo(View.GONE);
                        loadWebInfo();
                    }
                });
            }
        }

        initTopTab();

    }

    /**
     * The pager adapter is created over the still-empty fragments list, and initWheel fills it
     * later. The offscreen limit of 2 keeps both wheel pages alive while the user switches tabs.
     */
    private void initTopTab() {
        tabEntitys.add(new TabEntity("普通转盘", 0, 0));
        tabEntitys.add(new TabEntity("高级转盘", 0, 0));

        commonTabLayout.setTabData(tabEntitys);
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // A tab tap moves the pager, and the pager listener below then updates the tab,
        // mCurrentPage and the buttons.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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

            // mCurrentPage must be updated before initButton runs, because initButton reads it to
            // choose between the common and exalted button sets.
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                if (commonTabLayout!=null) {
                    commonTabLayout.setCurrentTab(position);
                }
                changePage(position);
                initButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 1, the exalted wheel, gets the purple coupon bar and the super background, and
     * every other position gets the default ones.
     */
    private void changePage(int position) {
        if (layout_mycoupon!=null) {
            if (position == 1) {
                layout_mycoupon.setBackgroundColor(Color.parseColor("#7B54E3"));
            } else {
                layout_mycoupon.setBackgroundColor(Color.parseColor("#545DE3"));
            }
        }
        if (layout_total_bg!=null) {
            if (position == 1) {
                layout_total_bg.setBackgroundResource(R.drawable.ic_turntable_super_bg);
            } else {
                layout_total_bg.setBackgroundResource(R.drawable.ic_turntable_bg);
            }
        }
    }


    private void showProcess(int visible){
        if (view_progress!=null) {
            this.view_progress.setVisibility(visible);
        }
    }

    private void showErrorTurnWheel(int visible) {
        if (view_error_luckwheel!=null) {
            this.view_error_luckwheel.setVisibility(visible);
        }
    }

    /**
     * Sends the "show_page" request with the anchor and room ids. The steps after success run in
     * order because initGiftForGetCoupon appends goldname, which initButton sets. Any exception in
     * these steps shows the error view, and the steps that already ran keep their effect.
     */
    private void getLuckyWheelData() {
        showProcess(View.VISIBLE);
        LiveForAllHttpApi.getInstance().getLuckyWheelData(anchor_id, room_id, "show_page", "" , "", new ReqCallback<LuckWheelEntity>() {
            @Override
            public void onSuccess(LuckWheelEntity entity) {
                showProcess(View.GONE);
                // A null payload is treated like a failure: the error view is shown, and mBean is
                // not changed.
                if (entity == null) {
                    showErrorTurnWheel(View.VISIBLE);
                    KLog.e("请求转盘数据返回3:");
                    return;
                }
                try {
                    mBean = entity.getData();
                    initWheel();
                    initButton();
                    initMoneyAndLuckCoupon(mBean.getHave_num(),mBean.getGoldname(),mBean.getGold());
                    // Type 0 starts the marquee with the rolls in the page payload. getMarquedList
                    // then replaces them with the "get_list" rolls through setNotices.
                    initMarquee(mBean.getRoll(),0);

                    initGiftForGetCoupon();
                    getMarquedList();
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorTurnWheel(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                showProcess(View.GONE);
                showErrorTurnWheel(View.VISIBLE);
                ToastUtil.showLongToastCenter("加载失败，请检查你的网络设置");
                KLog.e("请求转盘数据返回4:" + errmsg);
            }

        });

    }

    /**
     * Page 1 wraps the common data and page 2 the exalted data, added in that order so that list
     * index matches mCurrentPage. Both pages share the one callback.
     */
    private void initWheel() {
        if (mBean != null) {
            turntablePage1 = FragmentforTurntablePage.newInstance(1, mBean.getCommon());
            turntablePage2 = FragmentforTurntablePage.newInstance(2, mBean.getExalted());

            turntablePage1.setCallback(callback);
            turntablePage2.setCallback(callback);
            fragments.add(turntablePage1);
            fragments.add(turntablePage2);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects each wheel to send at least three buttons, and buttons 0, 1 and 2 fill the turn
     * layouts in order. After filling them, it re-reads turnNum from whichever layout is selected,
     * so a page switch also switches the count. For example, with the second layout selected and
     * the exalted button 1 number being 10, turnNum becomes 10. An exception from missing data is
     * caught, and the views already filled keep their values.
     */
    private void initButton() {
        try {
            //按钮
            if (mBean != null) {
                this.goldname = mBean.getGoldname();
                if (mCurrentPage == 1) {
                    tv_up_zhuan1.setTag(mBean.getExalted().getButton().get(0).getNumber());
                    tv_up_zhuan1.setText(mBean.getExalted().getButton().get(0).getTitle_1());
                    tv_down_quan1.setText(mBean.getExalted().getButton().get(0).getTitle_2());
                    tv_up_zhuan10.setTag(mBean.getExalted().getButton().get(1).getNumber());
                    tv_up_zhuan10.setText(mBean.getExalted().getButton().get(1).getTitle_1());
                    tv_down_quan10.setText(mBean.getExalted().getButton().get(1).getTitle_2());
                    tv_up_zhuan50.setTag(mBean.getExalted().getButton().get(2).getNumber());
                    tv_up_zhuan50.setText(mBean.getExalted().getButton().get(2).getTitle_1());
                    tv_down_quan50.setText(mBean.getExalted().getButton().get(2).getTitle_2());
                }else {
                    tv_up_zhuan1.setTag(mBean.getCommon().getButton().get(0).getNumber());
                    tv_up_zhuan1.setText(mBean.getCommon().getButton().get(0).getTitle_1());
                    tv_down_quan1.setText(mBean.getCommon().getButton().get(0).getTitle_2());
                    tv_up_zhuan10.setTag(mBean.getCommon().getButton().get(1).getNumber());
                    tv_up_zhuan10.setText(mBean.getCommon().getButton().get(1).getTitle_1());
                    tv_down_quan10.setText(mBean.getCommon().getButton().get(1).getTitle_2());
                    tv_up_zhuan50.setTag(mBean.getCommon().getButton().get(2).getNumber());
                    tv_up_zhuan50.setText(mBean.getCommon().getButton().get(2).getTitle_1());
                    tv_down_quan50.setText(mBean.getCommon().getButton().get(2).getTitle_2());
                }

                // The buttons become visible only once they hold server data, and this happens
                // before turnNum is taken from a tag.
                layout_mycoupon_turntimes.setVisibility(View.VISIBLE);
                if (layout_turn1!=null && layout_turn1.isSelected()){
                    turnNum = (int)tv_up_zhuan1.getTag();
                } else if (layout_turn10!=null && layout_turn10.isSelected()){
                    turnNum = (int)tv_up_zhuan10.getTag();
                }else if (layout_turn50!=null && layout_turn50.isSelected()){
                    turnNum = (int)tv_up_zhuan50.getTag();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //我的幸运币
    private void initMoneyAndLuckCoupon(String num,String goldName,String gold) {
        if (tv_mycoupon!=null) {
            if (TextUtils.isEmpty(num)) {
                tv_mycoupon.setVisibility(View.GONE);
            } else {
                tv_mycoupon.setText(num);
                currentNum = StringUtil.cInt(num);
            }
        }
        if (tv_goldname!=null) {
            if (TextUtils.isEmpty(goldName)) {
                tv_goldname.setText("我的");
            } else {
                tv_goldname.setText("我的"+goldName+":");
            }
        }
        if (tv_goldnum!=null) {
            if (TextUtils.isEmpty(gold)) {
                tv_goldnum.setVisibility(View.GONE);
            } else {
                tv_goldnum.setText(gold);
            }
        }
    }

    /**
     * Holds the last decrypted draw result. stopWheel clears it on any failure.
     */
    private LuckWheelLotteryEntity.DataEntity lotteryDataEntity;

    /**
     * The pages call this with type 100 to ask for a spin, which is checked as a normal spin (type
     * 0), and with type 101 to pass a finished draw result.
     */
    private CommonClickCallback callback = new CommonClickCallback(){

        @Override
        public void onclick(int type, Object data) {
            if (100==type){
                checkCouponThenStartWheel(0);
            }else if (101==type) {
                LuckWheelLotteryEntity.DataEntity entity = (LuckWheelLotteryEntity.DataEntity) data;
                showLotteryData(entity);
            }
        }
    };

    /**
     * Shows the reward list and then sets the balance to the number in the result, replacing the
     * local deduction made in getLotteryData.
     */
    private void showLotteryData(LuckWheelLotteryEntity.DataEntity entity) {
        if (entity != null) {
            initLotteryResult(entity.reword_list);
            updateMyCoupon(entity.number);
        }
    }

    private void setSendCardVisible(int visible){
        if (layout_cardview!=null) {
            layout_cardview.setVisibility(visible);
        }
    }

    @BindView(R.id.tv_mycoupon_left)
    TextView tv_mycoupon_left;

    //中奖结果
    @BindView(R.id.layout_result_close)
    LinearLayout layout_result_close;//中奖结果 关闭

    @BindView(R.id.tv_goldname)
    TextView tv_goldname;//我的货币名称

    @BindView(R.id.tv_goldnum)
    TextView tv_goldnum;//我的货币余额

    private void showErrorWebInfo(int visible) {
        if (view_error_webinfo!=null) {
            this.view_error_webinfo.setVisibility(visible);
        }
    }

    private void showProgressWebInfo(int visible) {
        if (progress_bar_webinfo!=null) {
            progress_bar_webinfo.setVisibility(visible);
        }
    }

    /**
     * Runs only when the server sent help_content. web_view is made visible as loading starts. A
     * failure blanks it, hides it and shows the error view, whose reload button calls this again.
     */
    private void loadWebInfo() {
        if (mBean != null && !TextUtils.isEmpty(mBean.getHelp_content())) {
            showProgressWebInfo(View.VISIBLE);
            if (web_view != null) {
                web_view.setCallback(new CommonCallback() {
                    @Override
                    public void onSuccess(String type, Object data) {
                        showProgressWebInfo(View.GONE);
                    }

                    @Override
                    public void onFail(int errno, String errmsg, Object data) {
                        web_view.loadUrl("about:blank");
                        web_view.setVisibility(View.GONE);
                        showProgressWebInfo(View.GONE);
                        showErrorWebInfo(View.VISIBLE);
                    }
                });
                web_view.setWebViewInfo(getContext(), web_view, mBean.getHelp_content());
                web_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The gift that earns coupons. It stays null until the "show_page" data contains one, and
     * getCoupon refuses to send while it is null.
     */
    private LuckWheelPageGiftEntity sendGift;

    /**
     * Loads the gift image with Glide and fills name, price and description. The price gets
     * goldname appended with no space, so a price of 10 with goldname "coins" shows "10coins".
     * With an empty goldname, only the price is shown.
     */
    private void initGiftForGetCoupon() {
        try {
            if (mBean!=null) {
                sendGift = mBean.getGift();
                if (sendGift!=null) {
                    Glide.with(getContext()).load(sendGift.getImage()).centerCrop().dontAnimate().into(iv_gift);

                    tv_name.setText("" + sendGift.getName());

                    if (TextUtils.isEmpty(goldname)) {
                        tv_price.setText("" + sendGift.getPrice());
                    }else {
                        tv_price.setText(sendGift.getPrice()+goldname);
                    }

                    if (!TextUtils.isEmpty(sendGift.getDescribe())) {
                        tv_desc.setText(sendGift.getDescribe());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //获取sendNum个数的幸运券
    private void getCoupon(final int sendNum){
        if (sendGift==null){
            ToastUtil.showLongToastCenter("操作失败");
            return;
        }
        if (sendNum<=0){
            ToastUtil.showLongToastCenter("赠送个数必须大于0");
            return;
        }
        // Copies the id, animation type, image, name and price of the server gift into a GiftBean,
        // the form that sendGift and the IM and animation events expect.
        final GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
        giftBean.id = sendGift.getId();
        giftBean.anim_type = sendGift.getAnim_type();
        giftBean.url = sendGift.getImage();
        giftBean.name = sendGift.getName();
        giftBean.price = sendGift.getPrice();
        if (TextUtils.isEmpty(room_id)) {//没有roomid，走私信（私聊）
            sendGift(giftBean, anchor_id, AppConstants.IMMODE_TYPE_MESSAGE,"",sendNum);
        }else {//有roomid，走直播间（群聊）
            sendGift(giftBean, anchor_id, AppConstants.IMMODE_TYPE_LIVE,room_id,sendNum);
        }
    }


    /**
     * The request key is the user id followed by the current time in milliseconds, giving each
     * send a distinct key. On success, the gift message and animation event go out, and the
     * RefreshOtherUserInfoEvent posted here comes back to onEventBus, which credits sendNum
     * coupons.
     */
    private void sendGift(final GiftsListsInfo.GiftBean giftBean, final String userid, final String imType, final String roomId, final int gift_count) {

        GiftsService giftService = new GiftsService();
        String numKey = UserSession.getUserid() + System.currentTimeMillis();
        giftService.sendLiveGift("", "", userid, giftBean.id, gift_count+ "", "1", imType, "", roomId, numKey, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean sendGiftBean) {
                //送礼物成功
                UserSession.setLevel(sendGiftBean.level);
                setSendCardVisible(View.GONE);
                if (giftBean != null) {
                    if (gift_count > 0) {
                        LiveSendGift.getInstance().serverSendCustomIM(getContext(), giftBean.url, gift_count, giftBean.id
                                , giftBean.name, userid, 3, giftBean.anim_type,"0");//发送礼物IM

                    }

                    String desc = giftBean.desc;
                    if (!TextUtils.isEmpty(desc)) {
                        desc = FileUtils.getNameExcludeExtension(desc);
                    }
                    LiveSendGiftEvent liveSendGiftEvent = new LiveSendGiftEvent(giftBean.url, gift_count, giftBean.id
                            , giftBean.name, userid, giftBean.anim_type, sendGiftBean, giftBean.mark,desc, giftBean.svg_url, false);//发送礼物列表动画
                    // Marks the animation event as coming from the lucky-wheel flow, so its
                    // subscribers can tell it apart from ordinary gifts.
                    liveSendGiftEvent.is_luck_mode=true;
                    EventBus.getDefault().post(liveSendGiftEvent);
                    EventBus.getDefault().post(new RefreshOtherUserInfoEvent(sendGiftBean));//更新经验等级

                    UserSession.setUpdateExpStatus(true);

                    ToastUtil.showLongToastCenter("恭喜你获得"+gift_count+"幸运券!");
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {//送礼物失败
                // On a network failure (-1) the card stays open so the user can retry. Every other
                // failure closes the card, and then 502 opens the recharge dialog, 103 shows the
                // server message, and other codes show a generic toast, with nothing shown when
                // errmsg is null.
                if (errno == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    setSendCardVisible(View.GONE);
                    if (errmsg != null) {
                        if (errno == 502) {
                            showNoMoney();
                        } else if (errno == 103){
                            ToastUtil.showShortToastCenter(errmsg);
                        } else {
                            ToastUtil.showShortToastCenter("礼物赠送失败");
                        }
                    }
                }

            }
        });
    }

    //幸运券不足
    private void showNoCoupon(String contentstr){
        CustomDialog dialog = new CustomDialog(getContext(), R.style.CustomDialog, contentstr, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    showSendGiftCardview();
                }
                dialog.dismiss();
            }
        }).setNegativeCloseShow();

        dialog.setLeftTextColor("#FF666666");
        dialog.setRightTextColor("#FFE255F8");
        dialog.setContentTextColor("#FF333333");

        dialog.setPositiveButton("去赠送");
        dialog.setNegativeButton("取消");
        dialog.setCanceledOutside(true);
        dialog.setRightTextSize(16);
        dialog.setLeftTextSize(16);
        dialog.setContentTextSize(14);
        dialog.setShowTitleLayout(false);
        dialog.show();

    }

    /**
     * The amount shown is the real coupon cost: turnNum on the common wheel, and turnNum × 10 on
     * the exalted wheel, so a turnNum of 5 shows 50. Confirming rechecks the balance with type 2,
     * which skips this dialog.
     */
    private void showTurnAgain(){
        int mturnNum = turnNum;
        if (mCurrentPage == 1) {
            mturnNum = 10 * mturnNum;
        }
        CustomDialog dialog = new CustomDialog(getContext(), R.style.CustomDialog, String.format("点击再玩一次将会自动扣除%1$d幸运券", mturnNum), new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    checkCouponThenStartWheel(2);
                }
                dialog.dismiss();
            }
        }).setNegativeCloseShow();

        dialog.setLeftTextColor("#FF666666");
        dialog.setRightTextColor("#FFE255F8");
        dialog.setContentTextColor("#FF333333");

        dialog.setPositiveButton("再玩一次");
        dialog.setNegativeButton("取消");
        dialog.setCanceledOutside(true);
        dialog.setRightTextSize(16);
        dialog.setLeftTextSize(16);
        dialog.setContentTextSize(14);
        dialog.setShowTitleLayout(false);
        dialog.show();

    }

    //余额不足
    private void showNoMoney(){
        CustomDialog dialog = new CustomDialog(getContext(), R.style.CustomDialog, "你的余额不足，请充值后再赠送", new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    UserIntentManager.navToPayMoneyActivity(getContext());
                }
                dialog.dismiss();
            }
        }).setNegativeCloseShow();

        dialog.setLeftTextColor("#FF666666");
        dialog.setRightTextColor("#FFE255F8");
        dialog.setContentTextColor("#FF333333");

        dialog.setPositiveButton("去充值");
        dialog.setNegativeButton("取消");
        dialog.setCanceledOutside(true);
        dialog.setRightTextSize(16);
        dialog.setLeftTextSize(16);
        dialog.setContentTextSize(14);
        dialog.setShowTitleLayout(false);
        dialog.show();

    }

    /**
     * Writes both the field and the label, so the label always shows the value that later checks
     * will use.
     */
    private void updateMyCoupon(int num){
        if (tv_mycoupon!=null) {
            this.currentNum = num;
            tv_mycoupon.setText(""+num);
        }
    }

    //type=0 第一次（不点击，已进来） 1 通过list请求方式
    private void initMarquee(List<LuckWheelPageRollEntity> list,int type) {
        if (marqueeview!=null && list!=null && list.size()>0) {
            List<SpannableStringBuilder> msgList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    LuckWheelPageRollEntity entity = list.get(i);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String str = entity.name + " " + entity.type + " " + entity.product;
                    builder.append(str);
                    // Each colour span includes the trailing space. For name "ab", type "won" and
                    // product "cup", the text is "ab won cup", and nameEnd=3, typeEnd=7,
                    // productEnd=10. An entry with a null field throws and is skipped.
                    int nameEnd = entity.name.length() + 1;
                    int typeEnd = nameEnd + entity.type.length() + 1;
                    int productEnd = typeEnd + entity.product.length();

                    ForegroundColorSpan userS = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                    builder.setSpan(userS, 0, nameEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan typeS = new ForegroundColorSpan(Color.parseColor("#51CCFF"));
                    builder.setSpan(typeS, nameEnd, typeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan productS = new ForegroundColorSpan(Color.parseColor("#FD47AC"));
                    builder.setSpan(productS, typeEnd, productEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    msgList.add(builder);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If every entry threw, an empty list is still passed and the view is still made
            // visible.
            if (type==1) {//get list请求接口
                marqueeview.setNotices(msgList);
            } else {//第一次（不点击，已进来）
                marqueeview.startWithList(msgList);
            }
            marqueeview.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Prefetch that needs no fragment instance. It runs at most once an hour (60 × 60 × 1000 =
     * 3,600,000 ms since "LASTLuckyWheel"), so a call 30 minutes after the last fetch returns at
     * once. It uses the current user's id as the anchor and an empty room.
     */
    public static void getNetWheelData(){
        long nowtime = System.currentTimeMillis();
        long lasttime = new SPUtil(SPUtil.SPNAME_COMMON).getLong("LASTLuckyWheel",0);
        if ((nowtime-lasttime)< 60*60*1000){//一小时
            return;
        }
        LiveForAllHttpApi.getInstance().getLuckyWheelData(UserSession.getUserid(),"", "show_page", "" , "", new ReqCallback<LuckWheelEntity>() {
            @Override
            public void onSuccess(LuckWheelEntity entity) {
                if (entity==null){
                    return;
                }
                // The timestamp is saved only after a non-null response, so a failed or empty
                // fetch allows a retry on the next call.
                new SPUtil(SPUtil.SPNAME_COMMON).put("LASTLuckyWheel",System.currentTimeMillis());
                try {
                    LuckWheelEntity.LuckWheelDataEntity dataEntity = entity.getData();
                    if (dataEntity!=null) {
                        // Gathers the image URLs of both wheels, with each URL kept once, so a
                        // gift that appears on both wheels is cached a single time.
                        List<String> images = new ArrayList<>();
                        LuckWheelPageWheelEntity commons = dataEntity.getCommon();
                        if (commons != null && commons.getGift().size() > 0) {
                            for (int i = 0; i < commons.getGift().size(); i++) {
                                if (!images.contains(commons.getGift().get(i).getImg())){
                                    images.add(commons.getGift().get(i).getImg());
                                }
                            }
                        }
                        LuckWheelPageWheelEntity exalteds = dataEntity.getExalted();
                        if (exalteds != null && exalteds.getGift().size() > 0) {
                            for (int i = 0; i < exalteds.getGift().size(); i++) {
                                if (!images.contains(exalteds.getGift().get(i).getImg())){
                                    images.add(exalteds.getGift().get(i).getImg());
                                }
                            }
                        }
                        if (images!=null && images.size()>0) {
                            getImages(images);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errno, String errmsg) {
                KLog.e("请求转盘数据返回0:" + errmsg);
            }

        });

    }

    /**
     * Each URL is saved in its own try, so one bad URL does not stop the others from being cached.
     */
    private static void getImages(final List<String> imageUrls) {//把转盘图片缓存到本地
        try {
            if(imageUrls!=null && imageUrls.size()>0) {
                for (int i=0;i<imageUrls.size();i++) {
                    try {
                        final String url = imageUrls.get(i);
                        GlideX.saveBitmapToLocal(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e("转盘图片下载错误getImages，e:"+e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("转盘图片下载错误getImages，e:"+e.getMessage());
        }
    }

    //获取通过list请求方式的跑马灯数据
    public void getMarquedList(){
        LiveForAllHttpApi.getInstance().getLuckyWheelData(anchor_id, room_id, "get_list", "" , "", new ReqCallback<LuckWheelListRollEntity>() {
            @Override
            public void onSuccess(LuckWheelListRollEntity entity) {
                if (entity==null){
                    KLog.e("请求抽奖接口数据返回空");
                    return;
                }
                try {
                    if (entity.getErrno() != 0) {
                        KLog.e("请求跑马灯数据异常：" + entity.getContent());
                        return;
                    }
                    List<LuckWheelPageRollEntity> list = entity.getList();
                    initMarquee(list,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                KLog.e("请求转盘数据返回3:" + errmsg);
            }

        });
    }



    /**
     * Created on the first non-empty result and dropped by resetLoadstatus, so the next opening
     * builds it again together with its listeners.
     */
    private RecyclerArrayAdapter myList;
    /**
     * Number of items in whichever history list is open. The "no more" test in both init methods
     * depends on it.
     */
    private int totalnum = 0;

    /**
     * A first load shows the progress view and a load-more does not. On a failed load-more,
     * pagenum goes back one page, and on a failed first load, the error view with its reload
     * button is shown.
     */
    private void getNetMyListData(final boolean isLoadMore) {
        if (!isLoadMore && recycler_mylist != null) {
            recycler_mylist.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLuckyWheelData(anchor_id,room_id,pagenum, "my_list", "" , "", new ReqCallback<LuckWheelLotteryMyListEntity>() {
            @Override
            public void onSuccess(LuckWheelLotteryMyListEntity obj) {
                isLoadingMore = false;
                if (obj == null) {
                    if (!isLoadMore) {
                        if (recycler_mylist != null) {
                            recycler_mylist.showEmpty();
                        }
                    }
                    return;
                }
                try {
                    List<LuckWheelLotteryMyListEntity.DataMyListEntity> list = obj.data;
                    initMyList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                isLoadingMore = false;
                if (isLoadMore && pagenum > 0) {
                    pagenum--;
                }
                if (!isLoadMore && recycler_mylist != null) {
                    recycler_mylist.showError();
                } else {
                    // During a load-more, only a connection failure, matched by the lower-cased
                    // message, gives the user a toast.
                    if (!TextUtils.isEmpty(errmsg) && errmsg.toLowerCase().contains("failed to connect to")) {//"Failed to connect to"
                        ToastUtil.showLongToastCenter("网络异常,请检查网络");
                    }
                }
                KLog.e("请求转盘数据返回5:" + errmsg);
            }
        });
    }

    /**
     * An empty page means either no data at all (the empty view) or the end of the list, when
     * items were already loaded (a toast and the no-more footer). Items are numbered on from
     * totalnum, so a second page of 10 after 10 items gets positions 10 to 19.
     */
    private void initMyList(List<LuckWheelLotteryMyListEntity.DataMyListEntity> list) {
        try {
            if (list == null || list.size() == 0) {
                if (totalnum>0) {
                    ToastUtil.showLongToastCenter("没有更多了");
                    if (myList != null) {
                        myList.setNoMore(R.layout.view_nomore2);
                    }
                } else {
                    if (recycler_mylist != null) {
                        recycler_mylist.showEmpty();
                    }
                }
                return;
            }
            if (recycler_mylist != null) {
                recycler_mylist.showRecycler();
            }
            // Page 0 replaces the list, which covers a pull-to-refresh on an existing adapter.
            if (pagenum == 0) {
                if (myList != null) {
                    totalnum = 0 ;
                    myList.clear();
                }
            }
            for (int i=0;i<list.size();i++) {
                list.get(i).position = totalnum+i;
            }
            if (myList != null) {
                myList.addAll(list);
                myList.notifyDataSetChanged();
                totalnum = myList.getCount();
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                recycler_mylist.setLayoutManager(layoutManager);

                myList = new RecyclerArrayAdapter<LuckWheelLotteryMyListEntity.DataMyListEntity>(getActivity()) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new LuckWheelMyListAdapter2(getContext(), parent);
                    }
                };

                myList.addAll(list);
                totalnum = list.size();

                // Asks for the next page while scrolling down once the last visible index is
                // within 4 of the end. With 10 items, reaching index 6 triggers it.
                recycler_mylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                        if (((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= totalItemCount - 4 && dy > 0) {
                            onLoadMore(1);
                        }
                    }
                });

                recycler_mylist.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        onLoadFirst(1);
                    }
                });

                recycler_mylist.setRefreshingColorResources(R.color.colorPrimary);

                recycler_mylist.setAdapterWithProgress(myList);
            }
            // Pages are taken as 10 items, so fewer than (pagenum + 1) × 10 means the last page:
            // on page 1 with 17 items, 17 < 20 shows the footer.
            if (totalnum<(pagenum+1)*10) {
                if (myList != null) {
                    myList.setNoMore(R.layout.view_nomore2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RecyclerArrayAdapter awardList;
    /**
     * Same flow as getNetMyListData, but with the "luck_list" action and the award list views.
     */
    private void getNetAwardListData(final boolean isLoadMore) {
        if (!isLoadMore && recycler_awardlist != null) {
            recycler_awardlist.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLuckyWheelData(anchor_id,room_id,pagenum, "luck_list", "" , "", new ReqCallback<LuckWheelLotteryAwardListEntity>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onSuccess(LuckWheelLotteryAwardListEntity obj) {
                isLoadingMore = false;
                if (obj == null) {
                    if (!isLoadMore) {
                        if (recycler_awardlist != null) {
                            recycler_awardlist.showEmpty();
                        }
                    }
                    return;
                }
                try {
                    List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> list = obj.data;
                    initAwardList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                isLoadingMore = false;
                if (isLoadMore && pagenum > 0) {
                    pagenum--;
                }
                if (!isLoadMore && recycler_awardlist != null) {
                    recycler_awardlist.showError();
                } else {
                    if (!TextUtils.isEmpty(errmsg) && errmsg.toLowerCase().contains("failed to connect to")) {//"Failed to connect to"
                        ToastUtil.showLongToastCenter("网络异常,请检查网络");
                    }
                }
                KLog.e("请求转盘数据返回1:" + errmsg);
            }
        });
    }

    /**
     * Same paging rules as initMyList, including 10 items per page and the load-more trigger 4
     * items from the end. It reports load-more and refresh with type 2.
     */
    private void initAwardList(List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> list){
        if (list == null || list.size() == 0) {
            if (totalnum>0) {
                ToastUtil.showLongToastCenter("没有更多了");
                if (awardList != null) {
                    awardList.setNoMore(R.layout.view_nomore2);
                }
            } else {
                if (recycler_awardlist != null) {
                    recycler_awardlist.showEmpty();
                }
            }
            return;
        }
        if (recycler_awardlist != null) {
            recycler_awardlist.showRecycler();
        }
        if (pagenum ==0) {
            if (awardList != null) {
                totalnum = 0;
                awardList.clear();
            }
        }
        for (int i=0;i<list.size();i++) {
            list.get(i).position = totalnum+i;
        }
        if (awardList != null) {
            awardList.addAll(list);
            awardList.notifyDataSetChanged();
            totalnum = awardList.getCount();
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recycler_awardlist.setLayoutManager(layoutManager);


            awardList = new RecyclerArrayAdapter<LuckWheelLotteryAwardListEntity.DataAwardListEntity>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new LuckWheelAwardListAdapter2(getContext(), parent);
                }
            };

            awardList.addAll(list);
            totalnum = awardList.getCount();

            recycler_awardlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    if (((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= totalItemCount - 4 && dy > 0) {
                        onLoadMore(2);
                    }
                }
            });

            recycler_awardlist.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onLoadFirst(2);
                }
            });

            recycler_awardlist.setRefreshingColorResources(R.color.colorPrimary);

            recycler_awardlist.setAdapterWithProgress(awardList);
        }
        if (totalnum < (pagenum + 1) * 10) {
            if (awardList != null) {
                awardList.setNoMore(R.layout.view_nomore2);
            }
        }
    }

    /**
     * Only one page request runs at a time. isLoadingMore is cleared in both the success and
     * failure callbacks. pagenum grows before the request is sent, so the request asks for the
     * next page; a failure takes it back, so the next scroll asks for that page again.
     */
    public void onLoadMore(int type) {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        pagenum++;
        if (type ==1) {
            getNetMyListData(true);
        } else {
            getNetAwardListData(true);
        }
    }

    /**
     * Used for opening a list and for pull-to-refresh. It clears isLoadingMore first, so an
     * earlier load-more cannot block this request.
     */
    public void onLoadFirst(int type) {
        isLoadingMore = false;
        pagenum = 0;
        if (type ==1) {
            getNetMyListData(false);
        } else {
            getNetAwardListData(false);
        }
    }

    /**
     * Called when either history list is closed. Dropping both adapters and zeroing the counters
     * lets the next list start as a first load.
     */
    private void resetLoadstatus() {
        this.pagenum = 0;
        this.isLoadingMore = false;
        this.totalnum = 0;
        if (awardList != null) {
            awardList.clear();
            awardList = null;
        }
        if (myList != null) {
            myList.clear();
            myList = null;
        }
    }

    /**
     * Puts the gift card back to a count of 1 with the placeholder text in a non-focusable edit
     * field, and closes the keyboard.
     */
    private void initSendGiftCardview() {
        sendNum = 1;
        tv_num1.setSelected(true);
        tv_num10.setSelected(false);
        tv_num100.setSelected(false);
        edit.setSelected(false);
        edit.setText("自定义");
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        edit.setCursorVisible(false);
        EmoticonsKeyboardUtils.closeSoftKeyboard(edit);
    }

    private void showSendGiftCardview() {
        initSendGiftCardview();
        if (layout_cardview!=null) {
            this.layout_cardview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 0 is a tap on the wheel, type 1 is the result panel's button for spinning again, and
     * type 2 is a direct draw. A balance below 1 opens the gift card. The exalted wheel also needs
     * at least 10 coupons before the cost is checked. The cost is turnNum, times 10 on the exalted
     * wheel. For example, exalted with turnNum 5 and a balance of 30 costs 50, so the no-coupon
     * dialog opens, with the plain count 5 in its text.
     */
    private void checkCouponThenStartWheel(int type){//0 普通  1 再玩一次  2 直接抽奖
        if (currentNum<1){
            showSendGiftCardview();
            resetRotate(false);
        }else {
            String contentstr = "";
            if (currentNum>=10 || mCurrentPage != 1) {
                int mturnNum = turnNum;
                if (mCurrentPage == 1) {
                    mturnNum = 10 * mturnNum;
                    contentstr = "高级转盘%1$d次需要更多的幸运券哦，快去给对方赠送幸运星吧";
                }else {
                    contentstr = "幸运转盘%1$d次需要更多的幸运券哦，快去给对方赠送幸运星吧";
                }
                // Type 1 shows the confirm dialog only the first time and then saves the flag.
                // Later calls go straight to a type 2 check.
                if (type==1){//再弹窗
                    if (!showedTurnAgain) {
                        showedTurnAgain = true;
                        new SPUtil(SPUtil.SPNAME_COMMON).put("showedTurnAgain", true);
                        showTurnAgain();
                    }else {
                        checkCouponThenStartWheel(2);
                    }
                }else {//再请求网络数据
                    // An unaffordable spin sets the page's rotating flag to false. An affordable
                    // one sets it to true before the request is sent.
                    if (currentNum < mturnNum) {
                        String content = String.format(contentstr, turnNum);
                        showNoCoupon(content);
                        resetRotate(false);
                    }else {
                        resetRotate(true);
                        getLotteryData();
                    }
                }
            }else {
                showNoCoupon("高级转盘需要更多的幸运券哦，快去给对方赠送幸运星吧");
                resetRotate(false);
            }
        }
    }

    /**
     * Starts the active page turning before the request, so the wheel moves while waiting. It
     * sends "common" or "exalted" with turnNum as the count. Each check of the reply (null entity,
     * empty data, failed decryption, failed parse, non-zero errno) stops the wheel with its own
     * toast.
     */
    private void getLotteryData(){

        try {
            if (mCurrentPage == 1) {
                turntablePage2.startRotate(16,1,true);
            } else {
                turntablePage1.startRotate(16,1,true);
            }
        } catch (Exception e) {
            KLog.e("==抽奖接口==先转起来=e="+e.getMessage());
        }

        String type = "common";
        if (mCurrentPage == 1) {
            type = "exalted";
        }
        LiveForAllHttpApi.getInstance().getLuckyWheelData(anchor_id, room_id, "lottery_draw", type, ""+turnNum, new ReqCallback<LuckWheelLotteryEntity>() {
            @Override
            public void onSuccess(LuckWheelLotteryEntity entity) {

                if (entity==null){
                    KLog.e("请求抽奖接口数据返回空");
                    stopWheel();
                    return;
                }
                String data = entity.getData();
                if (TextUtils.isEmpty(data)){
                    ToastUtil.showLongToastCenter("抽奖失败(2)");
                    stopWheel();
                    return;
                }
                // The draw payload arrives as a string that is decrypted with AesUtils2 and then
                // parsed with Gson into the result entity.
                data = AesUtils2.decrypt(data, MiChatApplication.TUSER,TLSConfiguration.MICHAT_APP_ID);
                if (TextUtils.isEmpty(data)){
                    ToastUtil.showLongToastCenter("抽奖失败(1)");
                    stopWheel();
                    return;
                }
                try {
                    lotteryDataEntity = new Gson().fromJson(data,LuckWheelLotteryEntity.DataEntity.class);
                    if (lotteryDataEntity==null){
                        ToastUtil.showLongToastCenter("抽奖失败(3)");
                        stopWheel();
                        return;
                    }
                    // errno is checked only after a successful parse, so an error reply with an
                    // unreadable payload shows a failure code instead of the server message.
                    if(entity.getErrno()!=0){
                        ToastUtil.showLongToastCenter(""+entity.getContent());
                        stopWheel();
                        return;
                    }

                    //减次并同步
                    if (mCurrentPage==1) {
                        currentNum = currentNum-turnNum*10;
                    } else {
                        currentNum = currentNum-turnNum;
                    }
                    updateMyCoupon(currentNum);

                    // Hands the parsed result, with its turn and product_key values, to the page
                    // that is turning.
                    if (mCurrentPage == 1) {
                        turntablePage2.setFloatValues(lotteryDataEntity, lotteryDataEntity.turn,lotteryDataEntity.product_key);
                    } else {
                        turntablePage1.setFloatValues(lotteryDataEntity, lotteryDataEntity.turn,lotteryDataEntity.product_key);
                    }


                } catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showLongToastCenter("抽奖失败");
                    stopWheel();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showLongToastCenter("抽奖失败，请检查你的网络设置");
                KLog.e("请求转盘数据返回2:" + errmsg);
                stopWheel();
            }

        });

    }

    /**
     * Sets the spinning flag on the page that matches mCurrentPage: true just before a draw
     * request, false whenever a spin is refused.
     */
    private void resetRotate(boolean is ) {
        if (mCurrentPage == 1) {
            turntablePage2.setisRotating(is);
        }else {
            turntablePage1.setisRotating(is);
        }
    }

    /**
     * Clearing lotteryDataEntity first means a late result can no longer be applied. The stop is
     * posted 2000 ms later on layout_main_total, so the wheel still turns briefly after a failure.
     * The page is chosen when stopWheel is called, not when the delay ends.
     */
    private void stopWheel(){
        lotteryDataEntity = null;
        final int page = mCurrentPage;
        if (layout_main_total!=null) {
            layout_main_total.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (page == 1) {
                        turntablePage2.stopRotate();
                    } else {
                        turntablePage1.stopRotate();
                    }
                }
            }, 2000);
        }
    }

    //抽奖结果
    private void initLotteryResult(List<LuckWheelLotteryEntity.DataRewordListEntity> list){
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_reslut.setLayoutManager(llm);

        if (list==null){
            list = new ArrayList<>();
        }

        LuckWheelLotteryResultAdapter adapter = new LuckWheelLotteryResultAdapter(getContext(),list);
        recycle_reslut.setAdapter(adapter);
        layout_send_result.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.fragment_turntable_main;
    }


    /**
     * The ids are read before initView and getLuckyWheelData, because the "show_page" request
     * sends them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        anchor_id=getArguments().getString("anchor_id");
        room_id=getArguments().getString("room_id");
        initView();
        getLuckyWheelData();

    }

    /**
     * Registers for RefreshOtherUserInfoEvent. onDestroy unregisters, which pairs this call with
     * the fragment's lifecycle rather than with its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);


    }

    /**
     * The no-title feature is requested before the view is created. The window is then set to full
     * width, 480 dp high, at the bottom, with zero padding and a transparent background, and the
     * views are bound last. Any exception is caught and shown as a toast, and the view is still
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view =super.onCreateView(inflater, container, savedInstanceState);
        try {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = DisplayUtil.dip2px(getContext(), 480);
                params.gravity = Gravity.BOTTOM;
                params.windowAnimations = R.style.BottomDialog_Animation;
                dialogWindow.setAttributes(params);

                dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }

            super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, view);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToastCenter("==window=e="+e.getMessage());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every click ends in a return, so exactly one case runs per click, and ids without a case
     * fall through to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                if (layout_total_right!=null) {
                    if (layout_total_right.getVisibility() == View.VISIBLE) {
                        layout_total_right.setVisibility(View.GONE);
                    }else {
                        layout_total_right.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case R.id.iv_show_info://显示规则
                if (layout_game_info!=null) {
                    this.layout_game_info.setVisibility(View.VISIBLE);
                }
                loadWebInfo();
                return;
            case R.id.iv_back_game_info://返回
                if (layout_game_info!=null) {
                    this.layout_game_info.setVisibility(View.GONE);
                }
                return;
            // Closing the list also resets the shared paging state, so the other list can be
            // opened fresh.
            case R.id.iv_back_mylist://返回
                if (layout_mylist!=null) {
                    this.layout_mylist.setVisibility(View.GONE);
                }
                resetLoadstatus();
                return;
            // Opening the user's own list hides the menu and starts a first load of page 0.
            case R.id.layout_right_mylist://我的列表
                if (layout_mylist!=null) {
                    this.layout_mylist.setVisibility(View.VISIBLE);
                }
                if (layout_total_right!=null) {
                    this.layout_total_right.setVisibility(View.GONE);
                }
                this.onLoadFirst(1);
                return;
            case R.id.iv_back_awardlist://返回
                if (layout_awardlist!=null) {
                    this.layout_awardlist.setVisibility(View.GONE);
                }
                resetLoadstatus();
                return;
            case R.id.layout_right_awardlist://获奖列表
                if (layout_awardlist!=null) {
                    this.layout_awardlist.setVisibility(View.VISIBLE);
                }
                if (layout_total_right!=null) {
                    this.layout_total_right.setVisibility(View.GONE);
                }
                this.onLoadFirst(2);
                return;
            case R.id.layout_total_right:
                if (layout_total_right!=null) {
                    this.layout_total_right.setVisibility(View.GONE);
                }
                return;
            case R.id.layout_close://关闭赠送幸运券
                setSendCardVisible(View.GONE);
                EmoticonsKeyboardUtils.closeSoftKeyboard(edit);//关闭键盘
                return;
            case R.id.layout_result_close://关闭中奖结果
                if (layout_send_result!=null) {
                    layout_send_result.setVisibility(View.GONE);
                }
                return;
            // Resets the count pickers to 1 before showing the card. The tv_num1 check stands for
            // whether the card views are bound.
            case R.id.tv_get_coupon://点击赠送幸运券
                if(tv_num1!=null) {
                    sendNum = 1;
                    edit.setText("自定义");
                    edit.setFocusable(false);
                    tv_num1.setSelected(true);
                    tv_num10.setSelected(false);
                    tv_num100.setSelected(false);
                    edit.setSelected(false);
                }
                setSendCardVisible(View.VISIBLE);
                return;
            // Each turn choice reads its spin count from the matching button tag and selects only
            // its own layout.
            case R.id.layout_turn1://选择转动次数
                turnNum=(int)tv_up_zhuan1.getTag();
                layout_turn1.setSelected(true);
                layout_turn10.setSelected(false);
                layout_turn50.setSelected(false);
                return;
            case R.id.layout_turn10://选择转动次数
                turnNum=(int)tv_up_zhuan10.getTag();
                layout_turn1.setSelected(false);
                layout_turn10.setSelected(true);
                layout_turn50.setSelected(false);
                return;
            case R.id.layout_turn50://选择转动次数
                turnNum=(int)tv_up_zhuan50.getTag();
                layout_turn1.setSelected(false);
                layout_turn10.setSelected(false);
                layout_turn50.setSelected(true);
                return;
            // The custom text is read only while edit is selected. An empty text keeps the
            // previous sendNum, and the resulting number goes through getCoupon's check for a
            // count above 0.
            case R.id.tv_send://赠送
                if (edit != null) {
                    if (edit.isSelected()){
                        String s = edit.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)){
                            sendNum = StringUtil.cInt(s);
                        }
                        EmoticonsKeyboardUtils.closeSoftKeyboard(edit);//关闭键盘
                    }
                }
                getCoupon(sendNum);
                return;
            // Closes the result panel and checks the balance as a type 1 spin, which may show the
            // one-time confirm dialog.
            case R.id.tv_send_again://再次抽奖
                if (layout_send_result!=null) {
                    layout_send_result.setVisibility(View.GONE);
                }
                checkCouponThenStartWheel(1);
                return;
            case R.id.tv_num1://赠送幸运券 选择个数
                initSendGiftCardview();
                return;
            case R.id.tv_num10://赠送幸运券 选择个数
                sendNum = 10;
                tv_num1.setSelected(false);
                tv_num10.setSelected(true);
                tv_num100.setSelected(false);
                edit.setCursorVisible(false);
                edit.setSelected(false);
                edit.setText("自定义");
                edit.setFocusable(false);
                EmoticonsKeyboardUtils.closeSoftKeyboard(edit);//关闭键盘
                return;
            case R.id.tv_num100://赠送幸运券 选择个数
                sendNum = 100;
                tv_num1.setSelected(false);
                tv_num10.setSelected(false);
                tv_num100.setSelected(true);
                edit.setCursorVisible(false);
                edit.setSelected(false);
                edit.setText("自定义");
                edit.setFocusable(false);
                EmoticonsKeyboardUtils.closeSoftKeyboard(edit);//关闭键盘
                return;
            // Switches the card to custom entry. The field becomes editable, its text is cleared,
            // the fixed choices are unselected and the keyboard opens.
            case R.id.edit://赠送幸运券 自定义个数
                if (edit != null) {
                    edit.setFocusable(true);
                    edit.setFocusableInTouchMode(true);
                    edit.setCursorVisible(true);
                    edit.setText("");
                    edit.setSelection(0);
                    edit.setSelected(true);
                    tv_num1.setSelected(false);
                    tv_num10.setSelected(false);
                    tv_num100.setSelected(false);
                    EmoticonsKeyboardUtils.openSoftKeyboard(edit);//开启键盘
                }
                return;

            default:
        }
    }

    /**
     * Any RefreshOtherUserInfoEvent with a non-empty money value, including the one posted by
     * sendGift, updates the gold balance and adds sendNum coupons. A balance of 3 with sendNum 10
     * becomes 13. It is skipped when the fragment is detached or hidden (checked on API 18 and
     * above) or not visible to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshOtherUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if(this.getUserVisibleHint()) {
            if (event != null && event.getSendGiftBean() != null) {
                if (tv_goldnum!=null && !TextUtils.isEmpty(event.getSendGiftBean().money)) {
                    tv_goldnum.setText(event.getSendGiftBean().money);
                    currentNum = currentNum+sendNum;
                    updateMyCoupon(currentNum);
                }
            }
        }
    }
}
