package com.mm.michat.personal.service;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.PhotoApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.api.UserConfigApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.SPUtil;
import java.util.List;

import okhttp3.Call;

/**
 * Wraps the user, user config, medal and photo endpoints. Each call posts a form built by
 * addCommonParams and answers through ReqCallback: onFail(-1, e.toString()) for transport errors,
 * onFail(errno, content) when the server reports failure.
 */
public class UserService extends BaseHttpService {


    /**
     * 获取自己用户资料
     */
    public void getUserinfoByself(PersonalInfo mPersonalInfo, ReqCallback<PersonalInfo> reqCallback) {
        // Fetches the signed-in user's own profile, caches it, updates UserSession and builds the
        // call card JSON.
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
                        // Any exception from parsing, storing or the callback itself is printed
                        // and dropped here, and the caller then gets neither onSuccess nor onFail.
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
                                String sendCallParamJson = gson.toJson(sendCallParam);
                                // sendcallinfo is set only after the JSON has been built, so the
                                // stored JSON holds just the six copied fields and never
                                // sendcallinfo itself.
                                sendCallParam.sendcallinfo = sendCallParamJson;

                                // The whole raw response is cached under the endpoint key,
                                // envelope included, not just the data part.
                                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.User.GET_USERINFO_BYSELF, response);
                                new SPUtil(UserConstants.SP_SETTING).put(UserConstants.SP_USERINFOBYSENDCALL, sendCallParamJson);
                                // Session flags are written before onSuccess, so code run from the
                                // callback already reads the new values.
                                UserSession.saveAnchor_status(personalInfo.anchor_status);
                                UserSession.saveCanVideo(personalInfo.canvideo);
                                UserSession.saveCanVoice(personalInfo.canvoice);
                                UserSession.saveAnchorType(personalInfo.anchor_type);

                                reqCallback.onSuccess(personalInfo);
                            } else {
                                // The server's errno and content are passed through unchanged. -1
                                // is used only for transport errors in onError.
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
        // Passes an empty scene type, so the request uses the scene from StatisticsUtil.
        getUserinfo(param, "", reqCallback);
    }


    public void getUserinfo(final OtherUserInfoReqParam param, String scenetype, final ReqCallback<OtherUserInfoReqParam> reqCallback) {
        PostFormBuilder postFormBuilder = addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST));
        // type is sent only when non-empty. Otherwise the field is left out entirely.
        if (!TextUtils.isEmpty(param.type)) {
            postFormBuilder.addParams("type", param.type);
        }
        // An empty or null scenetype falls back to the current scene from StatisticsUtil, so this
        // request always sends one.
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

                            // The cache is written first, then the conversation, then the
                            // callback, so code run from the callback reads the new record. The
                            // record is keyed by the userid in the response, not by the request.
                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString(), 0);
                            ConversionDB.updataConversionExt3(otherUserInfo);
                            reqCallback.onSuccess(otherUserInfo);
                        } else {
                            // An exception while caching the 104 data is only logged, so the
                            // onFail call below always runs.
                            try {
                                // Errno 104 still carries user data. It is cached with state -1
                                // instead of 0 and the conversation ext3 is updated, but the
                                // caller still receives onFail.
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
     * Same endpoint as getUserinfo, but it sends anchor and no type, scenetype or getevalheader.
     * It writes nothing to OtherUserInfoDB or ConversionDB, and errno 104 is handled as a plain
     * failure.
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
     * Looks the user up by usernum instead of userid. scenetype is sent exactly as given, with no
     * StatisticsUtil fallback.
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

                            // The cache key is the userid from the response, because this request
                            // carried only usernum.
                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString(), 0);
                            ConversionDB.updataConversionExt3(otherUserInfo);
                            reqCallback.onSuccess(otherUserInfo);
                        } else {
                            try {
                                // Same 104 handling as in getUserinfo: cache with state -1, update
                                // the conversation, then report failure.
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
     * key becomes the form field name itself, so one call sets one config entry. Success returns
     * the content text, not the data part.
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
        // Success returns the content text; the data part is never read.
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
     * The medal calls log nothing, and success is decided by isSuccess alone, without the
     * getJsonData check the profile calls make.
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
                            // The data part is read as a JSON array of medals.
                            List<OtherUserInfoHonors> list = gson.fromJson(result.getJsonData(), new TypeToken<List<OtherUserInfoHonors>>() {
                            }.getType());
                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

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

    public void getMedalsMainDetail(String medaluserid, final String medalid, final ReqCallback<OtherUserInfoHonors> reqCallback) {
        // This uses the same GET_MEDALS_MAIN endpoint as getMedalsMain. Adding medalid makes the
        // response parse as a single OtherUserInfoHonors rather than OtherUserInfoHonorsNew.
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
                                // id is overwritten with the requested medalid, so the caller can
                                // match the result to its request whatever id the response held. A
                                // null result is passed on as null.
                                list.id = medalid;
                            }

                            reqCallback.onSuccess(list);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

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
     * Success is decided by isSuccess alone. The bean is whatever Gson builds from the data part.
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
                            // The whole response goes to UserConfigInfo.PaseJsonData, not
                            // getJsonData. The getJsonData check above only decides success.
                            userConfigInfo = UserConfigInfo.PaseJsonData(response);
                            // The raw response is cached under the GET_USER_CONFIG key after
                            // parsing and before the callback.
                            new SPUtil(UserConstants.SP_SETTING).put(HttpApi.UserConfig.GET_USER_CONFIG, response);
                            reqCallback.onSuccess(userConfigInfo);
                        } else {

                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * link and memo are sent as given. Success returns the content text.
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
     * Fetches the caller's own photo list, since no userid is sent.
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
                            // The raw response is stored as a MyUserInfoForSelfModel row tagged
                            // with the photo list endpoint. This happens before parsing, so it is
                            // stored even if parsing then throws.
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

    public void getOtherPhtotList(String otherID, final ReqCallback<List<PhotoModel>> reqCallback) {
        // Same endpoint as getPhtotList with userid added. The result is not cached.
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
                            // Parsed with a new default Gson rather than the shared gson field.
                            List<PhotoModel> result1 = new Gson().fromJson(result.getJsonData(), new TypeToken<List<PhotoModel>>() {
                            }.getType());
                            reqCallback.onSuccess(result1);
                        } else {
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
}
