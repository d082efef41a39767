/*
 * Sends the two match requests to the server and reports each outcome through a ReqCallback.
 * getMatchConfig posts a type and turns a successful reply's JSON data into a MatchConfigInfo.
 * callMatchQueue posts the type with the app's stored latitude and longitude and passes back the
 * reply's content text. Both methods use the same flow: build the request with the inherited
 * addCommonParams, log the raw reply, parse it with parseResponseResult, then call exactly one of
 * onSuccess or onFail. The callbacks run asynchronously, so callers must not expect a result when
 * the method returns.
 */
package com.mm.michat.home.service;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.common.api.MatchApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.utils.EncodeUtil;

import okhttp3.Call;

/**
 * 匹配业务类
 */

public class MatchService extends BaseHttpService {
    /**
     * 获取匹配配置信息
     */
    public void getMatchConfig(String type, final ReqCallback<MatchConfigInfo> callback) {
        // The URL is built from the application-wide HOST, so both methods follow whatever host
        // the app has set.
        addCommonParams(MichatOkHttpUtils.post(), MatchApi.getInstance().GET_MATCH_CONFIG(MiChatApplication.HOST))
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Network or transport errors carry no server errno, so -1 is reported
                        // along with the exception text.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        // A success flag alone is not enough: with no JSON data there is nothing
                        // to map, so the server's errno and content go to onFail instead.
                        if (result.isSuccess() && result.getJsonData() != null) {
                            MatchConfigInfo info = gson.fromJson(result.getJsonData(), MatchConfigInfo.class);
                            callback.onSuccess(info);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 匹配
     */
    public void callMatchQueue(String type,  final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), MatchApi.getInstance().CALL_MATCH_QUEUE(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("latitude", MiChatApplication.strLatitude)
                .addParams("longitude", MiChatApplication.strLongitude)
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
                        } else if (!result.isSuccess()) {
                            // A failed reply that mentions "gotourl" anywhere in its raw text is
                            // treated as a redirect. The URL is read from the JSON data and
                            // URL-decoded, then returned as the failure message with the server's
                            // errno. For example, an encoded value such as "a%2Fb" arrives at
                            // onFail as "a/b".
                            if(response.contains("gotourl")){
                                try {
                                    String gotourl = result.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                                    String gotoUrl = EncodeUtil.urlDecode(gotourl);
                                    callback.onFail(result.getErrno(), gotoUrl);
                                } catch (Exception e) {
                                    callback.onFail(-1, "解析数据错误");
                                }
                            }else{
                                callback.onFail(result.getErrno(), result.getContent());
                            }

                        }

                    }
                });
    }


}
