package com.mm.michat.personal.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.entity.OneKeyBindInfo;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.PhoneUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Thin client for account, phone-binding and evaluation requests. Each method builds one POST on
 * top of the shared common parameters and reports the outcome only through the given ReqCallback.
 * Transport errors always reach onFail with -1 and the exception text. Parse-time exceptions reach
 * onFail with -1 or -2, depending on the method, so callers must not treat every negative code
 * alike.
 */
public class UserService extends BaseHttpService {

    /**
     * 验证手机号，设备标识加密后上传
     * @param type
     * @param bindMode
     * @param zone
     * @param t
     * @param code
     * @param callback
     */
    public void verifyPhonenumber(String type, String bindMode, String zone, String t, String code, ReqCallback<VerifyPhonenumberEvent> callback){
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();
        String oaid = MiChatApplication.OAID;
        String vaid = MiChatApplication.VAID;
        String aaid = MiChatApplication.AAID;
        // Sent as "jm". It becomes "1" only when the udid encryption returns a non-empty value.
        // Callers can rely on it for udid alone: the other identifiers are encrypted too, but
        // their outcome never changes this flag.
        String getJM = "0";
        // Unlike the other identifiers, udid is not checked for emptiness first. If encryption
        // yields nothing, the raw udid is sent and "jm" stays "0".
        String s_udid = AesUtils2.encrypt(udid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty((s_udid))) {
            udid = s_udid;
            getJM = "1";
        }
        // Every identifier below follows the same rule. A null or empty value is replaced by "",
        // so no parameter is ever null. Otherwise the encrypted form is used, and the raw value is
        // kept when encryption returns empty. Only udid reports which case happened, through the
        // "jm" flag.
        if (StringUtil.isEmpty((imei))) {
            imei = "";
        } else {
            String s_imei = AesUtils2.encrypt(imei, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty((s_imei))) {
                imei = s_imei;
            }
        }
        if (StringUtil.isEmpty((mac))) {
            mac = "";
        } else {
            String s_mac = AesUtils2.encrypt(mac, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty((s_mac))) {
                mac = s_mac;
            }
        }
        if (StringUtil.isEmpty((imsi))) {
            imsi = "";
        } else {
            String s_imsi = AesUtils2.encrypt(imsi, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty((s_imsi))) {
                imsi = s_imsi;
            }
        }
        if (StringUtil.isEmpty((oaid))) {
            oaid = "";
        } else {
            String s_oaid = AesUtils2.encrypt(oaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty((s_oaid))) {
                oaid = s_oaid;
            }
        }
        if (StringUtil.isEmpty((vaid))) {
            vaid = "";
        } else {
            String s_vaid = AesUtils2.encrypt(vaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty((s_vaid))) {
                vaid = s_vaid;
            }
        }
        if (StringUtil.isEmpty((aaid))) {
            aaid = "";
        } else {
            String s_aaid = AesUtils2.encrypt(aaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty((s_aaid))) {
                aaid = s_aaid;
            }
        }
        // The request carries both the verification fields (type, bindmode, zone, code, t) and the
        // device identifiers. "userinfo" is the Base64 form of the device info string's bytes in
        // the platform default charset, which is UTF-8 on Android.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().VERIFY_PHONENUMBER(MiChatApplication.HOST)).
                addParams("type", type)
                .addParams("bindmode", bindMode)
                .addParams("zone", zone)
                .addParams("code", code)
                .addParams("t", t)
                .addParams("userinfo", EncodeUtil.base64Encode2String(DeviceUtil.getDeviceInfo().getBytes()))
                .addParams("udid",udid)
                .addParams("imei",imei)
                .addParams("mac",mac)
                .addParams("imsi",imsi)
                .addParams("OAID",oaid)
                .addParams("VAID",vaid)
                .addParams("AAID",aaid)
                .addParams("jm",getJM)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            // Success requires both a success flag and a non-null data element. A
                            // success reply without data falls into the failure branch and reaches
                            // onFail with the reply's own errno.
                            if (result.isSuccess() && result.getJsonData() != null){
                                // A data element that does not map onto VerifyPhonenumberEvent
                                // throws here. The outer catch turns that into onFail(-1, ...).
                                VerifyPhonenumberEvent verifyPhonenumberEvent = gson.fromJson(result.getJsonData(),VerifyPhonenumberEvent.class);
                                callback.onSuccess(verifyPhonenumberEvent);
                            }else {
                                // For errno -5 and -6 the caller receives the data object
                                // serialised back to JSON text instead of the message. The caller
                                // has to parse the string for these two codes only. Every other
                                // errno passes the plain content.
                                if (result.getErrno() == -5 || result.getErrno() == -6) {
                                    //此处异常处理时，如果获取不到json则显示自己服务器返回的errmsg即可
                                    try {
                                        if (result.getJsonData() != null) {
                                            // getAsJsonObject throws when the data is an array or
                                            // a primitive. The inner catch then falls back to the
                                            // content message, so these two codes still end in
                                            // exactly one onFail.
                                            JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                            String strResult = gson.toJson(jsonObject);
                                            callback.onFail(result.getErrno(), strResult);
                                        } else {
                                            callback.onFail(result.getErrno(), result.getContent());
                                        }
                                    } catch (Exception e) {
                                        callback.onFail(result.getErrno(), result.getContent());
                                    }
                                }else {
                                    callback.onFail(result.getErrno(),result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    /**
     * qq/微信验证账号
     * @param findAccountType
     * @param openId QQ/微信openid
     * @param callback userinfo
     */
    public void verifyaccountByqqwx(String findAccountType,String openId,ReqCallback<String> callback){
            // No "type" is sent here. The account is identified by findaccounttype and openid,
            // together with the logged-in user's id from the session.
            addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().VERIFY_ACCOUNT(MiChatApplication.HOST)).
                    addParams("userid", UserSession.getUserid())
                    .addParams("findaccounttype", findAccountType)
                    .addParams("openid",openId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, long id) {
                            KLog.w("exception="+e.toString());
                            e.getMessage();
                            callback.onFail(-1,e.toString());
                        }

                        @Override
                        public void onResponse(String response, long id) {
                            KLog.w("response="+response);
                            ResponseResult result = parseResponseResult(response);
                            try {
                                // The same reply handling is repeated in every method that yields
                                // a "userinfo" string. A success without a "userinfo" key still
                                // ends in onFail, carrying the reply's errno and content.
                                if (result.isSuccess() && result.getJsonData() != null){
                                    JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                    String userinfo = "";
                                    if (jsonObject.has("userinfo")){
                                        // getAsString throws when "userinfo" is an object, an
                                        // array or JSON null. The catch below reports that as -2,
                                        // which keeps it apart from the -1 used for transport
                                        // errors.
                                        userinfo = jsonObject.get("userinfo").getAsString();
                                        callback.onSuccess(userinfo);
                                    }else {
                                        callback.onFail(result.getErrno(),result.getContent());
                                    }
                                }else {
                                    callback.onFail(result.getErrno(),result.getContent());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFail(-2,e.toString());
                            }
                        }
                    });
    }

    /**
     * 手机验证码验证账号
     * @param zone
     * @param t
     * @param code
     * @param callback userinfo
     */
    public void verifyaccountByPhone(String zone, String t, String code, ReqCallback<String> callback) {
        // Type "1" is the SMS-code variant: zone, t and code must come from the same verification
        // round. The overload below uses type "2" with onekeyinfo on the same endpoint.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().VERIFY_ACCOUNT(MiChatApplication.HOST)).
                addParams("type", "1")
                .addParams("zone", zone)
                .addParams("t", t)
                .addParams("code", code)
                .addParams("userid", UserSession.getUserid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                String userinfo = "";
                                if (jsonObject.has("userinfo")) {
                                    userinfo = jsonObject.get("userinfo").getAsString();
                                    callback.onSuccess(userinfo);
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }
                    }
                });
    }

