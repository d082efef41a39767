// Stand-in for Zego LiveRoom SDK (not served): answer of requestJoinLive.
package com.zego.zegoliveroom.callback;

/** result 0 = the anchor agreed. */
public interface IZegoResponseCallback {
    void onResponse(int result, String fromUserID, String fromUserName);
}
