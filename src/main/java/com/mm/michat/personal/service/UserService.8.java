package com.mm.michat.personal.service;

import com.faceunity.entity.BeautyParameter;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.AdApi;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.Communication;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.api.UserConfigApi;
import com.mm.michat.common.api.VerifyCodeApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.personal.entity.AdolescentStatusBean;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.model.MineMountsEntity;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Each method posts one form request built by addCommonParams on an endpoint derived from
 * MiChatApplication.HOST. Transport errors reach the callback as onFail with code -1. Otherwise
 * the parsed result decides between onSuccess and onFail with the server's errno.
 */
public class UserService extends BaseHttpService {
    private static final String TAG;

    /**
     * On success the whole raw response body is handed over, not the content or data field, so the
     * caller has to parse the envelope itself.
     */
    public void get_reverse_user_info(final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().REVERSE_CALL_USER_ID(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Transport failures here pass e.toString() as the message, while most
                        // other methods pass the fixed text "网络失败". Callers that show the message
                        // can get either form.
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
     * Success needs both a success flag and a non-null data element. A success reply without data
     * is reported through onFail with the server's errno and content.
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
                            // Only the data element is deserialized into AdolescentStatusBean, not
                            // the whole response body.
                            adolescentStatusBean= gson.fromJson(result.getJsonData(), new TypeToken<AdolescentStatusBean>(){}.getType());
                            callback.onSuccess(adolescentStatusBean);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
    /**
     * mode and pwd are sent exactly as given. On success the callback gets the server's content
     * message.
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
    public void  forget_young_pwd(String code,String t,final ReqCallback<String> callback) {
        // This posts to the same endpoint as set_young_info. The is_verifycode=1 flag, the code, t
        // and a fixed zone of "+86" are what tell it apart from a normal set.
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
     * The data element is parsed as a JSON array of strings into an ArrayList.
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
     * info is passed through unchanged. On success the callback gets the server's content message.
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
     * gettime is sent as the caller's string. As in get_young_info, only a success with a non-null
     * data element counts as success.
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
                            // Only the data element is deserialized into MessageData.
                            messageData= gson.fromJson(result.getJsonData(), new TypeToken<MessageData>(){}.getType());
                            callback.onSuccess(messageData);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
    /**
     * version is always "1" and mode is sent in decimal, so 3 becomes "3". The raw response body
     * is returned on success.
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
     * If url is empty by StringUtil.isEmpty, the default ad list endpoint is used instead, and the
     * request is then the same as get_ad_list(mode, callback).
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
     * type is sent as given. On success the callback gets the server's content message.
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
     * No response logging here. On failure the message is the whole response body, not the content
     * field.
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
                            // The full body is passed as the message so the caller can read fields
                            // beyond errno and content.
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });
    }

    /**
     * No parameters beyond the common ones. Both success and failure pass the raw body.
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
     * Success also needs a non-null data element. A success reply without data is reported through
     * onFail, even though the raw body would otherwise be passed on.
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
        // version_num is sent in decimal, so 12 becomes "12". The raw body goes to the callback on
        // both success and failure.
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
        // This uses the same GET_BLACK_APP_LIST endpoint as req_black_app_list. The two requests
        // differ only in carrying softwares instead of version_num.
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
     * type "2" reads the setting and setBeautyParameter sends type "1" to the same endpoint.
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
                                // The "beauty" field holds a JSON string that is parsed a second
                                // time into BeautyParameter. If the data is not an object or the
                                // field is missing, this throws, and the catch below handles it.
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
     * beauty is sent as a single string under the same field name that getBeautyParameter later
     * reads back and parses.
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
     * Numbers are sent through Java string concatenation. porn_score 0.5 becomes "0.5", but a
     * score below 0.001 such as 0.0001 becomes "1.0E-4". callId 42 becomes "42".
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
        // type is always "meaccess". pageNum and lastTime are sent as decimal strings, so page 2
        // with time 0 sends "2" and "0".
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
                                // Unlike most methods, the whole response body is deserialized
                                // into MineMountsEntity, not just the data element. The data check
                                // above only decides whether that parse is attempted.
                                MineMountsEntity entity = gson.fromJson(response, MineMountsEntity.class);
                                callback.onSuccess(entity);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        }catch (Exception e){
                            // A parse failure is reported through onFail with the result's errno
                            // and content, the same as a server-side failure.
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
        // visitorid is sent as given. On success the whole response body is deserialized into
        // MineMountsEntity, as in queryMineFootMark.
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
     * This posts to the general SET_USERINFO endpoint but sends only reg_area and reg_age. On
     * success the callback gets the server's content message.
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
