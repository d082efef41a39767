package com.mm.michat.common.share;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the WeChat api of the last WeChat share so the screen that started it can detach it.
 */
public class WxLSUtil {
    private static IWXAPI mIWXAPI;

    public static IWXAPI getmIWXAPI() {
        return mIWXAPI;
    }

    public static void setmIWXAPI(IWXAPI api) {
        mIWXAPI = api;
    }

    public static void detach() {
        if (mIWXAPI != null) {
            mIWXAPI.detach();
            mIWXAPI = null;
        }
    }
}
