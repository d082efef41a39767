/*
 * Lists topics with an image and a name through BaseQuickAdapter, and shows the view_temp view
 * only in the first row.
 */
package com.mm.michat.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.liveroom.utils.LiveUtils;

import java.util.List;

public class TrendListTopicAdapter extends BaseQuickAdapter<TopicListBean.DataDTO, BaseViewHolder> {

    public TrendListTopicAdapter(@LayoutRes int layoutResId, @Nullable List<TopicListBean.DataDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TopicListBean.DataDTO item) {
        LiveUtils.showNormalIcon(item.getImage(),(ImageView) helper.getView(R.id.iv_topic));

        helper.setText(R.id.rb_topic_name,item.getName());
        View viewTemp = helper.getView(R.id.view_temp);
        // Checked on every bind because rows are recycled: a holder moved away from position 0
        // must hide view_temp again, and only position 0 shows it.
        if(helper.getAdapterPosition()==0){
            viewTemp.setVisibility(View.VISIBLE);
        }else {
            viewTemp.setVisibility(View.GONE);
        }
    }
}
