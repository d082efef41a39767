/*
 * A bottom-anchored gift dialog for a live room: it turns a map of gift lists into one
 * GivingGifFragment page per list, lets the user pick a recipient among the room's guests and a
 * send count, and hands each send to the LiveSendGift singleton. onCreate reads the arguments and
 * registers with EventBus, then initView builds the pages, tabs, count popup and recipient header;
 * onDestroyView unregisters. Repeated taps on the same gift form a combo: sendGift multiplies the
 * count by the tap number, and a timer keeps the combo open for a few seconds and shows a
 * countdown on the send button through mHandler. State shared across these paths includes the
 * selected page, the bag flag, the combo counters and to_user_id.
 */
package com.mm.michat.collect.dialog;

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
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.bean.BlindSendGiftBean;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.widgets.ChooseGiftCountPop;
import com.mm.michat.zego.widgets.GifColorTransitionPagerTitleView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * The last page is treated as the bag everywhere (onPageSelected, updateBagData), so the bag list
 * must be the final entry of the argument map, and bag edits go through the map's "背包" key.
 */
public class GivingGifDialogK1 extends BaseDialogFragment {

    private String TAG = "GivingGifDialog";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_charge)
    LinearLayout ll_charge;
    @BindView(R.id.btn_gift_send)
    RoundButton btn_gift_send;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.ll_change_love)
    LinearLayout ll_change_love;
    @BindView(R.id.ll_choose_count)
    LinearLayout ll_choose_count;
    @BindView(R.id.iv_love_arrow)
    ImageView iv_love_arrow;
    @BindView(R.id.tv_love_name)
    TextView tv_love_name;
    @BindView(R.id.tv_gift_count)
    TextView tv_gift_count;
    @BindView(R.id.iv_gift_arrow)
    ImageView iv_gift_arrow;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Fixed window height in pixels, the sum of 40dp and 388dp, applied in onCreateView.
     */
    private int contentHeight;
    private int lineWidth;
    /**
     * Filled in step with titleList in initView, so index i in both lists refers to the same map
     * entry; entries with a null list are skipped in both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Index of the page currently shown, starting at 0; onPageSelected reads it before overwriting
     * it, so it still points at the page being left.
     */
    private int mCurrentSelect = 0;
    /**
     * Tab title to gift list, in insertion order, which becomes the tab order.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    /**
     * True only while the last (bag) page is selected; switches sendGift to bag sending and all-in
     * counting from stock.
     */
    boolean current_select_knapsack = false;
    /**
     * Kept as text; sendGift parses it with Integer.parseInt for the all-in count, and
     * setMoneyData replaces it.
     */
    private String balance;
    private String friend_fee;
    private String anchor_id;
    /**
     * Guest slot matched against BlindSendGiftBean.getWho() in initView to choose the default
     * recipient.
     */
    private int giftWho;
    private String git_mode; //礼物赠送方式
    private String room_id;
    private String toGiftUserId;
    private String toGiftName;
    private String toGiftHead;
    private String toGiftSex;

    /**
     * Set on any bag send attempt; makes onDestroyView post a "refresh_gift" event.
     */
    private boolean isUpdateGift = false;
    //双击的次数
    private int doubleHitCount = 1;
    //记录上一次的id
    private String lastGiftID;
    //选择的礼物数量
    private int choose_gift_count = 1;

    /**
     * Recipient id passed to every send and to the profile dialog; set from the matching guest,
     * overridden by toGiftUserId, and changed by changeLoveInfo.
     */
    private String to_user_id;

    /**
     * Guest list from the host activity; stays null when the dialog is not hosted by
     * BaseLiveActivityK1.
     */
    private List<BlindSendGiftBean> currentGiftInfo;

    private ChooseGiftCountPop chooseGiftCountPop;

    /**
     * Flag sent with each gift, "0" or "1", decided in onCreate.
     */
    private String add_friend = "0";

    /**
     * Guest slot picked in the recipient popup but not yet applied; -1 means none. sendGift copies
     * it to the static BaseLiveActivityK1.giftWho and resets it.
     */
    private int change_who = -1;

    /**
     * Reacts to two commands: "update_prop_gift" sets the stock of one bag entry or removes it,
     * and "click_user_dialog_item" closes the dialog. Any exception, such as a missing bag list or
     * an index out of range, is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        try {
            // On devices at or above the checked level, a detached fragment ignores the event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }

            if (event == null) return;

            String doSomething = event.getWhat();
            if ("update_prop_gift".equals(doSomething)) {
                int gift_count = event.getGift_count();
                int update_position = event.getUpdate_position();
                List<GiftsListsInfo.GiftBean> bagGifts = allGifts.get("背包");
                // A count of 0 removes the entry, so every later entry shifts down one position;
                // e.g. removing position 2 makes the old position 3 the new 2.
                if (gift_count == 0) {
                    bagGifts.remove(update_position);
                } else {
                    // Stock is held as a string, e.g. 4 becomes "4".
                    bagGifts.get(update_position).num = gift_count + "";
                }
            } else if ("click_user_dialog_item".equals(doSomething)) {
                dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registration comes first so bag updates and close requests are received for the whole dialog
     * lifetime; onDestroyView is the matching unregister.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.balance = bundle.getString("balance");
            this.friend_fee = bundle.getString("friend_fee");
            this.anchor_id = bundle.getString("anchor_id");
            this.giftWho = bundle.getInt("giftWho");
            this.git_mode = bundle.getString("git_mode");
            this.room_id = bundle.getString("room_id");
            this.toGiftUserId = bundle.getString("toGiftUserId");
            this.toGiftName = bundle.getString("toGiftName");
            this.toGiftHead = bundle.getString("toGiftHead");
            this.toGiftSex = bundle.getString("toGiftSex");
            // Unchecked cast; without a "gif_list" argument allGifts stays null and initView
            // creates no pages.
            allGifts = (LinkedHashMap<String, List<GiftsListsInfo.GiftBean>>) bundle.getSerializable("gif_list");
            boolean is_add_friend = bundle.getBoolean("is_add_friend",false);
            // "0" only when there is no explicit recipient id and is_add_friend is false; e.g. an
            // empty id with the flag false gives "0", while any non-empty id gives "1".
            add_friend = (TextUtils.isEmpty(toGiftUserId) && !is_add_friend) ? "0" : "1";
        }
    }

    /**
     * Turns the dialog window into a full-width sheet of contentHeight pinned to the bottom, then
     * lets the base class create the content view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        contentHeight = DimenUtil.dp2px(getActivity(), 40) + DimenUtil.dp2px(getActivity(), 388);

        // Window features must be requested before content is added, which is why this runs before
        // super.onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
            decor.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = contentHeight;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent0));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the bound views are available to initView.
        lineWidth = DimenUtil.dp2px(getActivity(), 10);
        initView();
    }

    /**
     * Builds pages and tabs from allGifts, shows balance and tip, wires the page listener, creates
     * the count popup if options exist, and fills the recipient header.
     */
    private void initView() {
        // Hosts do not see the add-friend tip, and the recipient name is limited to 7 characters.
        if (LiveConstants.isHost) {
            tv_tips.setVisibility(View.GONE);
            InputFilter[] filters = {new InputFilter.LengthFilter(7)};
            tv_love_name.setFilters(filters);
        }
        // With a null or empty map no pages or titles are created and the pager gets an empty
        // adapter.
        if (allGifts == null || allGifts.size() == 0) {
        } else {
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
                List<GiftsListsInfo.GiftBean> gifts = entry.getValue();
                // Null lists are skipped for both title and page so the two lists stay aligned.
                if (gifts != null) {
                    String title = entry.getKey();
                    titleList.add(title);
                    GivingGifFragment instance = GivingGifFragment.newInstance(mContext, gifts, title);
                    fragments.add(instance);
                }
            }
        }

        // Shows the currency name and balance, or a fallback text when the balance is empty.
        tv_money.setText(!TextUtils.isEmpty(balance) ? MiChatApplication.goldName + " " + balance : " 未知");
        tv_tips.setText("送" + friend_fee + "聊币礼物可以加好友");
        // Must run after titleList is filled, since the navigator reads it for its count and
        // titles.
        initMagicIndicator();
        viewPager.setAdapter(new FragmentPagerAdapter<Fragment>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GivingGifFragment cur_fragment = (GivingGifFragment) fragments.get(mCurrentSelect);
                if (cur_fragment != null) {
                    cur_fragment.clearAll();
                }
                List<GiftsListsInfo.GiftBean> bagGifts = allGifts.get("背包");
                // The last tab is the bag, matching updateBagData, which updates the last
                // fragment.
                if (position == (titleList.size() - 1)) {
                    if (bagGifts != null && bagGifts.size() != 0) {
                        // Posts "open_prop_bag" once, for the first bag gift whose is_show is 0.
                        for (GiftsListsInfo.GiftBean bagGift : bagGifts) {
                            if (bagGift.is_show == 0) {
                                DoSomethingEven greetFriendEvent = new DoSomethingEven("open_prop_bag");
                                EventBus.getDefault().post(greetFriendEvent);
                                break;
                            }
                        }
                        // Separately posts "open_fans_prop_bag" once, carrying the count, name and
                        // image of the first gift whose fans_is_show is 0.
                        for (GiftsListsInfo.GiftBean bagGift : bagGifts) {
                            if (bagGift.fans_is_show == 0) {
                                DoSomethingEven greetFriendEvent = new DoSomethingEven("open_fans_prop_bag");
                                greetFriendEvent.setFans_gift_count(bagGift.show_num);
                                greetFriendEvent.setFans_gift_name(bagGift.name);
                                greetFriendEvent.setFans_gift_url(bagGift.url);
                                EventBus.getDefault().post(greetFriendEvent);
                                break;
                            }
                        }
                    }
                    current_select_knapsack = true;
                } else {
                    current_select_knapsack = false;
                }
                // Updated last so the clear at the top of the next call hits the previous page.
                mCurrentSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Count options come from system parameters cached in shared preferences; when none are
        // cached or the list is empty, chooseGiftCountPop stays null, the count button does
        // nothing and the count stays 1.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String sysParamData = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(sysParamData);
        if(sysParamBean!=null && sysParamBean.seng_gift_num.size()!=0){
            try {
                Context context = getContext();
                if(context!=null){
                    chooseGiftCountPop = new ChooseGiftCountPop(context,sysParamBean.seng_gift_num);
                    chooseGiftCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            try {
                                SysParamBean.ChooseGiftCountBean chooseGiftCountBean = (SysParamBean.ChooseGiftCountBean)adapter.getData().get(position);
                                String type = chooseGiftCountBean.type;
                                String gift_count = chooseGiftCountBean.gift_count;
                                // Type "0" is the all-in option marked by the comment; -1 is the
                                // marker sendGift checks. Other types parse gift_count, and a
                                // non-numeric value skips the label update and the dismiss.
                                if("0".equals(type)){//全包
                                    choose_gift_count = -1;
                                }else{
                                    choose_gift_count = Integer.parseInt(gift_count);
                                }
                                tv_gift_count.setText(gift_count);
                                chooseGiftCountPop.dismiss();
                            }catch (Exception e){
                            }
                        }
                    });
                    chooseGiftCountPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            rotate(-180, 0f, iv_gift_arrow);
                        }
                    });
                }
            }catch (Exception e){


            }



        }

        // Picks the guest whose slot equals giftWho; if several match, the last one wins for the
        // header and to_user_id.
        if (getContext() instanceof BaseLiveActivityK1) {
            currentGiftInfo = ((BaseLiveActivityK1) getContext()).getCurrentGiftInfo();
            for (BlindSendGiftBean blindSendGiftBean : currentGiftInfo) {
                if (blindSendGiftBean.getWho() == giftWho) {
                    LiveUtils.showHeadIcon(blindSendGiftBean.getHead(), cir_head, blindSendGiftBean.getSex());
                    tv_love_name.setText(blindSendGiftBean.getName());
                    tv_identity.setText(blindSendGiftBean.getName());
                    to_user_id = blindSendGiftBean.getUser_id();
                }
            }
        }

        // An explicit recipient from the arguments replaces whatever the guest lookup chose.
        if (!TextUtils.isEmpty(toGiftUserId)) {
            to_user_id = toGiftUserId;
            LiveUtils.showHeadIcon(toGiftHead, cir_head, toGiftSex);
            tv_love_name.setText(toGiftName);
            tv_identity.setText(toGiftName);
        }
    }

    /**
     * Pushes fresh bag data into the last page and marks every entry of the map's bag list as
     * shown on both flags, so later bag page selections post no reveal events for them. Returns
     * early on null or empty input or when no pages exist.
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> gifts) {
        try {
            if (gifts == null || gifts.size() == 0 || fragments == null || fragments.size() == 0) {
                return;
            }
            GivingGifFragment bagFragment = (GivingGifFragment) fragments.get(fragments.size() - 1);
            bagFragment.updateBagData(gifts);
            List<GiftsListsInfo.GiftBean> bagGifts = allGifts.get("背包");
            for (GiftsListsInfo.GiftBean bagGift : bagGifts) {
                bagGift.is_show = 1;
                bagGift.fans_is_show = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent event) {
        if (event != null) {
            event.getGiftBean();
        }
    }


    /**
     * One handler for five views, told apart by view id.
     */
    @OnClick({R.id.ll_charge, R.id.btn_gift_send, R.id.cir_head, R.id.ll_change_love, R.id.ll_choose_count})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_charge:
                UserIntentManager.navToPayMoneyActivity(mContext);
                break;

            case R.id.btn_gift_send:
                sendGift();
                break;

            case R.id.cir_head:
                // Opens the profile of the current recipient, which may have been changed through
                // the recipient popup.
                LiveUtils.showUserInfoDialog(mContext, to_user_id, anchor_id, room_id);
                break;
            case R.id.ll_change_love:
                changeLove();
                break;

            case R.id.ll_choose_count:
                // Toggles the count popup; it is null when no count options were cached.
                if(chooseGiftCountPop!=null){
                    if(chooseGiftCountPop.isShowing()){
                        chooseGiftCountPop.dismiss();
                    }else{
                        chooseGiftCountPop.showPopupWindow(ll_choose_count);
                        rotate(0f, -180f, iv_gift_arrow);
                    }
                }
                break;
        }
    }


    /**
     * Sends the selected gift on the current page. Count: an explicit choice is used as is; all-in
     * from the shop is balance divided by price with a floor of 1, e.g. 1000 / 30 = 33 and 10 / 30
     * = 0, raised to 1; all-in from the bag is the whole stock. A non-numeric balance or price, or
     * a price of 0, throws, and the outer catch abandons the send.
     */
    private void sendGift() {
        try {
            // A recipient change from the popup reaches the activity's static slot only when a
            // gift is actually sent.
            if(change_who!=-1){
                BaseLiveActivityK1.giftWho = change_who;
                change_who = -1;
            }
            GivingGifFragment fragment = (GivingGifFragment) fragments.get(mCurrentSelect);
            int currentSelectedGiftId = fragment.getCurrentSelectedGiftId();
            // A negative id from the page means nothing is selected.
            if (currentSelectedGiftId < 0) {
                ToastUtil.showShortToastCenter("请选择一种礼物");
            } else {
                GiftsListsInfo.GiftBean selectGif = fragment.getCurrentSelectGif();
                if (selectGif != null) {

                    int send_gift_count;

                    if(choose_gift_count==-1){//全包
                        if(!current_select_knapsack){
                            int gift_price = Integer.parseInt(selectGif.price);
                            send_gift_count = Integer.parseInt(balance) / gift_price;
                            send_gift_count = send_gift_count < 1 ? 1 : send_gift_count;
                        }else{
                            send_gift_count = Integer.parseInt(selectGif.num);
                        }
                    }else{
                        send_gift_count = choose_gift_count;
                    }

                    if (TextUtils.equals(lastGiftID, selectGif.id)) {
                        //累加快点次数
                        doubleHitCount++;
                    } else {
                        //上一次赠送的礼物和这次不是同一个就重新开始累加快点次数
                        lastGiftID = selectGif.id;
                        doubleHitCount = 1;
                    }
                    // Combo total is tap number times count, e.g. the third quick tap of a count
                    // of 10 gives 30.
                    selectGif.multClick = doubleHitCount * send_gift_count;
                    // The flag is set before the stock check, so even a bag tap with zero stock
                    // triggers the refresh event on close.
                    if (current_select_knapsack) {
                        isUpdateGift = true;
                        if (StringUtil.cInt(selectGif.num) > 0) {
                            // The callback is set before each send so combo resets from the
                            // response reach this dialog.
                            LiveSendGift.getInstance().setSendCallback(callback);
                            LiveSendGift.getInstance().sendGift(add_friend, anchor_id, getActivity(), selectGif, to_user_id, AppConstants.IMMODE_TYPE_LIVE_KNAPSACK_BLIND, room_id,send_gift_count );
                        }
                    } else {
                        LiveSendGift.getInstance().setSendCallback(callback);
                        LiveSendGift.getInstance().sendGift(add_friend, anchor_id, getActivity(), selectGif, to_user_id, git_mode, room_id,send_gift_count);
                    }
                    // Restarted after every tap, so each tap reopens the full combo window.
                    startDoubleClickTimer();

                    Log.i(TAG, "gif name = " + selectGif.name + "----gif price =" + selectGif.price + "-----" + current_select_knapsack);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one tab title per titleList entry, gray when normal and orange when selected, with
     * no indicator line (getIndicator returns null); tapping a title moves the pager, and
     * ViewPagerHelper keeps the tabs in step with swipes.
     */
    private void initMagicIndicator() {

        CommonNavigator navigator = new CommonNavigator(getActivity());
        CommonNavigatorAdapter adaptar = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new GifColorTransitionPagerTitleView(context);
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(Color.parseColor("#737373"));
                titleView.setSelectedColor(Color.parseColor("#FF7A21"));
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        navigator.setAdapter(adaptar);
        magic_indicator.setNavigator(navigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);

    }


    /**
     * After a send, resets the tap counter once the response shows the needed combo count reached;
     * e.g. needDoubleCount 10 and currentDoubleCount 10 make the next tap start again at 1.
     */
    private CommonCallback callback = new CommonCallback() {
        @Override
        public void onSuccess(String msg, Object data) {
            if (null != data) {
                LiveSendGiftEvent event = (LiveSendGiftEvent) data;
                if (null != event && event.needDoubleCount > 0 && event.currentDoubleCount >= event.needDoubleCount) {
                    doubleHitCount = 1;
                }
            }
        }

        @Override
        public void onFail(int code, String errorMsg, Object data) {


        }
    };

    /**
     * Updates the balance used by all-in counting; the label is updated only if the view has been
     * bound.
     */
    public void setMoneyData(String balance) {
        this.balance = balance;
        if (tv_money != null)
            tv_money.setText(!TextUtils.isEmpty(balance) ? MiChatApplication.goldName + " " + balance : " 未知");
    }


    /**
     * Timer ticks arrive on a background thread, so view updates are posted here on the main
     * looper. Message 0 ends the combo: restores the button text and posts
     * "gift_message_by_double". Message 1 shows the seconds left.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    DoSomethingEven addCommentEvent = new DoSomethingEven("gift_message_by_double");
                    EventBus.getDefault().post(addCommentEvent);
                    break;
                case 1:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("连击(" + remain_link_time + ")");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only the timer stored here is live; older tasks compare against it and cancel themselves.
     */
    private Timer linkTimer = null;
    /**
     * Seconds left in the combo window; above 0 means a combo is open, which clearDoubleGift
     * checks.
     */
    private int remain_link_time;

    /**
     * Replaces any running timer and opens a 5-step window: first tick after 100 ms, then every
     * second. Trace: ticks one to four show 4, 3, 2, 1; tick five reaches 0, resets the tap
     * counter and last gift id, and posts message 0, about 4.1 seconds after the tap.
     */
    private synchronized void startDoubleClickTimer() {
        // 启动连击定时
        stopDoubleClickTimer();
        remain_link_time = 5;
        final Timer timer = new Timer();
        linkTimer = timer;
        linkTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Locks the dialog so ticks do not interleave with sendGift's restart or with
                // clearDoubleGift.
                synchronized (GivingGifDialogK1.this) {
                    // A task whose timer has been replaced or stopped cancels itself instead of
                    // counting.
                    if (linkTimer != timer) {
                        timer.cancel();
                        return;
                    }
                    remain_link_time--;
                    if (remain_link_time <= 0) {
                        doubleHitCount = 1;
                        //清空要切换的礼物
                        lastGiftID = "";
                        // Queued before the stop so the button is restored even though the timer
                        // is then discarded.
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
     * Called from the timer thread while it already holds the dialog's monitor; Java locks are
     * reentrant, so this does not block.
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
     * Shows a popup below the recipient row with one entry per guest from currentGiftInfo; picking
     * a different guest switches the recipient through changeLoveInfo.
     */
    private void changeLove() {
        final QuickPopup changeLoveWindow = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_change_love)
                .config(new QuickPopupConfig()
                        .withShowAnimation(AnimUtils.getYTranslateAnimation(200, -1f, 0f))
                        .withDismissAnimation(AnimUtils.getYTranslateAnimation(200, 0f, -1f))
                        .offsetX(DimenUtil.dp2px(mContext, 2))
                        .offsetY(DimenUtil.dp2px(mContext, 10))
                        .dismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                rotate(180, 0f, iv_love_arrow);
                            }
                        })
                        .backgroundColor(Color.parseColor("#00000000")))
                .show(ll_change_love);

        changeLoveWindow.setPopupFadeEnable(true);
        changeLoveWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        LinearLayout ll_who_base = (LinearLayout) changeLoveWindow.findViewById(R.id.ll_who_base);
        // Emptied before inflating entries so the layout holds only the current guests.
        ll_who_base.removeAllViews();
        for (final BlindSendGiftBean bean : currentGiftInfo) {
            View view = View.inflate(getContext(), R.layout.popup_change_love_item, null);
            RoundButton rb_who = (RoundButton) view.findViewById(R.id.rb_who);
            int who = bean.getWho();
            // Slot 0 is labeled by LiveUtils.getIdentity from the guest's sex, slot 1 as male
            // guest, and any other slot as female guest.
            rb_who.setText(who == 0 ? LiveUtils.getIdentity(bean.getSex()) : who == 1 ? "男嘉宾" : "女嘉宾");
            ll_who_base.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        changeLoveWindow.dismiss();
                        // Picking the current recipient only closes the popup.
                        if(bean.getUser_id().equals(to_user_id)){
                            return;
                        }
                        changeLoveInfo(bean);
                    }catch (Exception e){
                    }



                }
            });
        }


        rotate(0f, 180f, iv_love_arrow);
    }

    /**
     * Ends any open combo first so taps for the previous recipient do not add to the new one, then
     * records the slot for the next send and updates the header.
     */
    private void changeLoveInfo(BlindSendGiftBean bean) {
        clearDoubleGift();
        change_who = bean.getWho();
        tv_identity.setText(bean.getName());
        tv_love_name.setText(bean.getName());
        LiveUtils.showHeadIcon(bean.getHead(), cir_head, bean.getSex());
        to_user_id = bean.getUser_id();
    }

    private void rotate(float from, float to, View view) {
    }

    @Override
    protected int getContentLayOut() {
        // Layout that the base dialog inflates for the content view.
        return R.layout.dialog_giving_gifs_blind;
    }

    /**
     * Cancels the combo timer, posts "refresh_gift" if a bag gift was sent, and unregisters the
     * EventBus subscriber registered in onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (linkTimer != null) {
            linkTimer.cancel();
        }
        if (EventBus.getDefault() != null) {
            if (isUpdateGift) {
                DoSomethingEven refresh = new DoSomethingEven("refresh_gift");
                EventBus.getDefault().post(refresh);
            }
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Acts only while a combo window is open, doing the same reset as the timer's final tick.
     */
    public synchronized void clearDoubleGift() {
        if (remain_link_time > 0) {
            doubleHitCount = 1;
            lastGiftID = "";
            mHandler.sendEmptyMessage(0);
            stopDoubleClickTimer();
        }
    }


    /**
     * Posts "gift_message_by_double" marked as a dialog close before the base class handles the
     * dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        DoSomethingEven addCommentEvent = new DoSomethingEven("gift_message_by_double");
        addCommentEvent.setDismissGiftDialog(true);
        EventBus.getDefault().post(addCommentEvent);
        super.onDismiss(dialog);
    }

}
