package com.mm.michat.home.params;

import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.personal.entity.NewManReportBean;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/** Request and page of a trend list: type, topic, paging and the trends, with the topic header data. */
public class UserTrendsReqParam {
    public String type;
    public String theme_id;
    public int pagenum;
    public int is_rec;
    public List<TrendsModel> dataList;
    public List<TopicListBean.DataDTO> theme_list;
    public TopicListBean.DataDTO theme_info;
    public NewManReportBean theme_jump_info;

    public UserTrendsReqParam() {
    }
}
