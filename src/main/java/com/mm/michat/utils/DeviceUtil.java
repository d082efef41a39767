package com.mm.michat.utils;

import android.os.Build;

import com.mm.michat.app.MiChatApplication;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device facts sent at registration and used for ROM-specific behaviour.
 */
public class DeviceUtil {
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OTHER = "sys_other";

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /** The ROM family: sys_miui, sys_emui, sys_flyme or sys_other. */
    public static String getSystem() {
        if (!StringUtil.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return SYS_MIUI;
        }
        if (!StringUtil.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return SYS_EMUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return SYS_FLYME;
        }
        return SYS_OTHER;
    }

    /** A system property via getprop, or "". */
    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** MAC of wlan0, or "". */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) return "";
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0) res.deleteCharAt(res.length() - 1);
                return res.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The device id: OAID when known, else the id saved on shared storage or in preferences,
     * else a new one that is saved in both.
     */
    public static String getUdid() {
        if (!StringUtil.isEmpty(MiChatApplication.OAID)) {
            return MiChatApplication.OAID;
        }
        String udid = FileUtil.readFileBySD();
        if (!StringUtil.isEmpty(udid)) {
            return udid;
        }
        SPUtil spUtil = new SPUtil("systemsetting");
        udid = spUtil.getString("UDID");
        if (StringUtil.isEmpty(udid)) {
            udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
            spUtil.put("UDID", udid);
        }
        FileUtil.writeFileToSD(udid);
        return udid;
    }

    /** Device description as JSON (brand, model, system, version, screen). */
    public static String getDeviceInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("brand", Build.BRAND);
            json.put("model", getModel());
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("release", Build.VERSION.RELEASE);
            json.put("system", getSystem());
            json.put("appver", AppUtil.getAppVersionName(MiChatApplication.getContext()));
            json.put("screen", DimenUtil.getScreenWidth(MiChatApplication.getContext()) + "x" + DimenUtil.getScreenHeight(MiChatApplication.getContext()));
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
