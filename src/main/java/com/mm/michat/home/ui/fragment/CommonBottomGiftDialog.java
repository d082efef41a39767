/*
 * Shows a bottom-anchored gift picker: gifts are grouped into tabs, the user picks a gift and a
 * count, the gift is sent through GiftsService, and the result is passed to the chat side.
 * loadGiftData reads the gift list either from a cached JSON string or from the server. Both paths
 * end in initData, which builds one GiftFragment per tab, binds the MagicIndicator to the
 * ViewPager and shows the balance. A successful send starts a five-second combo timer whose ticks
 * reach the button through mHandler. doubleHitCount, choose_gift_count, currentSelectGift and
 * balance are shared by the click handler, the network callbacks, the timer thread and the
 * EventBus subscribers.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.ChooseGiftCountPop;

import java.util.ArrayList;
import java.util.Iterator;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonBottomGiftDialog extends BaseDialogFragment {

    /**
     * ButterKnife fills these views in onCreateView from the layout given by getContentLayOut;
     * before binding and after onDestroyView unbinds them they must not be used, which is why
     * several methods null-check them.
     */
    @BindView(R.id.tv_gift_count)
    TextView tv_gift_count;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @BindView(R.id.btn_gift_send)
    RoundButton btn_gift_send;

    @BindView(R.id.btn_pay)
    RoundButton btn_pay;

    @BindView(R.id.ll_choose_count)
    LinearLayout ll_choose_count;


    /**
     * Kept so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;

    private String TAG = "CommonBottomGiftDialog";
    /**
     * Comes from the "userid" argument. loadGiftData does nothing while it is empty, and it is
     * passed to every gift request, to the gift shop and to QuickSendServer.
     */
    private String userid;
    /**
     * Comes from the "otherid" argument, defaulting to an empty string; only sendGiftToServer
     * passes it on, affirmSendGift does not.
     */
    private String otherid;

    /**
     * Holds one GiftFragment per tab in the same order as titleList, so a ViewPager position
     * indexes both lists directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Taken from giftsListInfo. Its insertion order fixes the tab order, and the list under the
     * "背包" key is changed in place by onEventBus(DoSomethingEven), updateBagData and
     * refreshKnapsack.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;

    private List<String> titleList = new ArrayList<>();

    /**
     * Set on each sendGift and read later by the network callbacks and giftSendSuccess.
     */
    private GiftsListsInfo.GiftBean currentSelectGift;

    /**
     * Position of the "背包" tab among the added fragments, or -1 when there is none; with -1,
     * refreshKnapsack's lookup throws and its catch ends the update.
     */
    private int keyIndexKnapsack = -1;
    /**
     * Page last reported by onPageSelected; starts at 0 to match the ViewPager's first page.
     */
    private int mCurrentSelect = 0;
    /**
     * True while the last tab is shown; it switches sends to the bag model and lets an "all" count
     * use the item's own num.
     */
    boolean current_select_knapsack = false;

    private GiftsListsInfo giftsListInfo;
    /**
     * Kept as the server's string and parsed as an int only when an "all" count must be resolved.
     */
    private String balance;

    /**
     * When true, onDestroyView posts a refresh_gift event.
     */
    private boolean isUpdateGift = false;

    private int doubleHitCount = 1; //礼物双击次数
    /**
     * Count per send; -1 stands for "all" until sendGift resolves it. It is reset to 1 after each
     * successful send and in onDestroyView.
     */
    private int choose_gift_count = 1;

    private TextView tv_longclick_tips;

    private String gift_mode;

    /**
     * SharedPreferences key for the cached message-mode gift list JSON; the same key is cleared
     * after a bag send.
     */
    private String mModel = HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE;

    private ChooseGiftCountPop chooseGiftCountPop;

    private GiftsService giftsService = new GiftsService();

    private String timetype = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView; both EventBus subscribers below depend on
        // it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userid = bundle.getString("userid");
            // This static index is shared with CustomMessage and set back to 0 in onDismiss.
            CustomMessage.SUMMARY_GIFT_INDEX = bundle.getInt("fromindex", 0);
            gift_mode = bundle.getString("gift_mode", AppConstants.IMMODE_TYPE_MESSAGE);
            otherid = bundle.getString("otherid", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // With 40dp padding the window is 320dp tall; at density 2 that is 80px padding and 640px
        // height. The 40dp top padding on the decor view leaves 280dp for the content.
        int bottomPadding = DimenUtil.dp2px(getActivity(), 40);
        int layHigh = DimenUtil.dp2px(getActivity(), 280) + bottomPadding;
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, bottomPadding, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = layHigh;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            Drawable mDrawable = ContextCompat.getDrawable(mContext, R.color.transparent0);
            window.setBackgroundDrawable(mDrawable);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_longclick_tips = (TextView) view.findViewById(R.id.tv_longclick_tips);
        SPUtil mSPUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        // Reads the long-click counter that onEventBus(GiftLongClickEvent) raises in the same
        // settings file.
        int props_longclick_tips = mSPUtil.getInt("gift_longclick_tips", 0);
        if (props_longclick_tips < 3) {
            tv_longclick_tips.setVisibility(View.GONE);
        } else {
            tv_longclick_tips.setVisibility(View.GONE);
        }

        // Loading starts here rather than in onCreate because initView needs the bound viewPager
        // and magic_indicator.
        loadGiftData();
    }

    /**
     * Also runs with no data: initView then builds no pages but still sets up the count popup, the
     * indicator and an empty adapter.
     */
    private void initData() {
        if (giftsListInfo != null) {
            this.allGifts = giftsListInfo.allgifts;
            // setMoneyData stores the balance and writes it back into giftsListInfo.
            setMoneyData(giftsListInfo.money);
        }
        initView();
    }

    private void initView() {
        // Lists that are null are skipped, and index grows only for added pages. For entries A
        // (list), B (null) and 背包 (list), the fragments are A at 0 and 背包 at 1, so
        // keyIndexKnapsack becomes 1.
        if (allGifts != null && allGifts.size() != 0) {
            fragments.clear();
            Iterator<Map.Entry<String, List<GiftsListsInfo.GiftBean>>> iterator = allGifts.entrySet().iterator();
            int index = -1;
            while (iterator.hasNext()) {
                Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry = iterator.next();
                List<GiftsListsInfo.GiftBean> giftBeans = entry.getValue();
                if (giftBeans != null) {
                    index++;
                    String key = entry.getKey();
                    titleList.add(key);
                    // Every page is created with the message IM mode whatever gift_mode holds.
                    GiftFragment mFragment = GiftFragment.newInstance(entry.getValue(), "", AppConstants.IMMODE_TYPE_MESSAGE, entry.getKey());
                    fragments.add(mFragment);
                    if (TextUtils.equals("背包", key)) {
                        keyIndexKnapsack = index;
                    }
                }
            }
        }

        try{//选择礼物数量的设置
            // The count choices come from the cached system-parameter JSON. If it is missing or
            // its list is empty, chooseGiftCountPop stays null and tapping ll_choose_count does
            // nothing.
            SysParamBean paseSysPamData = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
            if(paseSysPamData!=null&& paseSysPamData.seng_gift_num.size()!=0){
                chooseGiftCountPop = new ChooseGiftCountPop(getContext(), paseSysPamData.seng_gift_num);
                chooseGiftCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            SysParamBean.ChooseGiftCountBean countBean = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                            String type=countBean.type;
                            String gift_count=countBean.gift_count;
                            // Type "0" is the "all" entry, stored as -1 and resolved in sendGift;
                            // the label still shows the entry's gift_count text.
                            if("0".equals(type)){
                                choose_gift_count=-1;//全部
                            }else {
                                choose_gift_count=Integer.parseInt(gift_count);
                            }
                            tv_gift_count.setText(gift_count);
                            chooseGiftCountPop.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }catch (Exception e){
            KLog.e("选择礼物数量,e:"+e.getMessage());
        }
        initMagicIndicator();
        // initView can run from a network callback after the fragment has left its activity; this
        // guard skips the adapter and the page listener then.
        if (!isAdded()) return;
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        //监听滑动位置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection is cleared on the page being left, so mCurrentSelect must still hold
                // the old position here and be updated only at the end.
                GiftFragment fragment = (GiftFragment) fragments.get(mCurrentSelect);

                if(fragment!=null){
                    fragment.clearAll(false);
                }

                List<GiftsListsInfo.GiftBean> giftBeen = allGifts.get("背包");
                // The last tab is treated as the bag. At most one open_prop_bag and one
                // open_fans_prop_bag event is posted, each for the first item whose flag is 0;
                // updateBagData later sets those flags to 1.
                if (position == titleList.size() - 1) {
                    if (giftBeen != null && giftBeen.size() != 0) {
                        for (GiftsListsInfo.GiftBean giftBean : giftBeen) {
                            if (giftBean.is_show == 0) {
                                EventBus.getDefault().post(new DoSomethingEven("open_prop_bag"));
                                break;
                            }
                        }

                        for (GiftsListsInfo.GiftBean giftBean : giftBeen) {
                            if (giftBean.fans_is_show == 0) {
                                DoSomethingEven dosomethingEvent = new DoSomethingEven("open_fans_prop_bag");
                                dosomethingEvent.setFans_gift_count(giftBean.show_num);
                                dosomethingEvent.setFans_gift_name(giftBean.name);
                                dosomethingEvent.setFans_gift_url(giftBean.url);
                                EventBus.getDefault().post(dosomethingEvent);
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
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadGiftData() {
        // Without a target id no request is made and the dialog stays empty.
        if (StringUtil.isEmpty(userid)) return;

        // The cache is fresh for 30 minutes: a list saved 20 minutes ago gives 1,200,000 ms, which
        // is below 1,800,000, so it is reused. A missing timestamp reads as 0, which makes the age
        // huge and forces a load.
        long lastGiftTime = new SPUtil(UserConstants.SP_SETTING).getLong(SPUtil.LAST_GIFT_TIME + AppConstants.GIFTMODE_TYPE_MESSAGE, 0);
        long nowTime = System.currentTimeMillis();
        long time = nowTime - lastGiftTime;
        boolean isNeedLoad = time > 1000 * 60 * 30 ? true : false;
        if (!isNeedLoad) {
            String giftData = new SPUtil(UserConstants.SP_SETTING).getString(mModel, "");
            if (!StringUtil.isEmpty(giftData)) {
                giftsListInfo = GiftsListsInfo.PaseJsonData(giftData);
            }
        }


        // giftsListInfo is null here when the cache was stale, empty or did not parse.
        if (giftsListInfo == null) {
            new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_MESSAGE, userid, new ReqCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo bean) {
                    giftsListInfo = bean;
                    initData();
                    // Fresh server data carries its own money, so the balance is fetched again
                    // only if a send has set the GET_GIFTS_BALANCE flag.
                    loadRecharge(false);
                }

                @Override
                public void onFail(int reason, String result) {
                    // On failure the cached string is used whatever its age; if it is empty,
                    // initData builds an empty dialog.
                    giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(mModel, ""));
                    initData();
                    // The cached money may be old, so the balance is always fetched on this path.
                    loadRecharge(true);
                }
            });
        } else {
            initData();
            loadRecharge(true);
        }

    }

    /**
     * hasFormatGift forces a fetch; otherwise the fetch runs only when GET_GIFTS_BALANCE is set.
     * giftSendSuccess sets that flag after each send, and a non-empty answer here clears it.
     */
    private void loadRecharge(boolean hasFormatGift) {
        boolean rechargeParam = new SPUtil(UserConstants.SP_SETTING).getBoolean("GET_GIFTS_BALANCE", false);
        boolean hasMoney = hasFormatGift || rechargeParam;
        if (!hasMoney) return;
        new SettingService().getMyPam("balance", new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean bean) {
                if (bean != null) {
                    setMoneyData(bean.rechargemoney);
                    if (!TextUtils.isEmpty(bean.rechargemoney))
                        new SPUtil(UserConstants.SP_SETTING).put("GET_GIFTS_BALANCE", false);
                }
            }

            @Override
            public void onFail(int reason, String result) {

            }
        });
    }

    /**
     * Hands the new bag list to the last page, which is assumed to be the bag. It then sets both
     * show flags on every item in allGifts' bag list so onPageSelected stops posting open events.
     * A null allGifts or bag list throws, and the catch ends the call.
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> dates) {
        try {
            if (dates == null || dates.size() == 0) return;

            if (fragments == null || fragments.size() == 0) return;

            GiftFragment mFragment = (GiftFragment) fragments.get(fragments.size() - 1);
            mFragment.updateBagData(dates);

            List<GiftsListsInfo.GiftBean> giftBeen = allGifts.get("背包");
            for (GiftsListsInfo.GiftBean giftBean : giftBeen) {
                giftBean.is_show = 1;
                giftBean.fans_is_show = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent giftLongClickEvent) {
        if (giftLongClickEvent != null) {
            GiftsListsInfo.GiftBean giftBean = giftLongClickEvent.getGiftBean();
            if (giftBean != null) {
                SPUtil mSPUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                int props_longclick_tips = mSPUtil.getInt("gift_longclick_tips", 0);
                mSPUtil.put("gift_longclick_tips", props_longclick_tips + 1);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven even) {
        try {
            // The detach check is made only on SDK 18 and above; older versions go straight on.
            if (Build.VERSION.SDK_INT >= 18) {
                if (CommonBottomGiftDialog.this.isDetached()) {
                    return;
                }
            }

            if (even == null) return;

            String what = even.getWhat();
            if ("update_prop_gift".equals(what)) {
                int gift_count = even.getGift_count();
                int update_position = even.getUpdate_position();
                List<GiftsListsInfo.GiftBean> knapsackGifts = allGifts.get("背包");
                if (gift_count == 0) {
                    // This remove takes an int, so the element at that position is dropped, not a
                    // matching value.
                    knapsackGifts.remove(update_position);
                } else {
                    GiftsListsInfo.GiftBean giftBean = knapsackGifts.get(update_position);
                    giftBean.num = gift_count + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE; it is ignored until onViewCreated has
     * found the view.
     */
    public void setLongClickTips(int isVISIABLE) {
        if (tv_longclick_tips != null)
            tv_longclick_tips.setVisibility(isVISIABLE);
    }

    @OnClick({R.id.btn_gift_send, R.id.btn_pay, R.id.tv_more, R.id.ll_choose_count})
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_gift_send:
                sendGift();
                break;
            case R.id.ll_choose_count:
                if (chooseGiftCountPop != null) {
                    if (chooseGiftCountPop.isShowing()) {
                        chooseGiftCountPop.dismiss();
                    } else {
                        // The popup opens anchored to the count row, and a second tap closes it.
                        chooseGiftCountPop.showPopupWindow(ll_choose_count);
                    }
                }
                break;
            case R.id.btn_pay:
                UserIntentManager.navToPayMoneyActivity(mContext);
                break;
            case R.id.tv_more:
                // Opens the gift shop in store mode for the same target user.
                HomeIntentManager.navtoGiftShopActivity(mContext, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                break;
        }
    }

    /**
     * Reads the selection from the page at mCurrentSelect, turns an "all" count into a number,
     * updates the combo count and sends. A parse failure, for example a null balance, is caught,
     * and then nothing is sent.
     */
    private void sendGift() {
        try {
            GiftFragment fragment = (GiftFragment) fragments.get(mCurrentSelect);
            currentSelectGift = fragment.getCurrentSelectGift();
            if (currentSelectGift == null) {
                ToastUtil.showShortToastCenter("请选择一种礼物");
                return;
            }

            // "All" is resolved from the balance: price "10" and balance "95" give 9. Balance "5"
            // gives 0, which is raised to 1. For bag items the item's num is used instead. The -1
            // is replaced, so later sends use the resolved number.
            if(choose_gift_count==-1){//全部
               if (!current_select_knapsack) {
                    int price = Integer.parseInt(currentSelectGift.price);
                    int m = Integer.parseInt(balance);
                    int choose_gift_count_temp=m / price;
                    if(choose_gift_count_temp<1){
                        choose_gift_count=1;
                    }else {
                        choose_gift_count =m / price;
                    }
                } else {
                    //背包礼物
                    int give_count = Integer.parseInt(currentSelectGift.num);
                    choose_gift_count = give_count;
                }
            }

            // Repeating the gift of the previous send raises the combo count; a different gift
            // restarts it at 1. The timer and giftSendSuccess also reset doubleHitCount but leave
            // lastGiftID as it is.
            if (TextUtils.equals(lastGiftID, currentSelectGift.id)) {
                doubleHitCount += 1;
            } else {
                lastGiftID = currentSelectGift.id;
                doubleHitCount = 1;
            }

            // The total sent is count times combo: a count of 10 on the third straight send of one
            // gift gives 30.
            currentSelectGift.multClick=choose_gift_count*doubleHitCount;

            sendGiftToServer();
            KLog.i(TAG, "gif name = " + currentSelectGift.name + "----" + "gif price =" + currentSelectGift.price + "-----" + current_select_knapsack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendGiftToServer() {
        final String giftModel = current_select_knapsack ? AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK : gift_mode;
        // The send id joins the user id and the epoch seconds as text, so user 42 at second 1000
        // gives "421000"; two sends in the same second share an id.
        String sendid = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        giftsService.sendGift(sendid, userid, currentSelectGift.id, choose_gift_count + "", currentSelectGift.multClick + "", otherid, giftModel, timetype, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean bean) {
                ProgressDialogUtils.closeProgressDialog();
                giftSendSuccess(bean, giftModel);
                // The combo countdown starts only after a confirmed send.
                startDoubleClickTimer();
            }

            @Override
            public void onFail(int reason, String result) {

                ProgressDialogUtils.closeProgressDialog();
                // Failures are split by code: -1 is a network error with its own toast; -999 asks
                // the user to confirm and calls affirmSendGift on confirm; 502 hands the result to
                // parseWebViewTag; any other non-null result is shown as a toast.
                if (reason == -1) {
                    if (getContext() != null) {
                        // The context of an attached fragment is its activity, so the cast holds
                        // while getContext is non-null.
                        ToastUtil.showShortToastCenter((Activity) CommonBottomGiftDialog.this.getContext(), "网络连接失败，请检查您的网络");
                    }
                    return;
                }
                if (reason == -999) {
                    new CustomDialog(getContext(), R.style.CustomDialog, result, new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                affirmSendGift();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setNegativeCloseShow().setLeftTextColor("#999999").setRightTextColor("#333333").setPositiveButton("确认赠送").setNegativeButton("取消").setTitle("提示").show();
                }
                if (result != null) {
                    if (reason == 502) {
                        if (getContext() != null) {
                            PaseJsonData.parseWebViewTag(result, getContext());
                        } else {
                            PaseJsonData.parseWebViewTag(result, MiChatApplication.getContext());
                        }
                    } else if (-999 != reason) {
                        ToastUtil.showShortToastCenter(result);
                    }
                } else {
                    ToastUtil.showShortToastCenter("礼物赠送失败");
                }
            }
        });
    }

    /**
     * Sends again with the confirm flag "1". It passes doubleHitCount where sendGiftToServer
     * passes multClick, omits otherid, and does not start the combo timer on success.
     */
    public void affirmSendGift() {
        final String giftModel = current_select_knapsack ? AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK : gift_mode;
        String sendid = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        giftsService.affirmsendGift(sendid, "1", userid, currentSelectGift.id, choose_gift_count + "", doubleHitCount + "", giftModel, timetype, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean bean) {
                giftSendSuccess(bean, giftModel);
            }

            @Override
            public void onFail(int reason, String result) {
                if (reason == -1) {
                    if (getContext() != null) {
                        ToastUtil.showShortToastCenter((Activity) CommonBottomGiftDialog.this.getContext(), "网络连接失败，请检查您的网络");
                    }
                    return;
                }
                if (result != null) {
                    if (reason == 502) {
                        if (getContext() != null) {
                            PaseJsonData.parseWebViewTag(result, getContext());
                        } else {
                            PaseJsonData.parseWebViewTag(result, MiChatApplication.getContext());
                        }
                    } else {
                        ToastUtil.showShortToastCenter(result);
                    }
                }
            }
        });
    }

    /**
     * Picks which IM message to start. With clicknum 5, a count of 10 takes the first branch and
     * reports the count as the reached total. A count of 1 on the fifth straight send takes the
     * second and reports doubleHitCount. Otherwise a plain message is sent whenever the count is
     * positive.
     */
    private void giftSendSuccess(SendGiftBean bean, String model) {
        try {
            if (currentSelectGift != null) {
                if (currentSelectGift != null && currentSelectGift.clicknum > 0 && choose_gift_count >= currentSelectGift.clicknum) {
                    serverSendCustomIM(currentSelectGift.url
                            , currentSelectGift.double_hit_svga_url
                            , choose_gift_count
                            , currentSelectGift.id
                            , currentSelectGift.name
                            , userid
                            , 3
                            , currentSelectGift.clicknum
                            , choose_gift_count
                            , currentSelectGift.anim_type
                            , layoutType + "");
                    // Zero means the next send of the same gift raises the combo count back to 1,
                    // so a new round begins after a completed combo.
                    doubleHitCount = 0;

                } else if (currentSelectGift != null && currentSelectGift.clicknum > 0 && doubleHitCount >= currentSelectGift.clicknum) {
                    serverSendCustomIM(currentSelectGift.url
                            , currentSelectGift.double_hit_svga_url
                            , choose_gift_count
                            , currentSelectGift.id
                            , currentSelectGift.name
                            , userid
                            , 3
                            , currentSelectGift.clicknum
                            , doubleHitCount
                            , currentSelectGift.anim_type
                            , layoutType + "");
                    doubleHitCount = 0;

                } else if (currentSelectGift != null && (choose_gift_count) > 0) {
                    serverSendCustomIM(currentSelectGift.url
                            , choose_gift_count
                            , currentSelectGift.id
                            , currentSelectGift.name
                            , userid
                            , 3
                            , currentSelectGift.anim_type
                            , layoutType + "");
                }
            }
            // The rest runs even when no message was started, and the NPE from a null
            // currentSelectGift is caught.
            EventBus.getDefault().post(new RefreshOtherUserInfoEvent(bean));
            currentSelectGift.choosenum = choose_gift_count + "";
            currentSelectGift.giftModel = model;
            EventBus.getDefault().post(new SendGiftBeanEvent(currentSelectGift));
            // model is the value chosen in sendGiftToServer or affirmSendGift, so this branch runs
            // for bag sends. It takes the count off the bag and clears both cached gift lists so a
            // later load asks the server.
            if (model == AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK) {
                updateFreeGiftNum(currentSelectGift.choosenum, model);
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE, "");
            }
            // Marks the balance as stale so the next loadRecharge fetches it.
            new SPUtil(UserConstants.SP_SETTING).put("GET_GIFTS_BALANCE", true);
            setMoneyData(bean.money);
            ToastUtil.showLongToastCenter("赠送成功");
            // The label and the count go back to 1 together so the next send does not repeat a
            // large or "all" count.
            tv_gift_count.setText("1");
            choose_gift_count = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新背包礼物数量
    public void updateFreeGiftNum(String num, String model) {
        try {
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, model)) return;

            refreshKnapsack("update_prop_gift", StringUtil.cInt(num, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新背包
    public void refreshKnapsack(String what, int gift_count) {
        try {
            GiftFragment giftFragment = (GiftFragment) fragments.get(keyIndexKnapsack);
            GiftsListsInfo.GiftBean knapsackItem = giftFragment.getCurrentSelectGift();
            if (knapsackItem != null) {
                boolean isClean = false;
                if ("update_prop_gift".equals(what)) {
                    List<GiftsListsInfo.GiftBean> knapsackGifts = allGifts.get("背包");
                    int tempValue = Integer.parseInt(knapsackItem.num) - gift_count;
                    if (tempValue <= 0) {
                        knapsackGifts.remove(knapsackItem);
                        isClean = true;
                    } else {
                        knapsackItem.num = tempValue + "";
                    }
                    giftFragment.notifyKnapsack(isClean);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the tab strip from titleList. Tapping a title moves the ViewPager, and
     * ViewPagerHelper keeps the strip in step when the pager is swiped.
     */
    private void initMagicIndicator() {
        if (getContext() == null) return;

        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title gets 17dp of side padding and fades from grey to the primary color as
                // its page is selected.
                int padding = DimenUtil.dp2px(getContext(), 17);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 26dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DimenUtil.dp2px(mContext, 26));
                indicator.setLineHeight(DimenUtil.dp2px(mContext, 2));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }

        });
        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * A new Timer replaces this on each start; a task compares its own timer with it to detect
     * that it has been replaced.
     */
    private Timer linkTimer = null;
    private String lastGiftID;
    /**
     * Seconds left in the combo window, read by mHandler for the button text and by
     * clearDoubleGift.
     */
    private int remain_link_time;

    /**
     * Restarts the five-second combo window. Ticks come at 0.1s and then every second, so the
     * button shows 连击(4) down to 连击(1), and at about 4.1s the fifth tick resets doubleHitCount and
     * restores the button.
     */
    private synchronized void startDoubleClickTimer() {
        stopDoubleClickTimer();
        remain_link_time = 5;
        final Timer timer = new Timer();
        linkTimer = timer;
        linkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CommonBottomGiftDialog.this) {
                    // A task from a timer that was stopped or replaced ends itself here instead of
                    // touching the shared count.
                    if (linkTimer != timer) {
                        timer.cancel();
                        return;
                    }
                    remain_link_time--;
                    if (remain_link_time <= 0) {
                        doubleHitCount = 1;
                        // The TimerTask runs on the timer's own thread, so all view changes are
                        // passed to mHandler on the main looper.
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
     * Cancels the timer and zeroes the countdown; remain_link_time of 0 is what clearDoubleGift
     * reads as "no combo running".
     */
    void stopDoubleClickTimer() {
        try {
            if (linkTimer != null) {
                linkTimer.cancel();
                linkTimer = null;
                remain_link_time = 0;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Ends a running combo at once: the button is restored and the end event is posted as when the
     * timer runs out. Unlike the timer, it leaves doubleHitCount as it is.
     */
    public void clearDoubleGift() {
        if (remain_link_time > 0) {
            mHandler.sendEmptyMessage(0);
            stopDoubleClickTimer();
        }
    }

    /**
     * Message 0 ends a combo: it restores the button text and posts gift_message_by_double.
     * Message 1 shows the countdown.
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
                    DoSomethingEven mDosomethingEven = new DoSomethingEven("gift_message_by_double");//礼物双击结束
                    EventBus.getDefault().post(mDosomethingEven);
                    break;
                case 1:
                    if (btn_gift_send != null) {
                        // remain_link_time is read when the message is handled, so it may already
                        // be lower than when the tick was sent.
                        btn_gift_send.setText("连击(" + remain_link_time + ")");
                    }
                    break;
            }
        }
    };

    /**
     * Updates the field, the list info and the label together so later sends and reloads see the
     * same balance; an empty value shows the unknown text.
     */
    public void setMoneyData(String money) {
        try {
            this.balance = money;
            if (giftsListInfo != null) giftsListInfo.money = money;

            if (tv_money != null)
                tv_money.setText(!TextUtils.isEmpty(money) ? (MiChatApplication.goldName + " " + money) : " 未知");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts QuickSendServer with the plain gift extras, using the application context when the
     * fragment has no context, so a send that completes after detach still goes out.
     */
    void serverSendCustomIM(String url, int num, String giftID, String giftName, String senderId, int type, String animalType, String privateNumbersAnim) {
        Context mContext2;
        if (getContext() != null) {
            mContext2 = getContext();
        } else {
            mContext2 = MiChatApplication.getContext();
        }

        Intent service = new Intent(mContext2, QuickSendServer.class);
        service.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, url);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, num);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftID);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, giftName);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, animalType);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, privateNumbersAnim);
        service.putExtra(QuickSendServer.SERVICE_USER_ID, senderId);
        mContext2.startService(service);
    }

    /**
     * Same as the plain version, with the combo animation URL plus the needed and reached counts
     * that giftSendSuccess passes for a finished combo.
     */
    void serverSendCustomIM(String url, String url_dh, int num, String giftID, String giftName, String senderId, int type, int need_count, int current_count, String animalType, String privateNumbersAnim) {
        Context mContext2;
        if (getContext() != null) {
            mContext2 = getContext();
        } else {
            mContext2 = MiChatApplication.getContext();
        }

        Intent service = new Intent(mContext2, QuickSendServer.class);
        service.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, url);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_SVGURL, url_dh);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, num);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftID);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, giftName);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, animalType);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, privateNumbersAnim);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUMS_NEED, need_count);
        service.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUMS_MULT, current_count);
        service.putExtra(QuickSendServer.SERVICE_USER_ID, senderId);
        mContext2.startService(service);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled but not cleared, so a task still running sees itself as current
        // only until the cancel takes effect.
        if (linkTimer != null) linkTimer.cancel();
        if (EventBus.getDefault() != null && isUpdateGift) { //如果更新过背包，关闭礼物框时刷新背包。
            EventBus.getDefault().post(new DoSomethingEven("refresh_gift"));
        }
        // The count and its label are reset so a reopened dialog starts at 1.
        if (tv_gift_count != null) tv_gift_count.setText("1");
        choose_gift_count = 1;
        if (unbinder != null) unbinder.unbind();
        // Undoes the register in onCreate; events posted after this do not reach the dialog.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets the static index that onCreate set from the "fromindex" argument.
        CustomMessage.SUMMARY_GIFT_INDEX = 0;
        super.onDismiss(dialog);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.view_sendgiftsview2;
    }

    /**
     * Passed as text to both serverSendCustomIM calls.
     */
    private String layoutType = "0";

    /**
     * When the event's reached count meets its needed count, the combo count goes back to 1.
     */
    private CommonCallback callback = new CommonCallback() {
        @Override
        public void onSuccess(String message, Object data) {
            if (data != null) {
                LiveSendGiftEvent mEvent = (LiveSendGiftEvent) data;
                if (mEvent != null && mEvent.needDoubleCount > 0) {
                    if (mEvent.currentDoubleCount >= mEvent.needDoubleCount) {
                        doubleHitCount = 1;//重新设置双击次数
                    }
                }
            }
        }

        @Override
        public void onFail(int code, String message, Object data) {

        }
    };
}
