package com.mm.michat.utils.rom;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Huawei-specific fixes.
 */
public class HuaweiUtils {

    /**
     * EMUI's GestureBoostManager keeps the last activity context in a static field; clear it so
     * the activity can be collected. Does nothing on other ROMs.
     */
    public static void fixHuaWeiMemoryLeak(Context context) {
        try {
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            Field sGestureBoostManager = clazz.getDeclaredField("sGestureBoostManager");
            sGestureBoostManager.setAccessible(true);
            Object manager = sGestureBoostManager.get(null);
            Field mContext = clazz.getDeclaredField("mContext");
            mContext.setAccessible(true);
            if (manager != null && mContext.get(manager) != null) {
                mContext.set(manager, null);
            }
        } catch (Throwable ignored) {
            // not a Huawei device
        }
    }
}
