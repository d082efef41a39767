/*
 * Renders each notice row with the sender's name and avatar, a description, a relative time, an
 * unread marker, label and trend images, and a nested six-column grid of user avatars fed to
 * TrendNoticeHeadsAdapter. Avatar and name taps are registered as child clicks for the owning
 * screen to handle.
 */
package com.mm.michat.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.home.entity.TrendNoticeBean;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.TimeUtil;

import java.util.List;

public class TrendNoticeAdapter extends BaseQuickAdapter<TrendNoticeBean.DataDTO, BaseViewHolder> {

    public TrendNoticeAdapter(@LayoutRes int layoutResId, @Nullable List<TrendNoticeBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendNoticeBean.DataDTO item) {
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.ll_name);
        View viewNew = helper.getView(R.id.view_new);
        helper.setText(R.id.tv_name,item.getNickname());
        // Falls back to the content when desc is null or empty.
        helper.setText(R.id.tv_desc,(!TextUtils.isEmpty(item.getDesc()))?item.getDesc():item.getContent());
        helper.setText(R.id.tv_time,TimeUtil.getFriendlyTimeSpanByNow(item.getLastmodify()));
        // Only is_read "0" shows the unread marker; any other value, including null, hides it.
        if("0".equals(item.getIs_read())){
            viewNew.setVisibility(View.VISIBLE);
        }else {
            viewNew.setVisibility(View.GONE);
        }

        LiveUtils.showHeadIcon(item.getHeadpho(), (ImageView) helper.getView(R.id.iv_head));
        LiveUtils.showNormalIcon(item.getIcon(), (ImageView) helper.getView(R.id.iv_label));
        LiveUtils.showNormalIcon(item.getTrend_img(),(ImageView) helper.getView(R.id.iv_trend));
        RecyclerView recycler_view = helper.getView(R.id.recycle_view);
        List<String> headList = item.getUsers_headpho();
        // A null or empty avatar list hides the grid. Otherwise a new adapter and a new
        // GridLayoutManager are attached on every bind, so six avatars fill one row and a seventh
        // starts a second row.
        if(headList!=null && headList.size()>0){
            recycler_view.setVisibility(View.VISIBLE);
            TrendNoticeHeadsAdapter trendNoticeHeadsAdapter = new TrendNoticeHeadsAdapter(R.layout.item_trend_notice_head, item.getUsers_headpho());
            recycler_view.setAdapter(trendNoticeHeadsAdapter);
            recycler_view.setLayoutManager(new GridLayoutManager(mContext,6));
        }else {
            recycler_view.setVisibility(View.GONE);
        }

    }
}
