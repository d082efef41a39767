package com.mm.michat.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;

/**
 * Phone identity sent with login and sign-up: IMEI and IMSI, empty when the system gives none.
 */
public class PhoneUtil {
    private static final String TAG = PhoneUtil.class.getSimpleName();

    /** Device IMEI, or "" without the permission or a phone. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        try {
            TelephonyManager tm = getManager();
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            KLog.d(TAG, "getIMEI " + e.getMessage());
            return "";
        }
    }

    /** SIM IMSI, or "" without the permission or a SIM. */
    @SuppressWarnings("MissingPermission")
    public static String getIMSI() {
        try {
            TelephonyManager tm = getManager();
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            KLog.d(TAG, "getIMSI " + e.getMessage());
            return "";
        }
    }

    private static TelephonyManager getManager() {
        return (TelephonyManager) MiChatApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
