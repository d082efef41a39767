/*
 * Talks to the WeChat OAuth endpoints and to the endpoint UserApi.USER_BY_THIRD names, turning
 * each HTTP reply into a ReqCallback call. The WeChat methods are GET requests whose bodies all go
 * through parseResult, which reads errcode and errmsg before mapping the JSON with Gson.
 * getWxAccessToken yields the openid and access token in a WxOpenInfo, the two inputs
 * getWxUserinfo takes. thirdLogin posts device data plus profile fields and reads the reply with
 * the inherited parseResponseResult and gson. Transport failures reach onFail with -2 on the
 * WeChat calls and -1 on thirdLogin.
 */
package com.mm.michat.login.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.PhoneUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import okhttp3.Call;

/**
 * 第三方登录服务
 */
public class ThirdLoginService extends BaseHttpService {

    /**
     * 获取code后请求 重新获取access_token
     *
     * @param code
     */
    public void getWxAccessToken(String code, final ReqCallback<WxOpenInfo> reqCallback) {
        // Exchanges an authorization code for tokens using the app id and secret from
        // TLSConfiguration; all four values go out as query parameters.
        MichatOkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", TLSConfiguration.WX_APP_ID)
                .addParams("secret", TLSConfiguration.WX_APP_SECRET)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Request failures report -2 with the exception text; body problems
                        // instead get -3 inside parseResult.
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        parseResult(response, WxOpenInfo.class, reqCallback);
                    }
                });
    }

    /**
     * Same exchange as above, but with a caller-supplied app id and secret instead of the
     * TLSConfiguration values.
     */
    public void getWxAccessToken(String code, String wxAppId, String wxSecret, final ReqCallback<WxOpenInfo> reqCallback) {
        MichatOkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", wxAppId)
                .addParams("secret", wxSecret)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        parseResult(response, WxOpenInfo.class, reqCallback);
                    }
                });
    }

    /**
     * 用refresh_token 重新获取access_token
     *
     */
    public void getWxRefreshToken(String refreshToken, final ReqCallback<WxOpenInfo> reqCallback) {
        // Asks for a new access token from a refresh token; only appid, grant_type and
        // refresh_token are sent, with no secret.
        MichatOkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/refresh_token")
                .addParams("appid", TLSConfiguration.WX_APP_ID)
                .addParams("grant_type", "refresh_token")
                .addParams("refresh_token", refreshToken)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        parseResult(response, WxOpenInfo.class, reqCallback);
                    }
                });
    }

    /**
     * 用户access_token 检验授权凭证（access_token）是否有效
     *
     */
    public void getWxRefreshToken(String openId, String accessToken, final ReqCallback<WxOpenInfo> reqCallback) {
        // Calls sns/auth with the openid and access token; the body goes through parseResult with
        // WxOpenInfo.class.
        MichatOkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/auth")
                .addParams("openid", openId)
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        // When the reply has no keys matching WxOpenInfo fields, success still
                        // delivers a WxOpenInfo whose fields are all null.
                        parseResult(response, WxOpenInfo.class, reqCallback);
                    }
                });
    }


    /**
     * 请求授权获取userinfo
     *
     * @param openId
     * @param accessToken
     */
    public void getWxUserinfo(String openId, String accessToken, final ReqCallback<WxUserInfo> reqCallback) {
        // Requests the profile for openId with lang fixed to zh_CN; a nonzero errcode goes to
        // onFail, otherwise Gson maps the reply into WxUserInfo.
        MichatOkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("openid", openId)
                .addParams("lang", "zh_CN")
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        parseResult(response, WxUserInfo.class, reqCallback);
                    }
                });
    }

    /**
     * A null or empty body fails with -3. Otherwise the body must parse as a JSON object; a
     * missing errcode counts as 0 and a missing errmsg as empty. For example,
     * {"errcode":5,"errmsg":"x"} gives onFail(5, "x"). {"openid":"a"}, or any reply with errcode
     * 0, is mapped as a whole into clazz and passed to onSuccess. Because clazz and reqCallback
     * are raw types, nothing checks that clazz matches the callback's type parameter; each caller
     * passes the matching class.
     */
    private void parseResult(String responseData, Class clazz, ReqCallback reqCallback) {
        if (TextUtils.isEmpty(responseData)) {
            reqCallback.onFail(-3, "数据错误");
            return;
        }
        try {
            // A body that is not a JSON object, such as an array or plain text, throws here and
            // ends in onFail(-3).
            JsonObject jsonObject = new JsonParser().parse(responseData).getAsJsonObject();
            int errno = 0;
            String content = "";
            if (jsonObject.has("errcode")) {
                // getAsInt throws for a non-numeric errcode, which also lands in the -3 branch.
                errno = jsonObject.get("errcode").getAsInt();
            }

            if (jsonObject.has("errmsg")) {
                content = jsonObject.get("errmsg").getAsString();
            }
            if (errno != 0) {
                reqCallback.onFail(errno, content);
                return;
            }
            reqCallback.onSuccess(new Gson().fromJson(jsonObject, clazz));
        } catch (Exception e) {
            e.printStackTrace();
            reqCallback.onFail(-3, "数据错误");
        }

    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String type, String sex, String area, String headpho, String token,
                           String openid, String nickname, String pwd, String invite_num, final ReqCallback<ThirdPartyInfo> reqCallback) {
        // Collects device details: the device info string is sent Base64-encoded as userinfo, and
        // udid, imei, mac and imsi are sent as separate fields.
        String initdata = DeviceUtil.getDeviceInfo();
        String userinfo = EncodeUtil.base64Encode2String(initdata.getBytes());
        if (StringUtil.isEmpty(userinfo)) {
            userinfo = "";
        }
        String udid = DeviceUtil.getUdid();
        String imei = PhoneUtil.getIMEI();
        String mac = DeviceUtil.getMacAddress();
        String imsi = PhoneUtil.getIMSI();
        // Passes the POST builder through the inherited addCommonParams, with a URL that UserApi
        // derives from MiChatApplication.HOST; the remaining form fields follow.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_BY_THIRD(MiChatApplication.HOST))
                .addParams("userinfo",userinfo)
                .addParams("type", type)
                .addParams("sex", sex)
                .addParams("area", area)
                .addParams("headpho", headpho)
                .addParams("nickname", nickname)
                .addParams("token", token)
                .addParams("openid", openid)
                .addParams("udid", udid)
                .addParams("imei", imei)
                .addParams("mac", mac)
                .addParams("imsi", imsi)
                .addParams("pwd", pwd)
                .addParams("invite_num", invite_num)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Transport failures here report -1, unlike the -2 of the WeChat requests.
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // parseResponseResult and gson come from BaseHttpService; only a
                        // successful result is mapped into ThirdPartyInfo.
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()) {
                                ThirdPartyInfo loginInfo = gson.fromJson(result.getJsonResp(), ThirdPartyInfo.class);
                                reqCallback.onSuccess(loginInfo);
                                return;
                            }

                        } catch (Exception e) {
                            // A mapping exception is swallowed and falls through to the error
                            // branches below, which then report the result's errno.
                            e.printStackTrace();
                        }

                        // For errno 612 the caller receives getJsonData() as a JSON string in the
                        // message argument and must parse it to read the profile fields.
                        if (result.getErrno() == 612) {
                            //612：新用户;返回新用户的微信头像、城市、昵称、邀请码、性别等信息
                            reqCallback.onFail(result.getErrno(), result.getJsonData().toString());
                        } else {
                            // Every other errno passes getContent() as the message.
                            reqCallback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
}
