/*
 * Controls the screen for an activity, with all state kept in static fields. showWindow sets
 * window flags so the window shows over the lock screen, dismisses the keyguard and turns the
 * screen on. It also takes a bright-screen wake lock once, with a 5-second timeout.
 * releaseScreenResouse releases that lock and resets the fields, so the next showWindow call
 * creates a new one. The remaining methods set a per-window brightness with the keep-screen-on
 * flag, clear that flag, or disable the keyguard.
 */
package com.mm.michat.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

/**
 * description：屏幕管理类
 */

public class ScreenManagerUtil {
    /**
     * Set by showWindow and cleared to null by releaseScreenResouse; non-null means a lock was
     * created since the last release.
     */
    public static PowerManager.WakeLock mPowerWakeLock;//电源唤醒锁
    public static PowerManager pm;
    /**
     * Becomes true when showWindow creates a lock, and is reset only by releaseScreenResouse.
     */
    public static boolean acquire;//当前功能是否获得

    /**
     * 解锁屏幕
     */
    public static void unlockScreen() {
        // 得到键盘锁管理器对象
        KeyguardManager keyguardManager = (KeyguardManager)
                MiChatApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // The KeyguardLock is created with the tag "unLock" and is not kept after this method
        // returns.
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        // 解锁
        keyguardLock.disableKeyguard();
    }

    /**
     * 释放资源
     */
    public static void releaseScreenResouse() {
        // A lock the 5 s timeout has already dropped is no longer held, so release() is skipped
        // for it and the fields are still reset.
        try {
            if (mPowerWakeLock != null) {
                //释放手机电源管理服务对象资源
                if (mPowerWakeLock.isHeld()) {
                    mPowerWakeLock.release();
                }
                acquire = false;
                mPowerWakeLock = null;
            }

            if (pm != null) {
                pm = null;
            }
        } catch (Exception e) {
            // Any failure while releasing is printed and swallowed, so callers never see an
            // exception.
            e.printStackTrace();
        }

    }

    /**
     * 使锁屏时屏幕不会自动关闭
     */
    public static void showWindow(Activity activity) {
        //获取当前窗口属性
        activity.getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED//锁屏时显示窗口
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD//添加消除键盘锁FLAG
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON//使锁屏时屏幕不会自动关闭
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        //获取手机电源管理服务对象
        if (pm == null) {
            // The PowerManager is fetched once and then cached until releaseScreenResouse sets it
            // back to null.
            pm = (PowerManager) MiChatApplication.getContext().getApplicationContext().
                    getSystemService(Context.POWER_SERVICE);
        }

        // A lock is built only when none is stored, so repeated showWindow calls before a release
        // do not stack extra wake locks.
        if (mPowerWakeLock == null) {
            //创建一个新的电源管理服务资源，电源管理服务计数为1,手机会被常亮
            mPowerWakeLock = pm.
                    newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                    PowerManager.ON_AFTER_RELEASE,
                            "TAG"
                    );
            if (!acquire) {
                // The timeout is 5 × 1000 = 5000 ms; the system drops the lock by itself after 5
                // seconds even if release is never called.
                mPowerWakeLock.acquire(5 * 1000L);//开始电源管理唤醒锁定
            }
            acquire = true;
        }
    }

    /**
     * 设置屏幕一直亮屏
     */
    public static void turnOnScreen(Activity activity, float mScreenBriness) {
        if (activity != null) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // A value in 0.0–1.0 overrides the system brightness for this window only.
            layoutParams.screenBrightness = mScreenBriness;//屏幕亮度
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 将屏幕亮度调到最低
     */
    public static void turnOffScreen(Activity activity) {
        if (activity != null) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // 0.001f dims the window close to the minimum, while the keep-on flag set above keeps
            // the screen from switching off.
            layoutParams.screenBrightness = 0.001f;//屏幕亮度
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    public static void turnOffScreenNew(Activity activity) {
        if (activity != null) {
            // Clears only the keep-on flag; any brightness override set by turnOnScreen or
            // turnOffScreen stays on the window.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
