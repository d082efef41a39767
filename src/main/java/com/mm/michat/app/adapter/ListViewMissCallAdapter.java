/*
 * Binds missed-call records into list rows showing the call count, a video or audio icon, the
 * time, and an avatar and nickname. The avatar and nickname come from the local user-info store,
 * keyed by user id. Without stored info, a row falls back to a default avatar and shows the raw
 * user id as its name. Tapping the dial icon hands the row's record to the MissCallOnClick
 * callback. The list is kept by reference, so changes to it appear after the adapter is notified.
 */
package com.mm.michat.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.event.MissCallOnClick;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.TimeUtil;

import java.util.List;

public class ListViewMissCallAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Assigned, not copied: getCount and every bind read the caller's list directly.
     */
    List<MissCallRecordBean> data;
	MissCallOnClick missCallOnClick;


	public ListViewMissCallAdapter(Context context,
								   List<MissCallRecordBean> data, MissCallOnClick missCallOnClick) {
		mContext = context;
		this.data = data;
		this.missCallOnClick = missCallOnClick;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Records are not exposed here; binding and clicks read them from data by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder ;

		// The child views are looked up once per inflated row and cached in the holder via the
		// tag; recycled rows reuse that holder.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.miss_call_item, null);
			holder = new ViewHolder();
			holder.txt_num = convertView.findViewById(R.id.num);
			holder.michat_iv_msgitem_avatar = convertView.findViewById(R.id.michat_iv_msgitem_avatar);
			holder.txt_nickName = convertView.findViewById(R.id.nick_name);
			holder.txt_time = convertView.findViewById(R.id.time);
			holder.dial = convertView.findViewById(R.id.dial);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();

		}


  		// Looked up on every bind; a null result selects the fallback branch below.
  		final OtherUserInfoReqParam otherUserInfoReqParm = OtherUserInfoDB.getOtherUserInfo(data.get(position).getUserId());
		  holder.txt_num.setText("("+data.get(position).getNum()+")");
		// 1000 为视频通话，其余为语音通话
		if (data.get(position).callType == 1000) {
			holder.dial.setImageResource(R.drawable.misscall_video);
		} else {
			holder.dial.setImageResource(R.drawable.misscall_audio);
		}

		holder.txt_time.setText(TimeUtil.second2String(+data.get(position).getTime()));

		if (otherUserInfoReqParm!=null){
			// Loads with high priority and no fade, centre-cropped, with the source kept in the
			// disk cache; on error it shows a default head chosen by sex.
			Glide.with(mContext).load(otherUserInfoReqParm.headpho).priority(Priority.HIGH).dontAnimate().centerCrop()
					.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.error(ToolsUtils.defaultHead(otherUserInfoReqParm.sex)).into(holder.michat_iv_msgitem_avatar);
			holder.txt_nickName.setText(otherUserInfoReqParm.nickname);

		}else {
			holder.michat_iv_msgitem_avatar.setImageResource(R.drawable.shanlian_default);
			holder.txt_nickName.setText( data.get(position).getUserId() );

		}
		// A fresh listener is set on each bind so that a recycled row calls back with the record
		// at its current position, not the one it first showed.
		holder.dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (data != null && data.size() > 0 ){
					missCallOnClick.call(data.get(position));
				}
			}
		});
		return convertView;
	}
	
	
	static class ViewHolder {
		TextView txt_num;
		CircleImageView michat_iv_msgitem_avatar;
		TextView txt_nickName;
		TextView txt_time;
		ImageView dial;
	}

}
