/*
 * Shows a list of gifts as a four-column grid and reports the gift the user taps to the hosting
 * activity. newInstance stores the list in the fragment's arguments. initView reads it back,
 * builds an adapter whose cells are GiftInfoViewHolder, fills the adapter and attaches it to the
 * grid. A tap on a cell passes that gift to the CallBackValue captured in onAttach, so the host
 * activity must implement that interface.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseGiftGridFragment extends MichatBaseFragment {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * The list read from the arguments in initView; item clicks index the adapter's data instead
     * of this list.
     */
    private List<GiftsListsInfo.GiftBean> giftlist;
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftlistAdapter;
    /**
     * Set in onAttach from the host activity and used on every item click.
     */
    CallBackValue callBackValue;

    /**
     * Implemented by the host activity to receive the gift bean of the tapped cell.
     */
    public interface CallBackValue {
        void SendMessageValue(GiftsListsInfo.GiftBean giftBean);
    }

    public static ChooseGiftGridFragment newInstance(List<GiftsListsInfo.GiftBean> gifts) {
        Bundle args = new Bundle();
        ChooseGiftGridFragment fragment = new ChooseGiftGridFragment();
        // The raw cast requires gifts to be an ArrayList, or it throws ClassCastException. The key
        // must match the one initView reads.
        args.putParcelableArrayList("giftlist", (ArrayList) gifts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the activity does not implement CallBackValue, so this
        // fragment can only attach to activities that do.
        callBackValue = (CallBackValue) getActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift_list;
    }

    @Override
    protected void initView() {
        // Relies on the arguments set in newInstance; a fragment created without them fails here.
        giftlist = getArguments().getParcelableArrayList("giftlist");
        giftlistAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                // Each view type gets the same holder, so every cell uses the item_giftchose
                // layout.
                return new GiftInfoViewHolder(parent);
            }
        };
        giftlistAdapter.addAll(giftlist);
        recyclerView.setAdapter(giftlistAdapter);
        // The span count of 4 here must match the first argument of the spacing decoration below,
        // or the spacing is computed for the wrong number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // spanCount, spacing, includeEdge
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's full data list, and the bean at that position
                // goes straight to the activity.
                callBackValue.SendMessageValue(giftlistAdapter.getAllData().get(position));
            }
        });
    }

    /**
     * Left empty, as is lazyFetchData, because the grid is filled entirely from the arguments in
     * initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }


    /**
     * One grid cell. Its four views are looked up with $ while the holder is constructed, and
     * setData refills them for each gift.
     */
    public static class GiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        @BindView(R.id.iv_gift)
        ImageView ivGift = (ImageView) $(R.id.iv_gift);
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.tv_giftprice)
        TextView tvGiftprice = (TextView) $(R.id.tv_giftprice);

        public GiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_giftchose);
        }

        @Override
        public void setData(GiftsListsInfo.GiftBean giftBean) {
            super.setData(giftBean);
            // A known mark picks a badge image and any other mark hides the badge. An empty or
            // missing mark hides the badge too.
            if (!StringUtil.isEmpty(giftBean.mark)) {
                ivNewgift.setVisibility(View.VISIBLE);
                // The comparisons are case-sensitive, so a mark of "New" falls through to the last
                // branch and hides the badge.
                if (giftBean.mark.equals("new")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_new);
                } else if (giftBean.mark.equals("hot")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_hot);
                } else if (giftBean.mark.equals("sale")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_sale);
                } else if (giftBean.mark.equals("custom")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_custom);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(giftBean.name)) {
                tvGiftname.setText(giftBean.name);
            }
            if (!StringUtil.isEmpty(giftBean.price)) {
                tvGiftprice.setText(giftBean.price);
            }
            if (!StringUtil.isEmpty(giftBean.url)) {
                // An empty url skips loading, so the icon keeps whatever it showed before.
                // Otherwise the image bypasses the memory cache, stores its source data on disk,
                // appears without animation and falls back to recycleview_giftsenpty on error.
                Glide.with(getContext()).load(giftBean.url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.mipmap.recycleview_giftsenpty)
                        .into(ivGift);
            }
        }
    }
}
