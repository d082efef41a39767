// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): player event listener.
package com.tencent.rtmp;

import android.os.Bundle;

/** Player events (see TXLiveConstants) and periodic status. */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
