// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): player event codes and bundle keys.
package com.tencent.rtmp;

/** Event codes of ITXLivePlayListener.onPlayEvent (2003 and -2301 as the callers test them) and the keys of its Bundle. */
public class TXLiveConstants {
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
