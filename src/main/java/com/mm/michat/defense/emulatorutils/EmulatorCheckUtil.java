/*
 * Collects emulator signs into a bit mask: build strings, a missing camera flash feature, a
 * missing light sensor and known emulator files. One shared instance is created lazily.
 * getEnulatorValue reads fresh device state on each call and keeps nothing between calls.
 */
package com.mm.michat.defense.emulatorutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * Scores how likely the device is an emulator: each sign found adds one bit to the value
 * (0 means none found).
 */
public class EmulatorCheckUtil {
    /**
     * volatile lets the double-checked creation below hand a fully built instance to other
     * threads.
     */
    private static volatile EmulatorCheckUtil instance;

    public static EmulatorCheckUtil getSingleInstance() {
        if (instance == null) {
            synchronized (EmulatorCheckUtil.class) {
                if (instance == null) {
                    instance = new EmulatorCheckUtil();
                }
            }
        }
        return instance;
    }

    /** Bit 0 build props, 1 no camera flash, 2 no light sensor, 3 emulator files. */
    public int getEnulatorValue(Context context) {
        // Example: matching build strings and no light sensor, nothing else, give 1 | 4 = 5.
        int value = 0;
        if (checkBuild()) value |= 1;
        // A null context skips bits 1 and 2, so they read as not found.
        if (context != null && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) value |= 2;
        if (context != null && !hasLightSensor(context)) value |= 4;
        if (checkFiles()) value |= 8;
        return value;
    }

    private boolean checkBuild() {
        // String.valueOf turns a null Build field into the text "null" instead of throwing.
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL).toLowerCase();
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        return fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86");
    }

    private boolean hasLightSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    private boolean checkFiles() {
        String[] files = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props",
                "/dev/socket/qemud", "/dev/qemu_pipe"};
        // Any one existing path sets bit 3.
        for (String path : files) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
