package com.mm.michat.personal.service;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.ClientPagerApi;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.model.AccessListReqParam;
import com.mm.michat.personal.model.AnchorAuthModelNew;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.PhoneUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import java.util.List;

import okhttp3.Call;

/**
 * Each method posts one request built on addCommonParams and reports through its ReqCallback. A
 * transport error always reaches onFail with errno -1 and the exception text; otherwise the server
 * errno and a message are passed on.
 */
public class UserService extends BaseHttpService {

    /**
     * 来过，访问列表API
     */
    public void getAccessList(final AccessListReqParam accessListReqParam, final ReqCallback<AccessListReqParam> callback) {
        // The request object is both input and output: it is filled in place and handed back to
        // onSuccess, so the caller sees its own instance again.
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
                // Any exception while mapping data or config falls through to onFail with the
                // server errno and content, even though the server reported success.
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {

                        List<AllListInfo> cachedInfoList =
                                gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                                }.getType());
                        // config is optional. When it is absent, isvip and total keep whatever
                        // values the request object already held.
                        if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("config")) {
                            JsonObject config = responseResult.getJsonResp().getAsJsonObject("config");
                            // bean is the same object as accessListReqParam, not a copy, so these
                            // writes land on the caller's object.
                            AccessListReqParam bean = accessListReqParam;
                            bean.isvip = config.get("isvip").getAsString();
                            bean.total = config.get("total").getAsInt();
                        }
                        // dataList is set after the config fields, so onSuccess sees the list and
                        // the config values together.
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
            // While hosting a live room, the pending progress dialog is closed and the method
            // returns without calling the callback. Callers must not wait on it in this case.
            ProgressDialogUtils.closeProgressDialog();
            ToastUtil.showShortToastCenter("直播中无法使用该功能");
            return;
        }


        // NetworkType is sent as the enum constant name. The empty check makes sure the parameter
        // is at least "".
        String networkstate = NetworkUtil.getNetworkType().name();
        if (StringUtil.isEmpty(networkstate)) {
            networkstate = "";
        }
        // inmode is sent twice, as inmode and as callScene. invitecallid goes out as a decimal
        // string.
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
                    // Both success and failure pass the raw response body, not the parsed content,
                    // so the caller parses it again.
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
                    // As in the call check, both branches pass the raw response body.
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
                // On failure the raw body is passed as the message, not the parsed content.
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
        // The field names differ from the argument names: card_img goes out as avatar_url,
        // face_img as headpho, midHeadPhoto as midleheadpho.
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
        // Of the arguments, only from goes into this request; other fields come from
        // addCommonParams.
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
                    // On success, data is expected to be a JSON primitive and is passed as its
                    // string. Without data, content is used instead.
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
                    // A fresh Gson is used here instead of the shared gson field. A null data
                    // value counts as failure.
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
        // Name and ID card number are AES-encrypted with the same inputs used for device ids at
        // login.
        String encryptedName = AesUtils2.encrypt(name, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        String encryptedIdCard = AesUtils2.encrypt(idCard, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        // If encryption yields null or empty, "" is sent so the parameters are never null.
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
                    // Unlike the face auth info call, a getAsString failure here still counts as
                    // success and falls back to content.
                    try {
                        if (responseResult.getJsonData() != null) {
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
        // The result is discarded: both callbacks are empty, so a failed report is silent.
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
        // Each device id below is encrypted with AesUtils2 before upload. An id that is empty is
        // sent as "". An id whose encryption returns empty keeps its raw value.
        String udid = DeviceUtil.getUdid();

        String imei = PhoneUtil.getIMEI();
        String macAddress = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();

        KLog.d("MiitHelper", "getUserid UDID = " + udid);
        String oaid = MiChatApplication.OAID;
        String vaid = MiChatApplication.VAID;
        String aaid = MiChatApplication.AAID;
        // jm tells the server whether udid is encrypted. It starts at "0" and becomes "1" only
        // when udid encryption returns a non-empty result. The other ids never change jm.
        String jm = "0";

        // udid is encrypted without a prior empty check, unlike the ids below.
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

        // The order in which fields are added is the order they are posted; all ids are already
        // final strings at this point.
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
                            // Success needs both isSuccess and a non-null data. A success without
                            // data falls through to the errno checks below.
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                VerifyPhonenumberEvent cachedInfoList = gson.fromJson(responseResult.getJsonData(),
                                        VerifyPhonenumberEvent.class);

                                callback.onSuccess(cachedInfoList);
                                return;
                            }
                            // For errno -5 and -6, a data object is re-serialized to JSON and
                            // passed as the fail message so the caller can read its fields.
                            // Without data, or if data is not an object, content is passed
                            // instead.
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
        // fromuserid and scene are forwarded unchanged; timetype and userid select the guard
        // record.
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
                            if (!responseResult.getJsonData().isJsonNull()) {
                                //解析JsonData
                                guardDetailInfo = GuardDetailInfo.paseJsonData(responseResult);
                            } else {
                                callback.onSuccess(null);
                            }
                            callback.onSuccess(guardDetailInfo);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * This overload also sends type and treats every non-success errno the same way.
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
     * This overload sends no type. errno 502 gets its own branch below.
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
        // path is used as the full request URL, with no HOST prefix added.
        addCommonParams(MichatOkHttpUtils.post(), path).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                // Success needs a non-null data, which is mapped with the shared gson.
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
                            // Success passes the raw response body; failure passes the parsed
                            // content.
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
}
