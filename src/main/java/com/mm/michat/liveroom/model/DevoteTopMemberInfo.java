package com.mm.michat.liveroom.model;

/** One user of the devote (contribution) rank. */
public class DevoteTopMemberInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String num;
    public String promote_num;
    public String ranking;
    public String earnedmoney;
}
