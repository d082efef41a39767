package com.mm.michat.personal.model;

import com.mm.michat.personal.entity.AllListInfo;

import java.util.List;

/** Request and page of my blacklist. */
public class DenialListReqParam {
    public int pagenum;
    public long lasttime;
    public List<AllListInfo> dataList;

    public DenialListReqParam() {
    }
}
