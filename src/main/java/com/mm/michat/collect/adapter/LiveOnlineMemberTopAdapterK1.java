/*
 * List adapter for the top strip of online members. Each row shows the member's avatar through
 * LiveUtils, passing the member's sex, and the first three positions also get a rank badge.
 * getView reuses convert views through a ViewHolder stored in the view tag, so each row is
 * inflated and searched only once.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.bean.BlindMemberListBean;
import com.mm.michat.liveroom.adapters.BaseListAdapter;
import com.mm.michat.liveroom.utils.LiveUtils;

public class LiveOnlineMemberTopAdapterK1 extends BaseListAdapter<BlindMemberListBean.DataBean>{

    private static String TAG = LiveOnlineMemberTopAdapterK1.class.getSimpleName();

    public LiveOnlineMemberTopAdapterK1(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows inflate the item layout and cache their two views in the tag; recycled rows
        // take the cached holder back.
        if (view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.live_online_member_top_item,null,false);
            holder.img_top_num = (ImageView)view.findViewById(R.id.img_top_num);
            holder.member_head = (CircleImageView)view.findViewById(R.id.img_member_head);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        //1.在线成员头像
        BlindMemberListBean.DataBean dataBean = datas.get(i);
        LiveUtils.showHeadIcon(dataBean.getHeadpho(),holder.member_head,dataBean.getSex());
        // The badge depends only on list position: indices 0, 1 and 2 get the top1, top2 and top3
        // drawables. Index 3 and beyond hide the badge, so a recycled view that once held a badge
        // doesn't keep showing it.
        if (i == 0){
            holder.img_top_num.setVisibility(View.VISIBLE);
            holder.img_top_num.setBackgroundResource(R.drawable.live_viewer_top1);
        }else if (i == 1){
            holder.img_top_num.setVisibility(View.VISIBLE);
            holder.img_top_num.setBackgroundResource(R.drawable.live_viewer_top2);
        }else if (i == 2){
            holder.img_top_num.setVisibility(View.VISIBLE);
            holder.img_top_num.setBackgroundResource(R.drawable.live_viewer_top3);
        }else{
            holder.img_top_num.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Caches the row's rank badge and avatar views.
     */
    static class ViewHolder{
        public ImageView img_top_num;
        public CircleImageView member_head;
    }

}
