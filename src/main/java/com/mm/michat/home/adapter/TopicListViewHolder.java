/*
 * Binds one topic into a row inflated from item_topic_list: its image through LiveUtils, its name,
 * and a hot badge shown only for flagged topics.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.liveroom.utils.LiveUtils;

public class TopicListViewHolder extends BaseViewHolder<TopicListBean.DataDTO>{

    ImageView iv_topic;
    TextView tv_topic_name;
    RoundButton rb_hot;

    public TopicListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_topic_list);
        iv_topic = (ImageView) $(R.id.iv_topic);
        tv_topic_name = (TextView) $(R.id.tv_topic_name);
        rb_hot = (RoundButton) $(R.id.rb_hot);
    }

    @Override
    public void setData(TopicListBean.DataDTO data) {
        LiveUtils.showNormalIcon(data.getImage(),iv_topic);
        tv_topic_name.setText((data.getName()));
        // Only the exact string "1" shows the badge; null or any other value hides it. Both
        // branches set visibility because the holder is reused for other topics.
        if("1".equals(data.getIs_hot())){
            rb_hot.setVisibility(View.VISIBLE);
        }else {
            rb_hot.setVisibility(View.GONE);
        }

    }
}
