/*
 * Reads ROM markers with the getprop shell command, falling back to Build.MANUFACTURER, and asks
 * LocationManager about its providers; each ROM check starts a fresh getprop process.
 */
package com.mm.michat.utils.rom;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Tells the phone maker's system (MIUI, vivo, OPPO) and whether location is switched on.
 */
public class RomUtils {

    public static boolean isMiui() {
        // Either test suffices: a MANUFACTURER of "Xiaomi" counts as MIUI even when the property
        // reads empty, since the comparison ignores case.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
                || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))
                || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))
                || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when GPS or network location is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // The network provider is queried only when GPS is off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** A system property read with getprop; empty when unknown. */
    private static String getSystemProperty(String name) {
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            // Only the first output line is read and trimmed; no output at all becomes the empty
            // string, which the callers read as absent.
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            // A failure to start getprop or to read its output also yields the empty string, never
            // an exception.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
