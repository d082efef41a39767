/*
 * Inspects the device's accessibility services and installed apps.
 * getInstalledAccessibilityServiceList picks the services that can act on one given package. Both
 * getAutoSendAppName overloads take each installed service's package from its id and drop packages
 * whose names contain any of a fixed set of fragments. They match the remaining packages against a
 * package-to-label map of non-system apps, which getInstallPackageName builds from the
 * PackageManager. Every method catches its own exceptions, so callers get a partial or empty
 * result rather than an exception.
 */
package com.mm.michat.defense;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMSUtils {
    static private String TAG = AMSUtils.class.getSimpleName();

    /**
     * 获取系统中作用于指定包名的AccessibilityService列表
     *
     * @param context
     * @param packageName
     * @return
     */
    public static List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList(Context context, String packageName) {
        // The result starts empty. It is returned as it stands when the manager is missing, when
        // the system reports no services, or when an exception stops the loop part way.
        List<AccessibilityServiceInfo> accessibilityServiceInfos = new ArrayList<>();
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager == null) {
                return accessibilityServiceInfos;
            }
            List<AccessibilityServiceInfo> infoList = accessibilityManager.getInstalledAccessibilityServiceList();

            if (infoList == null || infoList.size() == 0) {
                return accessibilityServiceInfos;
            }

            for (AccessibilityServiceInfo info : infoList) {
                if (info.packageNames == null) { //包名集合为null,默认认可所有应用
                    accessibilityServiceInfos.add(info);
                } else {
                    for (String p : info.packageNames) {
                        Log.i(TAG, "AccessibilityServiceInfo package = " + p);
                        // A null packageName throws here, and the catch below then returns
                        // whatever was collected before this service. A service is added once for
                        // every entry in its packageNames that equals packageName.
                        if (packageName.equals(p)) {
                            accessibilityServiceInfos.add(info);
                        }
                    }
                }
            }
            Log.i(TAG, "size = " + accessibilityServiceInfos.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accessibilityServiceInfos;
    }

    /**
     * This overload only logs and builds no result. The label map is fetched once before the loop,
     * so each service costs just one map lookup.
     */
    public static void getAutoSendAppName(Context context) {
        try {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_BRAILLE);
            List<AccessibilityServiceInfo> installedServices = manager.getInstalledAccessibilityServiceList();
            Map<String, String> packages = getInstallPackageName(context);
            for (AccessibilityServiceInfo service : installedServices) {
                // A service id has the form package/class, so the text before the first slash is
                // the package: "com.example/.Svc" gives "com.example". An id without a slash makes
                // substring throw, and the catch then ends the whole scan.
                int index = service.getId().indexOf('/');
                String pName = service.getId().substring(0, index);
                // Matching is a plain substring test, so any package whose name contains one of
                // these fragments anywhere is skipped.
                if (pName.contains("android") ||
                        pName.contains("huawei") ||
                        pName.contains("oppo") ||
                        pName.contains("vivo") ||
                        pName.contains("tencent") ||
                        pName.contains("sogou") ||
                        pName.contains("qihoo") ||
                        pName.contains("xiaomi") ||
                        pName.contains("miui") ||
                        pName.contains("wandoujia")) {

                } else {  //需要拦截的软件
                    if (packages != null && packages.size() > 0) {
                        // appLabel is null when pName is a system app or is otherwise absent from
                        // the map.
                        String appLabel = packages.get(pName);
                        Log.d(TAG, "attack list" + appLabel + " ---- " + pName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



        /**
         * 获取通过Accessibility自动发送消息的App名字
         *
         * @param context
         * @param packages
         * @return
         */
        public static Map<String, String> getAutoSendAppName(Context context, Map<String, String> packages) {
            Map<String, String> map = new HashMap<>();
            // A null or empty map yields null rather than an empty map, so callers must check for
            // null as well as for an empty result.
            if (packages == null) {
                return null;
            }
            try {
                if (packages.size() == 0) {
                    return null;
                }
                AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_BRAILLE);
                List<AccessibilityServiceInfo> installedServices = manager.getInstalledAccessibilityServiceList();
                for (AccessibilityServiceInfo service : installedServices) {
                    int index = service.getId().indexOf('/');
                    // The package is cut from the id the same way as in the other overload, with
                    // the same catch-all ending if the id has no slash.
                    String pName = service.getId().substring(0, index);
                    if (pName.contains("android") ||
                            pName.contains("huawei") ||
                            pName.contains("oppo") ||
                            pName.contains("vivo") ||
                            pName.contains("tencent") ||
                            pName.contains("sogou") ||
                            pName.contains("qihoo") ||
                            pName.contains("xiaomi") ||
                            pName.contains("miui") ||
                            pName.contains("wandoujia")) {

                    } else {  //需要拦截的软件
                        if (packages != null && packages.size() > 0) {
                            String appLabel = packages.get(pName);
                            // Each kept service's package becomes a key, with its label from
                            // packages, or null when packages has no entry for it. Two services
                            // from one package leave a single entry.
                            map.put(pName, appLabel);
                            Log.d(TAG, "attack list：" + appLabel + " ---- " + pName);
                        } else {
                            map.put(pName, "appname not find");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }

        /**
         * 获取手机安装的第三方软件
         *
         * @return
         */
        public static Map<String, String> getInstallPackageName(Context context) {
            // Keys are package names and values are the labels shown to users. If the
            // PackageManager throws, the map keeps whatever was added before the exception.
            Map<String, String> listAll = new HashMap<>();
            try {
                PackageManager pm = context.getPackageManager();
                //获取手机内所有应用
                List<PackageInfo> paklist = pm.getInstalledPackages(0);
                for (int i = 0; i < paklist.size(); i++) {
                    // A package counts as third-party only when the FLAG_SYSTEM bit of its
                    // application flags is clear.
                    if ((paklist.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        PackageInfo pak = paklist.get(i);
                        listAll.put(pak.packageName, pak.applicationInfo.loadLabel(pm).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listAll;
        }

    }
