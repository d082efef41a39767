/*
 * Data holder for a call count, three URL strings and a list of ReverseUserListInfoModel entries.
 * The list has no initializer, so it stays null until assigned.
 */
package com.mm.michat.call.model;

import java.util.List;

public class ReverseCallUserListReqParam {
    public int call_num = 0;
    public String introduce_url = "";
    public String talent_video_url = "";
    public String web_introduce_url = "";
    public List<ReverseUserListInfoModel> alldataList;

}
