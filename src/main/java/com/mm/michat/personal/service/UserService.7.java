package com.mm.michat.personal.service;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.ReverseCallUserListReqParam;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.ShortVideoApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Thin wrappers over user, short-video and call endpoints. Every request is a POST that starts
 * from the common parameters added by BaseHttpService. Each response is parsed into a
 * ResponseResult and reported to the caller's ReqCallback. Transport errors in onError use the
 * code -1.
 */
public class UserService extends BaseHttpService {
    private static final String TAG;

    /**
     * 获取主播信息
     */
    public void getAnchorinfo(String is_blind, final ReqCallback<AnchorSettingModel> callback) {
        // "is_blind" is passed through exactly as the caller gives it.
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
                        // Gson fills the model from the data block, and the anchor_type read below
                        // comes from that parsed model.
                        model = gson.fromJson(result.getJsonData(),type);
                        // The anchor type is stored in the session before the callback runs, so
                        // code reached from onSuccess already reads the new value.
                        UserSession.saveAnchorType(model.anchor_type);
                        callback.onSuccess(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-1, e.toString());
                }
            }
        });
    }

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
                        // Only a successful response with non-null data is parsed and passed to
                        // onSuccess.
                        model = gson.fromJson(result.getJsonData(),type);
                        callback.onSuccess(model);
                    }
                }catch (Exception e){
                    KLog.w("exception=" + e.toString());
                }
            }
        });
    }
    //删除达人
    public void upload_delete_talent(String type,String talent_id, final ReqCallback<String> callback) {
        // "type" and "talent_id" are sent as given. The response content string is what onSuccess
        // receives.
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
                    // -101 marks a response that arrived but could not be handled. It is kept
                    // apart from -1, which onError uses for a failed request.
                    callback.onFail(-101, "上传失败");
                }
            }
        });
    }
    /**
     * Same endpoint and handling as the overload above, but without "talent_id".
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
        // No request-specific parameters are sent, only the common ones.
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
                    // A response that failed or carries no data goes to onFail with the server's
                    // errno and content.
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
                // The result is parsed outside the try so the catch block can still report its
                // errno and content when Gson fails on a successful response.
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        ArrayList<ShortVideoModel> resultArr;
                        // The TypeToken keeps the List's element type, which a plain class literal
                        // would lose to erasure. Gson builds an ArrayList for a List type, and
                        // that is what lets the result be assigned to ArrayList<ShortVideoModel>.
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
     * 获取短视频列表，每页 20 条
     */
    public void get_short_video_list_shanlian(String videoType, int page_number, final ReqCallback<ArrayList<ShortVideoModel>> callback) {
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
                // This handler does no logging, unlike the other list requests.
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
                    // A parse failure on a successful response is reported with the server's own
                    // errno and content.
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
                    // As in the other list requests, a Gson failure reports the result's errno and
                    // content, not an exception message.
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
     * Same request as the paged overload above, but without "pagenum".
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
                    // A parse failure is reported with the result's errno and content, just as for
                    // a failed response.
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
        // Same endpoint as get_short_video_list2, but the data is parsed as a single
        // UserShortVideoModel rather than as a list.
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
        // The id is sent under "newvideo_id" and no "value" is sent. The four-argument overload
        // below uses "video_id" and "value".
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
                // Parsing happens outside any try here, so nothing in this handler turns a parse
                // problem into onFail.
                if (result.isSuccess()) {
                    // This overload passes the raw response body to onSuccess, while the
                    // four-argument one passes only the content. Callers must parse accordingly.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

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
                    // Only the content reaches onSuccess, not the full response body.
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
        // No field of the request object is sent, so the request carries only the common
        // parameters.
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
                        // The caller's request object is filled in place, and the same instance is
                        // passed to onSuccess. Anything the caller set on it before the call is
                        // still there afterwards.
                        reverseCallUserListReqParam.alldataList = reverseUserListInfoModels;
                        // These four values are read from the whole response (getJsonResp), not
                        // from the data block that holds the list. Each one is copied only when
                        // its key is present, so a missing key leaves the value the object already
                        // held. call_num must be a JSON number or a numeric string for getAsInt to
                        // accept it.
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
                        // This return means the trailing onFail is reached only for a failed
                        // response, one without data, or one that threw while parsing.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server's errno and content are reported here, including when the server
                // marked the call as successful but its data could not be parsed.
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
        // type and call_id are sent as decimal strings. For example, call_id 123 becomes "123".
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
                    // Success passes the full response body, not the parsed content.
                    reqCallback.onSuccess(response);
                    return;
                } else {
                    // Failure also passes the full response body rather than the content, so
                    // callers see the whole JSON on both paths.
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
        // The parameter names here are "userid" and "callid", unlike "to_userid" and "call_id" in
        // simulatr_call_req. The call id is sent as its decimal string.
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
                    // Unlike simulatr_call_req, success and failure here pass only the parsed
                    // content.
                    reqCallback.onSuccess(result.getContent());
                    return;
                } else {
                    reqCallback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
}
