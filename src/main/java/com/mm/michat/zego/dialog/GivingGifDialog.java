/*
 * Shows a bottom dialog where the user picks a gift from tabbed pages and sends it to the room's
 * anchor, with a short combo ("连击") window for repeat sends. onCreate reads the balance, ids and a
 * category-to-gifts map from the arguments, and initView turns each non-null category into a
 * GivingGifFragment page with a matching tab. sendGift reads the gift selected on the current
 * page, works out the count, raises doubleHitCount when the same gift is sent again and passes the
 * send to LiveSendGift. A Timer then counts remain_link_time down and posts to mHandler, so the
 * button label changes on the main thread. The timer task and the UI-side methods share the combo
 * state under the dialog's monitor, and the EventBus registration made in onCreate is undone in
 * onDestroyView.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.michat.zego.widgets.ChooseGiftCountPop;
import com.mm.michat.zego.widgets.GifColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GivingGifDialog extends BaseDialogFragment {

    private String TAG = "GivingGifDialog";

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.btn_gift_send)
    RoundButton btn_gift_send;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @BindView(R.id.ll_charge)
    LinearLayout ll_charge;

    @BindView(R.id.layout_view_gift_longpress)
    LinearLayout layout_view_gift_longpress;

    @BindView(R.id.ll_choose_count)
    LinearLayout ll_choose_count;

    @BindView(R.id.tv_gift_count)
    TextView tv_gift_count;

    /**
     * fragments and titleList are filled together in initView, so the same index gives a page and
     * its tab title.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Index of the page on screen; sendGift reads it to find the selected gift, and onPageSelected
     * uses it to reach the page being left.
     */
    private int mCurrentSelect = 0;

    private String balance;

    private String anchor_id;

    private String git_mode;

    private String room_id;

    /**
     * The map's insertion order decides tab order; the "背包" entry is read and changed by that key
     * in the event handler, onPageSelected and updateBagData.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;

    private int lineWidth;

    private ChooseGiftCountPop chooseGiftCountPop;

    /**
     * True only while the last page is selected; it switches sendGift to the bag path and how
     * "all" is counted.
     */
    boolean current_select_knapsack = false;

    /**
     * Id of the gift in the running combo; it is reset to "" when the window ends, so the next
     * send of any gift starts again at 1.
     */
    private String lastGiftID;

    /**
     * Set once any bag gift has been sent, so that onDestroyView posts "refresh_gift".
     */
    private boolean isUpdateGift = false;

    /**
     * Combo multiplier: 1 on the first send of a gift, then incremented for each repeat of the
     * same id while the window is open.
     */
    private int doubleHitCount = 1;

    /**
     * Count chosen in the popup; -1 means the option of type "0", which sendGift resolves to a
     * real count at send time.
     */
    private int choose_gift_count = 1;

    /**
     * Resets the multiplier once the send result reports that the needed combo count was reached,
     * e.g. needDoubleCount 10 and currentDoubleCount 10 make the next send count as 1 again;
     * failures are ignored.
     */
    private CommonCallback callback = new CommonCallback() {
        @Override
        public void onSuccess(String message, Object data) {
            if(data!=null){
                LiveSendGiftEvent event = (LiveSendGiftEvent) data;
                if (event != null && event.needDoubleCount > 0) {
                    if (event.currentDoubleCount >= event.needDoubleCount) {
                        doubleHitCount = 1;
                    }
                }
            }
        }

        @Override
        public void onFail(int errorCode, String errorMsg, Object extraData) {

        }
    };

    /**
     * Bound to the main looper, so messages sent from the timer thread update the button on the UI
     * thread: what 0 ends the combo (label back to "赠送" and a "gift_message_by_double" event),
     * what 1 shows the seconds left.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The button field can already be unbound when a queued message arrives after
                    // the view is gone.
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    DoSomethingEven doSomethingEven = new DoSomethingEven("gift_message_by_double");
                    EventBus.getDefault().post(doSomethingEven);
                    break;
                case 1:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("连击(" + remain_link_time + ")");
                    }
                    break;
            }
        }
    };

    /**
     * Applies "update_prop_gift" to the cached bag list: a count of 0 removes the item at
     * update_position, and any other count overwrites its num as a string. Any exception, such as
     * a missing bag entry or an index out of range, is caught and printed, so the event is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven even) {
        try {
            if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
                return;
            }
            if (even == null) {
                return;
            }
            String what = even.getWhat();
            if ("update_prop_gift".equals(what)) {
                int gift_count = even.getGift_count();
                int update_position = even.getUpdate_position();
                List<GiftsListsInfo.GiftBean> giftBeans = allGifts.get("背包");
                if (gift_count == 0) {
                    giftBeans.remove(update_position);
                } else {
                    GiftsListsInfo.GiftBean giftBean = giftBeans.get(update_position);
                    giftBean.num = "" + gift_count;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so bag updates can arrive while the dialog is open.
        // Without arguments every field stays null and initView builds no pages.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            balance = bundle.getString("balance");
            anchor_id = bundle.getString("anchor_id");
            git_mode = bundle.getString("git_mode");
            room_id = bundle.getString("room_id");
            allGifts = (LinkedHashMap<String, List<GiftsListsInfo.GiftBean>>) bundle.getSerializable("gif_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sizes the window before the base class inflates the layout: full width, 368dp high,
        // anchored at the bottom, with no title and a transparent background.
        int dp2px = DimenUtil.dp2px(getActivity(), 368);
        // A window feature must be requested before content is added, which is why this comes
        // before super.onCreateView.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = dp2px;
            wl.gravity = Gravity.BOTTOM;
            wl.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(wl);
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView because the tab indicator built in initMagicIndicator reads
        // lineWidth.
        lineWidth = DimenUtil.dp2px(getActivity(), 12);
        initView();
    }

    private void initView() {
        // Categories whose list is null are skipped, so they get neither a page nor a tab.
        if (allGifts != null && allGifts.size() != 0) {
            Set<Map.Entry<String, List<GiftsListsInfo.GiftBean>>> entries = allGifts.entrySet();
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> e : entries) {

                List<GiftsListsInfo.GiftBean> value = e.getValue();
                if (value != null) {
                    String title = e.getKey();
                    titleList.add(title);
                    GivingGifFragment giftFragment = GivingGifFragment.newInstance(mContext, value, title);
                    fragments.add(giftFragment);
                }
            }
        }

        // A null or empty balance shows " 未知"; otherwise the label is goldName followed by the
        // balance.
        tv_money.setText(!TextUtils.isEmpty(balance) ? MiChatApplication.goldName + " " + balance : " 未知");
        initMagicIndicator();

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The page being left has its selection cleared before mCurrentSelect moves to the
                // new position.
                GivingGifFragment currentGifFragment = (GivingGifFragment) fragments.get(mCurrentSelect);
                if (null != currentGifFragment) {
                    currentGifFragment.clearAll();
                }

                List<GiftsListsInfo.GiftBean> bag_list = allGifts.get("背包");

                // The last tab is treated as the bag page, while its list is taken from the map by
                // the "背包" key.
                if (position == titleList.size() - 1) {
                    if (bag_list == null || bag_list.size() == 0) {

                    } else {

                        // Posts at most one "open_prop_bag" event, for the first bean with is_show
                        // 0. The next loop likewise posts one "open_fans_prop_bag" carrying that
                        // bean's show_num, name and url. updateBagData later sets both flags to 1,
                        // which stops these events.
                        for (GiftsListsInfo.GiftBean bean : bag_list) {
                            if (bean.is_show == 0) {
                                EventBus.getDefault().post(new DoSomethingEven("open_prop_bag"));
                                break;
                            }
                        }

                        for (GiftsListsInfo.GiftBean bean : bag_list) {
                            if (bean.fans_is_show == 0) {
                                DoSomethingEven doSomethingEven = new DoSomethingEven("open_fans_prop_bag");
                                doSomethingEven.setFans_gift_count(bean.show_num);
                                doSomethingEven.setFans_gift_name(bean.name);
                                doSomethingEven.setFans_gift_url(bean.url);
                                EventBus.getDefault().post(doSomethingEven);
                                break;
                            }
                        }

                    }
                    current_select_knapsack = true;
                } else {
                    current_select_knapsack = false;
                }

                mCurrentSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始化 礼物数量选择pop
        try {
            SysParamBean sysParamBean = null;
            // The count options come from the system-parameter JSON cached in preferences; if it
            // is missing or its list is empty, the popup stays null, the count row does nothing
            // and every send uses a count of 1.
            String orignalJsonData = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
            sysParamBean = SysParamBean.paseSysPamData(orignalJsonData);
            if (sysParamBean != null && sysParamBean.seng_gift_num.size() != 0) {
                chooseGiftCountPop = new ChooseGiftCountPop(getContext(), sysParamBean.seng_gift_num);
                chooseGiftCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        try {
                            // An item of type "0" is stored as -1 while its gift_count text is
                            // still shown. A non-numeric gift_count makes parseInt throw, which is
                            // swallowed, so the count, label and open popup all stay as they were.
                            SysParamBean.ChooseGiftCountBean item = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                            String type = item.type;
                            String gift_count = item.gift_count;
                            if ("0".equals(type)) {
                                choose_gift_count = -1;
                            } else {
                                choose_gift_count = Integer.parseInt(gift_count);
                            }
                            tv_gift_count.setText(gift_count);
                            chooseGiftCountPop.dismiss();

                        } catch (Exception e) {

                        }

                    }
                });
            }
        } catch (Exception e) {
            KLog.e("选择礼物数量,e:" + e.getMessage());
        }


        // The long-press tip is shown until it is first tapped; the tap stores 1 under
        // "gift_longclick_tips", so later openings skip it.
        int anInt = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getInt("gift_longclick_tips", 0);
        if (anInt < 1) {
            if (layout_view_gift_longpress != null) {
                layout_view_gift_longpress.setVisibility(View.VISIBLE);
                layout_view_gift_longpress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_view_gift_longpress.setVisibility(View.GONE);
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("gift_longclick_tips", 1);

                    }
                });
            }
        }
    }

    /**
     * Hands the new bag list to the last page and marks every cached bag item as shown, so
     * onPageSelected posts no further open events. A null or empty list is ignored.
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> bag_list) {
        try {
            if (bag_list != null && bag_list.size() != 0) {
                if (fragments != null && fragments.size() != 0) {
                    GivingGifFragment giftFragment = (GivingGifFragment) fragments.get(fragments.size() - 1);
                    giftFragment.updateBagData(bag_list);
                    List<GiftsListsInfo.GiftBean> data = allGifts.get("背包");
                    for (GiftsListsInfo.GiftBean bean : data) {
                        bean.is_show = 1;
                        bean.fans_is_show = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent giftLongClickEvent) {
        if (giftLongClickEvent != null) {
            GiftsListsInfo.GiftBean giftBean = giftLongClickEvent.getGiftBean();
        }
    }


    /**
     * The count row toggles the popup only when the popup was built in initView.
     */
    @OnClick({R.id.btn_gift_send, R.id.ll_charge, R.id.ll_choose_count})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gift_send:
                sendGift();
                break;
            case R.id.ll_charge:
                UserIntentManager.navToPayMoneyActivity(mContext);
                break;

            case R.id.ll_choose_count:
                if (chooseGiftCountPop != null) {
                    if (chooseGiftCountPop.isShowing()) {
                        chooseGiftCountPop.dismiss();
                    } else {
                        chooseGiftCountPop.showPopupWindow(ll_choose_count);
                    }
                }
                break;
        }
    }

    /**
     * Resolves count -1 as follows: on a normal page it is balance / price with a minimum of 1
     * (balance 250 and price 100 give 2, balance 50 gives 1); on the bag page it is the gift's
     * num. A parse failure is caught and printed, and nothing is sent.
     */
    private void sendGift() {
        try {

            GivingGifFragment giftFragment = (GivingGifFragment) fragments.get(mCurrentSelect);
            if (giftFragment.getCurrentSelectedGiftId() >= 0) {
                GiftsListsInfo.GiftBean gif = giftFragment.getCurrentSelectGif();
                if (null != gif) {

                    int count = choose_gift_count;
                    if (count == -1) {
                        if (!current_select_knapsack) {
                            int gif_price = Integer.parseInt(gif.price);
                            int gold_count = Integer.parseInt(balance);
                            count = gold_count / gif_price;
                            if (count < 1) {
                                count = 1;
                            }
                        } else {
                            count = Integer.parseInt(gif.num);
                        }
                    }
                    // Uses the same monitor as the timer task and clearDoubleGift, so the compare
                    // and increment cannot interleave with a reset. multClick is the multiplier
                    // times the count, e.g. the third send of 2 gives 6.
                    synchronized (this) {
                        if (TextUtils.equals(lastGiftID, gif.id)) {
                            doubleHitCount++;
                        } else {
                            lastGiftID = gif.id;
                            doubleHitCount = 1;
                        }

                        gif.multClick = doubleHitCount * count;
                    }

                    // Bag sends use IMMODE_TYPE_LIVE_KNAPSACK and go out only while cInt(num) is
                    // above 0; other pages send with git_mode.
                    if (current_select_knapsack) { //赠送背包礼物
                        isUpdateGift = true;
                        if (StringUtil.cInt(gif.num) > 0) {
                            LiveSendGift.getInstance().setSendCallback(callback);
                            LiveSendGift.getInstance().sendGift("", "", getActivity(), gif, anchor_id, AppConstants.IMMODE_TYPE_LIVE_KNAPSACK, room_id, count);
                        }
                    } else {
                        LiveSendGift.getInstance().setSendCallback(callback);
                        LiveSendGift.getInstance().sendGift("", "", getActivity(), gif, anchor_id, git_mode, room_id, count);
                    }
                    // Every send reaches this line and restarts the combo window, even a bag send
                    // that was skipped.
                    startDoubleClickTimer();

                    KLog.i(TAG, "gif name = " + gif.name + "----gif price =" + gif.price + "-----" + current_select_knapsack);
                }
            } else {
                ToastUtil.showShortToastCenter("请选择一种礼物");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one title view per titleList entry; tapping a title jumps the pager, and
     * ViewPagerHelper.bind keeps the indicator in step with swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == titleList ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new GifColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#737373"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(lineWidth);
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Seconds left in the combo window; a value above 0 means a combo is running.
     */
    private int remain_link_time;

    /**
     * The only live timer; each task compares itself against this field to learn whether it has
     * been replaced.
     */
    private Timer linkTimer = null;

    /**
     * Cancels any old timer, sets 5 and ticks first after 100 ms and then every second. The ticks
     * at 0.1, 1.1, 2.1 and 3.1 s show 4 to 1, and the tick at 4.1 s reaches 0 and resets the
     * combo.
     */
    private synchronized void startDoubleClickTimer() {
        stopDoubleClickTimer();
        remain_link_time = 5;
        final Timer timer = new Timer();
        linkTimer = timer;
        linkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (GivingGifDialog.this) {
                    // A task whose timer has been replaced cancels itself, which covers a tick
                    // that was already queued before the cancel.
                    if (linkTimer != timer) {
                        timer.cancel();
                        return;
                    }
                    remain_link_time = remain_link_time - 1;
                    if (remain_link_time <= 0) {
                        doubleHitCount = 1;
                        lastGiftID = "";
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
     * Safe to call repeatedly; setting remain_link_time to 0 marks that no combo is running.
     */
    synchronized void stopDoubleClickTimer() {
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
     * Also updates the balance that sendGift uses to count "all"; the label is skipped when the
     * view is not bound.
     */
    public void setMoneyData(String money) {
        this.balance = money;
        if (tv_money != null) {
            tv_money.setText(!TextUtils.isEmpty(money) ? MiChatApplication.goldName + " " + money : " 未知");
        }
    }

    /**
     * Stops the combo timer and, if any bag gift was sent, posts "refresh_gift" before
     * unregistering from EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (linkTimer != null) {
            linkTimer.cancel();
        }
        if (EventBus.getDefault() != null) {
            if (isUpdateGift) {
                EventBus.getDefault().post(new DoSomethingEven("refresh_gift"));
            }
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Ends a running combo at once, in the same way timer expiry does; it does nothing when
     * remain_link_time is 0.
     */
    public synchronized void clearDoubleGift() {
        if (remain_link_time > 0) { //之前有正在连击的礼物
            doubleHitCount = 1;
            lastGiftID = "";
            mHandler.sendEmptyMessage(0);
            stopDoubleClickTimer();
        }
    }

    /**
     * Posts "gift_message_by_double" with the dismiss flag set before the base class handles the
     * dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        DoSomethingEven doSomethingEven = new DoSomethingEven("gift_message_by_double");
        doSomethingEven.setDismissGiftDialog(true);
        EventBus.getDefault().post(doSomethingEven);
        super.onDismiss(dialog);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_giving_gifs;
    }
}
