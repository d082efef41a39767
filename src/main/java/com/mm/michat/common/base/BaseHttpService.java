/*
 * Builds form POST requests for subclasses and parses their JSON replies. addCommonParams puts a
 * user-agent and the session headers on a PostFormBuilder, then rewrites the URL host through the
 * static prefixMap. pasePrefixList fills that map from a Base64-encoded JSON string, or from the
 * stored "prefix_list" preference. The map is static, so every service instance shares the same
 * rules, and a rewrite only happens once the map has been filled. parseResponseResult turns a
 * reply body into a ResponseResult holding errno, content and data, with -100 and -101 as its own
 * error codes.
 */
package com.mm.michat.common.base;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础服务，我们的http请求在这里使用
 */
public abstract class BaseHttpService {

    /**
     * Built once per instance in the constructor.
     */
    protected Gson gson;
    /**
     * 域名重定向：保存当前域名前缀地址
     */
    protected static Map<String, String> prefixMap = new ConcurrentHashMap<>();

    public BaseHttpService() {
        gson = new Gson();
    }

    protected String getUserId() {
        return UserSession.getUserid();
    }

    protected String getPassword() {
        return UserSession.getPassword();
    }

    protected String getVersion() {
        return "";
    }

    /**
     * Sets only the user-agent and the URL: no session headers, and no host rewrite.
     */
    protected PostFormBuilder addFirstParams(PostFormBuilder postFormBuilder, String servicePath) {
        postFormBuilder.addHeader("User-Agent", getUserAgent());
        postFormBuilder.url(servicePath);
        return postFormBuilder;
    }

    protected PostFormBuilder addCommonParams(PostFormBuilder postFormBuilder, String servicePath) {
        postFormBuilder.addHeader("User-Agent", getUserAgent());
        // A null password or user id is sent as an empty header value, not left out.
        postFormBuilder.addHeader("X-API-PASSWORD", getPassword() == null ? "" : getPassword());
        postFormBuilder.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        postFormBuilder.addHeader("X-API-LOGINMODE", UserSession.getUserLoginMode());
        // The emulator flag goes out as the text "true" or "false".
        postFormBuilder.addHeader("X-API-RESULT", MiChatApplication.isEmulator + "");
        // 域名重定向
        servicePath = analysisUrlHostRecords(servicePath);
        // Holds the rewritten URL when a rule matched and passed checkUrl; otherwise it holds the
        // URL as given.
        postFormBuilder.url(servicePath);
        return postFormBuilder;
    }

