// Stand-in for ShanYan one-key login SDK (not served): request method used by HttpRequester.
package com.chuanglan.shanyan_sdk.http;

/** HTTP request method. */
public enum HttpMethod {
    GET, POST
}
