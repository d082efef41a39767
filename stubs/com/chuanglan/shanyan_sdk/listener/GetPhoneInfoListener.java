// Stand-in for ShanYan one-key login SDK (not served): status callback.
package com.chuanglan.shanyan_sdk.listener;

/** Status callback; see OneKeyLoginManager for the codes. */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
