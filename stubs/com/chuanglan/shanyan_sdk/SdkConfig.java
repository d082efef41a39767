// Stand-in for ShanYan one-key login SDK (not served): request timing setting read by HttpRequester.
package com.chuanglan.shanyan_sdk;

/** Settings of the SDK's HTTP requests. */
public class SdkConfig {
    /** Subtracted (ms) from the total timeout before it is split into connect and read. */
    public static int timeOffset = 1000;
}
