/*
 * Gift-picker panel for a live room that shows gift categories as tabs, each category's gifts as
 * swipeable pages of grids with page dots, plus a balance label and a send button. addData stores
 * the gift map and the recipient and room ids. It then calls initNewData, which turns the map keys
 * into tab titles in insertion order and builds the first category's pages, and calls initView,
 * which wires the send and balance listeners. Grid taps keep at most one gift selected in the
 * shared mGiftsDataList and record its index for the send button. Each send starts a five-second
 * combo countdown that relabels the button through a main-thread handler.
 */
package com.mm.michat.liveroom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.GiftViewPagerAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.liveroom.adapters.LiveGiftsGridViewAdapter;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.sendgift.LiveSendGift;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SendLiveGiftsViewPager extends RelativeLayout {

    String TAG = SendLiveGiftsViewPager.class.getSimpleName();

    protected View view;
    protected Context mContext;
    private LayoutInflater mInflater;
    FragmentManager fragmentManager;

    protected ViewPager viewPager;
    protected TextView tv_money;
    GiftsListsInfo giftsListInfo;
    LinearLayout layout_gift_type;
    protected RoundButton btn_gift_send;
    LinearLayout ll_money;
    CommonTabLayout commonTabLayout;
    /**
     * Category title mapped to that category's gifts; the LinkedHashMap order fixes both tab order
     * and which entry a tab position picks.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    private List<GiftsListsInfo.GiftBean> mGiftsDataList = new ArrayList<>();
    String[] giftTitle;
    TextView[] arrayTextView;
    private LinearLayout idotLayout;

    /**
     * Gifts per grid page; pageCount is derived from it in showGiftByGiftTitle.
     */
    private int pageSize = 8;
    private int currPage;
    private int pageCount;
    private int curIndex = 0;
    private List<View> mPagerList;
    /**
     * One adapter per page, all backed by the same gift list, so a selection change must notify
     * every entry.
     */
    private LiveGiftsGridViewAdapter[] arr = new LiveGiftsGridViewAdapter[0];
    private String room_id, userid;
    String gift_mode = "";
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    /**
     * Index into mGiftsDataList of the selected gift, or -1 when none is selected; the send button
     * reads it.
     */
    private int currentSelectedGiftId = -1;

    public SendLiveGiftsViewPager(Context context) {
        this(context, null, null);
    }

    public SendLiveGiftsViewPager(Context context, FragmentManager fragmentManager) {
        this(context, null, fragmentManager);
    }

    public SendLiveGiftsViewPager(Context context, AttributeSet attrs, FragmentManager fragmentManager) {
        super(context, attrs);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendlivegifts, this);

        // giftsListInfo is still null here, so initNewData returns early; initView then looks up
        // commonTabLayout and the other views, which later addData calls rely on.
        initNewData(allGifts);
        initView(getContext(), giftTitle);

    }

    /**
     * Replaces the whole gift set, and rebuilds tabs, pages and listeners from it; giftsListInfo
     * must be non-null because its allgifts field is read directly.
     */
    public void addData(GiftsListsInfo giftsListInfo, String userid, String gift_mode, String room_id) {
        this.userid = userid;
        this.giftsListInfo = giftsListInfo;
        this.room_id = room_id;
        this.allGifts = giftsListInfo.allgifts;
        this.gift_mode = gift_mode;
        initNewData(allGifts);
        initView(getContext(), giftTitle);
    }

    /**
     * Changes only who and which room later sends go to; the pages and the selection stay as they
     * are.
     */
    public void reset(String userid, String room_id) {
        this.userid = userid;
        this.room_id = room_id;
    }

    @SuppressWarnings("all")
    private void initNewData(Map<String, List<GiftsListsInfo.GiftBean>> gifts) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        idotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
        if (giftsListInfo == null) {
            return;
        }

        if (gifts == null) {
            return;
        }
        if (gifts.size() == 0) {
            return;
        }


        if (gifts.size() > 0) {
            giftTitle = new String[gifts.size()];
        }
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : gifts.entrySet()) {
            String key = entry.getKey();
            keyList.add(key);
        }

        for (int i = 0; i < keyList.size(); i++) {
            giftTitle[i] = keyList.get(i).toString();
        }

        // Shows the first category before tabs are filled, so tab position 0 and the visible pages
        // agree.
        showGiftByGiftTitle(0);
        tabEntitys.clear();
        for (int i = 0, length = giftTitle.length; i < length; i++) {
            tabEntitys.add(new TabEntity(giftTitle[i], 0, 0));
        }
        commonTabLayout.setIndicatorColor(Color.parseColor("#ffffff"));
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showGiftByGiftTitle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Picks the map entry at curTitlePosition by counting during iteration; if the position
     * exceeds the map size, mGiftsDataList keeps the previous category.
     */
    void showGiftByGiftTitle(final int curTitlePosition) {
        if (giftsListInfo == null) {
            return;
        }
        if (allGifts == null) {
            return;
        }
        if (allGifts.size() == 0) {
            return;
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        int i = -1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            i++;
            if (i == curTitlePosition) {
                mGiftsDataList = entry.getValue();
                break;
            }
        }

        // Clears flags on the newly chosen list so a category switch starts with nothing selected.
        cleanAllSelected();
        currentSelectedGiftId = -1;

        // Rounds up so a partial last page still gets a grid, e.g. 17 gifts over 8 per page gives
        // ceil(2.125) = 3 pages.
        pageCount = (int) Math.ceil((float) (mGiftsDataList.size() * 1.0 / pageSize));
        mPagerList = new ArrayList<>();

        arr = new LiveGiftsGridViewAdapter[pageCount];

        for (int i1 = 0; i1 < pageCount; i1++) {
            GridView gridview = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            // Each adapter receives the full list plus its page index rather than a sub-list.
            LiveGiftsGridViewAdapter adapter = new LiveGiftsGridViewAdapter(mContext, mGiftsDataList, i1);
            gridview.setAdapter(adapter);
            arr[i1] = adapter;

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i(TAG, "view = " + view);
                    Log.i(TAG, "parent.getCount()=" + parent.getCount());
                    // Treats the item id, not the grid position, as the index into the full
                    // category list.
                    int realPosition = (int) id;

                    // Tapping a selected gift deselects it, so getCurrentSelectedId can then
                    // return -1 and disable sending.
                    if (mGiftsDataList.get(realPosition).isSelected) {
                        mGiftsDataList.get(realPosition).isSelected = false;
                    } else {
                        mGiftsDataList.get(realPosition).isSelected = true;
                    }

                    cleanOtherSelected(realPosition);

                    // Every page redraws, because the gift that lost its flag may sit on a
                    // different page.
                    for (int i = 0; i < arr.length; i++) {
                        arr[i].notifyDataSetChanged();
                    }
                    currentSelectedGiftId = getCurrentSelectedId();
                    Log.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
                }
            });

            mPagerList.add(gridview);
        }
        viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, mContext));
        // Sets the drag threshold to 15 pixels so a small horizontal move already starts a page
        // swipe.
        setViewPageLimitDistance(viewPager, 15);
        // Reset before setOvalLayout so the highlighted dot matches the first page the new adapter
        // shows.
        curIndex = 0;
        setOvalLayout();
    }

    /**
     * Clears every flag except the one at index; passing -1 matches no index and clears them all.
     */
    void cleanOtherSelected(int index) {
        for (int i = 0; i < mGiftsDataList.size(); i++) {
            if (i != index) {
                if (mGiftsDataList.get(i).isSelected) {
                    mGiftsDataList.get(i).isSelected = false;
                }
            }
        }
    }

    void cleanAllSelected() {
        cleanOtherSelected(-1);
    }


    /**
     * Returns the first flagged index, which is the only one given the single-selection rule kept
     * by cleanOtherSelected.
     */
    int getCurrentSelectedId() {
        for (int i = 0; i < mGiftsDataList.size(); i++) {
            if (mGiftsDataList.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always refreshes the view references, but attaches listeners only once tab titles exist;
     * each data load sets them again, replacing the earlier ones.
     */
    protected void initView(final Context mContext, final String[] giftTitle) {
        layout_gift_type = (LinearLayout) view.findViewById(R.id.layout_gift_type);
        btn_gift_send = (RoundButton) view.findViewById(R.id.btn_gift_send);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
        commonTabLayout = (CommonTabLayout) view.findViewById(R.id.commonTabLayout);

        if (giftTitle == null) {
            return;
        }

        btn_gift_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelectedGiftId < 0) {
                    // A toast is shown instead of sending while no gift is selected.
                    ToastUtil.showShortToastCenter("请选择一种礼物");
                } else {
                    GiftsListsInfo.GiftBean giftBean = mGiftsDataList.get(currentSelectedGiftId);
                    // Sends one unit of the selected gift to the current userid and room, then
                    // restarts the combo countdown.
                    LiveSendGift.getInstance().sendGift("", "", mContext, giftBean, userid, gift_mode, room_id, 1);
                    startDoubleClickTimer();
                    Log.i(TAG, "gift name = " + giftBean.name);

                }
            }
        });

        ll_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToPayMoneyActivity(mContext);
            }
        });

        if (layout_gift_type != null) {
            layout_gift_type.removeAllViews();
        }


        if (giftsListInfo != null) {
            // Uses a fallback label when the balance string is null.
            tv_money.setText(giftsListInfo.money != null ? giftsListInfo.money : ": 未知");
        }

    }

    /**
     * Inflates one dot per page and highlights the first; the page listener moves the highlight
     * from curIndex to the newly selected page.
     */
    public void setOvalLayout() {
        idotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            idotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        if (idotLayout.getChildCount() != 0) {
            idotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                idotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                idotLayout.getChildAt(arg0).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = arg0;
            }
        });
    }

    /**
     * Writes ViewPager's private mTouchSlop field by reflection; if the field cannot be found or
     * set, the exception is printed and the default slop stays.
     */
    void setViewPageLimitDistance(ViewPager viewpager, int distance) {
        try {
            Field mTouchSlop = ViewPager.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.setInt(viewpager, distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null balances show a fallback label; this does nothing until tv_money has been
     * looked up.
     */
    public void setMoneyData(String money) {
        if (tv_money != null) {
            tv_money.setText(StringUtil.isEmpty(money) ? "未知" : money);
        }
    }

    Timer linkTimer = null;
    /**
     * Seconds left in the combo window, written by the timer thread and read by the handler on the
     * main thread.
     */
    volatile int remain_link_time = 0;

    /**
     * Timer callbacks run off the UI thread, so label changes go through this main-looper handler:
     * 0 restores the send label, 1 shows the remaining combo count.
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
     * Cancels any running countdown first, so repeated sends restart from 5 rather than stacking
     * timers.
     */
    synchronized void startDoubleClickTimer() {
        stopDoubleClickTimer();
        remain_link_time = 5;
        final Timer timer = new Timer();
        linkTimer = timer;
        // The first tick comes after 100 ms and then every second, so the label shows 4, 3, 2, 1
        // and resets on the fifth tick at about 4.1 s.
        linkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SendLiveGiftsViewPager.this) {
                    // A task whose timer has been replaced cancels itself, so a stale tick can
                    // never touch the shared count.
                    if (linkTimer != timer) {
                        timer.cancel();
                        return;
                    }
                    remain_link_time--;
                    if (remain_link_time <= 0) {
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
     * Synchronized like the tick body, so a restart and a tick never interleave on linkTimer or
     * remain_link_time.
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

}
