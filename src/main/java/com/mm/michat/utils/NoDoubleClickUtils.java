/*
 * Filters repeated taps by keeping the last view id and tap time in static fields shared by all
 * its methods.
 */
package com.mm.michat.utils;

import com.mm.framework.klog.KLog;

/**
 * @描述 防止控件连点的处理类
 */
public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static int VIEWID;
    private final static int SPACE_TIME = 1000;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    //点击同一控件1000ms内多次点击，不响应
    public synchronized static boolean isDoubleClick(int viewId) {
        return isDoubleClick(viewId,SPACE_TIME);
    }

    public synchronized static boolean isDoubleClick(int viewId,int time) {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        // Only a repeat on the same view can count: with a 1000 ms window, taps at 0 and 800 ms
        // give true and a third at 1900 ms gives false, since each tap resets the time.
        if (VIEWID == viewId){
            KLog.d("相同控件点击");
            if (currentTime - lastClickTime <= time){
                KLog.d("相同控件点击两次");
                isClick2 =true;
            }else{
                isClick2 =false;
            }
            lastClickTime = currentTime;
            return isClick2;
        }else{
            KLog.d("不同控件点击");
            VIEWID=viewId;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }


    /**
     * Ignores the view id and shares lastClickTime with isDoubleClick, so a click check can make
     * the next operation check return true.
     */
    public synchronized static boolean isDoubleOperate(int time) {
        KLog.d("第一次操作");
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > time) {
            isClick2 = false;
        } else {
            KLog.d(time+"时间内第二次操作");
            isClick2 = true;
        }
        lastClickTime = currentTime;
        return isClick2;
    }
}
