package com.mm.michat.home.params;

import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.util.List;

/** Request and page of a rank list: data type, time type, paging, rows and my own place. */
public class UserRankReqParam {
    public String datatype;
    public String timetype;
    public int pagenum;
    public String see_level;
    public List<RankModel> rankModelList;
    public List<LoveRankModel> loveRankModelList;
    public SelfRankBean self_data;

    public UserRankReqParam() {
    }
}
