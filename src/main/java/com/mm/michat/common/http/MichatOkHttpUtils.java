/*
 * Keeps one shared OkHttpClient behind a lazily created singleton, hands out request builders, and
 * runs built requests asynchronously. execute enqueues the call, and on OkHttp's callback turns
 * each outcome into onError or onResponse, each followed by onAfter, posted through the Platform.
 * Along the way it rotates the app-wide MiChatApplication.HOST through MiChatApplication.hostList
 * when a host can't be resolved, a socket times out or the server answers 502. It also reacts to
 * certain errno values in successful bodies by opening screens on the top activity. cancelTag
 * cancels queued and running calls by request tag.
 */
package com.mm.michat.common.http;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.http.builder.GetBuilder;
import com.mm.michat.common.http.builder.HeadBuilder;
import com.mm.michat.common.http.builder.OtherRequestBuilder;
import com.mm.michat.common.http.builder.PostFileBuilder;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.common.http.builder.PostStringBuilder;
import com.mm.michat.common.http.callback.Callback;
import com.mm.michat.common.http.request.RequestCall;
import com.mm.michat.common.http.utils.Platform;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class MichatOkHttpUtils {
    public static final long DEFAULT_MILLISECONDS = 10_000L;

    private OkHttpClient mOkHttpClient;


    /**
     * volatile lets the double-checked locking in initClient publish a fully built instance to
     * other threads.
     */
    private volatile static MichatOkHttpUtils mInstance;
    private Platform mPlatform;

    /**
     * A null client is replaced by a new OkHttpClient with default settings.
     */
    public MichatOkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mPlatform = Platform.get();
    }

    /**
     * Only the first call creates the instance; later calls ignore their client argument and
     * return the existing instance.
     */
    public static MichatOkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (MichatOkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new MichatOkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * If this runs before initClient, the singleton gets a default OkHttpClient, and a later
     * initClient cannot replace it.
     */
    public static MichatOkHttpUtils getInstance() {
        return initClient(null);
    }

    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }


    /**
     * Each factory returns a fresh builder; put, delete and patch share OtherRequestBuilder and
     * differ only in the METHOD name passed in.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder(METHOD.PUT);
    }

    public static HeadBuilder head() {
        return new HeadBuilder();
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder(METHOD.DELETE);
    }

    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder(METHOD.PATCH);
    }


    /**
     * Enqueues the call asynchronously; a null callback is replaced by Callback.CALLBACK_DEFAULT,
     * so the send methods always get a target.
     */
    public void execute(final RequestCall requestCall, Callback callback) {
        if (callback == null)
            callback = Callback.CALLBACK_DEFAULT;
        final Callback finalCallback = callback;
        // Captured once and passed unchanged to every callback method for this request.
        final long id = requestCall.getOkHttpRequest().getId();

        requestCall.getCall().enqueue(new okhttp3.Callback() {
            // Per-call copy of the URL that the switch methods reassign, so later logs and error
            // reports show the rotated host.
            String url = requestCall.getRequest().url().toString();
            @Override
            public void onFailure(final Call call, final IOException e) {
                KLog.d("SERVICETEST","url="+url+"IOException="+e.getMessage());

                // Host rotation is tried only while the device reports a connection, so failures
                // while offline don't move the shared HOST.
                if (NetworkUtil.isConnected()){
                    if (e instanceof UnknownHostException){
                        //服务器尝试切换
                        try {
                            // Unresolvable host: rotate to the next host and persist the choice.
                            url = switchServer(url);
                            KLog.d("SERVICETEST","switchServer切换后url="+url);
                        } catch (Exception e1) {
                            KLog.d("SERVICETEST","Exception="+e1.getMessage());
                        }
                    }
                    else  if (e instanceof SocketTimeoutException){
                        try {
                            // Timeout: rotate the same way, but without persisting.
                            url = switchServerOnce(url);
                            KLog.d("SERVICETEST","switchServerOnce切换后url="+url);
                        } catch (Exception e1) {
                            KLog.d("SERVICETEST","Exception="+e1.getMessage());
                        }
                    }else {
                        UmengUtils.getInstance().umeng_httperror(url,e.getMessage(),"服务器无响应" +e.getMessage());
                        KLog.d("SERVICETEST","url="+url+"其他错误"+e.getMessage());
                        e.printStackTrace();
                    }


                }


                // The failed request is not reissued here; the caller still gets onError and
                // onAfter.
                sendFailResultCallback(call, e, finalCallback, id);

            }

            // Rotates only when hostList is non-empty and the URL contains the current HOST. The
            // next index wraps: with three hosts and the URL matching index 2, position becomes 3,
            // which is past the last index, so index 0 is chosen. Every occurrence of the old host
            // in the URL is replaced, the static HOST changes for all later requests, and the new
            // host is saved under KEY_CURRENTHOST.
            private String switchServer(String url) {
                KLog.d("SERVICETEST",url);
                int serverSum = MiChatApplication.hostList.size();
                if(serverSum>0 && url.contains(MiChatApplication.HOST)){
                    int position = getCurrentPosition(url);
                    position++;

                    String changeServer;
                    if(position <= serverSum-1){
                        changeServer = MiChatApplication.hostList.get(position);
                    }else{
                        changeServer = MiChatApplication.hostList.get(0);
                    }
                    KLog.d("SERVICETEST","switchServerOnce 当前Host="+MiChatApplication.HOST+"切换到HOST="+ changeServer);
                    url = url.replace(MiChatApplication.HOST,changeServer);
                    MiChatApplication.HOST = changeServer;

                    new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_CURRENTHOST,changeServer);
                }

                return url;
            }


            // Returns the index of the first listed host the URL contains; with no match it
            // returns 0, so the caller moves to index 1, or back to 0 when the list has one entry.
            private int getCurrentPosition(String url){
                for (int i = 0; i < MiChatApplication.hostList.size(); i++) {
                    String checkHost = MiChatApplication.hostList.get(i);
                    if(url.contains(checkHost)){
                        KLog.d("MichatOkHttpUtils","当前position"+i);
                        return i;
                    }
                }
                KLog.d("MichatOkHttpUtils","返回"+0);


                return 0;
            }

            // Same rotation as switchServer, but the new host is kept only in memory and not
            // written through SPUtil.
            private String switchServerOnce(String url) {
                KLog.d("MichatOkHttpUtils",url);
                int serverSum = MiChatApplication.hostList.size();
                if(serverSum>0 && url.contains(MiChatApplication.HOST)){
                    int position = getCurrentPosition(url);
                    position++;
                    String changeServer;
                    if(position <= serverSum-1){
                        changeServer = MiChatApplication.hostList.get(position);
                    }else{
                        changeServer = MiChatApplication.hostList.get(0);
                    }
                    KLog.d("MichatOkHttpUtils","switchServerOnce 当前Host="+MiChatApplication.HOST+"切换到HOST="+ changeServer);
                    url = url.replace(MiChatApplication.HOST,changeServer);
                    MiChatApplication.HOST = changeServer;
                }

                return url;
            }


            @Override
            public void onResponse(final Call call, final Response response) {

                KLog.d("SERVICETEST","url="+url+"response="+response.toString());

                try {


                    KLog.d("SERVICETEST","call="+call.request().header("X-API-USERID"));
                    // A call canceled after the response arrived is reported as a failure and not
                    // parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }

                    // The errno inspection below does not decide success: if the object is not a
                    // String, or parsing or navigation throws, the catch still delivers the parsed
                    // object as a success.
                    if (finalCallback.validateReponse(response, id)) {
                        Object o = finalCallback.parseNetworkResponse(response, id);
                        try {
                            String s = (String) o;
                            // The body is parsed a second time here only to read errno; the
                            // callback still receives the object from parseNetworkResponse.
                            ResponseResult responseResult = BaseHttpService.parseResponseResult(s);
                            if (responseResult.getErrno() == -805) {//弹出通用提示
                                HomeIntentManager.navtoCommonHintDialog(ActivityTaskManager.getInstance().getTopContext(), new Gson().fromJson(responseResult.getJsonData(), CommonHintBean.class));
                            }else if (responseResult.getErrno() == -807) {//未绑定手机号
                                PaseJsonData.parseWebViewTag("in://bindmobileAlert", ActivityTaskManager.getInstance().getTopContext());
                            }else if (responseResult.getErrno() == -806) {//跳转选择性别
                                HomeIntentManager.navToChooseSexActivity3(ActivityTaskManager.getInstance().getTopContext(), new Gson().fromJson(responseResult.getJsonData(), NewUserInfo.class));
                            }
                            sendSuccessResultCallback(o, finalCallback, id);
                        }catch (Exception e){

                            sendSuccessResultCallback(o, finalCallback, id);
                        }


                    }
                    else  if(response.code() == 489 && !StringUtil.isEmpty(call.request().header("X-API-USERID")) && !StringUtil.isEmpty(call.request().header("X-API-PASSWORD"))){
                        // Status 489 with both credential headers sent opens the verify-account
                        // tag with the application context, then fails the request.
                        PaseJsonData.parseWebViewTag("in://verifyaccount",MiChatApplication.getContext());
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, id);
                    }else{
                        if(response.code() == 502){
                            // Rotates and persists the shared HOST for later requests; the
                            // returned URL is not used, and this request still fails below.
                            switchServer(url);
                        }

                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, id);

                        UmengUtils.getInstance().umeng_httperror(url,"---response"+ response.toString(),String.valueOf(response.code()));
                    }


                } catch (Exception e) {
                    // Any exception from validation, parsing or dispatch becomes a failure and is
                    // reported with the status code.
                    sendFailResultCallback(call, e, finalCallback, id);
                    UmengUtils.getInstance().umeng_httperror(url,"cache:"+e.getMessage()+"---response"+ response.toString(),String.valueOf(response.code()));

                } finally {
                    // Runs on every branch, including the early return for a canceled call, so the
                    // body is always closed.
                    if (response.body() != null)
                        response.body().close();
                }

            }


        });
    }


    /**
     * Posts onError and then onAfter through the Platform, in that order; a null callback is
     * skipped.
     */
    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final long id) {
        if (callback == null) return;

        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }


    /**
     * Mirrors the failure path: onResponse and then onAfter, posted through the Platform.
     */
    public void sendSuccessResultCallback(final Object object, final Callback callback, final long id) {
        if (callback == null) return;
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }


    /**
     * Cancels queued calls first, then running ones, matching by equals on the request tag, so tag
     * must not be null. A canceled running call then ends in onFailure or in the cancel check in
     * onResponse.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    /**
     * HTTP method names handed to OtherRequestBuilder.
     */
    public static class METHOD {
        public static final String HEAD = "HEAD";
        public static final String DELETE = "DELETE";
        public static final String PUT = "PUT";
        public static final String PATCH = "PATCH";
    }


}
