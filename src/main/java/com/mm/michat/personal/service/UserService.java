package com.mm.michat.personal.service;
import com.google.gson.JsonObject;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.PhoneUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import okhttp3.Call;

/**
 * Each method posts one form request to a UserApi endpoint built from MiChatApplication.HOST and
 * reports the outcome only through its ReqCallback. Registration and user-id lookups start from
 * addFirstParams; the other calls start from addCommonParams.
 */
public class UserService extends BaseHttpService {
    private static final String TAG = "UserService";

    public static UserService userService;

    /**
     * Creates the shared instance on first use. The null check is not synchronized, and the public
     * field can also be assigned directly.
     */
    public static UserService getInstance() {
        if (userService == null) {
            userService = new UserService();
        }
        return userService;
    }

    /**
     * One-key registration: it resolves udid the same way as userMobileRegister and posts to the
     * same USER_MOBILEREGISTER endpoint. It sends onekeyinfo instead of zone, phone and code.
     */
    public void userOneKeyRegister(String step, final PersonalInfo userInfo, final ReqCallback<PersonalInfo> callback) {
        String payLoad = DeviceUtil.getDeviceInfo();
        payLoad = EncodeUtil.base64Encode2String(payLoad.getBytes());
        // A null or empty encoding becomes "", so the userinfo parameter always carries a string.
        if (StringUtil.isEmpty(payLoad)) {
            payLoad = "";
        }
        // The udid is resolved in this order: a value already on userInfo, then OAID, then the
        // value read by FileUtil.readFileBySD, then the "UDID" entry in the "systemsetting"
        // preferences. A new value is generated only when all of these are empty. The file is
        // checked before the preferences, so the file's value wins when the two differ.
        if (StringUtil.isEmpty(userInfo.udid)) {
            if (StringUtil.isEmpty(MiChatApplication.OAID)) {
                SPUtil spUtil = new SPUtil("systemsetting");
                String UDID = null;
                if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                    if (StringUtil.isEmpty(spUtil.getString("UDID"))) {
                        // A fixed prefix plus 12 characters from StringUtil.getStringRandom. The
                        // value is stored in both the SD file and the preferences so that later
                        // calls find it instead of generating another.
                        UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                        FileUtil.writeFileToSD(UDID);
                        SPUtil spUtil1 = new SPUtil("systemsetting");
                        spUtil1.put("UDID", UDID);
                    } else {
                        UDID = spUtil.getString("UDID");
                    }
                } else {
                    UDID = FileUtil.readFileBySD();
                }
                // This writes into the caller's PersonalInfo, so the caller's object keeps the
                // resolved udid after the call.
                userInfo.udid = UDID;
            } else {
                userInfo.udid = MiChatApplication.OAID;
                KLog.d("MiitHelper", "UDID = " + userInfo.udid);
            }
        }
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_MOBILEREGISTER(MiChatApplication.HOST))
                .addParams("userinfo", payLoad)
                .addParams("udid", userInfo.udid)
                .addParams("imei", userInfo.imei)
                .addParams("mac", userInfo.mac)
                .addParams("imsi", userInfo.imsi)
                .addParams("sex", userInfo.sex)
                .addParams("nickname", userInfo.nickname)
                .addParams("pwd", userInfo.pwd)
                .addParams("invite_num", userInfo.invite_num)
                .addParams("onekeyinfo", userInfo.shanyanOneKeyInfo)
                .addParams("type", step)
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
                try {
                    // Success needs both an ok status and non-null data. A successful status
                    // without data is reported through onFail with the server's errno and content.
                    // A gson parse error ends in the catch with the same values.
                    if (result.isSuccess() && result.getJsonData() != null) {
                        WriteLogFileUtil.writeFileToSD("userRegister", "手机号注册成功");
                        PersonalInfo info = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                        callback.onSuccess(info);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Phone registration: zone, phone (sent as "t") and the verification code go to
     * USER_MOBILEREGISTER. step is sent as "type".
     */
    public void userMobileRegister(String step, final PersonalInfo userInfo, final ReqCallback<PersonalInfo> callback) {
        String payLoad = DeviceUtil.getDeviceInfo();
        payLoad = EncodeUtil.base64Encode2String(payLoad.getBytes());
        if (StringUtil.isEmpty(payLoad)) {
            payLoad = "";
        }
        if (StringUtil.isEmpty(userInfo.udid)) {
            if (StringUtil.isEmpty(MiChatApplication.OAID)) {
                SPUtil spUtil = new SPUtil("systemsetting");
                String UDID = null;
                if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                    if (StringUtil.isEmpty(spUtil.getString("UDID"))) {
                        UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                        FileUtil.writeFileToSD(UDID);
                        SPUtil spUtil1 = new SPUtil("systemsetting");
                        spUtil1.put("UDID", UDID);
                    } else {
                        UDID = spUtil.getString("UDID");
                    }
                } else {
                    UDID = FileUtil.readFileBySD();
                }
                userInfo.udid = UDID;
            } else {
                userInfo.udid = MiChatApplication.OAID;
                KLog.d("MiitHelper", "UDID = " + userInfo.udid);
            }
        }
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_MOBILEREGISTER(MiChatApplication.HOST))
                .addParams("userinfo", payLoad)
                .addParams("udid", userInfo.udid)
                .addParams("imei", userInfo.imei)
                .addParams("mac", userInfo.mac)
                .addParams("imsi", userInfo.imsi)
                .addParams("sex", userInfo.sex)
                .addParams("pwd", userInfo.pwd)
                .addParams("nickname", userInfo.nickname)
                .addParams("invite_num", userInfo.invite_num)
                .addParams("zone", userInfo.zone)
                .addParams("t", userInfo.phone)
                .addParams("code", userInfo.code)
                .addParams("type", step)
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
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        WriteLogFileUtil.writeFileToSD("userRegister", "手机号注册成功");
                        PersonalInfo info = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                        callback.onSuccess(info);
                        // Without this return, the trailing onFail below would also run after a
                        // successful registration.
                        return;
                    } else if (result.getErrno() == 612) {
                        callback.onFail(result.getErrno(), result.getJsonData().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached after every non-success branch and after any exception in the
                // block above. The return on success keeps it from running after onSuccess.
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * The new password is sent as "t_mm". On success, onSuccess receives the server's content
     * text.
     */
    public void setuserpwd(String password, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SETUSERPWD(MiChatApplication.HOST))
                .addParams("t_mm", password)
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
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Password login against GETUSERIDPWD. The password is sent as "t_mm", and the reply is parsed
     * into EquipmentInfo.
     */
    public void userpwslogin(String password, final ReqCallback<EquipmentInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GETUSERIDPWD(MiChatApplication.HOST))
                .addParams("t_mm", password)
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
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        EquipmentInfo info = new EquipmentInfo();
                        info = gson.fromJson(result.getJsonData(), EquipmentInfo.class);
                        callback.onSuccess(info);
                    }
                    // For errno -1, the data element is reported as JSON text, and no callback
                    // fires when that element is JsonNull. If getJsonData() is null here, the
                    // exception is caught and content is reported instead.
                    if (result.getErrno() == -1) {
                        if (!result.getJsonData().isJsonNull()) {
                            callback.onFail(result.getErrno(), result.getJsonData().toString());
                        }

                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Quick registration without phone details. It posts the device payload and the resolved udid
     * to USER_REGISTER.
     */
    public void userRegister(final PersonalInfo userInfo, final ReqCallback<PersonalInfo> callback) {
        String payLoad = DeviceUtil.getDeviceInfo();
        payLoad = EncodeUtil.base64Encode2String(payLoad.getBytes());
        if (StringUtil.isEmpty(payLoad)) {
            payLoad = "";
        }
        if (StringUtil.isEmpty(userInfo.udid)) {
            if (StringUtil.isEmpty(MiChatApplication.OAID)) {
                SPUtil spUtil = new SPUtil("systemsetting");
                String UDID = null;
                if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                    if (StringUtil.isEmpty(spUtil.getString("UDID"))) {
                        UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                        FileUtil.writeFileToSD(UDID);
                        SPUtil spUtil1 = new SPUtil("systemsetting");
                        spUtil1.put("UDID", UDID);
                    } else {
                        UDID = spUtil.getString("UDID");
                    }
                } else {
                    UDID = FileUtil.readFileBySD();
                }
                userInfo.udid = UDID;
            } else {
                userInfo.udid = MiChatApplication.OAID;
                KLog.d("MiitHelper", "UDID = " + userInfo.udid);
            }
        }
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST))
                .addParams("userinfo", payLoad)
                .addParams("udid", userInfo.udid)
                .addParams("imei", userInfo.imei)
                .addParams("mac", userInfo.mac)
                .addParams("imsi", userInfo.imsi)
                .addParams("sex", userInfo.sex)
                .addParams("pwd", userInfo.pwd)
                .addParams("invite_num", userInfo.invite_num)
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
                try {
                    // Same rule as the phone registrations: without data, or on a parse error,
                    // onFail gets the server errno and content.
                    if (result.isSuccess() && result.getJsonData() != null) {
                        WriteLogFileUtil.writeFileToSD("userRegister", "快速注册成功");
                        PersonalInfo info = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                        callback.onSuccess(info);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Collects the device identifiers and AES-encrypts each one with TUSER and MICHAT_APP_ID
     * before looking up the user id. An empty imei, mac, imsi, OAID, VAID or AAID is sent as "".
     * udid has no empty check before encryption.
     */
    public void getUserid(final ReqCallback<EquipmentInfo> callback) {
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();

        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();

        String oaid = MiChatApplication.OAID;
        String vaid = MiChatApplication.VAID;
        String aaid = MiChatApplication.AAID;
        // "1" tells the server that the identifiers are encrypted
        String jm = "0";
        // jm depends only on whether the udid encryption returned something. Each of the other
        // identifiers silently keeps its plain value when its own encryption returns empty.
        String re_udid = AesUtils2.encrypt(udid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(re_udid)) {
            udid = re_udid;
            jm = "1";
        }

        if (StringUtil.isEmpty(imei)) {
            imei = "";
        } else {
            String re_imei = AesUtils2.encrypt(imei, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(re_imei)) {
                imei = re_imei;
            }
        }

        if (StringUtil.isEmpty(mac)) {
            mac = "";
        } else {
            String re_mac = AesUtils2.encrypt(mac, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(re_mac)) {
                mac = re_mac;
            }
        }
        if (StringUtil.isEmpty(imsi)) {
            imsi = "";
        } else {
            String re_imsi = AesUtils2.encrypt(imsi, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(re_imsi)) {
                imsi = re_imsi;
            }
        }
        if (StringUtil.isEmpty(oaid)) {
            oaid = "";
        } else {
            String re_oaid = AesUtils2.encrypt(oaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(re_oaid)) {
                oaid = re_oaid;
            }
        }
        if (StringUtil.isEmpty(vaid)) {
            vaid = "";
        } else {
            String re_vaid = AesUtils2.encrypt(vaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(re_vaid)) {
                vaid = re_vaid;
            }
        }
        if (StringUtil.isEmpty(aaid)) {
            aaid = "";
        } else {
            String re_aaid = AesUtils2.encrypt(aaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(re_aaid)) {
                aaid = re_aaid;
            }
        }
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERID(MiChatApplication.HOST))
                .addParams("udid", udid)
                .addParams("imei", imei)
                .addParams("mac", mac)
                .addParams("imsi", imsi)
                .addParams("OAID", oaid)
                .addParams("VAID", vaid)
                .addParams("AAID", aaid)
                .addParams("jm", jm)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                // Transport errors use -2 here, which keeps them apart from the server errno -1
                // that onResponse handles separately.
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        EquipmentInfo info = new EquipmentInfo();
                        info = gson.fromJson(result.getJsonData(), EquipmentInfo.class);
                        callback.onSuccess(info);
                    }
                    // Same errno -1 handling as userpwslogin: data is sent as JSON text, JsonNull
                    // gives no callback, and null data ends in the catch with content.
                    if (result.getErrno() == -1) {
                        if (!result.getJsonData().isJsonNull()) {
                            callback.onFail(result.getErrno(), result.getJsonData().toString());
                        }

                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Uses the same GET_USERID endpoint as getUserid, but sends the identifiers unencrypted, with
     * no jm, OAID, VAID or AAID. findaccounttype and openid select the account. udid is sent
     * without an empty check.
     */
    public void getUseridByQQAndWX(String findaccountType, String openid, final ReqCallback<EquipmentInfo> callback) {
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();

        if (StringUtil.isEmpty(imei)) {
            imei = "";
        }

        if (StringUtil.isEmpty(mac)) {
            mac = "";
        }

        if (StringUtil.isEmpty(imsi)) {
            imsi = "";
        }

        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERID(MiChatApplication.HOST))
                .addParams("udid", udid)
                .addParams("imei", imei)
                .addParams("mac", mac)
                .addParams("imsi", imsi)
                .addParams("findaccounttype", findaccountType)
                .addParams("openid", openid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        EquipmentInfo info = new EquipmentInfo();
                        info = gson.fromJson(result.getJsonData(), EquipmentInfo.class);
                        callback.onSuccess(info);
                    }
                    if (result.getErrno() == -1) {
                        if (!result.getJsonData().isJsonNull()) {
                            callback.onFail(result.getErrno(), result.getJsonData().toString());
                        }

                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * The callback is never invoked. Both outcomes are only logged, so callers are not told
     * whether the request succeeded.
     */
    public void DestoryUserid(String userid, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().DESTROY_USERID(MiChatApplication.HOST))
                .addParams("usernum", userid)
                .addParams("udid", DeviceUtil.getUdid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.d(id);
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.d(response);
            }
        });
    }


    /**
     * 绑定用户
     *
     * @param userId   用户ID
     * @param type     类型
     * @param token    唯一标识
     */
    public void bindUser(String userId, String type, String token, String openid, String nickname, final ReqCallback<String> callback) {
        // onSuccess receives the raw response body whatever errno the server returns, so callers
        // must parse success themselves.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().BIND_USER_USERID(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("type", type)
                .addParams("token", token)
                .addParams("openid", openid)
                .addParams("nickname", nickname)
                .addParams("udid", DeviceUtil.getUdid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Success assumes the data element is a JSON object holding a "usersig" string. That string is
     * the only value passed to onSuccess.
     */
    public void getNewUserSig(String userid, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_NEWUSERSIG(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                    String uersig = jsonObject.get("usersig").getAsString();
                    callback.onSuccess(uersig);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * videoprice is sent as given, with no format check on this side.
     */
    public void setVideoPrice(String videoPrice, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("videoprice", videoPrice)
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
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * The form field name comes from type, so this can set any SET_USERINFO field. Appending ""
     * turns a null type or value into the text "null", never into a missing parameter.
     */
    public void setUserPrice(String type, String value, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams(type + "", value + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
    /**
     * On success the whole response body, not the content text, goes to onSuccess. The local flag
     * is saved only after the callback returns, so code inside onSuccess that reads UserSession
     * still sees the old value.
     */
    public void setIsCharCharge(String ischarcharge, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("ischarcharge", ischarcharge)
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
                    UserSession.saveIsCharCharge(ischarcharge);
                } else {
                    // For errno -11 with data present, the data object is re-serialized with gson
                    // and passed as the message. If the data is not a JSON object, getAsJsonObject
                    // throws and content is reported instead.
                    if (result.getErrno() == -11) {
                        try {
                            if (result.getJsonData()!=null){
                                JsonObject object = result.getJsonData().getAsJsonObject();
                                String off_sale_info = gson.toJson(object);
                                callback.onFail(result.getErrno(), off_sale_info);
                            }else{
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                }
            }
        });
    }
}
