/*
 * Shows gifts in a list-style adapter built on BaseListAdapter, which supplies the inflater and
 * the datas list; each cell shows a gift image and its prize count. It reuses recycled rows,
 * keeping a ViewHolder in each row's tag so views are looked up only when a row is first inflated.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.liveroom.adapters.BaseListAdapter;

import java.util.List;

public class LuckWheelAwardListRightGiftAdapter extends BaseListAdapter<LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity> {
	
	public LuckWheelAwardListRightGiftAdapter(Context context, List<LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only when no recycled row is offered; the holder is
		// saved as the tag for later reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the layout's root layout parameters are not applied.
			convertView = inflater.inflate(R.layout.item_luckwheel_awardlist_giftlist, null, false);
			viewHolder.gift_img = (CircleImageView) convertView.findViewById(R.id.gift_img);
			viewHolder.gift_num = (TextView) convertView.findViewById(R.id.gift_num);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves the row's previous content in place.
		LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity entity = datas.get(position);
		if (entity != null) {
			viewHolder.gift_num.setText(entity.prize_num + "");
			try {
				// The load uses the row's own context and a high priority; a failure is only
				// printed, so the row is still returned.
				Glide.with(convertView.getContext())
						.load(entity.img)
						.placeholder(R.drawable.head_default).priority(Priority.HIGH).dontAnimate()
						.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.gift_img);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	private class ViewHolder {
		private CircleImageView gift_img;
		private TextView gift_num;
	}
}
