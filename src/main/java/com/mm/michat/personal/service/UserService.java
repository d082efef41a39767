/*
 * Client for the app's account, profile, media, verification and call endpoints, reached through
 * one shared UserService instance. Each request method builds a form POST from
 * MichatOkHttpUtils.post() and seeds it with an inherited helper: addFirstParams for registration
 * and device id lookup, addCommonParams for every other call. It then adds its own fields and
 * sends the form with a StringCallback. The reply goes through parseResponseResult, and its
 * success flag, errno, content and data element decide what the caller's ReqCallback gets:
 * onSuccess, usually with a model built by Gson, or onFail with an errno and a message. Some
 * handlers also write results to preferences through SPUtil and UserSession or to local tables,
 * and the login and lookup calls first encrypt device identifiers through AesUtils2 and flag this
 * with the jm field.
 */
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
import android.text.TextUtils;
import com.faceunity.entity.BeautyParameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.entity.OneKeyBindInfo;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.ReverseCallUserListReqParam;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.MarriageInfoActivity;
import com.mm.michat.collect.utils.UploadImagesCallback;
import com.mm.michat.common.api.AdApi;
import com.mm.michat.common.api.AuthenApi;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.ClientPagerApi;
import com.mm.michat.common.api.Communication;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.PhotoApi;
import com.mm.michat.common.api.ShortVideoApi;
import com.mm.michat.common.api.TrendsApi;
import com.mm.michat.common.api.UserConfigApi;
import com.mm.michat.common.api.VerifyCodeApi;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.AdolescentStatusBean;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.IdCardVerifyStatus;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.AccessListReqParam;
import com.mm.michat.personal.model.AnchorAuthModelNew;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.zego.model.MineMountsEntity;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseHttpService, which supplies the static parseResponseResult used in every handler and
 * the addCommonParams and addFirstParams helpers that seed each form. The instance keeps no
 * per-request state, so one object can serve every screen.
 */
public class UserService extends BaseHttpService {
    /**
     * Log tag passed to KLog by the later handlers (talent, short video, youth status, ad and app
     * list calls). Most earlier handlers log without a tag.
     */
    private static final String TAG = "UserService";

    /**
     * Holds the shared instance. getInstance fills it on first use, and because the field is
     * public and not final, any caller can also read or replace it directly.
     */
    public static UserService userService;

    /**
     * Returns the shared instance and creates it only when the field is still null. Later calls
     * get the same object, which is fine because no per-request state lives on it.
     */
    public static UserService getInstance() {
        if (userService == null) {
            userService = new UserService();
        }
        return userService;
    }

