// Stand-in for OPPO HeyTap push SDK (not served): answers of push requests.
package com.heytap.msp.push.callback;

/** Answers of HeytapPushManager requests; code 0 = success. */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);
}
