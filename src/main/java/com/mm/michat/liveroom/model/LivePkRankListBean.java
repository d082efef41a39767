/*
 * Carries an errno status and a list of PK givers that reuses
 * LiveOnlineMemberEntityReqParam.RankGuardBean.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import java.util.List;

/** PK rank list answer. */
public class LivePkRankListBean {
    public int errno;
    public List<LiveOnlineMemberEntityReqParam.RankGuardBean> data;
}
