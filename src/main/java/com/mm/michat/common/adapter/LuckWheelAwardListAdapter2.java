/*
 * Binds one row of the ranked award list for the easyrecyclerview framework: the constructor
 * inflates item_luckwheel_awardlist and finds the rank, avatar, name and gift-strip views, and
 * setData fills them from one entity. It renders the same row as LuckWheelAwardListAdapter, but
 * the rank comes from the entity's own position field rather than the adapter position, and the
 * avatar uses Glide's RESULT disk cache.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.common.widget.HorizontalRecyclerView;

public class LuckWheelAwardListAdapter2 extends BaseViewHolder<LuckWheelLotteryAwardListEntity.DataAwardListEntity> {

    private Context mContext;
    private TextView listno;
    private CircleImageView list_img;
    private TextView name;
    private HorizontalRecyclerView horizontiallist_awardlist_gift;

    public LuckWheelAwardListAdapter2(Context mContext, ViewGroup parent) {
        // The superclass inflates the layout into parent; the $ lookups below depend on that view
        // existing.
        super(parent, R.layout.item_luckwheel_awardlist);
        this.mContext = mContext;
        listno = (TextView) $(R.id.listno);
        list_img = (CircleImageView) $(R.id.list_img);
        name = (TextView) $(R.id.name);
        horizontiallist_awardlist_gift = (HorizontalRecyclerView) $(R.id.horizontiallist_awardlist_gift);
    }


    @Override
    public void setData(LuckWheelLotteryAwardListEntity.DataAwardListEntity entity) {
        try {
            // A failure starting the load is swallowed so the text fields below are still set.
            Glide.with(mContext)
                    .load(entity.smallheadpho)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .into(list_img);
        } catch (Exception e) {
        }
        // The rank comes from the entity, so an entity with position 4 shows "5" wherever it lands
        // in the list.
        listno.setText(entity.position + 1 + "");
        name.setText(entity.name + "");
        // The gift strip gets a fresh horizontal layout manager and adapter for every entity bound
        // to this holder.
        horizontiallist_awardlist_gift.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LuckWheelAwardListGiftListAdapter giftListAdapter
                = new LuckWheelAwardListGiftListAdapter(mContext, entity.gift);
        horizontiallist_awardlist_gift.setAdapter(giftListAdapter);
    }

}
