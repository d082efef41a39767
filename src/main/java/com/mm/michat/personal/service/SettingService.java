/*
 * Sends settings-related POST requests to the server and passes the results to caller-supplied
 * callbacks. Each request starts from MichatOkHttpUtils.post(), gets the shared parameters from
 * the inherited addCommonParams plus its own fields, and runs asynchronously through a
 * StringCallback. Transport exceptions arrive in onError and become onFail, with code -1, or 105
 * for an unknown host in getMyPam. Server replies go through parseResponseResult, and a reply that
 * is not a success sends its errno and content to onFail. Some replies are also stored as raw JSON
 * in the SP_SETTING preferences, keyed by endpoint or by live-menu role and room type.
 */
package com.mm.michat.personal.service;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.SettingApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.GreetInfoBean;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps no per-request state of its own; gson, getUserId and parseResponseResult come from
 * BaseHttpService.
 */
public class SettingService extends BaseHttpService {
    private static final String TAG = SettingService.class.getSimpleName();

    /**
     * isfirst is sent as "Y" or "N", and userid as an empty string when getUserId() returns null,
     * so both form fields are always present.
     */
    public void getSysParam(final boolean isFirst, final ReqCallback<SysParamBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_SYS_PARAM(MiChatApplication.HOST))
                .addParams("isfirst", isFirst ? "Y" : "N")
                .addParams("userid", getUserId() == null ? "" : getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                // Transport failures carry code -1 and the exception text as the message.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    SysParamBean sysParamsBean = new SysParamBean();
                    // The parsed bean replaces the fresh instance from the line above. The raw
                    // response is cached under the GET_SYS_PARAM key only when parsing gives a
                    // non-null bean, so a reply that cannot be parsed leaves any earlier cache in
                    // place.
                    sysParamsBean = SysParamBean.paseSysPamData(response);
                    if (sysParamsBean != null) {
                        new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Setting.GET_SYS_PARAM, response);
                        KLog.d("REGISTERTEST", "SP_SETTING= " + UserConstants.SP_SETTING);
                        KLog.d("REGISTERTEST", "SPNAME_ISFRIST= " + SPUtil.SPNAME_ISFRIST);
                    }
                    // Runs even when paseSysPamData returned null, so the callback must accept a
                    // null bean on success.
                    callback.onSuccess(sysParamsBean);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });

    }

    public void getHallParam(final ReqCallback<List<SysParamBean.MenuBean>> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_HALL_PARAM(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    List<SysParamBean.MenuBean> menuBeanList = new ArrayList<>();
                    // Expects a "menu" array at the top level of the reply. If that member is
                    // absent, get returns null and the following call throws inside the callback
                    // instead of reaching onFail.
                    JsonArray menus = result.getJsonResp().get("menu").getAsJsonArray();
                    // The TypeToken keeps the element type MenuBean through erasure; with
                    // List.class alone Gson would build generic map elements instead of beans.
                    menuBeanList = gson.fromJson(menus, new TypeToken<List<SysParamBean.MenuBean>>() {
                    }.getType());
                    callback.onSuccess(menuBeanList);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });

    }


    public void getMessageParam(final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_MESSAGE_PARAM(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    // Hands over the whole raw response string, leaving parsing to the caller.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Passes an empty string, which selects the full-parse and caching branch of the two-argument
     * form.
     */
    public void getMyPam(final ReqCallback<PersonalListBean> callback) {
        getMyPam("", callback);
    }

    /**
     * The "string" field is sent as "" whenever StringUtil.isEmpty reports str empty, so the field
     * is never omitted.
     */
    public void getMyPam(final String str, final ReqCallback<PersonalListBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_MYPAM(MiChatApplication.HOST))
                .addParams("string", StringUtil.isEmpty(str) ? "" : str)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                // Mapping UnknownHostException to 105 lets callers tell a failed host lookup apart
                // from other transport errors, which use -1.
                if (e instanceof UnknownHostException) {
                    callback.onFail(105, e.toString());
                } else {
                    callback.onFail(-1, e.toString());
                }
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                // A success reply is accepted only when it also has data; a success without data
                // goes to onFail with the result's errno and content.
                if (result.isSuccess() && result.getJsonData() != null) {
                    PersonalListBean personalListBean = null;
                    // Only the empty-string request writes the raw response to the GET_MYPAM cache
                    // and uses the full parser. A non-empty str uses parseSimpleJsonData and
                    // caches nothing, so the cached entry only ever comes from a full request.
                    if(StringUtil.isEmpty(str)){
                        new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Setting.GET_MYPAM, response);
                        personalListBean = PersonalListBean.parseJsonData(response);
                    }else{
                        personalListBean = PersonalListBean.parseSimpleJsonData(response);
                    }
                    callback.onSuccess(personalListBean);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    public void upGradeInfo(final ReqCallback<Upgrade> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().UPGRADE_INFO(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                Upgrade upgrade = new Upgrade();
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    // Gson maps the whole response object straight onto Upgrade, replacing the
                    // placeholder instance created above; on failure that placeholder is never
                    // used.
                    upgrade = gson.fromJson(result.getJsonResp().getAsJsonObject(), Upgrade.class);
                    callback.onSuccess(upgrade);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    public void reportLoginInfo(final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().REPORT_LOGIN(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                new Upgrade();
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    // On success only the result content string is passed on, not the full
                    // response.
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Greeting request; "add" and "save" send the message, "save" and "delete" send the ids.
     * @param type
     * @param message
     * @param id
     */
    public void greeting_req(String type, String message, int[] id, final ReqCallback<List<GreetInfoBean>> callback) {
        // Form fields depend on type. "add" sends only message. "save" sends message, plus id
        // whenever the array is non-null, so an empty array goes out as "[]". "delete" sends id
        // only for a non-empty array, and any other type sends just type. For example, delete with
        // {3, 7} sends id="[3,7]".
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // type must be non-null, since equals is called on it directly.
        if (type.equals("add")) {
            map.put("message", message);
        }
        if (type.equals("save")) {
            map.put("message", message);
            if (id != null) {
                // JSONArray built from an array object throws JSONException only when the argument
                // is not an array; the exception is printed and id is left out of the form.
                try {
                    map.put("id", new JSONArray(id).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (type.equals("delete")) {
            if (id != null && id.length > 0) {
                try {
                    JSONArray ja = new JSONArray(id);
                    map.put("id", ja.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The same GREETING_LIST endpoint serves all greeting types; the server tells them apart
        // by the "type" field.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GREETING_LIST(MiChatApplication.HOST))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    List<GreetInfoBean> greetList = new ArrayList<>();
                    // Whatever type was sent, the data element of the reply is parsed as a list of
                    // GreetInfoBean.
                    greetList = gson.fromJson(result.getJsonData(), new TypeToken<List<GreetInfoBean>>() {
                    }.getType());
                    callback.onSuccess(greetList);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     * edition is sent as given, and on success the raw response string is returned for the caller
     * to parse.
     */
    public void getStickersIcon(String edition, final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_STICKERS(MiChatApplication.HOST))
                .addParams("edition", edition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Shares the GET_STICKERS endpoint with getStickersIcon and differs by the extra name field.
     * The int edition is turned into a string by concatenation, so 12 becomes "12".
     */
    public void getStickersBundle(int edition, String name, final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_STICKERS(MiChatApplication.HOST))
                .addParams("edition", "" + edition)
                .addParams("name", name)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * role_type and room_type are sent as form fields and also used to build the cache keys below.
     */
    public void get_live_menu(String role_type, String room_type, final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().GET_LIVE_MENU(MiChatApplication.HOST))
                .addParams("role_type", role_type)
                .addParams("room_type", room_type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                // Both cache writes happen before the success check, so a failed reply also
                // replaces the cached menu and its timestamp. With role "1" and room "2", the keys
                // are LAST_LIVE_MENU_TIME + "12time" for the time and LAST_LIVE_MENU_TIME + "12"
                // for the response.
                new SPUtil(UserConstants.SP_SETTING).put(SPUtil.LAST_LIVE_MENU_TIME + role_type+room_type + "time", System.currentTimeMillis());
                new SPUtil(UserConstants.SP_SETTING).put(SPUtil.LAST_LIVE_MENU_TIME + role_type+room_type, response);
                // The raw response is returned only on success; otherwise the errno and content go
                // to onFail.
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


}
