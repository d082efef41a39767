// Stand-in for ShanYan one-key login SDK (not served): answer of an HttpRequester request.
package com.chuanglan.shanyan_sdk.http;

import java.net.HttpURLConnection;

/** Answer of HttpRequester: the open connection, raw bytes, or an error. */
public interface ResponseCallback {
    void onResponse(HttpURLConnection connection);

    void onResponse(byte[] data);

    void onError(String message, String type);
}
