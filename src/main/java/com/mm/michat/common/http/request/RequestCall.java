/*
 * Turns an OkHttpRequest into an OkHttp Call and runs it. getCall, getRequest and cancel only have
 * something to work on after buildCall has run, and both execute methods call it first. When any
 * per-call timeout is set, it is applied on a new client derived from the shared one, so the
 * shared client's settings are left as they are.
 */
package com.mm.michat.common.http.request;

import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request ready to run; per-call timeouts clone the shared client.
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    private OkHttpClient clone;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public Call buildCall(Callback callback) {
        request = generateRequest(callback);
        // If any one timeout is positive, the unset ones take the default: readTimeOut(5000) alone
        // gives a read timeout of 5000 ms, while write and connect use
        // MichatOkHttpUtils.DEFAULT_MILLISECONDS.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            readTimeOut = readTimeOut > 0 ? readTimeOut : MichatOkHttpUtils.DEFAULT_MILLISECONDS;
            writeTimeOut = writeTimeOut > 0 ? writeTimeOut : MichatOkHttpUtils.DEFAULT_MILLISECONDS;
            connTimeOut = connTimeOut > 0 ? connTimeOut : MichatOkHttpUtils.DEFAULT_MILLISECONDS;
            // newBuilder shares the client's connection pool, dispatcher and interceptors, so only
            // the timeouts differ.
            clone = MichatOkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .build();
            call = clone.newCall(request);
        } else {
            call = MichatOkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    private Request generateRequest(Callback callback) {
        return okHttpRequest.generateRequest(callback);
    }

    /** Runs the request asynchronously; results reach the callback on the delivery thread. */
    public void execute(Callback callback) {
        buildCall(callback);
        if (callback != null) {
            // onBefore runs on the calling thread, before the request is handed off, with the
            // request that buildCall just stored.
            callback.onBefore(request, getOkHttpRequest().getId());
        }
        MichatOkHttpUtils.getInstance().execute(this, callback);
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        // A null callback means the body gets no progress wrapper, and the response comes back on
        // this thread.
        buildCall(null);
        return call.execute();
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        // Does nothing until buildCall has created a call.
        if (call != null) {
            call.cancel();
        }
    }
}