    /**
     * 存入最新的域名配置
     */
    public static void pasePrefixList(String prefix_list) {
        // Any exception is swallowed, and entries already in prefixMap stay as they were.
        try {
            if (!StringUtil.isEmpty(prefix_list)) {
                // Entries are only added or overwritten, never removed, so keys from an earlier
                // list stay in effect.
                getPrefixMap(prefix_list);
            } else {
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                // With no list passed in, the copy cached in the common preferences is used.
                getPrefixMap(spUtil.getString("prefix_list", ""));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取最新的域名列表
     */
    private static void getPrefixMap(String prefix_list) {
        try {
            // The Base64 text is decoded to bytes and read as a JSON object whose keys and values
            // become prefixMap entries.
            String prifixString = new String(EncodeUtil.base64Decode(prefix_list.getBytes()));
            KLog.d("prifixString" + prifixString);
            JSONObject jsonObject = new JSONObject(prifixString);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                String value = jsonObject.getString(key);
                KLog.d("key= " + key + " value= " + value);
                prefixMap.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析给定url的域名记录
     */
    private String analysisUrlHostRecords(String url) {
        // The first entry whose key appears anywhere in the URL is applied, and every "api" in the
        // host is replaced by the entry's value. For example, key "chat" with value "api2" turns
        // host "api.a.b" into "api2.a.b" inside the URL. ConcurrentHashMap has no fixed order, so
        // when several keys match, which one wins is not set.
        try {
            String newurl = "";
            if (prefixMap != null && !prefixMap.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = prefixMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (url.contains(entry.getKey())) {
                        String host = getHost(url);
                        KLog.d("host= " + host);
                        String newHost = host.replace("api", entry.getValue());
                        KLog.d("newHost= " + newHost);
                        // Replaces every copy of the host text in the URL, not just the authority
                        // part.
                        newurl = url.replace(host, newHost);
                        break;
                    }
                }
            }
            // The rewritten URL is used only if it is non-empty and fully matches
            // Patterns.WEB_URL; otherwise the caller gets the original.
            if (!StringUtil.isEmpty(newurl) && checkUrl(newurl)) {
                KLog.d("newUrl= " + newurl);
                return newurl;
            } else {
                KLog.d("url= " + url);
                return url;
            }
        } catch (Exception e) {
            // Any failure, including a null host from getHost, falls back to the original URL.
            return url;
        }
    }

    /**
     * 返回正确的域名
     */
    public String getHost(String url) {
        KLog.d("url= " + url);
        String host = "";
        // Strings not starting with "http" give an empty host. Uri.getHost may also return null
        // for odd input.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
                KLog.d("getHost 返回" + host);
            } catch (Exception e) {
                KLog.e(e.getMessage());
            }
        }
        return host;
    }

    /**
     * 判断域名是否正确
     */
    public static boolean checkUrl(String url) {
        // Patterns.WEB_URL must match the whole string, not a part of it.
        boolean isAURL = Patterns.WEB_URL.matcher(url).matches();
        if (isAURL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives one line in the form "Sys/android OS/<sdk> Model/<info> Ver/<version> PKG/<package>
     * SCR/<width>x<height> Ca/<channel>".
     */
    public static String getUserAgent() {
        return "Sys/"
                + "android" + " OS/" + Build.VERSION.SDK + " Model/" + AppUtil.getSystemInfo() + " Ver/" + AppUtil.getAppVersionName(MiChatApplication.getContext())
                + " PKG/" + AppUtil.getAppPackageName(MiChatApplication.getContext()) + " SCR/" + DimenUtil.getScreenWidth(MiChatApplication.getContext()) + "x"
                + DimenUtil.getScreenHeight(MiChatApplication.getContext()) + " Ca/" + AppUtil.getChannelName();
    }

    /**
     * A null URL or an empty map returns the URL unchanged. Each pair is URL-encoded and appended
     * after any query already present, in the map's iteration order.
     */
    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void parseInThreadRun() {
    }

    /**
     * Returns null for empty, malformed or non-object text, and reports parse failures through
     * UmengUtils.
     */
    public static JsonObject parseJsonStr(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JsonParser parser = new JsonParser();
                return parser.parse(jsonStr).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
                UmengUtils.getInstance().umeng_httpgsonerror(jsonStr);
            }
        }
        return null;
    }

    public static ResponseResult parseResponseResult(String jsonStr) {
        ResponseResult responseResult = new ResponseResult();
        // Defaults that stay in place when the reply has no usable errno or content.
        int errno = -100;
        String content = ResponseResult.getErrorMsg(-100);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(jsonStr);
                if (null != jsonElement && jsonElement.isJsonObject()) {
                    JsonObject jsonObject = parser.parse(jsonStr).getAsJsonObject();
                    if (jsonObject.has("errno")) {
                        try {
                            // A non-numeric errno is logged and leaves -100.
                            errno = jsonObject.get("errno").getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.has("content")) {
                        // A content value that is not a JSON primitive throws here and ends in the
                        // -101 branch below.
                        content = jsonObject.get("content").getAsString();
                    }

                    if (jsonObject.has("data")) {
                        JsonElement je = jsonObject.get("data");
                        // The data element is stored as is, whether it is an object, array or
                        // primitive.
                        responseResult.setJsonData(je);
                    }
                    responseResult.setErrno(errno);
                    responseResult.setContent(content);
                    responseResult.setJsonResp(jsonObject);
                } else {
                    // Valid JSON that is not an object, such as an array, gives -100.
                    responseResult.setErrno(-100);
                    responseResult.setContent(content);
                    responseResult.setJsonResp(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unparseable text gives -101 and is reported to Umeng along with the raw string.
                responseResult.setErrno(-101);
                responseResult.setContent(ResponseResult.getErrorMsg(-101));
                responseResult.setJsonResp(null);
                UmengUtils.getInstance().umeng_httpgsonerror(jsonStr);
            }
        }

        // For null or empty input no setter runs, so the result keeps ResponseResult's own
        // defaults, not the -100 locals.
        return responseResult;
    }
}
