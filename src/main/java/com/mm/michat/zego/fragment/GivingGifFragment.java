/*
 * Shows a list of gifts as swipeable pages of grids, with a dot indicator below, and tracks which
 * single gift the user has selected. The gifts arrive in the fragment arguments; initView splits
 * them into pages of ten, and each page gets its own grid adapter over the shared giftList. Taps
 * toggle a gift's isSelected flag, clear every other flag, and redraw all pages;
 * currentSelectedGiftId holds the list index of the selected gift. Long presses open a tips popup.
 * When a send event arrives for the "背包" key, the selected gift's count goes down, and the gift is
 * removed at zero.
 */
package com.mm.michat.zego.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.GiftViewPagerAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.GiftLongClickOnTouchListener;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.liveroom.adapters.LiveGiftsGridViewAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.view.GiftLongClickPoPView;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GivingGifFragment extends RoomBaseFragment {
    String TAG = getClass().getSimpleName();

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.view_bottom)
    TextView view_bottom;

    /**
     * Shared by every page adapter, so changing a gift's flags or count here shows on whichever
     * page draws it.
     */
    private List<GiftsListsInfo.GiftBean> giftList = new ArrayList<>();
    /**
     * Gifts per page. With five per row (sizeLine) that makes two rows per page.
     */
    private int pageSize = 10;
    private int pageCount;
    /**
     * 每页gridview的adapter
     */
    private LiveGiftsGridViewAdapter[] arr = {};
    /**
     * save selected gift position
     */
    private int currentSelectedGiftId = -1;
    /**
     * 根据不同tab设置的数据源加载显示礼物列表
     */
    private String key;
    /**
     * 标记 gif_list的来源类型
     */
    private int fromIndex = 0;
    private static int screenWidth;
    private static int oneGiftWidth;
    private static int oneGiftHeight;
    private static int popWidth;

    private List<View> mPagerList;
    private CommonClickCallback callback;

    /**
     * Besides building the arguments, this overload also sets the shared static sizes used to
     * place the long-press popup. For example, a 1080 px wide screen gives oneGiftWidth = 1080 / 5
     * = 216 px. The cast needs an ArrayList; any other list type throws, the catch swallows it,
     * and the fragment then starts with no gifts.
     */
    public static GivingGifFragment newInstance(Context context, List<GiftsListsInfo.GiftBean> gifList, String key) {

        Bundle args = new Bundle();
        try {
            args.putString("key", key);
            args.putParcelableArrayList("gif_list", (ArrayList<? extends Parcelable>) gifList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GivingGifFragment fragment = new GivingGifFragment();
        fragment.setArguments(args);
        screenWidth = DisplayUtil.getScreenWidth(context);
        oneGiftWidth = screenWidth / sizeLine;
        oneGiftHeight = DisplayUtil.dip2px(context, 105);
        popWidth = DisplayUtil.dip2px(context, 190);
        return fragment;
    }

    /**
     * This overload leaves the static popup sizes as they are, and stores fromIndex so initView
     * can choose the click behaviour.
     */
    public static GivingGifFragment newInstance(List<GiftsListsInfo.GiftBean> gifList, String key, int fromIndex) {

        Bundle args = new Bundle();
        try {
            args.putString("key", key);
            args.putInt("fromIndex", fromIndex);
            args.putParcelableArrayList("gif_list", (ArrayList<? extends Parcelable>) gifList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GivingGifFragment fragment = new GivingGifFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveSendGiftEvent event) {
        if (event == null) {
            return;
        }
        // Only the "背包" tab tracks counts locally; other tabs ignore send events.
        if ("背包".equals(key)) {
            updateFreeGiftNum(event.count);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a view rebuilt while the fragment survives registers again
        // here. The isRegistered check avoids registering twice on the first pass after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_giving_gif;
    }

    @Override
    protected void initView(View view) {
        // Cleared first so that rebuilding the view does not append the arguments a second time.
        giftList.clear();

        Bundle arguments = getArguments();
        if (arguments != null) {
            List<GiftsListsInfo.GiftBean> gifList = arguments.getParcelableArrayList("gif_list");
            if (gifList != null) {
                if (gifList.size() != 0) {
                    giftList.addAll(gifList);
                }
            }
            key = arguments.getString("key");
            fromIndex = arguments.getInt("fromIndex", 0);
        }
        // Rounds up. For example, 23 gifts give ceil(2.3) = 3 pages, and 0 gifts give 0 pages.
        pageCount = (int) Math.ceil(giftList.size() * 1.0 / pageSize);
        initMagicIndicator();
        initAdapter();
    }

    /**
     * Builds one GridView page per pageCount. Selection state is reset before any page is drawn.
     */
    private void initAdapter() {
        cleanAllSelected();
        currentSelectedGiftId = -1;
        mPagerList = new ArrayList<>();
        int giftsize = giftList.size();
        if (giftsize != 0) {
            arr = new LiveGiftsGridViewAdapter[pageCount];
            for (int i = 0; i < pageCount; i++) {
                GridView gv = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.item_sendgifts_gridview, viewPager, false);

                final LiveGiftsGridViewAdapter gridViewAdapter = new LiveGiftsGridViewAdapter(getActivity(), giftList, i, key, fromIndex);

                gv.setAdapter(gridViewAdapter);

                arr[i] = gridViewAdapter;
                gv.requestDisallowInterceptTouchEvent(true);
                // Only the fromIndex 0 mode gets long-press tips. In the other mode, taps just
                // report the gift to the callback.
                if (fromIndex == 0) {
                    gv.setOnTouchListener(new GiftLongClickOnTouchListener(new CommonClickCallback() {
                        @Override
                        public void onclick(int type, Object params) {
                            // Type 1 is a long press on a gift. The tips popup only opens when the
                            // gift has prompt text.
                            if (type == 1) {
                                int dx = gridViewAdapter.getPressPosition();
                                if (dx > -1) {
                                    GiftsListsInfo.GiftBean giftBean = gridViewAdapter.getItem(dx);
                                    if (giftBean != null && !TextUtils.isEmpty(giftBean.prompt)) {
                                        View view = (View) params;
                                        giftLongPressTipsDialog(view, giftBean, dx);
                                    }
                                }
                            } else {
                                // cancel press
                                gridViewAdapter.setPressPosition(-1);
                                if (popView != null) {
                                    popView.dissmiss();
                                    popView = null;
                                }
                            }
                        }
                    }));
                }
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @TargetApi(16)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row id is used as an index into the full giftList, not the
                        // page-local position, so the adapter's ids must be giftList positions.
                        if (fromIndex == 1) {
                            if (callback != null) {
                                GiftsListsInfo.GiftBean bean = giftList.get((int) id);
                                callback.onclick(1, bean);
                            }
                        } else {
                            // A new tap clears any pending repeat-send state in whichever gift
                            // dialog hosts this fragment.
                            if (getParentFragment() instanceof GivingGifDialog) {
                                ((GivingGifDialog) getParentFragment()).clearDoubleGift();
                            } else if (getParentFragment() instanceof GivingGifDialogK1) {
                                ((GivingGifDialogK1) getParentFragment()).clearDoubleGift();
                            }
                            // The gift with id "1936" is not selectable; tapping it posts an
                            // "open_envelopes" event instead.
                            if ("1936".equals(giftList.get((int) id).id)) {
                                EventBus.getDefault().post(new DoSomethingEven("open_envelopes"));
                            } else {
                                // Toggling lets a second tap deselect. Clearing the others keeps
                                // at most one gift selected, which clearAll and
                                // getCurrentSelectedId rely on. Every page is redrawn, because the
                                // previous selection may sit on another page.
                                giftList.get((int) id).isSelected = !giftList.get((int) id).isSelected;
                                cleanOtherSelected((int) id);
                                for (LiveGiftsGridViewAdapter gridViewAdapter : arr) {
                                    if (gridViewAdapter != null) {
                                        gridViewAdapter.notifyDataSetChanged();
                                    }
                                }
                                currentSelectedGiftId = getCurrentSelectedId();
                            }
                            KLog.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
                        }
                    }
                });

                mPagerList.add(gv);
            }

        } else if ("背包".equals(key)) {
            View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_gif_empty, viewPager, false);
            mPagerList.add(empty);
        }


        viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, getActivity()));
    }

    /**
     * Gifts per grid row. It is used both for the cell width and to split a position into row and
     * column for the popup.
     */
    private static int sizeLine = 5;
    /**
     * Static, so one popup at a time is tracked across all instances. The cancel branch in the
     * touch listener dismisses it.
     */
    private static CustomPopWindow popView;
    private static int pressPosition = -1;

    /**
     * 礼物长按 带出tips
     */
    void giftLongPressTipsDialog(View view, GiftsListsInfo.GiftBean bean, int dx) {
        try {
            GiftLongClickPoPView tipsView = new GiftLongClickPoPView(mContext);
            tipsView.initView(bean.url, bean.name, bean.prompt);
            int of_yu = dx / sizeLine;
            int yy = (of_yu == 1) ? DisplayUtil.dip2px(getContext(), 129) : DisplayUtil.dip2px(getContext(), 18);
            int mo = dx % sizeLine;
            int xx = 0;
            if (mo == 3) {
                //三角在右侧第一格
                xx = screenWidth - popWidth - oneGiftWidth * 2 - DisplayUtil.dip2px(getContext(), 26);
                tipsView.setTriangle(true);
            } else if (mo == 4) {
                //三角在最后一格
                xx = screenWidth - popWidth - oneGiftWidth - DisplayUtil.dip2px(getContext(), 26);
                tipsView.setTriangle(true);
            } else {
                //三角不动
                xx = (mo - 1) * oneGiftWidth;
                tipsView.setTriangle(false);
            }

            popView = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(tipsView)
                    .enableBackgroundDark(false)
                    .create()
                    .showAtLocation(view, Gravity.TOP, xx, yy);//显示PopupWindow

            EventBus.getDefault().post(new GiftLongClickEvent(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(CommonClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Passing -1 matches no index, so every flag is cleared; cleanAllSelected uses this.
     */
    void cleanOtherSelected(int selected) {
        for (int i = 0; i < giftList.size(); i++) {
            if (i != selected) {
                if (giftList.get(i).isSelected) {
                    giftList.get(i).isSelected = false;
                }
            }
        }
    }

    public void cleanAllSelected() {
        cleanOtherSelected(-1);
    }

    /**
     * Stops at the first selected gift, since taps keep at most one selected. When none is found,
     * the pages are not redrawn.
     */
    public void clearAll() {
        currentSelectedGiftId = -1;
        boolean isFoundHasSelected = false;
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).isSelected) {
                isFoundHasSelected = true;
                giftList.get(i).isSelected = false;
                break;
            }
        }
        if (isFoundHasSelected == false) {
            return;
        }
        for (LiveGiftsGridViewAdapter gridViewAdapter : arr) {
            if (gridViewAdapter != null) {
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the list index of the first selected gift, or -1.
     */
    int getCurrentSelectedId() {
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setMaxRadius(DimenUtil.dp2px(getActivity(), 3));
        scaleCircleNavigator.setMinRadius(DimenUtil.dp2px(getActivity(), 2));
        scaleCircleNavigator.setCircleSpacing(DimenUtil.dp2px(getActivity(), 5));
        scaleCircleNavigator.setCircleCount(pageCount);
        // The fromIndex 1 mode hides view_bottom and uses light-grey dots with a dark selected
        // dot. The default mode swaps the two shades.
        if (fromIndex == 1) {
            view_bottom.setVisibility(View.INVISIBLE);
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#FFCCCCCC"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#FF666666"));
        } else {
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#666666"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#cccccc"));
        }
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        // Binding makes the dots follow swipes. Tapping a dot moves the pager through the listener
        // above.
        ViewPagerHelper.bind(magic_indicator, viewPager);

    }

    public int getCurrentSelectedGiftId() {
        return currentSelectedGiftId;
    }

    public GiftsListsInfo.GiftBean getCurrentSelectGif() {
        // Returns null for an empty list or when nothing is selected.
        if (giftList == null || giftList.size() == 0 || currentSelectedGiftId < 0) {
            return null;
        }
        return giftList.get(currentSelectedGiftId);
    }

    /**
     * update gift data which in gift page
     */
    public void updateFreeGiftNum(int sendGiftCount) {
        try {
            int update_count = Integer.parseInt(giftList.get(currentSelectedGiftId).num) - sendGiftCount;
            if (update_count <= 0) {
                EventBus.getDefault().post(new DoSomethingEven("update_prop_gift", 0, currentSelectedGiftId));
                giftList.remove(currentSelectedGiftId);
                currentSelectedGiftId = -1;
            } else {
                giftList.get(currentSelectedGiftId).num = update_count + "";
                EventBus.getDefault().post(new DoSomethingEven("update_prop_gift", update_count, currentSelectedGiftId));
            }
            refreshPages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBagData(List<GiftsListsInfo.GiftBean> data) {
        try {
            if (giftList != null) {
                // The existing list object is refilled rather than replaced. The pages are
                // rebuilt only when the page count changes.
                giftList.clear();
                giftList.addAll(data);
                refreshPages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilding is needed only when the page count changes, for example when the eleventh gift is
     * removed and two pages become one. Otherwise the existing adapters just redraw from the
     * shared list.
     */
    private void refreshPages() {
        int newPageCount = (int) Math.ceil(giftList.size() * 1.0 / pageSize);
        if (newPageCount != pageCount) {
            pageCount = newPageCount;
            // Removes the page listener added by the earlier ViewPagerHelper.bind, so the new
            // indicator is not paired with the old one.
            viewPager.clearOnPageChangeListeners();
            initMagicIndicator();
            initAdapter();
        } else {
            for (int i = 0; i < pageCount; i++) {
                arr[i].notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault() != null) {
            // Registered in onCreate and again in onViewCreated.
            EventBus.getDefault().unregister(this);
        }
    }
}
