package com.mm.michat.liveroom.model;

import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import java.util.List;

/** One page request of the muted/kicked lists. */
public class LiveRemoveMemberReqParam {
    public int pagenum;
    public List<LiveNoSpeakAndRemoveInfo> alldataList;
}
