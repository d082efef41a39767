package com.mm.michat.liveroom.model;

/** A muted or kicked member, in the admin lists. */
public class LiveNoSpeakAndRemoveInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String punish_time;
}
