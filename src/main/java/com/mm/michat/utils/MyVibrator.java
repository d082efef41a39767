/*
 * Starts and stops the device vibrator through one static handle and records when the last
 * vibration should end.
 */
package com.mm.michat.utils;

import android.app.Service;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

/**
 * @说明 开启和暂停截取掉系统振动设备
 */
public class MyVibrator {

    public static Vibrator mVibrator;
    private static long mVibrateEndTime;
    public static void startVibrator(boolean isLong){

        if (mVibrator==null){
            mVibrator = ((Vibrator) MiChatApplication.getContext().getSystemService(Service.VIBRATOR_SERVICE));
        }
        if (isLong){

            // The pattern waits 500 ms, vibrates 2000 ms and repeats from index 0 until cancelled,
            // so the end time is set to never.
            mVibrator.vibrate(new long[]{500, 2000}, 0);
            mVibrateEndTime = Long.MAX_VALUE;

        }else{

            mVibrator.vibrate(new long[]{50, 100}, -1);
            // No repeat: a 50 ms wait plus 100 ms of vibration ends about 150 ms from now.
            mVibrateEndTime = System.currentTimeMillis() + 50 + 100;
        }
    }
    public static void stopVibrator(){
        try {
            if (mVibrator!=null){
                mVibrator.cancel();
                mVibrator=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean isVibratoring(){
        if (mVibrator!=null){
            return mVibrator.hasVibrator() && System.currentTimeMillis() < mVibrateEndTime;
        }else{

            return false;
        }
    }
}
