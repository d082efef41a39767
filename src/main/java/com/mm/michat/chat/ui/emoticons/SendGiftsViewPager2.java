/*
 * A gift-sending panel that holds one gift page per category, shows the balance, and sends the
 * selected gift through GiftsService. addData fills it and must run first: initdata builds the
 * pages and tab titles from the gift map, then initView wires the views, the count picker and the
 * tab indicator. toSendGift reads the selection from the current page and works out the count.
 * sendGift then makes the request, and on success it starts a QuickSendServer message and posts
 * EventBus events. Repeat sends of the same gift raise a combo counter that a five-tick timer
 * resets, with label updates sent through a main-looper Handler.
 */
package com.mm.michat.chat.ui.emoticons;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.chat.ui.widget.GiftViewPager;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.widgets.ChooseGiftCountPop;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class SendGiftsViewPager2 extends RelativeLayout implements View.OnClickListener {

    /**
     * Log tag made from the class's simple name.
     */
    String TAG = SendGiftsViewPager2.class.getSimpleName();
    protected GiftViewPager viewPager;
    private LayoutInflater mInflater;
    protected View view;
    protected Context mContext;
    protected TextView tv_money;
    protected RoundButton btn_pay;
    /**
     * One GiftFragment per gift category. The index matches giftTitle and the pager position held
     * in mCurrentIndicator.
     */
    private List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter giftAdapter;
    /**
     * Tab titles in the same order as fragments. It stays null until initdata sees a non-empty
     * gift map, and the indicator then reports zero tabs.
     */
    String[] giftTitle;

    // 礼物模式
    String gift_mode = "";
    GiftsListsInfo giftsListInfo;
    /**
     * Category name to gift list, iterated in insertion order, so tab order follows the order the
     * map was filled.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    FragmentManager fragmentManager;

    private MagicIndicator magic_indicator;
    private LinearLayout ll_choose_count;
    private RoundButton btn_gift_send;
    private TextView tv_gift_count;
    private GiftsListsInfo.GiftBean currentSelectGift;

    LinearLayout ll_money;
    TextView txt_more;

    /**
     * Count chosen in the picker. -1 is a sentinel set when the picker item's type is "0";
     * toSendGift turns it into a real count at send time. It is reset to 1 after each successful
     * send.
     */
    public int mChooseGiftCount = 1;
    /**
     * Index of the page on screen. It is updated by onPageSelected and read by every method that
     * needs the current GiftFragment.
     */
    private int mCurrentIndicator = 0;

    /**
     * Set in toSendGift when the current tab's title is "背包". It decides both the "all" count rule
     * and which send model is used.
     */
    private boolean current_select_knapsack = false;
    private GiftsService giftsService = new GiftsService();
    /**
     * Sent as-is with every send request and is never assigned here.
     */
    private String timetype = "";

    /**
     * Sent as a string to QuickSendServer with each gift message.
     */
    private String layoutType = "0";

    //实现连送的有关变量
    private ChooseGiftCountPop chooseGiftCountPop;
    /**
     * Id for a send, made by joining the user id and the current epoch seconds as text.
     * affirmSendGift reuses the value from the last toSendGift, so a confirmed resend carries the
     * same id.
     */
    private String giftRecord;
    private String userid;
    /**
     * Balance as text, divided by the gift price when "all" is chosen. It comes from addData and
     * setMoneyData.
     */
    private String balance;
    /**
     * Number of consecutive sends of the same gift id. It is reset to 1 when the gift changes, to
     * 0 when a combo message is sent, and to 0 when the timer runs out.
     */
    private int doubleHitCount;
    private String lastGiftID;
    /**
     * The one live combo timer. A TimerTask whose timer is no longer this field cancels itself,
     * which drops stale countdowns.
     */
    Timer linkTimer = null;
    /**
     * Countdown shown on the send button. It is set to 5 on start and lowered once per timer tick.
     */
    int remain_link_time;
    /**
     * Timer ticks run on a background thread, so the button label is changed here on the main
     * looper: what 0 restores the plain label and what 1 shows the remaining combo seconds.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    btn_gift_send.setText("赠送");
                    break;
                case 1:
                    btn_gift_send.setText("连击(" + remain_link_time + ")");
                    break;
            }
        }
    };

    /**
     * Inflation constructor. It casts the context to AppCompatActivity to get its support
     * FragmentManager, so this view can only be inflated inside such an activity.
     */
    public SendGiftsViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendgiftsview2, this);

        setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    /**
     * For building in code with a given FragmentManager, for example a child manager when the
     * panel sits inside a fragment.
     */
    public SendGiftsViewPager2(Context context, FragmentManager _fragmentManager) {
        this(context, null, _fragmentManager);
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs, FragmentManager _fragmentManager) {
        super(context, attrs);
        this.mContext = context;
        this.fragmentManager = _fragmentManager;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendgiftsview2, this);

        setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Writes a static on CustomMessage, so the value is shared by every instance and not kept on
     * this view.
     */
    public void setGiftFromIndex(int index) {
        CustomMessage.SUMMARY_GIFT_INDEX = index;
    }

    /**
     * Passes its second and third arguments on by position as the user id and gift mode, and
     * always asks for a balance refresh.
     */
    public void addData(GiftsListsInfo giftsListInfo, String urlType, String urlLayout) {
        addData(giftsListInfo, urlType, urlLayout, true);
    }

    /**
     * Order matters: initdata must build fragments and titles before initView hands them to the
     * adapter and indicator. When needRefresh is false, the stored GET_GIFTS_BALANCE flag (default
     * true) decides instead, so the balance is fetched again only after a send has marked it
     * stale.
     */
    public void addData(GiftsListsInfo giftsListInfo, String userid, String gift_mode, boolean needRefresh) {
        this.userid = userid;
        this.giftsListInfo = giftsListInfo;
        balance = giftsListInfo.money;
        this.allGifts = giftsListInfo.allgifts;
        this.gift_mode = gift_mode;

        initdata();
        initView();

        if (!needRefresh) {
            SPUtil sPUtil = new SPUtil(UserConstants.SP_SETTING);
            needRefresh = sPUtil.getBoolean("GET_GIFTS_BALANCE", true);
        }
        loadRecharge(needRefresh);
    }

    // 初始化adapter相关数据
    private void initdata() {

        // If the info or the gift map is null or empty, fragments and giftTitle keep whatever they
        // held before.
        if (giftsListInfo == null)
            return;

        if (allGifts == null)
            return;

        if (allGifts.size() == 0)
            return;

        if (allGifts.size() > 0) {
            giftTitle = new String[allGifts.size()];
        }
        fragments.clear();

        List<String> giftTypes = new ArrayList();
        // One pass adds each key as a title and builds its fragment, so index i of giftTitle and
        // fragments always names the same category.
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            giftTypes.add(entry.getKey());
            fragments.add(GiftFragment.newInstance(entry.getValue(), userid, gift_mode, entry.getKey()));
        }
        for (int i = 0; i < giftTypes.size(); i++) {
            giftTitle[i] = giftTypes.get(i);
        }

    }

    /**
     * Runs on every addData call. It looks the views up again, replaces the click listeners, and
     * resets the page index and combo state at the end.
     */
    protected void initView() {
        viewPager = (GiftViewPager) findViewById(R.id.viewPager);
        btn_pay = (RoundButton) findViewById(R.id.btn_pay);
        tv_money = (TextView) findViewById(R.id.tv_money);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        txt_more = (TextView) findViewById(R.id.tv_more);
        // NoDoubleClickUtils filters rapid repeat taps on this view id before opening the gift
        // shop.
        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                HomeIntentManager.navtoGiftShopActivity(mContext, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
            }
        });

        //进入充值页
        btn_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToPayMoneyActivity(mContext);
            }
        });

        if (giftsListInfo != null) {
            // Shows "未知" when the info has no money value, while the balance field keeps null.
            tv_money.setText(MiChatApplication.goldName + ": " + (giftsListInfo.money != null ? giftsListInfo.money : "未知"));
        }
        // A new adapter is made on each call so the pager shows the fragment list just rebuilt by
        // initdata.
        giftAdapter = new FragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(giftAdapter);

        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        ll_choose_count = (LinearLayout) findViewById(R.id.ll_choose_count);
        tv_gift_count = (TextView) findViewById(R.id.tv_gift_count);
        btn_gift_send = (RoundButton) findViewById(R.id.btn_gift_send);

        ll_choose_count.setOnClickListener(this);
        btn_gift_send.setOnClickListener(this);

        initMagicIndicator();

        // The picker choices come from system parameters cached in shared preferences. If none are
        // cached, chooseGiftCountPop stays null and tapping the count row does nothing.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData((new SPUtil(UserConstants.SP_SETTING)).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        if (sysParamBean != null && sysParamBean.seng_gift_num != null && sysParamBean.seng_gift_num.size() != 0) {
            chooseGiftCountPop = new ChooseGiftCountPop(getContext(), sysParamBean.seng_gift_num);
            if (chooseGiftCountPop != null) {
                chooseGiftCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            // Any parse or cast error is swallowed here. The earlier count stays
                            // in effect and the popup stays open.
                            SysParamBean.ChooseGiftCountBean bean = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                            String type = bean.type;
                            String gift_count = bean.gift_count;
                            // A type of "0" stores the -1 "all" sentinel. Other types parse
                            // gift_count as the number to send, for example "10" gives 10. The
                            // label always shows the raw gift_count text.
                            if ("0".equals(type)) {
                                mChooseGiftCount = -1;
                            } else {
                                mChooseGiftCount = Integer.parseInt(gift_count);
                            }
                            tv_gift_count.setText(gift_count);
                            chooseGiftCountPop.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Clears the selection on the page being left before mCurrentIndicator moves,
                    // so a gift picked on another tab is not sent by mistake.
                    GiftFragment giftFragment = (GiftFragment) fragments.get(mCurrentIndicator);
                    giftFragment.clearAll(false);
                    mCurrentIndicator = position;
                } catch (Exception e) {

                }
            }
        });

        mCurrentIndicator = 0;
        doubleHitCount = 0;
        lastGiftID = "";
    }

    /**
     * Builds scrollable text tabs from giftTitle. Tapping a tab moves the pager, and
     * ViewPagerHelper.bind makes the tab highlight and line follow pager scrolls.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return giftTitle == null ? 0 : giftTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // 17dp of padding on each side of every title.
                int padding = DimenUtil.dp2px(getContext(), 17);

                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                colorTransitionPagerTitleView.setText(giftTitle[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Fixed 26dp by 2dp underline in the primary colour, because MODE_EXACTLY uses the
                // set width rather than the title width.
                linePagerIndicator.setLineWidth(DimenUtil.dp2px(mContext, 26));
                linePagerIndicator.setLineHeight(DimenUtil.dp2px(mContext, 2));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magic_indicator, viewPager);

    }

    /**
     * 设置显示的余额
     *
     * @param money
     */
    public void setMoneyData(String money) {
        // Empty values are ignored, so a failed or blank balance fetch never clears the last known
        // balance.
        if (TextUtils.isEmpty(money)) {
            return;
        }
        // The balance is kept in three places: the field used by the "all" count, the label, and
        // the shared info object.
        balance = money;
        if (tv_money != null) {
            tv_money.setText(MiChatApplication.goldName + ": " + (!StringUtil.isEmpty(money) ? money : "未知"));
        }
        if (giftsListInfo != null) {
            giftsListInfo.money = money;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the count popup anchored under the count row.
            case R.id.ll_choose_count:
                if (chooseGiftCountPop != null) {
                    if (chooseGiftCountPop.isShowing()) {
                        chooseGiftCountPop.dismiss();
                    } else {
                        chooseGiftCountPop.showPopupWindow(ll_choose_count);
                    }
                }
                break;
            case R.id.btn_gift_send: {
                toSendGift();
            }
            break;
        }
    }

    /**
     * Every failure on this path, such as no fragments, a non-numeric price or balance, or a zero
     * price, is caught and dropped without feedback, and no request is sent.
     */
    public void toSendGift() {

        try {
            // A new send id is made for each tap, so repeat taps never share one.
            giftRecord = UserSession.getUserid() + System.currentTimeMillis() / 1000;

            GiftFragment giftFragment = (GiftFragment) fragments.get(mCurrentIndicator);
            currentSelectGift = giftFragment.getCurrentSelectGift();
            if (currentSelectGift == null) {
                ToastUtil.showShortToastCenter("请选择礼物");
                return;
            }
            // The resolved animation URL is written back onto the gift bean itself, so later
            // readers of the bean see the resolved value.
            currentSelectGift.svg_url = resetSvgUrl(currentSelectGift.svg_url);

            // Same id as the last send raises the combo count. A different gift starts over at 1
            // and becomes the new last gift.
            if (TextUtils.equals(lastGiftID, currentSelectGift.id)) {
                doubleHitCount++;
            } else {
                doubleHitCount = 1;
                lastGiftID = currentSelectGift.id;
            }

            if ("背包".equals(giftTitle[mCurrentIndicator])) {
                current_select_knapsack = true;
            } else {
                current_select_knapsack = false;
            }

            // Resolves the "all" sentinel. For a bought gift it is the balance divided by the
            // price, at least 1: balance "250" and price "30" give 8, and balance "20" gives 0,
            // raised to 1. For a "背包" gift it is the number held.
            int choose_gift_count = mChooseGiftCount;
            if (mChooseGiftCount == -1) {
                if (!current_select_knapsack) {
                    int giftPrice = Integer.parseInt(currentSelectGift.price);
                    choose_gift_count = Integer.parseInt(balance) / giftPrice;
                    if (choose_gift_count < 1)
                        choose_gift_count = 1;
                } else {
                    choose_gift_count = Integer.parseInt(currentSelectGift.num);
                }
            }
            // The combo count travels on the bean and is what sendGift reports to the server.
            currentSelectGift.multClick = doubleHitCount;
            sendGift(choose_gift_count);
        } catch (Exception e) {

        }

    }

    /**
     * The balance flag is cleared only when the server returns a non-empty balance, so a failed or
     * empty fetch makes the next addData try again.
     */
    private void loadRecharge(boolean needRefresh) {
        if (!needRefresh) {
            return;
        }
        new SettingService().getMyPam("balance", new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                if (personalListBean != null) {
                    setMoneyData(personalListBean.rechargemoney);
                    if (!TextUtils.isEmpty(personalListBean.rechargemoney)) {
                        SPUtil sPUtil = new SPUtil(UserConstants.SP_SETTING);
                        sPUtil.put("GET_GIFTS_BALANCE", false);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }

    /**
     * Values that do not start with "http" are passed to AesUtils2.decrypt with the app's keys.
     * Values that do start with it, and null or empty values, are returned unchanged.
     */
    public static String resetSvgUrl(String svg_url_en) {
        if (!TextUtils.isEmpty(svg_url_en)) {
            if (!svg_url_en.startsWith("http")) {
                return AesUtils2.decrypt(svg_url_en, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            } else {
                return svg_url_en;
            }
        } else {
            return svg_url_en;
        }
    }

    /**
     * Must follow toSendGift, which sets currentSelectGift, giftRecord and the tab flag this
     * method reads.
     */
    public void sendGift(final int choose_gift_count) {
        final String useModel;
        if (current_select_knapsack) {
            useModel = AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK;
        } else {
            useModel = gift_mode;
        }
        // The bean is captured now because the field can be replaced by another tap before the
        // network callback runs.
        final GiftsListsInfo.GiftBean sentGift = currentSelectGift;
        giftsService.sendGift(giftRecord, userid, currentSelectGift.id, "" + choose_gift_count, String.valueOf(currentSelectGift.multClick), useModel, timetype, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean msgBean) {
                GiftsListsInfo.GiftBean currentSelectGift = sentGift;
                ProgressDialogUtils.closeProgressDialog();

                // Picks the message type. With clicknum 10, sending 10 at once meets the first
                // rule and reports 10 as the multiple. Sending 1 at a time meets the second rule
                // on the tenth combo tap and reports 10. Any other positive count sends a plain
                // gift message, and a clicknum of 0 always gives a plain message.
                if (currentSelectGift != null) {
                    if (currentSelectGift.clicknum > 0 && choose_gift_count >= currentSelectGift.clicknum) {
                        serverSendCustomIM(currentSelectGift.url, currentSelectGift.double_hit_svga_url, choose_gift_count, currentSelectGift.id, currentSelectGift.name, userid, 3, currentSelectGift.clicknum, choose_gift_count, currentSelectGift.anim_type, "" + layoutType);
                        // Only the two combo branches reset the counter, so plain sends keep
                        // building toward clicknum.
                        doubleHitCount = 0;
                    } else if (currentSelectGift.clicknum > 0 && doubleHitCount >= currentSelectGift.clicknum) {
                        serverSendCustomIM(currentSelectGift.url, currentSelectGift.double_hit_svga_url, choose_gift_count, currentSelectGift.id, currentSelectGift.name, userid, 3, currentSelectGift.clicknum, doubleHitCount, currentSelectGift.anim_type, "" + layoutType);
                        doubleHitCount = 0;
                    } else if (choose_gift_count > 0) {
                        serverSendCustomIM(currentSelectGift.url, choose_gift_count, currentSelectGift.id, currentSelectGift.name, userid, 3, currentSelectGift.anim_type, "" + layoutType);
                    }
                }
                // Other screens learn of the send through these events. The second event carries
                // the bean with the count and send model filled in.
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(msgBean));
                currentSelectGift.choosenum = "" + choose_gift_count;
                currentSelectGift.giftModel = useModel;
                EventBus.getDefault().post(new SendGiftBeanEvent(currentSelectGift));

                // After a "背包" send, both cached gift lists are blanked with empty strings so they
                // are loaded again with updated quantities.
                if (useModel == AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK) {
                    SPUtil sPUtil = new SPUtil(UserConstants.SP_SETTING);
                    sPUtil.put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, ""); //移除私聊免费礼物缓存
                    sPUtil.put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE, ""); //移除直播免费礼物缓存
                }
                SPUtil sPUtil = new SPUtil(UserConstants.SP_SETTING);
                // Each success marks the balance stale and puts the picker back to one gift. It
                // then restarts the combo window so another tap within it counts as a combo.
                sPUtil.put("GET_GIFTS_BALANCE", true);//重置标识，下次获取金额
                tv_gift_count.setText("1");
                mChooseGiftCount = 1;

                startDoubleClickTimer();
            }

            @Override
            public void onFail(int errCode, String msg) {
                ProgressDialogUtils.closeProgressDialog();

                // -1 shows a network toast and returns at once, before the message handling below.
                if (errCode == -1) {
                    if (getContext() != null)
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    return;
                } else if (errCode == -999) {
                    new CustomDialog(getContext(), R.style.CustomDialog, msg, new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                affirmSendGift(choose_gift_count);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setNegativeCloseShow().
                            setLeftTextColor("#999999").setRightTextColor("#333333")
                            .setPositiveButton("确认赠送")
                            .setNegativeButton("取消").setTitle("提示").show();
                }
                if (msg != null) {
                    // For 502 the message text goes to PaseJsonData.parseWebViewTag, using the
                    // view's context or else the application context. Other codes show the text,
                    // and a null message shows a generic failure toast.
                    if (errCode == 502) {
                        if (getContext() != null)
                            PaseJsonData.parseWebViewTag(msg, getContext());
                        else
                            PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                    } else if (errCode != -999) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                } else {
                    ToastUtil.showShortToastCenter("礼物赠送失败");
                }
            }
        });
    }

    /**
     * Restarts the countdown. The first tick comes after 100 ms and then one every second, so from
     * 5 the ticks give 4, 3, 2, 1 and reach 0 about 4.1 s later. At 0 the combo is cleared and the
     * label reset.
     */
    synchronized void startDoubleClickTimer() {
        stopDoubleClickTimer();

        remain_link_time = 5;
        final Timer timer = new Timer();
        linkTimer = timer;
        linkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks on the view, as startDoubleClickTimer does, so a restart and a tick cannot
                // interleave. A task from a replaced timer sees linkTimer changed and cancels its
                // own timer.
                synchronized (SendGiftsViewPager2.this) {
                    if (linkTimer != timer) {
                        timer.cancel();
                        return;
                    }
                    remain_link_time--;
                    if (remain_link_time <= 0) {
                        doubleHitCount = 0;
                        mHandler.sendEmptyMessage(0);
                        stopDoubleClickTimer();
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Cancels and forgets the current timer and zeroes the countdown. With no timer set it does
     * nothing, so it can be called twice in a row.
     */
    void stopDoubleClickTimer() {
        try {
            if (linkTimer != null) {
                linkTimer.cancel();
                linkTimer = null;

                remain_link_time = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户确认后再次赠送礼物
     */
    public void affirmSendGift(final int choose_gift_count) {
        final String useModel;
        if (current_select_knapsack) {
            useModel = AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK;
        } else {
            useModel = gift_mode;
        }
        final GiftsListsInfo.GiftBean sentGift = currentSelectGift;
        giftsService.affirmsendGift(giftRecord, "1", userid, currentSelectGift.id, "" + choose_gift_count, String.valueOf(doubleHitCount), useModel, timetype, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean msgBean) {
                // Success works as in sendGift, with the same three message branches, events,
                // cache clearing and timer restart. No progress dialog is closed here.
                GiftsListsInfo.GiftBean currentSelectGift = sentGift;
                if (currentSelectGift != null) {
                    if (currentSelectGift.clicknum > 0 && choose_gift_count >= currentSelectGift.clicknum) {
                        serverSendCustomIM(currentSelectGift.url, currentSelectGift.double_hit_svga_url, choose_gift_count, currentSelectGift.id, currentSelectGift.name, userid, 3, currentSelectGift.clicknum, choose_gift_count, currentSelectGift.anim_type, "" + layoutType);
                        doubleHitCount = 0;
                    } else if (currentSelectGift.clicknum > 0 && doubleHitCount >= currentSelectGift.clicknum) {
                        serverSendCustomIM(currentSelectGift.url, currentSelectGift.double_hit_svga_url, choose_gift_count, currentSelectGift.id, currentSelectGift.name, userid, 3, currentSelectGift.clicknum, doubleHitCount, currentSelectGift.anim_type, "" + layoutType);
                        doubleHitCount = 0;
                    } else if (choose_gift_count > 0) {
                        serverSendCustomIM(currentSelectGift.url, choose_gift_count, currentSelectGift.id, currentSelectGift.name, userid, 3, currentSelectGift.anim_type, "" + layoutType);
                    }
                }

                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(msgBean));
                currentSelectGift.choosenum = "" + choose_gift_count;
                currentSelectGift.giftModel = useModel;
                EventBus.getDefault().post(new SendGiftBeanEvent(currentSelectGift));

                if (useModel == AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK) {
                    SPUtil sPUtil = new SPUtil(UserConstants.SP_SETTING);
                    sPUtil.put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, ""); //移除私聊免费礼物缓存
                    sPUtil.put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE, ""); //移除直播免费礼物缓存
                }
                SPUtil sPUtil = new SPUtil(UserConstants.SP_SETTING);
                sPUtil.put("GET_GIFTS_BALANCE", true);//重置标识，下次获取金额
                tv_gift_count.setText("1");
                mChooseGiftCount = 1;

                startDoubleClickTimer();
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Unlike sendGift, there is no special handling for -999, and a failure with a
                // null message shows nothing.
                if (errCode == -1) {
                    if (getContext() != null)
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else if (msg != null) {
                    if (errCode == 502) {
                        if (getContext() != null)
                            PaseJsonData.parseWebViewTag(msg, getContext());
                        else
                            PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            }
        });
    }

    /**
     * Starts QuickSendServer with the plain gift extras. The parameter named private_layout
     * receives the gift's anim_type and goes under the ANIMAL_TYPE key, and layoutType goes under
     * the PRIVATE key. Every caller passes 3 as animtype.
     */
    void serverSendCustomIM(String url, int choose_gift_count, String giftId, String giftName, String id, int animtype, String private_layout, String layoutType) {

        Intent intent = null;
        Context context = null;
        // Falls back to the application context when the view has none, so the service can still
        // start.
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getContext();
        }
        intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, animtype);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, url);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, choose_gift_count);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftId);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, giftName);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, private_layout);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, layoutType);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, id);
        context.startService(intent);
    }


    /**
     * Combo form: the same extras plus the combo animation URL, the combo size clicknum, and the
     * multiple reached.
     */
    void serverSendCustomIM(String url, String svgUrl, int choose_gift_count, String giftId, String giftName, String id, int animtype, int clicknum, int mult_click, String private_layout, String layoutType) {

        Intent intent = null;
        Context context = null;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getContext();
        }
        intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, animtype);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, url);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_SVGURL, svgUrl);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, choose_gift_count);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftId);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, giftName);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, private_layout);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, layoutType);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUMS_NEED, clicknum);//每多少个连击
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUMS_MULT, mult_click);//连击多少倍

        intent.putExtra(QuickSendServer.SERVICE_USER_ID, id);
        context.startService(intent);
    }

    /**
     * Only the marker "update_prop_gift" changes anything. It lowers the held count of the
     * selected gift, for example "5" minus 2 becomes "3" with a light refresh. Reaching 0 or less
     * removes the bean from the "背包" list and asks for a full refresh. Removal matches through the
     * list's equals check on that same bean, and all errors are swallowed.
     */
    public void refreshKnapsack(final String update_prop_gift, final int choose_gift_count) {
        try {
            GiftFragment giftFragment = (GiftFragment) fragments.get(mCurrentIndicator);

            final GiftsListsInfo.GiftBean currentSelectGift = giftFragment.getCurrentSelectGift();
            if (currentSelectGift != null) {
                List<GiftsListsInfo.GiftBean> giftBeans = allGifts.get("背包");
                if ("update_prop_gift".equals(update_prop_gift)) {//更新道具礼物
                    int reduceGiftNum = Integer.parseInt(currentSelectGift.num) - choose_gift_count;
                    boolean refreshAll = false;
                    if (reduceGiftNum <= 0) {
                        giftBeans.remove(currentSelectGift);//直接移除
                        refreshAll = true;
                    } else {
                        currentSelectGift.num = reduceGiftNum + "";
                        refreshAll = false;
                    }
                    giftFragment.notifyKnapsack(refreshAll);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Hiding the panel with GONE clears the current page's selection with clearAll(true).
     * INVISIBLE leaves it as it is.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.GONE) {
            try {
                GiftFragment giftFragment = (GiftFragment) fragments.get(mCurrentIndicator);
                giftFragment.clearAll(true);
            } catch (Exception e) {

            }
        }
    }

    public void setLongClickTips(int resId) {
    }

    /**
     * Returns null instead of throwing when there are no pages yet or the lookup fails.
     */
    public GiftsListsInfo.GiftBean getCurrentSelectGift() {
        try {
            GiftFragment giftFragment = (GiftFragment) fragments.get(mCurrentIndicator);
            return giftFragment.getCurrentSelectGift();
        } catch (Exception e) {
            return null;
        }
    }
}
