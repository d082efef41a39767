/*
 * Lists a live room's top online members, each with a head image, and gives the first three rows
 * ranking badges. Data and the inflater come from the base list adapter.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;

/**
 * Des: 直播房间 在线成员 top数量adapter
 */
public class LiveOnlineMemberTopAdapter extends BaseListAdapter<LiveOnlineMemberEntity> {
	private static String TAG = "LiveOnlineMemberTopAdapter";
	public LiveOnlineMemberTopAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final LiveOnlineMemberEntity item = datas.get(position);
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			// Inflates without a parent, and stores the holder in the tag so recycled views skip
			// lookups.
			convertView = inflater.inflate(R.layout.live_online_member_top_item, null,false);
			hold.img_top_num = (ImageView) convertView.findViewById(R.id.img_top_num);
			hold.member_head = (CircleImageView) convertView.findViewById(R.id.img_member_head);
			convertView.setTag(hold);
		}else {
			hold = (ViewHolder)convertView.getTag();
		}

		// The head URL and sex are both passed, so the helper can pick the icon for this member.
		LiveUtils.showHeadIcon(item.getHeadUrl(), hold.member_head,item.sex);

		// Positions 0, 1 and 2 get the top1, top2 and top3 badges. Every other position hides the
		// badge, so a recycled view does not keep a badge from a top row.
		if(position == 0){
			hold.img_top_num.setVisibility(View.VISIBLE);
			hold.img_top_num.setBackgroundResource(R.drawable.live_viewer_top1);
		}else if(position == 1){
			hold.img_top_num.setVisibility(View.VISIBLE);
			hold.img_top_num.setBackgroundResource(R.drawable.live_viewer_top2);
		}else if(position == 2){
			hold.img_top_num.setVisibility(View.VISIBLE);
			hold.img_top_num.setBackgroundResource(R.drawable.live_viewer_top3);
		}else{
			hold.img_top_num.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	static class ViewHolder {
		public CircleImageView member_head;//成员头像
		public ImageView img_top_num;//排列数字
	}
}
