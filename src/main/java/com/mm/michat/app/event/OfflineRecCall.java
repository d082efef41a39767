/*
 * Mutable static flags and millisecond timings shared across the process; none are final.
 */
package com.mm.michat.app.event;

/**通过推送接收通话
 */

public class OfflineRecCall {

    public  static boolean recEndCallFlag = false;
    /**
     * 接收取消通话的url倆次时间差，默认2秒。
     */
    public static  int recvCallWaitTime = 2000;
    /**
     * app启动时间5000即5秒。
     */
    public static  int appLunchTime = 5000;
    public static boolean initFlag = false;

}
