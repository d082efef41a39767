package com.mm.michat.home.params;

import com.mm.michat.personal.entity.AllListInfo;

import java.util.List;

/** Request and page of a user list (follows, fans, friends, rank audiences): type, paging and the rows. */
public class AllListReqParam {
    public String type;
    /** Next page; the reply's lasttime. */
    public int pagenum;
    public long lasttime;
    public List<AllListInfo> alldataList;

    public AllListReqParam() {
    }
}
