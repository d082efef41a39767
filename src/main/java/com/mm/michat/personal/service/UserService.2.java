package com.mm.michat.personal.service;

import android.text.TextUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.collect.activity.MarriageInfoActivity;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.PhoneUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import okhttp3.Call;

/**
 * Client for the user-profile endpoints. Every request carries the common params from
 * addCommonParams. A transport error reaches the callback as code -1 with the exception text. A
 * server-side failure passes the parsed errno and content through unchanged. Most methods post to
 * SET_USERINFO, so each one changes only the fields it adds.
 */
public class UserService extends BaseHttpService {
    /**
     * Saves the video-call switch. The local session copy is updated only after the server accepts
     * it, so a failed request leaves the old value in place.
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
                    // The callback runs before saveCanVideo. Anything it reads from UserSession
                    // still holds the previous value.
                    callback.onSuccess(response);
                    UserSession.saveCanVideo(isAllow);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Same flow as setCanvideo, for the voice-call switch.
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
                    // As in setCanvideo, the callback sees the old session value because the save
                    // comes after it.
                    callback.onSuccess(response);
                    UserSession.saveCanVoice(isAllow);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Generic single-field setter. The same name is used as the request key and as the key in the
     * user-session preferences. In Java, functionName + "" turns a null name into the literal key
     * "null".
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
                    // Unlike most methods here, this one hands the callback the parsed content
                    // instead of the raw response text.
                    callback.onSuccess(result.getContent());
                    // The value is persisted only on success. It goes under the same key that was
                    // sent, so a later read of that preference mirrors what the server accepted.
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
        // Sends only reg_data and birthday. The other profile fields are left untouched on the
        // server.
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
        // This line is written to the log file before the request is sent, so it appears even when
        // the request fails.
        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "reg_data："+info.sex+"----"+info.invite_num);
        // Unlike setUserinfo, this call sends no avatar fields. It does send the
        // partner-requirement fields, the reg_* set.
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
                        // The analytics event fires for every response, before the success check.
                        // An empty body is reported with a fixed placeholder label rather than the
                        // text.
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
        // Full profile save that includes the three avatar sizes and likelabel. It does not send
        // the marriage and requirement fields that setUserinfo3 sends.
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

    public void setUserinfo3(PersonalInfo info, ReqCallback<String> callback) {
        // refreshData is set only when the runtime class of this service has a simple name
        // containing "Publish". A plain UserService instance never sets it. An anonymous subclass
        // has an empty simple name, so it is skipped as well.
        if (this != null && this.getClass() != null) {
            String className = this.getClass().getSimpleName();
            if (!TextUtils.isEmpty(className) && className.contains("Publish")) {
                MarriageInfoActivity.refreshData = true;
            }
        }
        // This variant omits the avatar fields but adds the marriage, requirement and marry_time
        // fields.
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
        // Registration step that sends only sex and invite_num.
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
     * Changes only the label field; other fields are not sent.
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
     * Changes only the likelabel field.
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
     * Shorter profile save. It has no voice memo, work, height, interest, wc or call switches, but
     * it does include the three avatar sizes.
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
        // This overload updates only the voice memo: the sound URL and its duration under
        // memomemotime.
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
        // Defaults ignore_notice to "0". Note the argument order: small before middle, which
        // differs from setUserVideoHeadpho.
        setUserHeadpho(headpho, smallheadpho, midleheadpho, "0", callback);
    }

    //修改个人头像
    public void setUserHeadpho(String headpho, String smallheadpho, String midleheadpho, String system_notice, ReqCallback<String> callback) {
        // The system_notice argument is sent under the key ignore_notice.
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
        // The argument order here is middle before small, the reverse of setUserHeadpho. Swapping
        // the arguments silently sends each URL under the other field.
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
                            // As in setFunction, the callback receives the parsed content rather
                            // than the raw response.
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Posts to SET_USER_FRIENDLY instead of SET_USERINFO. On success the data is parsed into a
     * FriendInfo.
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
                            // A JSON null data field is reported as success with a null
                            // FriendInfo. Callers must handle null in onSuccess.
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
     * Fetches the user's own profile and sends device identifiers with it. On success the profile
     * is cached and the call-related session flags are refreshed.
     */
    public void getUserinfoByselfAndDevideInfo(PersonalInfo info, ReqCallback<PersonalInfo> callback) {
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String macAddress = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();
        // jm tells the server whether udid is encrypted. It turns "1" only when encrypting udid
        // gives a non-empty result; otherwise the plain udid is sent with jm "0".
        String jm = "0";
        String localUdid = udid;
        String localIMei = imei;
        String localMacAddress = macAddress;
        String localImsi = imsi;
        // udid is encrypted without an empty check first, unlike the three identifiers below.
        String encryptS1 = AesUtils2.encrypt(localUdid, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(encryptS1)){
            jm = "1";
            localUdid = encryptS1;
        }
        // Each remaining identifier follows the same rule. An empty value is sent as "". A
        // non-empty value is encrypted, but it falls back to the plain value if encryption comes
        // back empty. jm reflects only udid, so these fields may be plain while jm is "1", or
        // encrypted while jm is "0".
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

        // Posts to GET_USERINFO_BYSELF, not SET_USERINFO.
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
                        // If parsing, saving or the success callback throws, the exception is only
                        // printed. Neither onSuccess nor onFail runs, so the caller gets no answer
                        // for that request.
                        try {
                            // Success also requires a non-null data field. If the call succeeds
                            // but has no data, the caller gets onFail with the server's errno and
                            // content.
                            if (result.isSuccess() && result.getJsonData() != null) {
                                PersonalInfo personalInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                                // Builds the compact caller profile that is stored for call
                                // signalling. Only these seven fields are copied from the full
                                // profile.
                                SendCallCustomParam send = new SendCallCustomParam();
                                send.headpho = personalInfo.headpho;
                                send.charmvalue = personalInfo.charmvalue;
                                send.nickname = personalInfo.nickname;
                                send.plutevalue = personalInfo.plutevalue;
                                send.sex = personalInfo.sex;
                                send.userid = personalInfo.userid;
                                send.usernum = personalInfo.usernum;
                                // The profile is serialized before sendcallinfo is assigned. The
                                // stored JSON therefore never contains a nested copy of itself.
                                String save = gson.toJson(send);
                                send.sendcallinfo = save;

                                // The raw response is cached under the endpoint key, so readers of
                                // that preference get the whole response and not just the data
                                // field.
                                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.User.GET_USERINFO_BYSELF, response);
                                new SPUtil(UserConstants.SP_SETTING).put(UserConstants.SP_USERINFOBYSENDCALL, save);
                                // Each successful fetch overwrites the session flags with the
                                // server's values. This replaces anything saved locally by
                                // setCanvideo or setCanvoice.
                                UserSession.saveAnchor_status(personalInfo.anchor_status);
                                UserSession.saveCanVideo(personalInfo.canvideo);
                                UserSession.saveCanVoice(personalInfo.canvoice);
                                UserSession.saveAnchorType(personalInfo.anchor_type);
                                // The callback runs last, so by the time onSuccess fires, the
                                // cached response and session flags already reflect the new
                                // profile.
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


}
