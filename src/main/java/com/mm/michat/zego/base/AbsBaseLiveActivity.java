package com.mm.michat.zego.base;

import android.os.Bundle;

import com.mm.framework.klog.KLog;
import com.mm.michat.collect.activity.AbsBaseLiveActivityK1;

/**
 * Base of the live-room screens: the same base the blind-date room uses (AbsBaseLiveActivityK1).
 */
public abstract class AbsBaseLiveActivity extends AbsBaseLiveActivityK1 {

    /** Nothing to start at this level; the room screens start their business after super. */
    @Override
    protected void doBusiness(Bundle savedInstanceState) {
    }

    /** Keeps a room event in the log list (newest first) and prints it. */
    protected void recordLog(String msg) {
        mListLog.addFirst(msg);
        KLog.d("LiveRoom", msg);
    }
}
