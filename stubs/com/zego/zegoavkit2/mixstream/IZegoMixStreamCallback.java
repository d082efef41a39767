// Stand-in for Zego LiveRoom SDK (not served): answer of a stream-mix request.
package com.zego.zegoavkit2.mixstream;

import java.util.HashMap;

/** errorCode 0 = mixed; info holds "mixConfigSeq" (the request's seq). */
public interface IZegoMixStreamCallback {
    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);
}
