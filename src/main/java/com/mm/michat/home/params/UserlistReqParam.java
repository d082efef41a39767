package com.mm.michat.home.params;

import com.mm.michat.home.entity.UserlistInfo;

import java.util.List;

/** Request and page of the user lists (home tabs, search, marriage square): tab, location, filters, paging and the rows. */
public class UserlistReqParam {
    public String tab;
    public String pagenum;
    public long lasttime;
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String blind_search;
    public String blind_area;
    public String blind_age;
    public String adFlexible;
    public List<UserlistInfo> dataList;
    public int have_upload;
    public String authr_status;
    public String img;
    public String square_head_jump;

    public UserlistReqParam() {
    }
}