    /**
     * 一键登录验证账号
     * @param onekeyinfo
     * @param callback userinfo
     */
    public void verifyAccountByPhone(String onekeyinfo, ReqCallback<String> callback) {
        // Same endpoint as the SMS-code variant, selected by type "2". Only onekeyinfo and the
        // session user id are sent.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().VERIFY_ACCOUNT(MiChatApplication.HOST)).
                addParams("type", "2")
                .addParams("onekeyinfo", onekeyinfo)
                .addParams("userid", UserSession.getUserid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                String userinfo = "";
                                if (jsonObject.has("userinfo")) {
                                    userinfo = jsonObject.get("userinfo").getAsString();
                                    callback.onSuccess(userinfo);
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }
                    }
                });
    }
    /**
     * 用qq/微信找回账号
     * @param findAccountType
     * @param openId QQ/微信openid
     * @param callback userinfo
     */
    public void findaccountByqqwx(String findAccountType,String openId,ReqCallback<String> callback){
            // Unlike the verify calls, the find-account requests send no userid. The account is
            // resolved from the supplied credentials alone.
            addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FIND_ACCOUNT(MiChatApplication.HOST)).
                    addParams("findaccounttype", findAccountType)
                    .addParams("openid",openId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, long id) {
                            KLog.w("exception="+e.toString());
                            e.getMessage();
                            callback.onFail(-1,e.toString());
                        }

                        @Override
                        public void onResponse(String response, long id) {
                            KLog.w("response="+response);
                            ResponseResult result = parseResponseResult(response);
                            try {
                                if (result.isSuccess() && result.getJsonData() != null){
                                    JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                    String userinfo = "";
                                    if (jsonObject.has("userinfo")){
                                        userinfo = jsonObject.get("userinfo").getAsString();
                                        callback.onSuccess(userinfo);
                                    }else {
                                        callback.onFail(result.getErrno(),result.getContent());
                                    }
                                }else {
                                    callback.onFail(result.getErrno(),result.getContent());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFail(-2,e.toString());
                            }
                        }
                    });
    }

    /**
     * Type "1" on the find-account endpoint. The reply rules match the verify calls: "userinfo" is
     * required for success, and a parse failure is reported as -2.
     */
    public void findaccountByPhone(String zone, String t, String code, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FIND_ACCOUNT(MiChatApplication.HOST)).
                addParams("type", "1")
                .addParams("zone",zone)
                .addParams("t",t)
                .addParams("code",code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                String userinfo = "";
                                if (jsonObject.has("userinfo")) {
                                    userinfo = jsonObject.get("userinfo").getAsString();
                                    callback.onSuccess(userinfo);
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }
                    }
                });
    }

    /**
     * 一键登录找回账号
     * @param onekeyinfo
     * @param callback userinfo
     */
    public void findaccountByPhone(String onekeyinfo, ReqCallback<String> callback) {
        // Type "2" on the find-account endpoint, carrying only onekeyinfo.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FIND_ACCOUNT(MiChatApplication.HOST)).
                addParams("type", "2")
                .addParams("onekeyinfo",onekeyinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                String userinfo = "";
                                if (jsonObject.has("userinfo")) {
                                    userinfo = jsonObject.get("userinfo").getAsString();
                                    callback.onSuccess(userinfo);
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }
                    }
                });
    }

    /**
     * 一键登录绑定
     */
    public void verifyPhonenumberForOneKey(String onekeyinfo, ReqCallback<OneKeyBindInfo> callback){
        // Shares the verify-phonenumber endpoint with verifyPhonenumber, selected by type "2". No
        // device identifiers or "jm" flag are sent. The -5/-6 handling below matches that method,
        // so callers can treat both replies the same way.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().VERIFY_PHONENUMBER(MiChatApplication.HOST)).
                addParams("type", "2")
                .addParams("onekeyinfo",onekeyinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                // A parse failure here is reported as -1, the same code used for
                                // transport errors.
                                OneKeyBindInfo oneKeyBindInfo = gson.fromJson(result.getJsonData(), OneKeyBindInfo.class);
                                callback.onSuccess(oneKeyBindInfo);
                            } else {
                                if (result.getErrno() == -5 || result.getErrno() == -6) {
                                    //此处异常处理时，如果获取不到json则显示自己服务器返回的errmsg即可
                                    try {
                                        if (result.getJsonData() != null) {
                                            JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                            String strResult = gson.toJson(jsonObject);
                                            callback.onFail(result.getErrno(), strResult);
                                        } else {
                                            callback.onFail(result.getErrno(), result.getContent());
                                        }
                                    } catch (Exception e) {
                                        callback.onFail(result.getErrno(), result.getContent());
                                    }
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    //获取绑定信息
    public void getBindInfo(ReqCallback<BindInfoBean> callback){
        // Sends only the common parameters. The overload below adds "t" to the same endpoint.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_BINDINFO(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();

                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                // Any exception while mapping the data element reaches onFail(-1,
                                // ...).
                                BindInfoBean bindInfoBean = gson.fromJson(result.getJsonData(),BindInfoBean.class);
                                callback.onSuccess(bindInfoBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    /**
     * 询问绑定状态
     * @param t
     * @param callback
     */
    public void getBindInfo(String t, ReqCallback<BindInfoBean> callback){
        // Same endpoint as the parameterless getBindInfo, with "t" added. Every non-success reply
        // here goes to onFail with the reply's errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_BINDINFO(MiChatApplication.HOST))
                .addParams("t",t)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                BindInfoBean bindInfoBean = gson.fromJson(result.getJsonData(),BindInfoBean.class);
                                callback.onSuccess(bindInfoBean);
                            }else {
                                callback.onFail(result.getErrno(),result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    /**
     * 移动官方一键绑定
     * @param token 官方一键登陆返回的token
     * @param callback 返回登陆的手机号码
     */
    public void setPhoneToken(String token, ReqCallback<String> callback){
        // The token must come from the operator's one-key login. The reply's "mobile" field is
        // what reaches onSuccess.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_CMCCPHONETOKEN(MiChatApplication.HOST))
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                String mobile = "";
                                // A missing or JSON-null "mobile" still counts as success and
                                // delivers "". Callers must check for the empty string rather than
                                // expect onFail.
                                if (jsonObject.has("mobile") && !jsonObject.get("mobile").isJsonNull()){
                                    mobile = jsonObject.get("mobile").getAsString();
                                }
                                callback.onSuccess(mobile);
                            }else {
                                callback.onFail(result.getErrno(),result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    /**
     * 移动官方一键登录上报预取结果码
     * @param prefetchResultCode
     * @param callback
     */
    public void cmccGetPrefetchResultCode(String prefetchResultCode,ReqCallback<String> callback){
        // Uses the same endpoint as setPhoneToken and cmccGetBindResultCode. The server tells them
        // apart only by which parameter is present: token, PrefetchResultCode or BindResultCode.
        // Renaming a parameter changes which action runs.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_CMCCPHONETOKEN(MiChatApplication.HOST))
                .addParams("PrefetchResultCode",prefetchResultCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                // On success the reply's content message is passed on, not the
                                // data element, although a non-null data element is still
                                // required.
                                callback.onSuccess(result.getContent());
                            }else {
                                callback.onFail(result.getErrno(),result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    /**
     * 官方一键登录绑定返回，
     * @param bindResultCode
     * @param callback
     */
    public void cmccGetBindResultCode(String bindResultCode,ReqCallback<String> callback){
        // Reports the bind result code through the shared one-key endpoint. The success rule
        // matches cmccGetPrefetchResultCode: data must be present, and the content message is
        // returned.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_CMCCPHONETOKEN(MiChatApplication.HOST))
                .addParams("BindResultCode",bindResultCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                callback.onSuccess(result.getContent());
                            }else {
                                callback.onFail(result.getErrno(),result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    //解绑手机号
    public void cancel_bindphoneinfo(ReqCallback<String> callback){
        // Sends only the common parameters. The session behind them decides whose phone binding is
        // removed.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().CANCLE_BINDPHONEINFO(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                // The whole raw response string is handed to the caller, not the
                                // parsed content or data.
                                callback.onSuccess(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

    public void getEvalinfo(String userId, ReqCallback<List<OtherUserEvalInfo>> callback){
        // "userid" names the user whose evaluations are fetched. It may differ from the logged-in
        // user.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_EVAL_INFO(MiChatApplication.HOST))
                .addParams("userid",userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception="+e.toString());
                        e.getMessage();
                        callback.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response="+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null){
                                List<OtherUserEvalInfo> otherUserEvalList = new ArrayList<>();
                                // The TypeToken keeps the element type. With a plain List class,
                                // Gson would build generic map objects instead of
                                // OtherUserEvalInfo.
                                otherUserEvalList = gson.fromJson(result.getJsonData(),
                                        new TypeToken<List<OtherUserEvalInfo>>(){}.getType());
                                callback.onSuccess(otherUserEvalList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1,e.toString());
                        }
                    }
                });
    }

}
