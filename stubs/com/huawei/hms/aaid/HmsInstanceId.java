// Stand-in for Huawei HMS Push (not served): push tokens are not available; calls throw ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** Push token access. There are no HMS services here: getToken and deleteToken throw ApiException. */
public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS push is not available in this build");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS push is not available in this build");
    }
}
