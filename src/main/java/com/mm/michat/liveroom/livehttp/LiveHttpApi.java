/*
 * Sends the live-room HTTP calls for entering and leaving a room, listing users, fetching an
 * amount, checking pull-stream status and setting a relieve status. Every method starts from a
 * POST builder and lets the inherited addCommonParams attach the shared parameters and the
 * endpoint built from MiChatApplication.HOST. It then adds its own form fields and executes the
 * request asynchronously. Replies pass through parseResponseResult and go to the caller's
 * ReqCallback: onSuccess on a successful result, onFail with the server errno otherwise, and
 * onFail with -1 when the request itself fails.
 */
package com.mm.michat.liveroom.livehttp;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.LiveApi;
import com.mm.michat.common.api.LiveCase;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;

import okhttp3.Call;

/**
 * Holds no per-request state; each call builds its own request and its own anonymous
 * StringCallback, which captures the caller's callback.
 */
public class LiveHttpApi extends BaseHttpService {

    /**
     * Shared instance, left null until the first getInstance call creates it.
     */
    public static LiveHttpApi liveHttpApi;
    private static final String TAG = "LiveHttpApi";

    /**
     * Returns the shared instance, creating it on the first call; later calls return that same
     * object.
     */
    public static LiveHttpApi getInstance() {
        if (liveHttpApi == null) {
            liveHttpApi = new LiveHttpApi();
        }
        return liveHttpApi;
    }

    /**
     * 进入直播间
     */
    public void liveTakeTwoEntryRoom(String is_boy, String user_id, String rtmpUrl, String roomId, final ReqCallback<String> callback) {
        // Entry posts to the same create-or-exit endpoint method as both exit overloads. It
        // differs from them by also sending push_url, taken from rtmpUrl; the is_boy argument is
        // sent unchanged as the type field.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(MiChatApplication.HOST))
                .addParams("type", is_boy)
                .addParams("user_id", user_id)
                .addParams("push_url", rtmpUrl)
                .addParams("room_id", roomId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // A transport failure is logged and reported as errno -1, with the
                        // exception text as the message, since no response body exists to parse.
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // On success the caller gets the whole raw response string, not the parsed
                        // content, and parses it again itself; on failure it gets the server errno
                        // and the content message.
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
     * 退出直播间
     */
    public void liveTakeTwoExitRoom(String is_boy, String user_id, String roomId, final ReqCallback<String> callback) {
        // Exit without a push URL or boy_userid; it posts type, user_id and room_id to the same
        // endpoint as the entry call.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(MiChatApplication.HOST))
                .addParams("type", is_boy)
                .addParams("user_id", user_id)
                .addParams("room_id", roomId)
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
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 退出直播间，附带 boy_userid
     */
    public void liveTakeTwoExitRoom(String is_boy, String user_id, String roomId,String boy_userid, final ReqCallback<String> callback) {
        // Overload of the exit call that also sends boy_userid; the other fields and the reply
        // handling match the three-argument exit.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(MiChatApplication.HOST))
                .addParams("type", is_boy)
                .addParams("user_id", user_id)
                .addParams("room_id", roomId)
                .addParams("boy_userid", boy_userid)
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
                            callback.onSuccess(response);

                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }


    /**
     * 获取用户列表
     */
    public void liveTakeTwoGetUserList(String number, final ReqCallback<String> callback) {
        // Posts only the number field besides the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_GET_USER_LIST(MiChatApplication.HOST))
                .addParams("number", number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // Logs the whole raw reply before parsing it.
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        try {
                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                // A failure with errno -1 hands the caller the data payload
                                // serialised as JSON text when that payload is not JSON null, so
                                // structured details reach onFail; for example errno -1 with a
                                // data object whose field a is 1 gives onFail(-1, "{"a":1}"). Any
                                // other errno, or a JSON-null payload, gives the content message
                                // instead.
                                if (responseResult.getErrno() == -1) {
                                    if (!responseResult.getJsonData().isJsonNull()) {
                                        callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                                    } else {
                                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                    }
                                } else {
                                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                }
                            }
                        } catch (Exception e) {
                            // If anything in the branch above throws, the method falls back to
                            // onFail with the parsed errno and content.
                            e.printStackTrace();
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取金额
     */
    public void liveTakeTwoGetMoney(final ReqCallback<String> callback) {
        // Sends nothing beyond the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_GET_MONEY(MiChatApplication.HOST))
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
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 查询拉流状态
     */
    public void liveTakeTwoPullStreamStatus(String roomId, String user_id, final ReqCallback<String> callback) {
        // Queries with room_id and user_id; the reply is logged, and failures are routed exactly
        // as in liveTakeTwoGetUserList, with the data payload preferred for errno -1.
        addCommonParams(MichatOkHttpUtils.post(), LiveApi.getInstance().LIVE_TAKE_TWO_STREAM_STATUS(MiChatApplication.HOST))
                .addParams("room_id", roomId)
                .addParams("user_id", user_id)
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
                        try {
                            if (responseResult.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                if (responseResult.getErrno() == -1) {
                                    if (!responseResult.getJsonData().isJsonNull()) {
                                        callback.onFail(responseResult.getErrno(), responseResult.getJsonData().toString());
                                    } else {
                                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                    }
                                } else {
                                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 设置解除状态，空参数按空串提交
     */
    public void setAuthStatus(String relieveType, String relieveStatus, final ReqCallback<String> callback) {
        // Uses the endpoint from LiveCase rather than LiveApi. TextUtils.isEmpty is true for both
        // null and "", so a null relieveType is posted as "" and both fields are always present in
        // the form.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().LIVE_CANCEL_LVIE_STATUS(MiChatApplication.HOST))
                .addParams("relieve_type", TextUtils.isEmpty(relieveType) ? "" : relieveType)
                .addParams("relieve_status", TextUtils.isEmpty(relieveStatus) ? "" : relieveStatus)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Unlike the other calls, a transport failure here is not logged; it still
                        // reaches the caller as errno -1.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Unlike the other methods, success passes only the parsed content,
                            // not the raw response string.
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

}