    /**
     * Registers an account from a one-key phone login token and posts to the same
     * USER_MOBILEREGISTER endpoint as userMobileRegister. It sends the device info blob, the
     * resolved udid, IMEI, MAC, IMSI, sex, nickname, pwd and invite_num, puts the one-key info
     * from userInfo under onekeyinfo and puts step under type. A success with data gives a
     * PersonalInfo to onSuccess. Any other reply or a Gson failure gives onFail with the reply's
     * errno and content, and a transport error gives onFail(-1, exception text).
     */
    public void userOneKeyRegister(String step, final PersonalInfo userInfo, final ReqCallback<PersonalInfo> callback) {
        // The device info string is turned into bytes with the platform default charset and
        // Base64-encoded into the userinfo field. The empty check right after replaces an empty
        // encoder result with an empty string, so the form gets text rather than a missing value.
        String payLoad = DeviceUtil.getDeviceInfo();
        payLoad = EncodeUtil.base64Encode2String(payLoad.getBytes());
        if (StringUtil.isEmpty(payLoad)) {
            payLoad = "";
        }
        // The udid is resolved only when the caller left it empty. The order is the OAID held by
        // MiChatApplication, then the value stored in the file read by FileUtil.readFileBySD, then
        // the UDID key in the systemsetting preferences, and last a freshly generated value.
        if (StringUtil.isEmpty(userInfo.udid)) {
            if (StringUtil.isEmpty(MiChatApplication.OAID)) {
                SPUtil spUtil = new SPUtil("systemsetting");
                String UDID = null;
                // The file is checked before the preferences, so an id written to the file
                // survives a cleared preference store and the same id is reused across reinstalls
                // that keep the file.
                if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                    if (StringUtil.isEmpty(spUtil.getString("UDID"))) {
                        // A new id is the fixed prefix followed by StringUtil.getStringRandom(12).
                        // It is written to both the file and the preference, so later calls to any
                        // of the three registration methods find it and send the same udid instead
                        // of generating another.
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
                // The resolved id is written back into the caller's PersonalInfo, so after this
                // method returns, the caller holds the same udid that went into the form.
                userInfo.udid = UDID;
            } else {
                // A non-empty OAID always wins over any stored id. It is used directly and is not
                // copied into the file or the preferences.
                userInfo.udid = MiChatApplication.OAID;
                KLog.d("MiitHelper", "UDID = " + userInfo.udid);
            }
        }
        // Registration starts from addFirstParams rather than addCommonParams, as do the other
        // registration and device lookup calls in this class.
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
                // Transport failures report errno -1 with the exception's text, keeping them apart
                // from server replies, which carry their own errno.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    // Success needs both the success flag and a non-null data element. A success
                    // without data goes to onFail with the server's errno and content.
                    if (result.isSuccess() && result.getJsonData() != null) {
                        // The local log line is written before Gson parses the data, so it appears
                        // even if parsing then fails and the catch reports onFail.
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
     * Registers an account with a phone number and SMS code. It uses the same payload and udid
     * resolution as userOneKeyRegister and adds zone, userInfo.phone under the key t, and code,
     * all posted to USER_MOBILEREGISTER with step as type. Errno 612 hands the data element's JSON
     * text to onFail instead of the content, so the caller can read the structured body. A success
     * with data returns a PersonalInfo, and transport errors give -1.
     */
    public void userMobileRegister(String step, final PersonalInfo userInfo, final ReqCallback<PersonalInfo> callback) {
        String payLoad = DeviceUtil.getDeviceInfo();
        payLoad = EncodeUtil.base64Encode2String(payLoad.getBytes());
        if (StringUtil.isEmpty(payLoad)) {
            payLoad = "";
        }
        // Same udid fallback chain as userOneKeyRegister: caller value, OAID, the id file, the
        // UDID preference, then a generated id saved to both stores.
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
        // Unlike the one-key variant, this form carries zone, the number and the SMS code, and
        // sends no onekeyinfo.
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
                    // The return after onSuccess is what keeps the fallback onFail at the end of
                    // onResponse from also firing on a success.
                    if (result.isSuccess() && result.getJsonData() != null) {
                        WriteLogFileUtil.writeFileToSD("userRegister", "手机号注册成功");
                        PersonalInfo info = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                        callback.onSuccess(info);
                        return;
                    } else if (result.getErrno() == 612) {
                        callback.onFail(result.getErrno(), result.getJsonData().toString());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached after a non-success reply other than 612 and after any exception
                // in the block above. The returns keep it from running after onSuccess or the 612
                // onFail.
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Sends a new password in the t_mm field to SETUSERPWD. Success passes the server's content
     * text to onSuccess, failure passes errno and content, and transport errors give -1 with the
     * exception text.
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
     * Asks GETUSERIDPWD for the account matching the password sent in t_mm and returns it as an
     * EquipmentInfo. A success with data returns early after onSuccess. Errno -1 forwards the data
     * element as JSON text, any other failure forwards content, and a Gson failure is reported
     * with errno and content through the catch.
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
                        return;
                    }
                    // For errno -1, data that is present and not JSON null goes to onFail as JSON
                    // text. A JsonNull data element leads to no callback at all, and a missing
                    // element throws a NullPointerException that the catch reports with content.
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
     * Quick registration without a phone number. It uses the same payload and udid resolution as
     * the phone registrations and posts to USER_REGISTER with sex, pwd and invite_num but without
     * nickname, zone, number, code or step. A success with data yields a PersonalInfo. Everything
     * else, including a Gson failure, reaches onFail with errno and content, and transport errors
     * give -1.
     */
    public void userRegister(final PersonalInfo userInfo, final ReqCallback<PersonalInfo> callback) {
        String payLoad = DeviceUtil.getDeviceInfo();
        payLoad = EncodeUtil.base64Encode2String(payLoad.getBytes());
        if (StringUtil.isEmpty(payLoad)) {
            payLoad = "";
        }
        // Same udid fallback chain as the two phone registrations, so all three share one stored
        // id on a device.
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
        // USER_REGISTER is a different endpoint from the one both phone registrations use, and
        // this form is seeded with addFirstParams like theirs.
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
                    if (result.isSuccess() && result.getJsonData() != null) {
                        // The local log line carries a different label from the phone
                        // registrations, so the two registration paths can be told apart in the
                        // written log.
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
     * Looks up the account bound to this device at GET_USERID. It sends the udid, IMEI, MAC and
     * IMSI from the device helpers plus the OAID, VAID and AAID values held by MiChatApplication.
     * Each value is replaced by its AesUtils2.encrypt result when that result is non-empty and
     * otherwise kept as read. Transport errors report errno -2 rather than the -1 most methods
     * use.
     */
    public void getUserid(final ReqCallback<EquipmentInfo> callback) {
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();

        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();

        // OAID, VAID and AAID come from static fields on MiChatApplication rather than a device
        // helper, so they are empty until that class has filled them.
        String oaid = MiChatApplication.OAID;
        String vaid = MiChatApplication.VAID;
        String aaid = MiChatApplication.AAID;
        // "1" tells the server that the identifiers are encrypted
        String jm = "0";
        // Only the udid's encryption result decides jm. Every other identifier is encrypted on its
        // own and keeps its plain value when encryption returns empty, so jm = 1 describes the
        // udid field only.
        String re_udid = AesUtils2.encrypt(udid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(re_udid)) {
            udid = re_udid;
            jm = "1";
        }

        // Missing identifiers are sent as empty strings rather than left out, so the form always
        // carries every device field the endpoint reads.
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
        // Seeded with addFirstParams like the registration calls, and posted to the same
        // GET_USERID endpoint that getUseridByQQAndWX uses for third-party lookups.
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
                // Transport failures use -2, which keeps them apart from the server errno -1 that
                // onResponse treats specially.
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
                    // A success goes on to the else branch below, so onFail(0, content) follows
                    // onSuccess: SplashActivity2 opens the next screen on that call.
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
     * Looks up an account at GET_USERID from a third-party login by adding findaccounttype and
     * openid to the udid, IMEI, MAC and IMSI. Unlike getUserid, nothing is encrypted, and no jm
     * flag or OAID, VAID and AAID fields are sent. A success returns right after onSuccess. Errno
     * -1 is handled as in userpwslogin, and transport errors also report -2.
     */
    public void getUseridByQQAndWX(String findaccountType, String openid, final ReqCallback<EquipmentInfo> callback) {
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();

        // Only IMEI, MAC and IMSI are normalised to empty strings. The udid from
        // DeviceUtil.getUdid is sent as returned.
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
                        return;
                    }
                    // Same errno -1 rule as userpwslogin: present data goes out as JSON text, JSON
                    // null gives no callback, and a missing element is caught and reported with
                    // content.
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
     * Posts the given user number under usernum, together with this device's udid from DeviceUtil,
     * to DESTROY_USERID. Both handlers write what they receive to the log.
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
        // Binds an external login to userId by posting type, token, openid, nickname and this
        // device's udid to BIND_USER_USERID. The raw response is handed to onSuccess without
        // parsing, so a server-side failure still arrives as onSuccess and the caller has to
        // inspect the body. Only transport errors reach onFail, with -1.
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
     * Fetches a fresh signature for userid from GET_NEWUSERSIG and passes the usersig member of
     * the data object to onSuccess. A success reply must carry a data object with a usersig
     * member, because getAsJsonObject and getAsString are called without checks. Transport errors
     * report -2.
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
     * Writes a new videoprice through SET_USERINFO, the shared profile update endpoint that most
     * setters in this class post to with different fields. onSuccess receives the server's content
     * text, not the raw body.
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
     * General SET_USERINFO setter in which the form field name comes from type, so one method
     * covers any key the caller names. Concatenating with an empty string turns a null type or
     * value into the text null rather than leaving the parameter null.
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
     * Updates ischarcharge through SET_USERINFO. On success the raw response goes to onSuccess,
     * and only then is the new value stored with UserSession.saveIsCharCharge. Errno -11 gets
     * special treatment: when a data element is present, it is re-serialised to JSON text and sent
     * as the message. Other failures carry content.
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
                    // The session copy is written after onSuccess returns, so code that runs
                    // inside onSuccess and reads UserSession still sees the previous value.
                    UserSession.saveIsCharCharge(ischarcharge);
                } else {
                    if (result.getErrno() == -11) {
                        try {
                            if (result.getJsonData()!=null){
                                // getAsJsonObject throws for JSON null or a non-object element,
                                // and the catch turns that into onFail with content.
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

    /**
     * Sends canvideo to SET_USERINFO. On success the raw response goes to onSuccess and the value
     * is then mirrored with UserSession.saveCanVideo. A failed request leaves the session value
     * unchanged.
     */
    public void setCanvideo(String isAllow, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("canvideo", isAllow).build().execute(new StringCallback() {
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
                    UserSession.saveCanVideo(isAllow);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Sends canvoice to SET_USERINFO and, after onSuccess has received the raw response, mirrors
     * the value with UserSession.saveCanVoice. A failed request leaves the session value
     * unchanged.
     */
    public void setCanvoice(String isAllow, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("canvoice", isAllow).build().execute(new StringCallback() {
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
                    UserSession.saveCanVoice(isAllow);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Generic switch setter. functionName is both the SET_USERINFO field and the key under which
     * value is saved in the UserSession.SP_USER_SESSION preferences, so later reads from that
     * store must use the same name. The preference write happens only on success and after
     * onSuccess has run with the content text.
     */
    public void setFunction(String functionName, String value, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams(functionName + "", value).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                    SPUtil spUtil = new SPUtil(UserSession.SP_USER_SESSION);
                    spUtil.put(functionName + "", value);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }

        });

    }

    //修改详细信息
    public void setNewUserinfo(String birthday, String reg_data, ReqCallback<String> callback) {
        // Updates birthday and reg_data through SET_USERINFO. onSuccess receives the whole raw
        // response rather than the content text, as do most of the profile setters that follow.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("reg_data", reg_data).addParams("birthday", birthday).build().execute(new StringCallback() {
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

    //修改用户资料--相亲模块
    public void setUserinfoByLightLove(String regData, PersonalInfo info, ReqCallback<String> callback) {
        // Saves a broad profile for this flow. It first writes sex and invite_num to the local
        // message log, then posts regData and more than thirty PersonalInfo fields to
        // SET_USERINFO, including the reg_ prefixed fields, marital_status, data_percent and
        // invite_num. Unlike setUserinfo it sends no head photo URLs and no likelabel. onSuccess
        // gets the raw response.
        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "reg_data："+info.sex+"----"+info.invite_num);
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("reg_data", regData)
                .addParams("nickname", info.nickname)
                .addParams("birthday", info.birthday)
                .addParams("memotext", info.memoText)
                .addParams("memosound", info.memoSound)
                .addParams("memomemotime", info.memomemotime)
                .addParams("area", info.area)
                .addParams("work", info.work)
                .addParams("height", info.height)
                .addParams("interest", info.interest)
                .addParams("wc", info.wc)
                .addParams("videourl", info.videourl)
                .addParams("checkheadpho", info.checkHeadpho)
                .addParams("checkvideourl", info.checkvideourl)
                .addParams("canvideo", info.canvideo)
                .addParams("canvoice", info.canvoice)
                .addParams("canxxoo", info.canxxoo)
                .addParams("married", info.married)
                .addParams("label", info.label)
                .addParams("education", info.education)
                .addParams("hometown", info.hometown)
                .addParams("income", info.income)
                .addParams("have_house", info.have_house)
                .addParams("have_car", info.have_car)
                .addParams("reg_area", info.reg_area)
                .addParams("reg_age", info.reg_age)
                .addParams("reg_height", info.reg_height)
                .addParams("reg_education", info.reg_education)
                .addParams("reg_income", info.reg_income)
                .addParams("reg_house", info.reg_house)
                .addParams("reg_car", info.reg_car)
                .addParams("marital_status", info.marital_status)
                .addParams("data_percent", info.data_percent + "")
                .addParams("invite_num", info.invite_num)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // Every reply, success or failure, is first reported to the analytics
                        // helper. The event carries the raw response, or a fixed placeholder text
                        // when the body is empty, so the event is recorded before the result is
                        // parsed.
                        if (!TextUtils.isEmpty(response)) {
                            UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_BLIND_REGISTER, response);
                        } else {
                            UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_BLIND_REGISTER, "数据为空");
                        }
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

    //修改资料
    public void setUserinfo(PersonalInfo info, ReqCallback<String> callback) {
        // General profile save. Nickname, birthday, the voice memo fields, area, work, height,
        // interest, wc, the three head photo URLs, video fields, the can switches, married, label
        // and likelabel are posted to SET_USERINFO. onSuccess gets the raw response and failures
        // carry errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("nickname", info.nickname)
                .addParams("birthday", info.birthday)
                .addParams("memotext", info.memoText)
                .addParams("memosound", info.memoSound)
                .addParams("memomemotime", info.memomemotime)
                .addParams("area", info.area)
                .addParams("work", info.work)
                .addParams("height", info.height)
                .addParams("interest", info.interest)
                .addParams("wc", info.wc)
                .addParams("headpho", info.headpho)
                .addParams("midleheadpho", info.midleheadpho)
                .addParams("smallheadpho", info.smallheadpho)
                .addParams("videourl", info.videourl)
                .addParams("checkheadpho", info.checkHeadpho)
                .addParams("checkvideourl", info.checkvideourl)
                .addParams("canvideo", info.canvideo)
                .addParams("canvoice", info.canvoice)
                .addParams("canxxoo", info.canxxoo)
                .addParams("married", info.married)

                .addParams("label", info.label)
                .addParams("likelabel", info.likelabel)
                .build()
                .execute(new StringCallback() {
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
     * Extended profile save that combines the setUserinfo fields, without the head photo URLs,
     * with education, hometown, income, have_house, have_car, the reg_ prefixed fields,
     * marital_status, data_percent, invite_num and marry_time. onSuccess gets the raw response,
     * and failures carry errno and content.
     */
    public void setUserinfo3(PersonalInfo info, ReqCallback<String> callback) {
        if (this != null && this.getClass() != null) {
            String className = this.getClass().getSimpleName();
            if (!TextUtils.isEmpty(className) && className.contains("Publish")) {
                MarriageInfoActivity.refreshData = true;
            }
        }
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("nickname", info.nickname)
                .addParams("birthday", info.birthday)
                .addParams("memotext", info.memoText)
                .addParams("memosound", info.memoSound)
                .addParams("memomemotime", info.memomemotime)
                .addParams("area", info.area)
                .addParams("work", info.work)
                .addParams("height", info.height)
                .addParams("interest", info.interest)
                .addParams("wc", info.wc)
                .addParams("videourl", info.videourl)
                .addParams("checkheadpho", info.checkHeadpho)
                .addParams("checkvideourl", info.checkvideourl)
                .addParams("canvideo", info.canvideo)
                .addParams("canvoice", info.canvoice)
                .addParams("canxxoo", info.canxxoo)
                .addParams("married", info.married)
                .addParams("label", info.label)
                .addParams("likelabel", info.likelabel)
                .addParams("education", info.education)
                .addParams("hometown", info.hometown)
                .addParams("income", info.income)
                .addParams("have_house", info.have_house)
                .addParams("have_car", info.have_car)
                .addParams("reg_area", info.reg_area)
                .addParams("reg_age", info.reg_age)
                .addParams("reg_car", info.reg_car)
                .addParams("reg_house", info.reg_house)
                .addParams("reg_height", info.reg_height)
                .addParams("reg_education", info.reg_education)
                .addParams("reg_income", info.reg_income)
                .addParams("marital_status", info.marital_status)
                .addParams("data_percent", info.data_percent + "")
                .addParams("invite_num", info.invite_num)
                .addParams("marry_time", info.marry_time)

                .build()
                .execute(new StringCallback() {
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

    // 注册
    public void setUserinfoShanlian(PersonalInfo info, ReqCallback<String> callback) {
        // Sends only sex and invite_num to SET_USERINFO. onSuccess gets the raw response, and
        // failures carry errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))

                .addParams("sex", info.sex)
                .addParams("invite_num", info.invite_num)

                .build()
                .execute(new StringCallback() {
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
     * Replaces only the label field through SET_USERINFO. onSuccess gets the raw response, and
     * transport errors give -1.
     */
    public void setUserLabel(String label, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("label", label)
                .build()
                .execute(new StringCallback() {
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
     * Replaces only likelabel through SET_USERINFO, the same key setUserinfo sends alongside
     * label.
     */
    public void setUserLikeLabel(String likeLabel, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("likelabel", likeLabel)
                .build()
                .execute(new StringCallback() {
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
     * Shorter profile save posting nickname, birthday, memotext, area, the three head photo URLs,
     * videourl, checkheadpho, checkvideourl, married and label to SET_USERINFO. onSuccess gets the
     * raw response.
     */
    public void quickSetUserinfo(PersonalInfo info, ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("nickname", info.nickname)
                .addParams("birthday", info.birthday)
                .addParams("memotext", info.memoText)
                .addParams("area", info.area)
                .addParams("headpho", info.headpho)
                .addParams("midleheadpho", info.midleheadpho)
                .addParams("smallheadpho", info.smallheadpho)
                .addParams("videourl", info.videourl)
                .addParams("checkheadpho", info.checkHeadpho)
                .addParams("checkvideourl", info.checkvideourl)
                .addParams("married", info.married)

                .addParams("label", info.label)
                .build()
                .execute(new StringCallback() {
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

    //修改个人声音
    public void setUserinfo(String url, String time, ReqCallback<String> callback) {
        // Overload that changes only the voice memo: url goes to memosound and time to
        // memomemotime, the same keys the full profile saves use.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("memosound", url)
                .addParams("memomemotime", time)
                .build()
                .execute(new StringCallback() {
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

    //修改个人头像
    public void setUserHeadpho(String headpho, String smallheadpho, String midleheadpho, ReqCallback<String> callback) {
        // Sends ignore_notice as "0" by delegating to the five-argument overload with that value.
        setUserHeadpho(headpho, smallheadpho, midleheadpho, "0", callback);
    }

    //修改个人头像
    public void setUserHeadpho(String headpho, String smallheadpho, String midleheadpho, String system_notice, ReqCallback<String> callback) {
        // The fourth argument is sent under the ignore_notice key. The parameter order here is
        // headpho, smallheadpho, midleheadpho, while setUserVideoHeadpho takes headpho,
        // midleheadpho, smallheadpho, so callers must follow each method's own order.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("headpho", headpho)
                .addParams("midleheadpho", midleheadpho)
                .addParams("smallheadpho", smallheadpho)
                .addParams("ignore_notice", system_notice)
                .build()
                .execute(new StringCallback() {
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

    //修改个人视频头像
    public void setUserVideoHeadpho(String headpho, String midleheadpho, String smallheadpho, String videourl, ReqCallback<String> callback) {
        // Sets the three head photo URLs together with videourl through SET_USERINFO. Unlike
        // setUserHeadpho, onSuccess receives the content text rather than the raw response.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("headpho", headpho)
                .addParams("smallheadpho", smallheadpho)
                .addParams("midleheadpho", midleheadpho)
                .addParams("videourl", videourl)
                .build()
                .execute(new StringCallback() {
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
     * Posts a friendly value for another user to SET_USER_FRIENDLY and returns the updated
     * FriendInfo. A success whose data is JSON null calls onSuccess(null), so callers must accept
     * a null result. isJsonNull is called on the data element directly, so a success must carry
     * one.
     */
    public void setUserFriendly(String userid, String friendly, ReqCallback<FriendInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USER_FRIENDLY(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("friendly", friendly)
                .build()
                .execute(new StringCallback() {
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
                            FriendInfo friendInfo = new FriendInfo();
                            if (!result.getJsonData().isJsonNull()){
                                friendInfo = gson.fromJson(result.getJsonData().getAsJsonObject(), FriendInfo.class);
                            }else {
                                callback.onSuccess(null);
                                return;
                            }
                            callback.onSuccess(friendInfo);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Fetches the signed-in user's own profile from GET_USERINFO_BYSELF while reporting device
     * ids. Udid, IMEI, MAC and IMSI are encrypted through AesUtils2 where that gives a non-empty
     * result, with jm set from the udid result as in getUserid. On success it caches the reply and
     * a call card in SP_SETTING, updates UserSession and then calls onSuccess with the
     * PersonalInfo.
     */
    public void getUserinfoByselfAndDevideInfo(PersonalInfo info, ReqCallback<PersonalInfo> callback) {
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String macAddress = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();
        String jm = "0";
        String localUdid = udid;
        String localIMei = imei;
        String localMacAddress = macAddress;
        String localImsi = imsi;
        // Only the udid result sets jm. The other ids keep their plain values when encryption
        // returns empty, and empty ids are sent as empty strings.
        String encryptS1 = AesUtils2.encrypt(localUdid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(encryptS1)){
            jm = "1";
            localUdid = encryptS1;
        }
        if (StringUtil.isEmpty(localIMei)) {
            localIMei = "";
        } else {
            String encryptS2 = AesUtils2.encrypt(localIMei, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptS2)){
                localIMei = encryptS2;
            }
        }
        if (StringUtil.isEmpty(localMacAddress)) {
            localMacAddress = "";
        } else {
            String encryptS3 = AesUtils2.encrypt(localMacAddress, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptS3)){
                localMacAddress = encryptS3;
            }
        }
        if (StringUtil.isEmpty(localImsi)) {
            localImsi = "";
        } else {
            String encryptS4 = AesUtils2.encrypt(localImsi, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptS4)){
                localImsi = encryptS4;
            }
        }

        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO_BYSELF(MiChatApplication.HOST))
                .addParams("udid", localUdid)
                .addParams("imei", localIMei)
                .addParams("mac", localMacAddress)
                .addParams("imsi", localImsi)
                .addParams("jm", jm)
                .build()
                .execute(new StringCallback() {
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
                                PersonalInfo personalInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                                // The call card is a SendCallCustomParam copied from the fresh
                                // profile and serialised to JSON. sendcallinfo is set only after
                                // serialising, so the stored JSON never contains a copy of itself.
                                SendCallCustomParam send = new SendCallCustomParam();
                                send.headpho = personalInfo.headpho;
                                send.charmvalue = personalInfo.charmvalue;
                                send.nickname = personalInfo.nickname;
                                send.plutevalue = personalInfo.plutevalue;
                                send.sex = personalInfo.sex;
                                send.userid = personalInfo.userid;
                                send.usernum = personalInfo.usernum;
                                String save = gson.toJson(send);
                                send.sendcallinfo = save;

                                // The raw reply is cached under the GET_USERINFO_BYSELF key and
                                // the card under SP_USERINFOBYSENDCALL. Both writes happen before
                                // onSuccess, so the callback can already read them.
                                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.User.GET_USERINFO_BYSELF, response);
                                new SPUtil(UserConstants.SP_SETTING).put(UserConstants.SP_USERINFOBYSENDCALL, save);
                                // UserSession receives anchor status, the canvideo and canvoice
                                // switches and anchor type from the fresh profile before the
                                // callback runs.
                                UserSession.saveAnchor_status(personalInfo.anchor_status);
                                UserSession.saveCanVideo(personalInfo.canvideo);
                                UserSession.saveCanVoice(personalInfo.canvoice);
                                UserSession.saveAnchorType(personalInfo.anchor_type);
                                callback.onSuccess(personalInfo);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取自己用户资料
     */
    public void getUserinfoByself(PersonalInfo mPersonalInfo, ReqCallback<PersonalInfo> reqCallback) {
        // Own-profile fetch without device fields, posted to the same GET_USERINFO_BYSELF
        // endpoint. On success it does the same caching as getUserinfoByselfAndDevideInfo: the raw
        // reply and call card go into SP_SETTING and the anchor and call switches into
        // UserSession, then onSuccess gets the PersonalInfo.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO_BYSELF(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                PersonalInfo personalInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                                SendCallCustomParam sendCallParam = new SendCallCustomParam();
                                sendCallParam.headpho = personalInfo.headpho;
                                sendCallParam.charmvalue = personalInfo.charmvalue;
                                sendCallParam.nickname = personalInfo.nickname;
                                sendCallParam.plutevalue = personalInfo.plutevalue;
                                sendCallParam.sex = personalInfo.sex;
                                sendCallParam.userid = personalInfo.userid;
                                // This call card has no usernum, unlike the one built by
                                // getUserinfoByselfAndDevideInfo. The value under
                                // SP_USERINFOBYSENDCALL therefore has either shape, depending on
                                // which method ran last.
                                String sendCallParamJson = gson.toJson(sendCallParam);
                                sendCallParam.sendcallinfo = sendCallParamJson;

                                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.User.GET_USERINFO_BYSELF, response);
                                new SPUtil(UserConstants.SP_SETTING).put(UserConstants.SP_USERINFOBYSENDCALL, sendCallParamJson);
                                UserSession.saveAnchor_status(personalInfo.anchor_status);
                                UserSession.saveCanVideo(personalInfo.canvideo);
                                UserSession.saveCanVoice(personalInfo.canvoice);
                                UserSession.saveAnchorType(personalInfo.anchor_type);

                                reqCallback.onSuccess(personalInfo);
                            } else {
                                reqCallback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取其他用户资料
     */
    public void getUserinfo(OtherUserInfoReqParam param, ReqCallback<OtherUserInfoReqParam> reqCallback) {
        // Delegates with an empty scenetype, which makes the full overload send the current scene
        // from StatisticsUtil instead.
        getUserinfo(param, "", reqCallback);
    }


    /**
     * Loads another user's profile from GET_USERINFO. type is sent only when non-empty, scenetype
     * falls back to StatisticsUtil's current scene, and userid plus the header flags from param
     * always go out. A success is parsed into a new OtherUserInfoReqParam, which is cached, copied
     * into the conversation table and returned. The param object passed in is not filled.
     */
    public void getUserinfo(final OtherUserInfoReqParam param, String scenetype, final ReqCallback<OtherUserInfoReqParam> reqCallback) {
        PostFormBuilder postFormBuilder = addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST));
        if (!TextUtils.isEmpty(param.type)) {
            postFormBuilder.addParams("type", param.type);
        }
        if (!TextUtils.isEmpty(scenetype)) {
            postFormBuilder.addParams("scenetype", scenetype);
        } else {
            postFormBuilder.addParams("scenetype", StatisticsUtil.getInstance().getScene());
        }
        postFormBuilder.addParams("userid", param.userid)
                .addParams("getfriendly", param.getfriendly)
                .addParams("getevalheader", param.getevalheader)
                .addParams("getphotoheader", param.getphotoheader)
                .addParams("gettrendheader", param.gettrendheader)
                .addParams("gethonorheader", param.gethonorheader)
                .addParams("getgiftheader", param.getgiftheader)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                            otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);

                            // The cache row is keyed by the userid in the reply rather than the
                            // request and stores the data element as JSON text with status 0.
                            // ConversionDB.updataConversionExt3 then copies the profile into the
                            // matching conversation.
                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString(), 0);
                            ConversionDB.updataConversionExt3(otherUserInfo);
                            reqCallback.onSuccess(otherUserInfo);
                        } else {
                            try {
                                // Errno 104 still carries a profile. It is cached with status -1
                                // and pushed into the conversation table before onFail. Parse
                                // failures in this branch are only logged, and onFail follows in
                                // every failure case.
                                if (result.getErrno() == 104) {
                                    OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                                    otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                                    OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString(), -1);
                                    ConversionDB.updataConversionExt3(otherUserInfo);

                                }
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                            }

                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Variant of getUserinfo that sends anchor instead of type and scenetype and asks for no eval
     * header. It writes nothing to OtherUserInfoDB or ConversionDB, so the parsed profile goes
     * straight to onSuccess.
     */
    public void getUserinfoNoSave(final OtherUserInfoReqParam param, final ReqCallback<OtherUserInfoReqParam> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST))
                .addParams("userid", param.userid)
                .addParams("anchor", param.anchor)
                .addParams("getfriendly", param.getfriendly)
                .addParams("getphotoheader", param.getphotoheader)
                .addParams("gettrendheader", param.gettrendheader)
                .addParams("gethonorheader", param.gethonorheader)
                .addParams("getgiftheader", param.getgiftheader)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                            otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);

                            reqCallback.onSuccess(otherUserInfo);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Looks the profile up by usernum instead of userid. scenetype is sent exactly as given, with
     * no fallback to StatisticsUtil. Caching and the errno 104 handling match getUserinfo and are
     * keyed by the userid found in the reply.
     */
    public void getUserinfoByUserNum(final OtherUserInfoReqParam param, String scenetype, final ReqCallback<OtherUserInfoReqParam> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST))
                .addParams("usernum", param.usernum)
                .addParams("scenetype", scenetype)
                .addParams("getevalheader", param.getevalheader)
                .addParams("getphotoheader", param.getphotoheader)
                .addParams("gettrendheader", param.gettrendheader)
                .addParams("gethonorheader", param.gethonorheader)
                .addParams("getgiftheader", param.getgiftheader)
                .addParams("getfriendly", param.getfriendly)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                            otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);

                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString(), 0);
                            ConversionDB.updataConversionExt3(otherUserInfo);
                            reqCallback.onSuccess(otherUserInfo);
                        } else {
                            try {
                                if (result.getErrno() == 104) {
                                    OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                                    otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                                    OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString(), -1);
                                    ConversionDB.updataConversionExt3(otherUserInfo);

                                }
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                            }

                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Writes one key/value pair to SET_USER_CONFIG. key becomes the form field name, so the caller
     * decides which config entry changes. onSuccess gets the content text.
     */
    public void setUserConfig(String key, String value, final ReqCallback<String> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().SET_USER_CONFIG(MiChatApplication.HOST))
                .addParams(key, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            reqCallback.onSuccess(result.getContent());
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 设置用户交换信息
     */
    public void setUserExchangeInfo(String openId, String token, String nickName, final ReqCallback<String> reqCallback) {
        // Posts openid, token and nickname to SET_USER_EXCHANGEINFO. onSuccess gets the content
        // text, and failures carry errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().SET_USER_EXCHANGEINFO(MiChatApplication.HOST))
                .addParams("openid", openId)
                .addParams("token", token)
                .addParams("nickname", nickName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            reqCallback.onSuccess(result.getContent());
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Lists the medals of medaluserid, filtered by medalid, as OtherUserInfoHonors. There is no
     * data check: Gson returns null for a null element, so a success without data hands onSuccess
     * a null list.
     */
    public void getMedalsByuser(String medaluserid,String medalid, final ReqCallback<List<OtherUserInfoHonors>> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_MEDALS_BYUSER(MiChatApplication.HOST))
                .addParams("userid", medaluserid)
                .addParams("medalid", medalid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            List<OtherUserInfoHonors> list = gson.fromJson(result.getJsonData(), new TypeToken<List<OtherUserInfoHonors>>() {
                            }.getType());
                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads one OtherUserInfoHonorsNew for medaluserId from GET_MEDALS_MAIN. As in
     * getMedalsByuser, a success without data gives onSuccess null.
     */
    public void getMedalsMain(String medaluserId, final ReqCallback<OtherUserInfoHonorsNew> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_MEDALS_MAIN(MiChatApplication.HOST))
                .addParams("userid", medaluserId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            OtherUserInfoHonorsNew list = gson.fromJson(result.getJsonData(), new TypeToken<OtherUserInfoHonorsNew>() {
                            }.getType());
                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Uses the same GET_MEDALS_MAIN endpoint as getMedalsMain but adds medalid and parses the
     * reply as a single OtherUserInfoHonors. The requested medalid is then written into the
     * result's id, replacing whatever the reply held. The null check skips this when no data came
     * back.
     */
    public void getMedalsMainDetail(String medaluserid, final String medalid, final ReqCallback<OtherUserInfoHonors> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_MEDALS_MAIN(MiChatApplication.HOST))
                .addParams("userid", medaluserid)
                .addParams("medalid", medalid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            OtherUserInfoHonors list = gson.fromJson(result.getJsonData(), new TypeToken<OtherUserInfoHonors>() {
                            }.getType());
                            if (list != null) {
                                list.id = medalid;
                            }

                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads medal records for medaluserId and medalid from GET_MY_MEDALS_RECORD into an
     * OtherUserInfoHonorsNew. A success without data gives onSuccess null.
     */
    public void getMyMedalsRecord(String medaluserId, String medalid, final ReqCallback<OtherUserInfoHonorsNew> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_MY_MEDALS_RECORD(MiChatApplication.HOST))
                .addParams("userid", medaluserId)
                .addParams("medalid", medalid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            OtherUserInfoHonorsNew list = gson.fromJson(result.getJsonData(), new TypeToken<OtherUserInfoHonorsNew>() {
                            }.getType());
                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads from GET_MY_MEDALS_GOLD for medaluserId and medalid into an OtherUserInfoHonorsNew.
     * The shape and null behaviour match getMyMedalsRecord.
     */
    public void getMyOneMedalsGold(String medaluserId, String medalid, final ReqCallback<OtherUserInfoHonorsNew> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_MY_MEDALS_GOLD(MiChatApplication.HOST))
                .addParams("userid", medaluserId)
                .addParams("medalid", medalid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            OtherUserInfoHonorsNew list = gson.fromJson(result.getJsonData(), new TypeToken<OtherUserInfoHonorsNew>() {
                            }.getType());
                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Sends the ishide value for one medal of medaluserId to SET_MEDALS_SHOW and returns the
     * content text.
     */
    public void setMedalsShowOrHide(String medaluserId, String medalid, String ishide, final ReqCallback<String> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_MEDALS_SHOW(MiChatApplication.HOST))
                .addParams("userid", medaluserId)
                .addParams("medalid", medalid)
                .addParams("ishide", ishide)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            reqCallback.onSuccess(result.getContent());
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Fetches price settings for type from GET_PRICESETTING. Without a data check, a success with
     * no data yields a null PriceSettingBean.
     */
    public void getPriceSetting(final String type, final ReqCallback<PriceSettingBean> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_PRICESETTING(MiChatApplication.HOST))
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());

                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            PriceSettingBean priceSettingBean = new PriceSettingBean();
                            priceSettingBean = gson.fromJson(result.getJsonData(), PriceSettingBean.class);
                            reqCallback.onSuccess(priceSettingBean);

                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Loads the user's configuration. UserConfigInfo.PaseJsonData parses the whole raw response
     * rather than the data element, and the raw response is cached in SP_SETTING under the
     * GET_USER_CONFIG key before onSuccess runs.
     */
    public void getUserConfig(final ReqCallback<UserConfigInfo> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().GET_USER_CONFIG(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());

                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            UserConfigInfo userConfigInfo = new UserConfigInfo();
                            userConfigInfo = UserConfigInfo.PaseJsonData(response);
                            new SPUtil(UserConstants.SP_SETTING).put(HttpApi.UserConfig.GET_USER_CONFIG, response);
                            reqCallback.onSuccess(userConfigInfo);
                        } else {

                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Sends link and memo to USER_RETURN. onSuccess gets the content text, and transport errors
     * give -1.
     */
    public void UserReturn(String link, String memo, final ReqCallback<String> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().USER_RETURN(MiChatApplication.HOST))
                .addParams("link", link)
                .addParams("memo", memo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());

                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            reqCallback.onSuccess(result.getContent());
                        } else {

                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads the signed-in user's photo list. The raw response is saved as a MyUserInfoForSelfModel
     * row typed GET_PHOTOLIST before the list is parsed, so that row is written even if parsing
     * then fails.
     */
    public void getPhtotList(final ReqCallback<List<PhotoModel>> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().GET_PHOTOLIST(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            MyUserInfoForSelfModel myUserInfoForSelfModel = new MyUserInfoForSelfModel();
                            myUserInfoForSelfModel.type = HttpApi.Photo.GET_PHOTOLIST;
                            myUserInfoForSelfModel.responsejson = response;
                            myUserInfoForSelfModel.save();

                            List<PhotoModel> result1 = gson.fromJson(result.getJsonData(), new TypeToken<List<PhotoModel>>() {
                            }.getType());
                            reqCallback.onSuccess(result1);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads another user's photos from the same GET_PHOTOLIST endpoint by adding userid. Nothing
     * is cached, and a new Gson instance parses the list instead of the shared one.
     */
    public void getOtherPhtotList(String otherID, final ReqCallback<List<PhotoModel>> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().GET_PHOTOLIST(MiChatApplication.HOST))
                .addParams("userid", otherID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long date) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long date) {
                        KLog.w("response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            List<PhotoModel> result1 = new Gson().fromJson(result.getJsonData(), new TypeToken<List<PhotoModel>>() {
                            }.getType());
                            reqCallback.onSuccess(result1);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Uploads one image as the multipart part attachment, named after file.getName(), together
     * with islock. The file must be non-null because its name is read while the form is built. A
     * success with data returns an AddPhotoCallbackBean.
     */
    public void addMyPhoto(String islock, File file, ReqCallback<AddPhotoCallbackBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("islock", islock)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddPhotoCallbackBean actionResultBean =
                                    gson.fromJson(responseResult.getJsonData(), AddPhotoCallbackBean.class);
                            callback.onSuccess(actionResultBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Overload for uploads that report progress. inProgress is forwarded to the
     * UploadImagesCallback with markId in place of the request id, so a caller running several
     * uploads can tell which one advanced.
     */
    public void addMyPhoto(String islock, File file, final int markId, final UploadImagesCallback<AddPhotoCallbackBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("islock", islock)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void inProgress(float progress, long total, long id) {
                        callback.inProgress(progress, total, markId);
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddPhotoCallbackBean actionResultBean =
                                    gson.fromJson(responseResult.getJsonData(), AddPhotoCallbackBean.class);
                            callback.onSuccess(actionResultBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 设置头像
     */
    public void frontMyPhoto(String photoid, final ReqCallback<String> callback) {
        // Posts photoid to FRONT_PHONE and returns the content text on success.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().FRONT_PHONE(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 删除个人图片
     */
    public void deleteMyPhoto(List<String> list, final ReqCallback<String> callback) {
        // Joins the photo ids with commas and posts them as one ids field. For example,
        // ["12","15"] builds "12,15," and the last character is cut off to give "12,15". An empty
        // list builds an empty string, skips the trim and sends ids empty.
        StringBuffer sb = new StringBuffer();
        for (String id : list) {
            sb.append(id);
            sb.append(",");
        }
        String ids = sb.toString();
        // The emptiness check keeps substring from being called with an end index of -1 when the
        // list was empty.
        if (!TextUtils.isEmpty(ids) && ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().DELETE_PHOTO(MiChatApplication.HOST))
                .addParams("ids", ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 解锁动态
     */
    public void UnlockTrends(String trendid,final ReqCallback<String> callback){
        // Unlocks trend trendid, and success passes the raw response. On failure, a data object
        // holding gotourl is URL-decoded and sent to onFail in place of the message.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().UNLOCK_TREND(MiChatApplication.HOST))
                .addParams("trendid",trendid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else if (!responseResult.isSuccess()) {
                            JsonObject obj = responseResult.getJsonData() != null && responseResult.getJsonData().isJsonObject()
                                    ? responseResult.getJsonData().getAsJsonObject() : null;
                            if (obj != null && obj.has("gotourl")) {
                                String url = obj.get("gotourl").getAsString();
                                callback.onFail(responseResult.getErrno(), EncodeUtil.urlDecode(url));
                            } else {
                                // Data that is missing, JSON null, not an object or without
                                // "gotourl" gives the content text.
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        }
                    }
                });
    }

    /**
     * 解锁私密图片
     */
    public void UnlockPhoto(String photoid, final ReqCallback<String> callback) {
        // Unlocks photoid at UNLOCK_PHOTO. Unlike UnlockTrends there is no gotourl handling, so
        // failures always carry the content text.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().UNLOCK_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 设为封面
     */
    public void coverPhoto(String photoid, String iscover, final ReqCallback<String> callback) {
        // Posts photoid with its iscover value to COVER_PHOTO and returns the content text.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().COVER_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .addParams("iscover", iscover)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态（带主题和封面）
     */
    public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String theme_id,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, Map<String, File> cover,
                            final ReqCallback<AddTrendCallbackBean> callback) {
        // Publishes a trend with location fields, theme_id, trendid, title, viewmode and price.
        // Photos go under the part name attachment[] and cover files under converfiles[]. A
        // success with data returns the AddTrendCallbackBean, and transport errors give -1.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("theme_id",theme_id)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
                .files("converfiles[]", cover)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态（带封面）
     *
     * @param viewmode 访问模式
     */
    public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, Map<String, File> cover,
                            final ReqCallback<AddTrendCallbackBean> callback) {
        // Same publishing request without theme_id. Photos still go under attachment[] and covers
        // under converfiles[].
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
                .files("converfiles[]", cover)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态
     *
     * @param viewmode 访问模式
     */
    public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, final ReqCallback<AddTrendCallbackBean> callback) {
        // Same publishing request without theme_id and without cover files. Only photos go under
        // attachment[].
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态（带主题）
     */
   public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String theme_id,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, final ReqCallback<AddTrendCallbackBean> callback) {
        // Same publishing request with theme_id but without cover files.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("theme_id",theme_id)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 上传身份认证图片
     */
    public void addMyIdentityVerify(String type, Map<String, File> picture1, Map<String, File> picture2,
                                    final ReqCallback<IdCardVerifyStatus> callback) {
        // Uploads two identity images: picture1 under attachment[0] and picture2 under
        // attachment[1], with type. A success with data returns an IdCardVerifyStatus.
        addCommonParams(MichatOkHttpUtils.post(), AuthenApi.getInstance().ADD_IDCARDVERIFY(MiChatApplication.HOST))
                .files("attachment[0]", picture1)
                .files("attachment[1]", picture2)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            IdCardVerifyStatus idCardVerifyStatus = new IdCardVerifyStatus();
                            idCardVerifyStatus =
                                    gson.fromJson(responseResult.getJsonData(), IdCardVerifyStatus.class);
                            callback.onSuccess(idCardVerifyStatus);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取认证状态
     */
    public void getMyIdentityVerifyStatus(final ReqCallback<IdCardVerifyStatus> callback) {
        // Reads the identity verification status. There is no data check, so a success without
        // data gives onSuccess null.
        addCommonParams(MichatOkHttpUtils.post(), AuthenApi.getInstance().GET_IDCARDVERIFYSTATUS(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            IdCardVerifyStatus idCardVerifyStatus = new IdCardVerifyStatus();
                            idCardVerifyStatus =
                                    gson.fromJson(responseResult.getJsonData(), IdCardVerifyStatus.class);
                            callback.onSuccess(idCardVerifyStatus);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Loads page pagenum of userid's trends. Each item's pictures and share objects are serialised
     * into picturesJson and shareJson. When userid equals the signed-in user from getUserId, the
     * raw response is cached as a MyUserInfoForSelfModel typed GET_TRENDSLIST_BYUSER, so only the
     * user's own list is stored. userid must be non-null, because equals is called on it.
     */
    public void getTrendsList(final String userid, int pagenum, final ReqCallback<List<TrendsModel>> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDSLIST_BYUSER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("pagenum", String.valueOf(pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            List<TrendsModel> trendsModelsList = new ArrayList<>();
                            trendsModelsList =
                                    gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                                    }.getType());
                            // The nested pictures and share objects are kept as JSON text as well,
                            // alongside the parsed objects.
                            for (TrendsModel item : trendsModelsList) {
                                String picturesJson = gson.toJson(item.pictures);
                                String shareJson = gson.toJson(item.share);
                                item.picturesJson = picturesJson;
                                item.shareJson = shareJson;
                                userid.equals(getUserId());
                            }
                            if (userid.equals(getUserId())) {
                                MyUserInfoForSelfModel myUserInfoForSelfModel = new MyUserInfoForSelfModel();
                                myUserInfoForSelfModel.type = HttpApi.Trends.GET_TRENDSLIST_BYUSER;
                                myUserInfoForSelfModel.responsejson = response;
                                myUserInfoForSelfModel.save();
                            }
                            callback.onSuccess(trendsModelsList);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Same trend list request with an extra type field taken from create. Serialisation and
     * own-list caching follow the overload without type.
     */
    public void getTrendsList(String create, final String userid, int pagenum,
                              final ReqCallback<List<TrendsModel>> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDSLIST_BYUSER(MiChatApplication.HOST))
                .addParams("type", create)
                .addParams("userid", userid)
                .addParams("pagenum", String.valueOf(pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            List<TrendsModel> trendsModelsList = new ArrayList<>();
                            trendsModelsList =
                                    gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                                    }.getType());
                            for (TrendsModel item : trendsModelsList) {
                                String picturesJson = gson.toJson(item.pictures);
                                String shareJson = gson.toJson(item.share);
                                item.picturesJson = picturesJson;
                                item.shareJson = shareJson;
                                userid.equals(getUserId());
                            }
                            if (userid.equals(getUserId())) {
                                MyUserInfoForSelfModel myUserInfoForSelfModel = new MyUserInfoForSelfModel();
                                myUserInfoForSelfModel.type = HttpApi.Trends.GET_TRENDSLIST_BYUSER;
                                myUserInfoForSelfModel.responsejson = response;
                                myUserInfoForSelfModel.save();
                            }
                            callback.onSuccess(trendsModelsList);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Deletes trendid at DELETE_TREND. Success passes the raw response, and failures carry errno
     * and content.
     */
    public void deleteTrend(String trendid,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(),TrendsApi.getInstance().DELETE_TREND(MiChatApplication.HOST))
                .addParams("trendid",trendid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()){
                            callback.onSuccess(response);
                        }else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Sends cmd for trendid to EVALUATION_TREND. Success passes the raw response.
     */
    public void evaluationTrend(String trendid,String cmd,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(),TrendsApi.getInstance().EVALUATION_TREND(MiChatApplication.HOST))
                .addParams("trendid",trendid)
                .addParams("cmd",cmd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()){
                            callback.onSuccess(response);
                        }else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Sends cmd for photoid to EVALUATION_PHOTO. The handling matches evaluationTrend.
     */
    public void evaluationPhoto(String photoid,String cmd,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(),PhotoApi.getInstance().EVALUATION_PHOTO(MiChatApplication.HOST))
                .addParams("photoid",photoid)
                .addParams("cmd",cmd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()){
                            callback.onSuccess(response);
                        }else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 来过，访问列表API
     */
    public void getAccessList(final AccessListReqParam accessListReqParam, final ReqCallback<AccessListReqParam> callback) {
        // Loads a page of the visitor list and fills the caller's own accessListReqParam. The
        // request sends the object's TYPE_ACCESSME value, page number and last time. dataList
        // receives the parsed AllListInfo list, and when the top-level reply has config, isvip and
        // total are copied from it. The mutated object goes back through onSuccess, and any
        // exception falls through to onFail.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_ACCESS_LIST(MiChatApplication.HOST))
                .addParams("type", accessListReqParam.TYPE_ACCESSME)
                .addParams("pagenum", String.valueOf(accessListReqParam.pagemum))
                .addParams("lasttime", String.valueOf(accessListReqParam.latesttime))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {

                        List<AllListInfo> cachedInfoList =
                                gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                                }.getType());
                        if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("config")) {
                            JsonObject config = responseResult.getJsonResp().getAsJsonObject("config");
                            AccessListReqParam bean = accessListReqParam;
                            // config must contain both isvip and total. A missing member throws,
                            // the catch prints it, and the method ends in onFail even though the
                            // list itself parsed.
                            bean.isvip = config.get("isvip").getAsString();
                            bean.total = config.get("total").getAsInt();
                        }
                        accessListReqParam.dataList = cachedInfoList;
                        callback.onSuccess(accessListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    /**
     * 通话前的检查，直播中不可用
     */
    public void getBeforCallCheck(final String fromuserid, final String userid, final String inmode, final String isvideo, final String videoid, final int invitecallid, final ReqCallback<String> callback) {

        // 直播中无法连麦
        if (LiveConstants.isHost || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isGirl) {
            // While LiveConstants.isHost or BaseLiveActivityK1.isGirl is set, the check is refused
            // locally: the progress dialog is closed, a toast is shown and no request is sent, so
            // neither callback ever fires for this call.
            ProgressDialogUtils.closeProgressDialog();
            ToastUtil.showShortToastCenter("直播中无法使用该功能");
            return;
        }


        // Asks BEFOR_CALL_CHECK whether a call from fromuserid to userid may start. It sends
        // inmode under both inmode and callScene, plus isvideo, videoid, invitecallid and the
        // current network type name. Both outcomes hand over the raw response body; onFail gets
        // errno plus that body rather than content, so callers parse it themselves.
        String networkstate = NetworkUtil.getNetworkType().name();
        if (StringUtil.isEmpty(networkstate)) {
            networkstate = "";
        }
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().BEFOR_CALL_CHECK(MiChatApplication.HOST))
                .addParams("from_userid", fromuserid)
                .addParams("to_userid", userid)
                .addParams("inmode", inmode)
                .addParams("callScene", inmode)
                .addParams("isvideo", isvideo)
                .addParams("videoid", videoid)
                .addParams("invitecallid", String.valueOf(invitecallid))
                .addParams("NetworkType", networkstate)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(responseResult.getErrno(), response);
                }
            }
        });

    }

    /**
     * 获取通话系统提示
     */
    public void getCallSystemMsgTips(final ReqCallback<String> callback) {
        // Fetches call tips from GET_CALL_SYSTEM_TIPS. Both outcomes pass the raw body, and onFail
        // also gets the errno.
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().GET_CALL_SYSTEM_TIPS(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(responseResult.getErrno(), response);
                }
            }
        });

    }


    /**
     * 上传message_token
     */
    public void sendPushToken(final String message_token, final ReqCallback<String> callback) {
        // Uploads message_token to PUSH_TOKEN. Both outcomes pass the raw response body.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().PUSH_TOKEN(MiChatApplication.HOST))
                .addParams("message_token", message_token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(responseResult.getErrno(), response);
                }
            }
        });
    }

    /**
     * 上报人脸认证结果
     */
    public void sendFaceAuthOk(final String userid, final String sessionId, final String card_img, final String face_img, final String smallHeadPhoto, final String midHeadPhoto, final String card_state, final ReqCallback<String> callback) {
        // Reports a face verification result. Parameters map to differently named fields: card_img
        // goes to avatar_url, face_img to headpho, smallHeadPhoto to smallheadpho, midHeadPhoto to
        // midleheadpho and card_state to status. Content is returned either way.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FACE_AHTH(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("session_id", sessionId)
                .addParams("avatar_url", card_img)
                .addParams("headpho", face_img)
                .addParams("smallheadpho", smallHeadPhoto)
                .addParams("midleheadpho", midHeadPhoto)
                .addParams("status", card_state).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    callback.onSuccess(responseResult.getContent());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }


    /**
     * 腾讯云人脸认证，获取认证信息
     */
    public void getTencentYunFaceAuthInfo(final String userid, final String sessionId, final String from, final ReqCallback<String> callback) {
        // Requests face verification details from FACE_AHTH_NEW with the from field. Success data
        // is read with getAsString, so it must be a JSON primitive. An object or array throws, and
        // the catch sends onFail with errno and a fixed failure message. A success without data
        // passes the content text instead.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FACE_AHTH_NEW(MiChatApplication.HOST))
                .addParams("from", from).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);

                try {
                    if (responseResult.isSuccess()) {
                        if (responseResult.getJsonData() != null) {
                            callback.onSuccess(responseResult.getJsonData().getAsString());
                        } else {
                            callback.onSuccess(responseResult.getContent());
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(responseResult.getErrno(), "操作失败");
                }
            }
        });
    }


    /**
     * 腾讯云人脸认证，结束后通知自己的服务器
     */
    public void sendTencentYunFaceAuthNotice(final String userid, final String order_no, final ReqCallback<String> callback) {
        // Reports a finished face verification order_no with userid to FACE_AHTH_RESULT. Both the
        // exception and the response are logged at error level, and content is returned either
        // way.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FACE_AHTH_RESULT(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("order_no", order_no).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
                KLog.e("sendTencentYunFaceAuthNotice:" + e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.e("sendTencentYunFaceAuthNotice:" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    callback.onSuccess(responseResult.getContent());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }


            }
        });
    }


    /**
     * 获取认证权限设置
     */
    public void getUserAuthPrivilege(final String type, final ReqCallback<SettingListBean> callback) {
        // Reads settings for type from USER_AHTH_PRIVILEGE into a SettingListBean using a new Gson
        // instance. A success without data goes to onFail.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_AHTH_PRIVILEGE(MiChatApplication.HOST))
                .addParams("type", type).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    SettingListBean bean = new Gson().fromJson(responseResult.getJsonData(), SettingListBean.class);
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }


    /**
     * 获取认证中心数据
     */
    public void getUserAuthCenterData(final ReqCallback<AnchorAuthModelNew> callback) {
        // Reads the verification center data from USER_AHTH_CENTER into an AnchorAuthModelNew. A
        // success without data goes to onFail.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_AHTH_CENTER(MiChatApplication.HOST))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    AnchorAuthModelNew model = new Gson().fromJson(responseResult.getJsonData(), AnchorAuthModelNew.class);
                    callback.onSuccess(model);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }


    /**
     * 校验姓名和身份证号，两者加密后上传
     */
    public void checkUserNameAndCardId(final String name, final String idCard, final int changeSex, final ReqCallback<String> callback) {
        // Encrypts the name and ID number through AesUtils2 and sends them with change_sex as
        // text.
        String encryptedName = AesUtils2.encrypt(name, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        String encryptedIdCard = AesUtils2.encrypt(idCard, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        // An empty encryption result is sent as an empty string rather than the plain value, so
        // only ciphertext or nothing goes into name and id_card.
        String nameParam = TextUtils.isEmpty(encryptedName) ? "" : encryptedName;
        String idCardParam = TextUtils.isEmpty(encryptedIdCard) ? "" : encryptedIdCard;
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_AHTH_CHECK_CARD_NAME(MiChatApplication.HOST))
                .addParams("name", nameParam)
                .addParams("id_card", idCardParam)
                .addParams("change_sex", "" + changeSex).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    try {
                        if (responseResult.getJsonData() != null) {
                            // getAsString throws for an object or array. The catch logs it and
                            // still reports success, with the content text as the value.
                            callback.onSuccess(responseResult.getJsonData().getAsString());
                        } else {
                            callback.onSuccess(responseResult.getContent());
                        }
                    } catch (Exception e) {
                        KLog.e("checkUserNameAndCardId,e:" + e.getMessage());
                        callback.onSuccess(responseResult.getContent());
                    }
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }


    /**
     * 上传分享数据
     */
    public void reportShareReslut(final String sceneType, final String channel) {
        // Reports a share with the session user id, sceneType and channel. Both handlers are
        // empty, and the method takes no callback, so callers get no result.
        addCommonParams(MichatOkHttpUtils.post(), ClientPagerApi.getInstance().SET_SHARE_REPORT(MiChatApplication.HOST))
                .addParams("user_id", UserSession.getUserid())
                .addParams("scenetype", sceneType)
                .addParams("channel", channel).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {

            }

            @Override
            public void onResponse(String response, long id) {

            }
        });
    }

    /**
     * 手机号一键登陆-校验手机号，设备标识加密后上传
     */
    public void verifyPhonenumber(String type, String openId, String token, final ReqCallback<VerifyPhonenumberEvent> callback) {
        // Verifies a phone number from a one-key token. type goes under findaccounttype with
        // openid and token, alongside the same encrypted device bundle as getUserid (udid, IMEI,
        // MAC, IMSI, OAID, VAID, AAID, jm) and the Base64 device info. A success with data returns
        // a VerifyPhonenumberEvent. Errno -5 or -6 forward the data object as JSON text, other
        // failures forward content, and exceptions report -1 with the exception text.
        String udid = DeviceUtil.getUdid();

        String imei = PhoneUtil.getIMEI();
        String macAddress = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();

        KLog.d("MiitHelper", "getUserid UDID = " + udid);
        String oaid = MiChatApplication.OAID;
        String vaid = MiChatApplication.VAID;
        String aaid = MiChatApplication.AAID;
        String jm = "0";

        // Only the udid result sets jm to 1. Each other id falls back to its plain value when
        // encryption returns empty.
        String result_uuid = AesUtils2.encrypt(udid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(result_uuid)) {
            udid = result_uuid;
            jm = "1";
        }

        if (StringUtil.isEmpty(imei)) {
            imei = "";
        } else {
            String result2 = AesUtils2.encrypt(imei, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(result2)) {
                imei = result2;
            }
        }

        if (StringUtil.isEmpty(macAddress)) {
            macAddress = "";
        } else {
            String result3 = AesUtils2.encrypt(macAddress, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(result3)) {
                macAddress = result3;
            }
        }

        if (StringUtil.isEmpty(imsi)) {
            imsi = "";
        } else {
            String result4 = AesUtils2.encrypt(imsi, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(result4)) {
                imsi = result4;
            }
        }
        if (StringUtil.isEmpty(oaid)) {
            oaid = "";
        } else {
            String result5 = AesUtils2.encrypt(oaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(result5)) {
                oaid = result5;
            }
        }
        if (StringUtil.isEmpty(vaid)) {
            vaid = "";
        } else {
            String result6 = AesUtils2.encrypt(vaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(result6)) {
                vaid = result6;
            }
        }
        if (StringUtil.isEmpty(aaid)) {
            aaid = "";
        } else {
            String result7 = AesUtils2.encrypt(aaid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(result7)) {
                aaid = result7;
            }
        }

        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().VERIFY_PHONENUMBER(MiChatApplication.HOST))
                .addParams("findaccounttype", type)
                .addParams("openid", openId)
                .addParams("token", token)
                .addParams("udid", udid)
                .addParams("imei", imei)
                .addParams("mac", macAddress)
                .addParams("imsi", imsi)
                .addParams("OAID", oaid)
                .addParams("VAID", vaid)
                .addParams("AAID", aaid)
                .addParams("jm", jm)
                .addParams("userinfo", EncodeUtil.base64Encode2String(DeviceUtil.getDeviceInfo().getBytes()))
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
                        ResponseResult responseResult = BaseHttpService.parseResponseResult(response);
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                VerifyPhonenumberEvent cachedInfoList = gson.fromJson(responseResult.getJsonData(),
                                        VerifyPhonenumberEvent.class);

                                callback.onSuccess(cachedInfoList);
                                return;
                            }
                            // For -5 and -6 the data object is re-serialised and used as the
                            // message. Null data, or data that is not an object, falls back to
                            // content.
                            if (responseResult.getErrno() == -5 || responseResult.getErrno() == -6) {
                                try {
                                    if (responseResult.getJsonData() != null) {
                                        JsonObject jsonObject = responseResult.getJsonData().getAsJsonObject();
                                        String result2 = gson.toJson(jsonObject);
                                        callback.onFail(responseResult.getErrno(), result2);
                                    } else {
                                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                    }
                                } catch (Exception e) {
                                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                }

                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 获取守护信息
     */
    public void getGuardInfo(String fromuserid, final String userid, String scene, final String timetype, final ReqCallback<GuardDetailInfo> callback) {
        // Loads guard details between fromuserid and userid for scene and timetype.
        // GuardDetailInfo.paseJsonData reads from the whole ResponseResult rather than the data
        // element, and JSON-null data gives onSuccess(null).
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_GUARD_INFO(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("fromuserid", fromuserid)
                .addParams("scene", scene)
                .addParams("timetype", timetype)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = BaseHttpService.parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            GuardDetailInfo guardDetailInfo = new GuardDetailInfo();
                            // isJsonNull is called on the data element directly, so a success must
                            // include one. Only a JSON-null value reaches onSuccess(null).
                            if (!responseResult.getJsonData().isJsonNull()) {
                                //解析JsonData
                                guardDetailInfo = GuardDetailInfo.paseJsonData(responseResult);
                            } else {
                                callback.onSuccess(null);
                                return;
                            }
                            callback.onSuccess(guardDetailInfo);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Changes the guard relation with userid, mode and type. Content is returned on both paths.
     */
    public void handleGuardRelation(String userid, String mode, String type, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().HANDLE_GUARD_RELATION(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Two-argument variant without type. Errno 502 is special: its data object's gotourl is
     * URL-decoded and sent to onFail in place of the message.
     */
    public void handleGuardRelation(String userid, String mode, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().HANDLE_GUARD_RELATION(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else if (responseResult.getErrno() == 502) {
                            // There is no try here, so an errno 502 reply must carry a data object
                            // with a gotourl member for the chain to succeed.
                            String goToUrl = responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                            String gotoUrlAfterDecode = EncodeUtil.urlDecode(goToUrl);
                            callback.onFail(responseResult.getErrno(), gotoUrlAfterDecode);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }


    /**
     * 统计各个接口上报访问地址
     */
    public void interfaceVisit(String path, final ReqCallback<InterfaceVisitBean> callback) {
        // Posts to the caller-supplied path, which takes the place of the endpoint URL other
        // methods build from MiChatApplication.HOST. A success with data is parsed into an
        // InterfaceVisitBean.
        addCommonParams(MichatOkHttpUtils.post(), path).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    InterfaceVisitBean bean = new InterfaceVisitBean();
                    bean = gson.fromJson(responseResult.getJsonData(),
                            InterfaceVisitBean.class);
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 设置任务活动
     */
    public void setUserTask(final String userId, final String taskId, final String active, final ReqCallback<String> callback) {
        // Sends user_id, task_id and active to SET_USERTASK. Success passes the raw response, and
        // failures carry errno and content.
        addCommonParams(MichatOkHttpUtils.post(), ClientPagerApi.getInstance().SET_USERTASK(MiChatApplication.HOST))
                .addParams("user_id", userId)
                .addParams("task_id", taskId)
                .addParams("active", active)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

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
        // SMS-code variant of phone verification. type, bindmode, zone, code and the number t go
        // to VERIFY_PHONENUMBER with the Base64 device info and the same encrypted device ids as
        // the one-key variant. Reply handling matches the three-argument verifyPhonenumber,
        // including the -5 and -6 JSON text case and -1 for exceptions.
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();
        String oaid = MiChatApplication.OAID;
        String vaid = MiChatApplication.VAID;
        String aaid = MiChatApplication.AAID;
        String jm = "0";
        // As elsewhere, jm reflects only whether the udid came back encrypted.
        String s_udid = AesUtils2.encrypt(udid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty((s_udid))) {
            udid = s_udid;
            jm = "1";
        }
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
                .addParams("jm",jm)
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
                                VerifyPhonenumberEvent verifyPhonenumberEvent = gson.fromJson(result.getJsonData(),VerifyPhonenumberEvent.class);
                                callback.onSuccess(verifyPhonenumberEvent);
                            }else {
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
            // Confirms the signed-in account through a third-party login. UserSession's userid,
            // findaccounttype and openid go to VERIFY_ACCOUNT. Only a success whose data object
            // has a userinfo member reaches onSuccess with that string. A success without it goes
            // to onFail with errno and content, and exceptions report -2.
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
                                if (result.isSuccess() && result.getJsonData() != null){
                                    JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                                    String userinfo = "";
                                    // userinfo is read with getAsString, so it must be a
                                    // primitive. Anything else throws into the catch, which
                                    // reports -2 with the exception text.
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
     * 手机验证码验证账号
     * @param zone
     * @param t
     * @param code
     * @param callback userinfo
     */
    public void verifyaccountByPhone(String zone, String t, String code, ReqCallback<String> callback) {
        // Same account check by SMS code: type 1, zone, number t, code and the session userid.
        // userinfo handling matches verifyaccountByqqwx.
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
        // One-key variant of the account check: type 2 with onekeyinfo and the session userid.
        // Only the capital A in the name separates it from the SMS overload.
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
            // Recovers an account at FIND_ACCOUNT from a third-party login. Only findaccounttype
            // and openid are sent, with no session userid, and userinfo handling matches
            // verifyaccountByqqwx.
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
     * Recovers an account by SMS code: type 1, zone, number t and code go to FIND_ACCOUNT. A
     * success must carry userinfo to reach onSuccess.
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
        // Recovers an account from a one-key token: type 2 and onekeyinfo go to FIND_ACCOUNT, with
        // the same userinfo handling.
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
        // Binds a phone number from a one-key token. type 2 and onekeyinfo go to
        // VERIFY_PHONENUMBER without any device fields, and a success with data returns a
        // OneKeyBindInfo. The -5 and -6 handling and the -1 for exceptions match
        // verifyPhonenumber.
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
        // Reads the current bind state from GET_BINDINFO into a BindInfoBean. A success without
        // data goes to onFail, and exceptions report -1.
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
     * 询问绑定状态
     * @param t
     * @param callback
     */
    public void getBindInfo(String t, ReqCallback<BindInfoBean> callback){
        // Same bind lookup for the number t.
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
        // Sends a one-key token to SET_CMCCPHONETOKEN and returns the mobile member of the data
        // object.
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
                                // A missing or JSON-null mobile still calls onSuccess, with an
                                // empty string, so callers must treat an empty value as no number.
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
        // Reports a prefetch result code under PrefetchResultCode to the same SET_CMCCPHONETOKEN
        // endpoint. Success needs a data element and passes the content text.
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
        // Reports a bind result code under BindResultCode to SET_CMCCPHONETOKEN, with the same
        // success rule as cmccGetPrefetchResultCode.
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
        // Unbinds the phone at CANCLE_BINDPHONEINFO. Success needs a data element and passes the
        // raw response.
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
                                callback.onSuccess(response);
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
     * Reads evaluations of userId from GET_EVAL_INFO as a list of OtherUserEvalInfo. A success
     * without data goes to onFail, and exceptions report -1.
     */
    public void getEvalinfo(String userId, ReqCallback<List<OtherUserEvalInfo>> callback){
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
                                otherUserEvalList = gson.fromJson(result.getJsonData(),
                                        new TypeToken<List<OtherUserEvalInfo>>(){}.getType());
                                callback.onSuccess(otherUserEvalList);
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
     * 获取主播信息
     */
    public void getAnchorinfo(String is_blind, final ReqCallback<AnchorSettingModel> callback) {
        // Loads anchor settings with is_blind. The parsed anchor_type is saved through
        // UserSession.saveAnchorType before onSuccess, so the session matches the returned model.
        addCommonParams(MichatOkHttpUtils.post(),
                UserApi.getInstance().GET_ANCHOR_INFO(MiChatApplication.HOST))
                .addParams("is_blind",is_blind)
                .build().execute(new StringCallback() {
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
                        AnchorSettingModel model = new AnchorSettingModel();
                        Type type = new TypeToken<AnchorSettingModel>() {
                        }.getType();
                        model = gson.fromJson(result.getJsonData(),type);
                        // A Gson result of null makes this read throw, and the catch reports -1
                        // with the exception text.
                        UserSession.saveAnchorType(model.anchor_type);
                        callback.onSuccess(model);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-1, e.toString());
                }
            }
        });
    }

    /**
     * Reads cover information for type from GET_SelfCover_INFO into a SelfCoverlInfo. Exceptions
     * are logged and reported as -1.
     */
    public void getCoverinfo(String type, final ReqCallback<SelfCoverlInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                UserApi.getInstance().GET_SelfCover_INFO(MiChatApplication.HOST))
                .addParams("type",type)
                .build().execute(new StringCallback() {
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
                        SelfCoverlInfo model;
                        Type type = new TypeToken<SelfCoverlInfo>() {
                        }.getType();
                        model = gson.fromJson(result.getJsonData(),type);
                        callback.onSuccess(model);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    KLog.w("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }
            }
        });
    }

    //删除达人
    public void upload_delete_talent(String type,String talent_id, final ReqCallback<String> callback) {
        // Posts type and talent_id to UPLOAD_DELETE_TALENT. Transport errors give -1 and parse
        // exceptions -101, both with a fixed upload-failure message instead of the exception text.
        addCommonParams(MichatOkHttpUtils.post(),
                UserApi.getInstance().UPLOAD_DELETE_TALENT(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("talent_id", talent_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "上传失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getContent());
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-101, "上传失败");
                }
            }
        });
    }

    /**
     * Same request without talent_id, with the same -1 and -101 codes and fixed message.
     */
    public void upload_delete_talent(String type, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                UserApi.getInstance().UPLOAD_DELETE_TALENT(MiChatApplication.HOST))
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "上传失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getContent());
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-101, "上传失败");
                }
            }
        });
    }

    /**
     * 获取达人审核信息
     */
    public void get_anchor_authinfo(final ReqCallback<AuthinfoBean> callback) {
        // Reads review details from GET_ANCHOR_AUTHINFO into an AuthinfoBean. Failures use the
        // same -1 and -101 codes and the fixed message as upload_delete_talent.
        addCommonParams(MichatOkHttpUtils.post(),
                UserApi.getInstance().GET_ANCHOR_AUTHINFO(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "上传失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess() && result.getJsonData() != null) {
                        AuthinfoBean bean;
                        Type type = new TypeToken<AuthinfoBean>() {
                        }.getType();
                        bean = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(bean);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-101, "上传失败");
                }
            }
        });
    }

    /**
     * 获取短视频列表
     */
    public void get_short_video_list(String videoType, int page_number, final ReqCallback<ArrayList<ShortVideoModel>> callback) {
        // Loads page page_number of short videos of videoType, sending
        // MiChatApplication.strLatitude and strLongitude as text. Transport errors give -1 with a
        // fixed network message.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_SHORT_VIDEO_LIST(MiChatApplication.HOST))
                .addParams("videotype", videoType)
                .addParams("pagenum", "" + page_number)
                .addParams("latitude", String.valueOf(MiChatApplication.strLatitude))
                .addParams("longitude", String.valueOf(MiChatApplication.strLongitude))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        ArrayList<ShortVideoModel> resultArr;
                        Type type = new TypeToken<List<ShortVideoModel>>() {
                        }.getType();
                        // The list type token yields the ArrayList that Gson builds for List, so
                        // assigning the result to ArrayList works. A parse error lands in the
                        // catch and goes to onFail with errno and content.
                        resultArr = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(resultArr);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取短视频列表，每页 20 条
     */
    public void get_short_video_list_shanlian(String videoType, int page_number, final ReqCallback<ArrayList<ShortVideoModel>> callback) {
        // Same short video request with a fixed pagesize field added.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_SHORT_VIDEO_LIST(MiChatApplication.HOST))
                .addParams("videotype", videoType)
                .addParams("pagenum", "" + page_number)
                .addParams("pagesize", "20")
                .addParams("latitude", String.valueOf(MiChatApplication.strLatitude))
                .addParams("longitude", String.valueOf(MiChatApplication.strLongitude))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        ArrayList<ShortVideoModel> resultArr;
                        Type type = new TypeToken<List<ShortVideoModel>>() {
                        }.getType();
                        resultArr = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(resultArr);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取短视频列表
     *
     * @param userId
     * @param page_number
     */
    public void get_short_video_list2(String userId, int page_number, final ReqCallback<ArrayList<ShortVideoModel>> callback) {
        // Loads userId's videos from GET_VIDEO_USER_LIST with type fixed to all, plus page and
        // location, parsed as a list. Transport errors are not logged here.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_VIDEO_USER_LIST(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("type", "all")
                .addParams("pagenum", "" + page_number)
                .addParams("latitude", String.valueOf(MiChatApplication.strLatitude))
                .addParams("longitude", String.valueOf(MiChatApplication.strLongitude))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        ArrayList<ShortVideoModel> resultArr;
                        Type type = new TypeToken<List<ShortVideoModel>>() {
                        }.getType();
                        resultArr = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(resultArr);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取某个用户的短视频列表
     *
     * @param userId
     * @param type
     * @param page_number
     */
    public void get_short_video_list(String userId, String type, int page_number, final ReqCallback<ArrayList<ShortVideoModel>> callback) {
        // Same user video list, with the type chosen by the caller instead of all.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_VIDEO_USER_LIST(MiChatApplication.HOST))
                .addParams("pagenum", "" + page_number)
                .addParams("userid", userId)
                .addParams("type", type)
                .addParams("latitude", String.valueOf(MiChatApplication.strLatitude))
                .addParams("longitude", String.valueOf(MiChatApplication.strLongitude))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        ArrayList<ShortVideoModel> resultArr;
                        Type type = new TypeToken<List<ShortVideoModel>>() {
                        }.getType();
                        resultArr = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(resultArr);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 读取某个用户的短视频列表
     *
     * @param userId
     */
    public void get_short_video_listbyuserid(String userId, int step, final ReqCallback<UserShortVideoModel> callback) {
        // Reads userId's videos from GET_SHORT_VIDEO_USER_LIST with pagenum set from step, parsed
        // as one UserShortVideoModel rather than a list.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_SHORT_VIDEO_USER_LIST(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("pagenum", "" + step)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        UserShortVideoModel model;
                        Type type = new TypeToken<UserShortVideoModel>() {
                        }.getType();
                        model = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(model);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Same request without a page number.
     */
    public void get_short_video_listbyuserid(String userId, final ReqCallback<UserShortVideoModel> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_SHORT_VIDEO_USER_LIST(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        UserShortVideoModel model;
                        Type type = new TypeToken<UserShortVideoModel>() {
                        }.getType();
                        model = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(model);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }

            }
        });
    }

    /**
     * 获取短视频列表
     *
     * @param userId
     */
    public void get_short_video_list_new(String userId, ReqCallback<UserShortVideoModel> callback) {
        // Posts only userid to GET_VIDEO_USER_LIST and parses the reply as one
        // UserShortVideoModel, unlike get_short_video_list2, which parses that endpoint's data as
        // a list.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().GET_VIDEO_USER_LIST(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        UserShortVideoModel model;
                        Type type = new TypeToken<UserShortVideoModel>() {
                        }.getType();
                        model = gson.fromJson(result.getJsonData(), type);
                        callback.onSuccess(model);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新短视频列表
     *
     * @param newvideo_id
     */
    public void updata_short_video_list(String newvideo_id, String field, final ReqCallback<String> callback) {
        // Sends newvideo_id and field to UPDATE_SHORT_VIDEO. Success passes the raw response.
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().UPDATE_SHORT_VIDEO(MiChatApplication.HOST))
                .addParams("newvideo_id", newvideo_id)
                .addParams("field", field)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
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
     * Variant that sends video_id rather than newvideo_id and adds value. Success passes the
     * content text instead of the raw body.
     */
    public void updata_short_video_list(String mPreVideoId, String field, String status, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                ShortVideoApi.getInstance().UPDATE_SHORT_VIDEO(MiChatApplication.HOST))
                .addParams("video_id", mPreVideoId)
                .addParams("field", field)
                .addParams("value", status)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                callback.onFail(-1, "网络失败");
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w(TAG, "response=" + response);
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
     * 主播后台回拨列表数据请求
     *
     * @param reverseCallUserListReqParam
     * @param reqCallback
     */
    public void get_reverse_user_list(final ReverseCallUserListReqParam reverseCallUserListReqParam, final ReqCallback<ReverseCallUserListReqParam> reqCallback) {
        // Loads the callback list and fills the caller's ReverseCallUserListReqParam: alldataList
        // comes from the data element, and call_num and the three URL members come from the
        // top-level reply. The request sends nothing from that object. Any exception falls through
        // to the single onFail.
        addCommonParams(MichatOkHttpUtils.post(),
                UserApi.getInstance().REVERSE_CALL_LIST(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                reqCallback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        Type type = new TypeToken<List<ReverseUserListInfoModel>>() {
                        }.getType();
                        List<ReverseUserListInfoModel> reverseUserListInfoModels = gson.fromJson(result.getJsonData(),type);
                        reverseCallUserListReqParam.alldataList = reverseUserListInfoModels;
                        // Each top-level member is copied only when present, so an absent one
                        // keeps whatever the caller's object already held.
                        if(result.getJsonResp()!=null&&result.getJsonResp().has("call_num")){
                            reverseCallUserListReqParam.call_num = result.getJsonResp().get("call_num").getAsInt();
                        }
                        if(result.getJsonResp()!=null&&result.getJsonResp().has("talent_video_url")){
                            reverseCallUserListReqParam.talent_video_url = result.getJsonResp().get("talent_video_url").getAsString();
                        }
                        if(result.getJsonResp()!=null&&result.getJsonResp().has("introduce_url")){
                            reverseCallUserListReqParam.introduce_url = result.getJsonResp().get("introduce_url").getAsString();
                        }
                        if(result.getJsonResp()!=null&&result.getJsonResp().has("web_introduce_url")){
                            reverseCallUserListReqParam.web_introduce_url = result.getJsonResp().get("web_introduce_url").getAsString();
                        }
                        reqCallback.onSuccess(reverseCallUserListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reqCallback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * 发起模拟通话请求
     *
     * @param to_userid
     * @param type
     * @param reqCallback
     */
    public void simulatr_call_req(final String to_userid, int type,long call_id, final ReqCallback<String> reqCallback) {
        // Starts a simulated call to to_userid with type and call_id as text. Both outcomes hand
        // over the raw body, and onFail adds the errno.
        addCommonParams(MichatOkHttpUtils.post(),
                CallApi.getInstance().SIMULATE_CALL_REQ(MiChatApplication.HOST))
                .addParams("to_userid", to_userid)
                .addParams("type", "" + type)
                .addParams("call_id", "" + call_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                reqCallback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    reqCallback.onSuccess(response);
                    return;
                } else {
                    reqCallback.onFail(result.getErrno(), response);
                }

            }
        });
    }

    /**
     * 操作模拟通话接口
     *
     * @param call_id
     * @param user_id
     * @param type
     * @param reqCallback
     */
    public void rejectSimulatrCall(final long call_id, String user_id,String type, final ReqCallback<String> reqCallback) {
        // Acts on simulated call call_id with userid and type, posted to REJECT_SIMULATE_CALL_REQ.
        // Content is returned either way.
        addCommonParams(MichatOkHttpUtils.post(),
                CallApi.getInstance().REJECT_SIMULATE_CALL_REQ(MiChatApplication.HOST))
                .addParams("userid",user_id)
                .addParams("callid", String.valueOf(call_id))
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                reqCallback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    reqCallback.onSuccess(result.getContent());
                    return;
                } else {
                    reqCallback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Fetches REVERSE_CALL_USER_ID. Success passes the raw response, and failure passes errno and
     * content.
     */
    public void get_reverse_user_info(final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().REVERSE_CALL_USER_ID(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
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
     * Reads the adolescent status from GET_YOUNG_INFO into an AdolescentStatusBean. A success
     * without data goes to onFail.
     */
    public void get_young_info(final ReqCallback<AdolescentStatusBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_YOUNG_INFO(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()&&result.getJsonData()!=null) {
                            AdolescentStatusBean adolescentStatusBean=new AdolescentStatusBean();
                            adolescentStatusBean= gson.fromJson(result.getJsonData(), new TypeToken<AdolescentStatusBean>(){}.getType());
                            callback.onSuccess(adolescentStatusBean);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Sends mode and pwd to SET_YOUNG_INFO and returns the content text.
     */
    public void  set_young_info(String mode,String pwd,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_YOUNG_INFO(MiChatApplication.HOST))
                .addParams("mode", mode)
                .addParams("pwd", pwd)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Uses the same SET_YOUNG_INFO endpoint for an SMS-code reset: is_verifycode 1, code, number t
     * and a fixed zone of +86.
     */
    public void  forget_young_pwd(String code,String t,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_YOUNG_INFO(MiChatApplication.HOST))
                .addParams("is_verifycode","1")
                .addParams("code",code)
                .addParams("t",t)
                .addParams("zone","+86")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Fetches suggested nicknames as an ArrayList of strings. There is no data check, so a success
     * without data gives onSuccess null.
     */
    public void get_randnickname(final ReqCallback<ArrayList<String>> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_RAND_NICKNAME(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            ArrayList<String> nicknamelist = new ArrayList<>();
                            nicknamelist = gson.fromJson(result.getJsonData(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                            callback.onSuccess(nicknamelist);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }


    /**
     * Posts info to GET_VERIFYCODE and returns the content text. Transport errors give -1 with a
     * fixed network message.
     */
    public void get_verifycode(String info,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), VerifyCodeApi.getInstance().GET_VERIFYCODE(MiChatApplication.HOST))
                .addParams("info",info)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads messages since gettime from GET_USERMESSAGE into a MessageData. A success without data
     * goes to onFail.
     */
    public void get_message(String gettime,final ReqCallback<MessageData> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERMESSAGE(MiChatApplication.HOST))
                .addParams("gettime", gettime)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()&&result.getJsonData()!=null) {
                            MessageData messageData=new MessageData();
                            messageData= gson.fromJson(result.getJsonData(), new TypeToken<MessageData>(){}.getType());
                            callback.onSuccess(messageData);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Fetches the ad list for mode, with version fixed to 1. Success passes the raw response.
     */
    public void get_ad_list(int mode, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), AdApi.getInstance().GET_AD_LIST(MiChatApplication.HOST))
                .addParams("mode",mode + "")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Uses url when it is non-empty and otherwise the default GET_AD_LIST endpoint. The fields and
     * handling match the one-argument overload.
     */
    public void get_ad_list(int mode,String url, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                StringUtil.isEmpty(url) ? AdApi.getInstance().GET_AD_LIST(MiChatApplication.HOST) : url)
                .addParams("mode",mode + "")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Posts type to JOIN_INVITECALLQUEUE_REQ and returns the content text.
     */
    public void join_invitecallqueue(String type,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().JOIN_INVITECALLQUEUE_REQ(MiChatApplication.HOST))
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Sends heartjson to CALL_HEART_REQ. Both outcomes pass the raw body.
     */
    public void sendCallHeartjson(String heartjson,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().CALL_HEART_REQ(MiChatApplication.HOST))
                .addParams("heartjson", heartjson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });
    }

    /**
     * Posts to DELETE_BILL with no extra fields. Both outcomes pass the raw body.
     */
    public void deleteBill(final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().DELETE_BILL(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });
    }

    /**
     * Sends locationinfo and errorinfo to REPORT_USERLOCATION. Success also needs a data element
     * and passes the raw response.
     */
    public void reportUserLocation(String locationinfo, String errorinfo, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().REPORT_USERLOCATION(MiChatApplication.HOST))
                .addParams("locationinfo", locationinfo)
                .addParams("errorinfo", errorinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 获取需要进行上报的软件列表
     */
    public void req_black_app_list(int version_num, final ReqCallback<String> callback) {
        // Asks GET_BLACK_APP_LIST for the list that matches version_num. Both outcomes pass the
        // raw body.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_BLACK_APP_LIST(MiChatApplication.HOST))
                .addParams("version_num",version_num + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });
    }

    /**
     * 上报软件列表
     */
    public void report_black_app_list(String softwares, final ReqCallback<String> callback) {
        // Posts softwares to the same GET_BLACK_APP_LIST endpoint. The two methods differ only in
        // the field they send.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_BLACK_APP_LIST(MiChatApplication.HOST))
                .addParams("softwares",softwares)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });
    }

    /**
     * Reads beauty settings with type 2. The data object's beauty member is itself JSON text and
     * is parsed a second time into BeautyParameter.
     */
    public void getBeautyParameter(final ReqCallback<BeautyParameter> callback){
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().SETANDGET_BEAUTYPARAMETER(MiChatApplication.HOST))
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }


                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        try{
                            if (result.isSuccess() && result.getJsonData() != null) {
                                // A missing beauty member or an unparsable string throws into the
                                // catch, which reports errno and content.
                                String str = result.getJsonData().getAsJsonObject().get("beauty").getAsString();
                                BeautyParameter beautyParameter=   gson.fromJson(str,new TypeToken<BeautyParameter>(){}.getType());
                                callback.onSuccess(beautyParameter);
                            } else {
                                callback.onFail(result.getErrno(), response);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }


    /**
     * Stores beauty settings with type 1. beauty is sent as given, so it should be JSON text in
     * the shape getBeautyParameter parses back.
     */
    public void setBeautyParameter(String beauty, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().SETANDGET_BEAUTYPARAMETER(MiChatApplication.HOST))
                .addParams("type", "1")
                .addParams("beauty", beauty)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });
    }

    /**
     * Reports porn_result, porn_score and callId as text through concatenation (a score of 0.5
     * becomes "0.5"). Content is returned either way.
     */
    public void reportPorn(int porn_result, double porn_score,int callId,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), Communication.getInstance().porn_report(MiChatApplication.HOST))
                .addParams("porn_result", porn_result + "")
                .addParams("porn_score", porn_score + "")
                .addParams("callId",callId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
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
     * 获取用户足迹
     */
    public void queryMineFootMark(int pageNum, int lastTime,final ReqCallback<MineMountsEntity> callback) {
        // Loads a page of the access list with type meaccess, the same endpoint getAccessList uses
        // with a different type.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_ACCESS_LIST(MiChatApplication.HOST))
                .addParams("type",  "meaccess")
                .addParams("pagenum",  String.valueOf(pageNum))
                .addParams("lasttime", String.valueOf(lastTime))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        try{
                            if (result.isSuccess() && result.getJsonData() != null) {
                                // MineMountsEntity is parsed from the whole raw response rather
                                // than the data element, so it can read top-level members as well.
                                MineMountsEntity entity = gson.fromJson(response, MineMountsEntity.class);
                                callback.onSuccess(entity);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }

    /**
     * 删除足迹
     */
    public void deleteAccessLog(String visitorid, final ReqCallback<MineMountsEntity> callback) {
        // Posts visitorid to the deleteAccessLog endpoint. A success with data parses the whole
        // raw response into a MineMountsEntity for onSuccess.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().deleteAccessLog(MiChatApplication.HOST))
                .addParams("visitorid", visitorid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                MineMountsEntity entity = gson.fromJson(response, MineMountsEntity.class);
                                callback.onSuccess(entity);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            KLog.e("???", "");
                        }
                    }
                });
    }

    /**
     * Writes reg_area and reg_age through SET_USERINFO and returns the content text.
     */
    public void setRegData(String region, String age,final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("reg_area", region)
                .addParams("reg_age", age)
                .build()
                .execute(new StringCallback() {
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
}
