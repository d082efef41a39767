/*
 * Binds one PK ranking row, with head image, rank number, nickname and popularity value. The class
 * is a view holder built from its parent and inflates item_pk_ranklist itself.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

public class LivePkRankListAdapter extends BaseViewHolder<LiveOnlineMemberEntityReqParam.RankGuardBean> {
    private Context mContext;
    private TextView listno;
    private CircleImageView list_img;
    private TextView name;
    private TextView sort;

    public LivePkRankListAdapter(Context context, ViewGroup parent) {
        super(parent, R.layout.item_pk_ranklist);
        this.mContext = context;
        listno = $(R.id.listno);
        list_img = $(R.id.list_img);
        name = $(R.id.name);
        sort = $(R.id.sort);
    }

    @Override
    public void setData(LiveOnlineMemberEntityReqParam.RankGuardBean roomlistDetailsBean) {
        // Any exception from starting the Glide load is ignored, so the text fields are still set.
        try {
            Glide.with(mContext)
                    .load(roomlistDetailsBean.headpho)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.head_default)//设置预加载的图片
                    .error(R.drawable.head_default)
                    .into(list_img);
        } catch (Exception e) {
        }
        // The addition runs before the string is added, so position 4 shows "5". A null nickname
        // or sort shows as "null".
        listno.setText(roomlistDetailsBean.position + 1 + "");
        name.setText(roomlistDetailsBean.nickname + "");
        sort.setText(roomlistDetailsBean.sort+"");//人气
    }
}
