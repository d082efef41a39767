/*
 * Sends the app's friend-relationship requests over HTTP and hands each outcome to a
 * caller-supplied ReqCallback. The requests cover memo names, blocking and unblocking,
 * unfriending, reports, follows and unfollows, and fetching the blocked and recommended user
 * lists. Each public method builds a POST through MichatOkHttpUtils, adds shared fields with
 * addCommonParams, targets a FriendApi URL for MiChatApplication.HOST and runs the request
 * asynchronously. Most replies go through parseResponseResult and end in exactly one of onSuccess
 * or onFail, while transport errors become onFail with code -1. The follow and unfollow calls also
 * post a RefreshFriendEvent on the default EventBus after success. The class keeps no state of its
 * own between calls and parses JSON with the gson instance it gets from BaseHttpService.
 */
package com.mm.michat.chat.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.TruthMessageBean;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.model.DenialListReqParam;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method returns as soon as the request is queued, so callers must do their follow-up work
 * inside the ReqCallback, not after the call.
 */
public class FriendshipService extends BaseHttpService {

    /**
     * 功能: 修改好友备注名
     * @param userId
     * @param memoName
     * @param reqCallback
     */
    public void setUserMemoName(String userId, String memoName,final ReqCallback<String> reqCallback) {
        // The order of the chain matters. addCommonParams wraps the POST builder first, the
        // method's own fields follow, build() fixes the request and execute() sends it
        // asynchronously.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().SET_USER_MEMO_NAME(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("memoname",memoName)
                .build()
                .execute(new StringCallback() {

                    // Transport failures never reach parseResponseResult. The caller gets -1 and
                    // the exception's toString, which is also logged at warn level.
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // This is the only method here that logs the raw reply body before parsing
                        // it.
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Success reaches the caller only when the data object has a nickname
                            // field. The value passed on is the server's nickname, not the
                            // memoName that was sent. Without that field onFail runs instead.
                            if (responseResult.getJsonData() != null && responseResult.getJsonData().isJsonObject()
                                    && responseResult.getJsonData().getAsJsonObject().has("nickname")){
                                String nickName = responseResult.getJsonData().getAsJsonObject().get("nickname").getAsString();
                                reqCallback.onSuccess(nickName);
                            } else {
                                // A success reply without the nickname field is also reported
                                // through onFail, carrying the result's errno and content.
                                reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }


    /**
     * 功能:还原屏蔽用户
     * @param userId
     * @param reqCallback
     */
    public void revertDenial(String userId, final ReqCallback<String> reqCallback) {
        // Only the target user id is sent. On success the caller gets the parsed content text, not
        // the raw body.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().REVERT_DENIAL(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String string = responseResult.getContent();
                            reqCallback.onSuccess(string);
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     *功能: 解除用户关系
     * @param userId
     * @param reqCallback
     */
    public void relieveUserFriendly(String userId, final ReqCallback<String> reqCallback) {
        // The request sends just userid. The reply handling differs from the other simple calls
        // only in the 502 branch below.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().RELIEVE_USER_FRIENDLY(MiChatApplication.HOST))
                   .addParams("userid", userId)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, long id) {
                            KLog.w("exception=" + e.toString());
                            reqCallback.onFail(-1, e.toString());
                        }

                        @Override
                        public void onResponse(String response, long id) {
                            ResponseResult responseResult = parseResponseResult(response);
                            if (responseResult.isSuccess()) {
                                String string = responseResult.getContent();
                                reqCallback.onSuccess(string);
                            } else {
                                //502时返回解码后的跳转地址
                                if (502 == responseResult.getErrno()){
                                       String str = EncodeUtil.urlDecode(responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                        reqCallback.onFail(responseResult.getErrno(), str);
                                }else {
                                    // Every other failure code falls back to the usual content
                                    // message.
                                    reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                                }
                            }
                        }
                    });
    }

    /**
     * 功能:屏蔽用户
     * @param userId
     * @param reqCallback
     */
    public void denialUser(String userId, final ReqCallback<String> reqCallback) {
        // The request shape and the success/failure split are the same as in revertDenial, but the
        // call targets the DENIAL_USER endpoint.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().DENIAL_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String string = responseResult.getContent();
                            reqCallback.onSuccess(string);
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 功能:取消屏蔽的用户
     * @param userId
     * @param reqCallback
     */
    public void cancelDenialUser(String userId, final ReqCallback<String> reqCallback) {
        // This posts to the same REVERT_DENIAL endpoint with the same single field as
        // revertDenial, so the two methods send identical requests and deliver identical results.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().REVERT_DENIAL(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String string = responseResult.getContent();
                            reqCallback.onSuccess(string);
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
    /**
     *  功能:举报资料
     *
     */
    public void accusationData(String userId, String type, String dataid, String content, final ReqCallback<String> reqCallback) {
        // All four arguments are sent unchanged as form fields named userid, type, dataid and
        // content. The success value is the parsed content text.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_DATA(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("type", type)
                .addParams("dataid", dataid)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String string = responseResult.getContent();
                            reqCallback.onSuccess(string);
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
    /**
     *  功能：举报用户
     *
     */
    public void accusationUser(String userId, String mode, String memo, final ReqCallback<String> reqCallback) {
        // Uses the same ACCUSATION_USER endpoint as the file overload and revocationReprotUser.
        // This form sends mode and memo with no attachment.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("mode", mode)
                .addParams("memo", memo)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            reqCallback.onSuccess(responseResult.getContent());
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 功能:	撤销举报用户
     *
     */
    public void revocationReprotUser(String userId, final ReqCallback<String> reqCallback) {
        // Also posts to ACCUSATION_USER. The extra cancel_report field set to "1" marks the call
        // as a withdrawal, and no mode or memo is sent.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("cancel_report", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            reqCallback.onSuccess(responseResult.getContent());
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     *  功能：举报用户
     *
     */
    public void accusationUser(String userId, String mode, String memo, File file, final ReqCallback<String> reqCallback) {
        // Adds the file as a multipart part named attachment, under its own file name. The file
        // must be non-null because getName() is called while the request is being built.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().ACCUSATION_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("mode", mode)
                .addParams("memo", memo)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            reqCallback.onSuccess(responseResult.getContent());
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 功能:获取屏蔽列表
     * @param denialListReqParam
     * @param reqCallback
     */
    public void getDenialList(final DenialListReqParam denialListReqParam, final ReqCallback<DenialListReqParam> reqCallback) {
        // Paging state travels in the DenialListReqParam. Its pagenum and lasttime are turned into
        // strings for the request, and the reply brings back a new lasttime for the next page.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_DENIAL_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(denialListReqParam.pagenum))
                .addParams("lasttime",String.valueOf(denialListReqParam.lasttime))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        // The reply fills a fresh param object and leaves the caller's request
                        // object untouched. The caller must therefore take the next lasttime from
                        // the object passed to onSuccess.
                        DenialListReqParam denialListReqParamResp = new DenialListReqParam();
                        try {
                            // Success needs both the success flag and a non-null data element. A
                            // success reply with null data falls through to onFail.
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // The data element is read as a JSON array of AllListInfo. A shape
                                // mismatch throws, is caught below and also ends in onFail.
                                denialListReqParamResp.dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                                }.getType());
                                // lasttime is read from the top-level reply, not from data. When
                                // it is absent, the fresh object keeps its initial value.
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("lasttime")) {
                                    denialListReqParamResp.lasttime = responseResult.getJsonResp().get("lasttime").getAsLong();
                                }
                                reqCallback.onSuccess(denialListReqParamResp);
                                // Returning here keeps a parsed reply from also being reported as
                                // a failure by the trailing onFail.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on a non-success reply, on null data, or on any exception during
                        // parsing or inside onSuccess. In every case the errno and content come
                        // from the parsed result as it stands.
                        reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }



    public void getFriendshipLastMessage(){


    }

    /**
     * 功能: 关注用户
     * @param scenetype
     * @param userId
     * @param reqCallback
     */
    public void followUser(String scenetype,String userId, final ReqCallback<String> reqCallback) {
        // When checkUserLoginStatus returns true, the method stops before any request is sent and
        // the callback is never invoked, so callers must not wait on it.
        if (AppUtil.checkUserLoginStatus(ActivityTaskManager.getInstance().getTopContext(), "follow")){
            return;
        }
          // Sends the target userid together with the scenetype the caller supplies.
          addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .addParams("scenetype",scenetype)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            reqCallback.onSuccess(responseResult.getContent());
                            // The refresh event is posted after onSuccess returns, so listeners
                            // see it only once the caller has handled the result.
                            EventBus.getDefault().post(new RefreshFriendEvent("follow"));//更新动态数据
                        } else {
                            //未绑定手机,跳中间页
                            if (responseResult.getErrno() == -9) {
                                // For errno -9 the login check runs again against the application
                                // context. If it returns true the method returns here and onFail
                                // is skipped; otherwise the bind-mobile page opens on the top
                                // activity and onFail still follows.
                                if (AppUtil.checkUserLoginStatus(MiChatApplication.getContext(), "follow")){
                                    return;
                                }
                                PaseJsonData.parseWebViewTag("in://bindmobile?type=follow" ,ActivityTaskManager.getInstance().getTopContext());
                            }
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 功能:取消关注
     * @param userId
     * @param reqCallback
     */
    public void cancelFollowUser(String userId, final ReqCallback<String> reqCallback) {
        // Sends only userid. Success also triggers the same follow refresh event as followUser.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().CANCEL_FOLLOW_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Unlike followUser, success hands the caller the whole raw reply
                            // string rather than the parsed content.
                            reqCallback.onSuccess(response);
                            EventBus.getDefault().post(new RefreshFriendEvent("follow"));//更新动态数据
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 功能:删除听众
     * @param userId
     * @param reqCallback
     */
    public void deleteFollowerUser(String userId, final ReqCallback<String> reqCallback) {
        // Removes a follower. No refresh event is posted here, unlike the follow and unfollow
        // calls.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().DELETE_FOLLOWER_USER(MiChatApplication.HOST))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // As in cancelFollowUser, success passes on the raw reply body, not
                            // the parsed content.
                            reqCallback.onSuccess(response);
                        } else {
                            reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 功能: 获取推荐用户（按偏移量）
     * @param reqCallback
     * @param offset
     */
    public void getRandSendUserList(final ReqCallback<RandSendUserBean> reqCallback, int offset) {
        // The request sends the static latitude and longitude strings from MiChatApplication, the
        // paging offset, and newtime read from SPUtil's common store under KEY_ONCE_TIMELINE. For
        // example, offset 20 with nothing stored yet sends offset "20" and newtime "0".
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_RANDSEND_USER(MiChatApplication.HOST))
                .addParams("latitude", MiChatApplication.strLatitude)
                .addParams("longitude", MiChatApplication.strLongitude)
                .addParams("offset", Integer.toString(offset))
                .addParams("newtime",""+new SPUtil(SPUtil.SPNAME_COMMON).getLong("KEY_ONCE_TIMELINE", 0L))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            // Success needs a success flag and non-null data; anything else,
                            // including an exception while parsing, ends in the onFail at the
                            // bottom.
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                RandSendUserBean randSendUserBean = new RandSendUserBean();
                                // data must be a JSON array of RandSendUser objects. The willmsg,
                                // type and moremsg fields are optional top-level fields, copied
                                // only when present.
                                randSendUserBean.data = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<RandSendUserBean.RandSendUser>>() {
                                }.getType());
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("willmsg")) {
                                    randSendUserBean.willmsg = responseResult.getJsonResp().get("willmsg").getAsString();
                                }
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("type")) {
                                    randSendUserBean.type = responseResult.getJsonResp().get("type").getAsString();
                                }
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("moremsg")) {
                                    // Each moremsg element is read with getAsString. A non-string
                                    // element throws, and the whole reply then becomes onFail even
                                    // though the user list was already parsed.
                                    JsonArray jr = responseResult.getJsonResp().get("moremsg").getAsJsonArray();
                                    for (int i = 0; i < jr.size(); i++){
                                        JsonElement jsonElement = jr.get(i);
                                        randSendUserBean.ofter_hello_msg.add(jsonElement.getAsString());
                                    }
                                }
                                reqCallback.onSuccess(randSendUserBean);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 功能: 获取推荐用户
     * @param reqCallback
     */
    public void getRandSendUserList(int type,final ReqCallback<RandSendUserBean> reqCallback) {
        // Parsing matches the offset overload, but this request sends type instead of offset and
        // sends no newtime field.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_RANDSEND_USER(MiChatApplication.HOST))
                .addParams("latitude", MiChatApplication.strLatitude)
                .addParams("longitude", MiChatApplication.strLongitude)
                .addParams("type", Integer.toString(type))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        reqCallback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            // Success needs a success flag and non-null data; any exception thrown
                            // below is caught and turns the reply into onFail.
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                RandSendUserBean randSendUserBean = new RandSendUserBean();
                                randSendUserBean.data = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<RandSendUserBean.RandSendUser>>() {
                                }.getType());
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("willmsg")) {
                                    randSendUserBean.willmsg = responseResult.getJsonResp().get("willmsg").getAsString();
                                }
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("type")) {
                                    randSendUserBean.type = responseResult.getJsonResp().get("type").getAsString();
                                }
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("moremsg")) {
                                    JsonArray jr = responseResult.getJsonResp().get("moremsg").getAsJsonArray();
                                    // As in the offset overload, a non-string moremsg element
                                    // throws, and the reply becomes onFail even though the user
                                    // list was already parsed.
                                    for (int i = 0; i < jr.size(); i++){
                                        JsonElement jsonElement = jr.get(i);
                                        randSendUserBean.ofter_hello_msg.add(jsonElement.getAsString());
                                    }
                                }
                                reqCallback.onSuccess(randSendUserBean);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reqCallback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 功能: 获取真心话列表
     * @param id
     * @param callback
     */
    public void getTruthMessageList(String id, ReqCallback<TruthMessageBean> callback){
        // This call skips parseResponseResult and maps the whole reply body onto TruthMessageBean.
        // Any success or error codes inside the body are left for the caller to inspect.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_NET_TRUTH_LIST(MiChatApplication.HOST))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport errors pass a fixed message rather than the exception text,
                        // and nothing is logged.
                        callback.onFail(-1,"网络失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response,TruthMessageBean.class));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Malformed JSON is reported as onFail with errno -1 and the
                            // exception text.
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

}
