/*
 * Shows a list of gifts as horizontally snapping pages, each a five-column grid, with a row of
 * dots marking the current page and an empty view when there are no gifts. newInstance puts the
 * gifts and ids into the arguments; initView reads them back, builds one SnapBean per page of up
 * to pageSize gifts and wires up the pager and dots, and it relies on the ButterKnife views
 * already being bound. A selection is held in the isSelected flag of each shared GiftBean.
 * currentSelectGift caches the index of the selected gift for getCurrentSelectGift, and page
 * changes, clearAll and updateBagData reset it to -1.
 */
package com.mm.michat.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.NewGiftsAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.GiftMsgRecycleView;
import com.mm.michat.common.base.MichatBaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends MichatBaseFragment {

    /**
     * Every page adapter is handed this whole list, so a change to an isSelected flag here shows
     * on whichever page draws that gift.
     */
    List<GiftsListsInfo.GiftBean> giftBeanList = new ArrayList<>();
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private int curIndex = 0;//当前页面的下标
    private List<SnapBean> mPagerList = new ArrayList<>();
    /**
     * Index into giftBeanList of the selected gift, or -1 when none is selected.
     */
    private int currentSelectGift = -1;
    @BindView(R.id.recycler_view)
    GiftMsgRecycleView recycler_view;

    private int pageCount;//page页面的数量
    /**
     * Gifts per page; with the five-column grid this gives two rows per page.
     */
    private int pageSize = 10;
    private LayoutInflater mInflater;
    private GiftAdapter giftAdapter;
    private String key;
    String userid;
    String giftMode;
    Unbinder unbinder;
    public static final String TAG = "GiftFragment";

    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> giftBeanList, String userid, String giftMode, String key) {
        Bundle args = new Bundle();
        // The cast fails unless the caller passes an ArrayList.
        args.putParcelableArrayList("GiftList", (ArrayList<? extends Parcelable>) giftBeanList);
        args.putString("userid", userid);
        args.putString("giftMode", giftMode);
        args.putString("key", key);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Without arguments the fragment stays empty: no pages, no adapter and no dots are built.
        if (getArguments() == null) {
            return;
        }
        mInflater =  (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        giftBeanList = getArguments().getParcelableArrayList("GiftList");
        userid = getArguments().getString("userid");
        giftMode = getArguments().getString("giftMode");
        key = getArguments().getString("key");
        // Rounds the page count up, for example 23 gifts give 2.3 and then 3 pages, while 0 gifts
        // give 0 pages and so show the empty view.
        pageCount = (int) Math.ceil((float) (giftBeanList.size() * 1.0 / pageSize));
        for (int i = 0; i < pageCount; i++) {
            mPagerList.add(new SnapBean(i,false));
        }

        if (mPagerList.size() == 0) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
        }
        // The snap helper settles each fling on a single page, and the idle handler below asks it
        // which page that is.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new GiftAdapter(R.layout.item_new_sendgifts_gridview, mPagerList);
        recycler_view.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler_view.setAdapter(giftAdapter);
        
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //第一个参数表示当前的RecyclerView对象，而第二个参数表示不同的运动状态，而
            // 对应代表运动状态的常量值为SCROLL_STATE_DRAGGING、SCROLL_STATE_IDLE和SCROLL_STATE_SETTLING。
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // 在不滚动的时候
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            // When no page has snapped, position is -1 and getChildAt returns
                            // null; the catch below then skips the dot update and the clearing.
                            View view = pagerSnapHelper.findSnapView(layoutManager);
                            int position = recycler_view.getChildAdapterPosition(view);
                            // The old dot is reset using curIndex before curIndex is moved to the
                            // new page, so the order of these lines matters.
                            llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                            llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                            curIndex = position;

                            //滑动的时候清空上一次选择的礼物状态recyclerview会重新进行绘制
                            clearAll(true);
                        } catch (Exception e) {

                        }

                        break;
                    // 拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // 惯性滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The pager starts on page 0, and setOvalLayout marks the first dot to match.
        curIndex = 0;
        setOvalLayout();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view; unbinder is needed later in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Rebuilds the dots from scratch with one per page, so calling it again after pageCount
     * changes never leaves extra dots.
     */
    public void setOvalLayout() {
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            llDot.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        if (llDot.getChildCount()!=0){
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.gift_dot_selected);
        }
    }

    /**
     * Uses reflection to overwrite the private mTouchSlop field of ViewPager, which sets how far a
     * drag must move before paging starts; any failure is only printed.
     */
    void setViewPageLimitDistance(ViewPager mViewPager, int touchSlop) {
        try {
            Field mTouchSlop = ViewPager.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.setInt(mViewPager, touchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Redraws every page; when called with true it also forgets the cached selection. An
     * exception, such as one caused by giftAdapter not yet existing, is swallowed.
     */
    public void notifyKnapsack(boolean ifFromChatInfo) {
        try {
            giftAdapter.notifyDataSetChanged();
            if (ifFromChatInfo) {
                currentSelectGift = -1;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Refills the gift list in place with data (it is the list of the arguments, which the dialog
     * that built this page holds too) and, once the pages are built, rebuilds them and their dots
     * from the first page with nothing selected.
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> data) {
        List<GiftsListsInfo.GiftBean> bag = new ArrayList<>(data);
        List<GiftsListsInfo.GiftBean> list = getArguments().getParcelableArrayList("GiftList");
        list.clear();
        list.addAll(bag);
        if (giftAdapter == null) {
            return;
        }
        currentSelectGift = -1;
        // giftBeanList is the same list that was refilled above, so the page count is worked out
        // from the new data.
        pageCount = (int) Math.ceil((float) (giftBeanList.size() * 1.0 / pageSize));
        mPagerList.clear();
        for (int i = 0; i < pageCount; i++) {
            mPagerList.add(new SnapBean(i,false));
        }
        giftAdapter.notifyDataSetChanged();
        // rl_empty is null once the views are unbound, so the rest of the view updates is skipped.
        if (rl_empty == null) {
            return;
        }
        rl_empty.setVisibility(mPagerList.size() == 0 ? View.VISIBLE : View.GONE);
        recycler_view.scrollToPosition(0);
        curIndex = 0;
        setOvalLayout();
    }

    /**
     * Scans the whole list, not only one page, and returns the first selected index, or -1 if no
     * gift is selected.
     */
    private int getCurrentSelectedId() {
        for (int i = 0; i < giftBeanList.size(); i++) {
            if (giftBeanList.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears at most the first selected gift, which is enough because the click handler keeps one
     * gift selected at a time. It redraws only when something was cleared or when a page change
     * asks for a redraw.
     */
    public void clearAll(boolean isPageChange) {
        currentSelectGift = -1;
        boolean flushPage = false;
        for (int i = 0; i < giftBeanList.size(); i++) {
            if (giftBeanList.get(i).isSelected) {
                giftBeanList.get(i).isSelected = false;
                flushPage = true;
                break;
            }
        }
        if (flushPage||isPageChange){
            giftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when nothing is selected or when the cached index is out of range after the
     * list shrank; the catch turns the bad index into null.
     */
    public GiftsListsInfo.GiftBean getCurrentSelectGift() {
        try {
            if(currentSelectGift!=-1&&giftBeanList!=null && giftBeanList.size()!=0){
                return giftBeanList.get(currentSelectGift);
            }
        } catch (Exception e) {}
        return null;
    }

    private class GiftAdapter extends BaseQuickAdapter<SnapBean, BaseViewHolder> {

        public GiftAdapter(int layoutResId, @Nullable List<SnapBean> data) {
            super(layoutResId, data);
        }



        @Override
        protected void convert(BaseViewHolder helper, SnapBean item) {
            // Every page gets its own grid adapter, built from the page index and the full gift
            // list.
            final NewGiftsAdapter newGiftsGridViewAdapter = new NewGiftsAdapter(mContext, item.getPosition(), R.layout.item_gift_gridview, giftBeanList,key);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            RecyclerView gv = (RecyclerView) helper.getView(R.id.recycler_view);
            ((SimpleItemAnimator) gv.getItemAnimator()).setSupportsChangeAnimations(false);
            gv.setLayoutManager(gridLayoutManager);
            gv.setAdapter(newGiftsGridViewAdapter);
            newGiftsGridViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                    try {
                        int currentSelect = newGiftsGridViewAdapter.getCurrentSelect();
                        // Tapping the gift that is already selected does nothing, so it is never
                        // unselected by a second tap.
                        if (currentSelect == i) {//与当前已选中的相同时直接返回
                            return;
                        }

                        GiftsListsInfo.GiftBean bean = newGiftsGridViewAdapter.getItem(i);
                        if (bean != null) {
                            // The new gift is flagged first and the old one is cleared after it,
                            // which leaves exactly one gift selected on this page.
                            bean.isSelected = !bean.isSelected;
                            newGiftsGridViewAdapter.notifyItemChanged(i);
                        }
                        if (currentSelect != -1) {
                            GiftsListsInfo.GiftBean previousBean = newGiftsGridViewAdapter.getItem(currentSelect);
                            if (previousBean != null) {
                                previousBean.isSelected = false;
                                newGiftsGridViewAdapter.notifyItemChanged(currentSelect);
                            }
                        }
                        // The index is worked out again from the flags over the whole list, so it
                        // stays right whichever page the tap came from.
                        currentSelectGift = getCurrentSelectedId();
                    }catch (Exception e){}
                }
            });
        }
    }


    /**
     * One entry per page, holding that page's index for the grid adapter.
     */
    private class SnapBean{
        private Integer position;
        private Boolean isAddDecoration;

        public SnapBean(Integer position, Boolean isAddDecoration) {
            this.position = position;
            this.isAddDecoration = isAddDecoration;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public Boolean getAddDecoration() {
            return isAddDecoration;
        }

        public void setAddDecoration(Boolean addDecoration) {
            isAddDecoration = addDecoration;
        }
    }
}
