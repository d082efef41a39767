/*
 * Fetches a list of blacklisted apps from the server, caches it through HandLogUtils, and reports
 * which of those apps are installed. reqBlackListAndReport sends the cached list's version with
 * the request. It prefers a non-empty list from the response, falls back to the cached list, and
 * passes the outcome to reportBlackList.
 */
package com.mm.michat.defense;

import android.util.Log;

import com.luck.picture.lib.tools.StringUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.defense.bean.BlackListAppBean;
import com.mm.michat.personal.service.UserService;

import java.util.Map;

import org.json.JSONObject;

public class ReportBlackAppUtils {

    private static String TAG = ReportBlackAppUtils.class.getSimpleName();
    /**
     * This value is in seconds, the same unit as starttime.
     */
    public static long CHAT_REPORT_INTERVAL = 1800;   //获取黑名单是半小时
    /**
     * Holds the last cache parsed here across calls. It is replaced only when the cache file holds
     * text.
     */
    private static BlackListAppBean localBlackListAppBean;
    public static long starttime; //获取黑名单开始时间

    public static void reqBlackListAndReport() {
        starttime = System.currentTimeMillis() / 1000;
        // -1 stands for having no cached list.
        int ver = -1;
        if (!StringUtils.isEmpty(HandLogUtils.read())) {
            localBlackListAppBean = UserActionUtils.parseBlackListJson(HandLogUtils.read());
            ver = localBlackListAppBean.version;
        }
        UserService.getInstance().req_black_app_list(ver, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                Log.i(TAG, "reqBlackList onSuccess = " + msg);
                BlackListAppBean blackListAppBean = UserActionUtils.parseBlackListJson(msg);
                Map<String, String> applist = null;
                // Only a response with a non-empty map is cached, so an empty reply never
                // overwrites an existing local copy.
                if (blackListAppBean != null && blackListAppBean.tempMap != null && blackListAppBean.tempMap.size() > 0) {
                    HandLogUtils.save(msg);
                    applist = UserActionUtils.hasInstallBlackList(blackListAppBean.tempMap);
                } else {
                    if (localBlackListAppBean != null && localBlackListAppBean.tempMap != null && localBlackListAppBean.tempMap.size() > 0) {
                        applist = UserActionUtils.hasInstallBlackList(localBlackListAppBean.tempMap);
                    }
                }
                try {
                    // The report is a JSON object built from the installed matches, an empty
                    // string when none match, or the literal {"error"} if building the JSON
                    // throws.
                    if (applist != null && applist.size() > 0) {
                        JSONObject rootObj = new JSONObject(applist);
                        reportBlackList(rootObj.toString());  //上传存在的黑名单软件
                    } else {
                        reportBlackList("");                  //上传空，表示没有黑名单应用
                    }

                } catch (Exception e) {
                    reportBlackList("{\"error\"}");
                }
            }

            @Override
            public void onFail(int errCode, String msg) {

                Log.i(TAG, "reqBlackList error = " + errCode + " message =" + msg);
            }
        });
    }

    /**
     * 上传chat中使用第三方软件到服务器
     *
     */
    public static void reportBlackList(String json) {
        Log.i(TAG, "reportBlackList  json  = " + json);
        UserService.getInstance().report_black_app_list(json, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                Log.i(TAG, "reportBlackList onSuccess = " + msg);
            }

            @Override
            public void onFail(int errCode, String msg) {
                Log.i(TAG, "reportBlackList error = " + errCode + " message =" + msg);
            }
        });
    }
}
