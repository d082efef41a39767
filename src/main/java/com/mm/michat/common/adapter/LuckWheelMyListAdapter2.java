/*
 * Row holder for the lottery-record list built on the framework's BaseViewHolder. The constructor
 * has the base class inflate item_luckwheel_mylist and then caches the image and three text views.
 * setData fills those views for one entry, so it expects a non-null entry. Images are cached with
 * DiskCacheStrategy.RESULT.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryMyListEntity;

public class LuckWheelMyListAdapter2 extends BaseViewHolder<LuckWheelLotteryMyListEntity.DataMyListEntity> {

    private Context mContext;

    private CircleImageView gift_img;
    private TextView wheel_type, add_time, gift_num;

    public LuckWheelMyListAdapter2(Context mContext, ViewGroup parent) {
        super(parent, R.layout.item_luckwheel_mylist);
        this.mContext = mContext;
        gift_img = itemView.findViewById(R.id.gift_img);
        wheel_type = itemView.findViewById(R.id.wheel_type);
        add_time = itemView.findViewById(R.id.add_time);
        gift_num = itemView.findViewById(R.id.gift_num);
    }

    @Override
    public void setData(LuckWheelLotteryMyListEntity.DataMyListEntity entity) {
        // The image load is wrapped so a Glide failure still lets the text fields be set; RESULT
        // keeps only the transformed image on disk, not the source.
        try{
            Glide.with(mContext).load(entity.img)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .into(gift_img);
        }catch (Exception e){
        }
        wheel_type.setText(""+entity.wheel_type);
        add_time.setText(""+entity.add_time);
        // Produces the name, a space, an asterisk and the count, for example "Rose *3" for a name
        // of Rose and a count of 3.
        gift_num.setText(entity.prize_name+" *"+entity.prize_num);
    }

}
