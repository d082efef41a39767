/*
 * Shows the user's knapsack gifts in a four-column grid. onCreateView binds recycler_view through
 * ButterKnife, initView builds the adapter and grid layout, and lazyFetchData requests the gift
 * list through GiftsService. The callback moves the view out of its progress state and hands the
 * result to setGiftData. setGiftData picks the one category keyed by a fixed literal and only then
 * attaches the filled adapter to the list. onDestroy releases the binding.
 */
package com.mm.michat.personal.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FragmentKnapsackGift extends MichatBaseFragment {
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    Unbinder unbinder;
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftListAdapter;
    /**
     * Holds the matched category's gifts; it is cleared and refilled before its contents are
     * passed to the adapter.
     */
    private List<GiftsListsInfo.GiftBean> giftlist = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_myknapsack_gift;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initRecycle();
    }

    @Override
    protected void lazyFetchData() {
        // The fetch is issued here rather than in initView, so loading waits until the base
        // fragment invokes its lazy hook.
        getData();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // recycler_view is assigned only by this binding, and initRecycle and getData dereference
        // it, so they depend on this call having run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initRecycle() {
        giftListAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses the gift shop's view holder class with the knapsack item layout.
                return new GiftShopActivity.GiftGridFragment.GiftInfoViewHolder(parent, R.layout.item_giftshop_knapsack);
            }
        };
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The spacing decoration is given the same span count, 4, as the layout manager above.
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    public void getData() {
        recycler_view.showProgress();
        GiftsService giftsService = new GiftsService();
        // Sends "0", the knapsack mode constant and the logged-in user's id. Both callbacks hide
        // the progress, but only success fills the grid, so a failure leaves the list as it was.
        giftsService.getGiftsListByMode("0",
                AppConstants.GIFTMODE_TYPE_KNAPSACK,
                UserSession.getUserid(), new ReqCallback<GiftsListsInfo>() {

                    @Override
                    public void onSuccess(GiftsListsInfo data) {
                        recycler_view.showRecycler();
                        setGiftData(data);
                    }

                    @Override
                    public void onFail(int errno, String errstr) {
                        recycler_view.showRecycler();
                    }
                });
    }

    private void setGiftData(GiftsListsInfo data) {
        // A null result, a null map or an empty map falls through without touching the list.
        if (data != null && data.allgifts != null && data.allgifts.size() > 0) {
            try {
                Iterator<Map.Entry<String, List<GiftsListsInfo.GiftBean>>> it = data.allgifts.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry = it.next();
                    // Only the entry whose key equals this literal is used. The loop breaks on it
                    // whether or not it holds gifts, and every other key is skipped.
                    if (entry.getKey().equals("背包")) {
                        List<GiftsListsInfo.GiftBean> right_gift = entry.getValue();
                        if (right_gift != null && right_gift.size() > 0) {
                            giftlist.clear();
                            giftlist.addAll(entry.getValue());
                            giftListAdapter.addAll(giftlist);
                            // The adapter is attached to the view only here, so until a non-empty
                            // matching category arrives the list has no adapter.
                            recycler_view.setAdapter(giftListAdapter);
                        }

                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception during the scan is logged and swallowed, and the view keeps its
                // prior state.
                KLog.e("setGiftData e=" + e.toString());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbind throws IllegalStateException on a second call, and a null unbinder throws
            // NullPointerException; the catch prints either one.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
