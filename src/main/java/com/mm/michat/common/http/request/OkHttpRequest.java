/*
 * Base of all request types: the constructor checks the url and loads url, tag and headers into a
 * per-instance Request.Builder, and generateRequest then runs three subclass steps in order,
 * buildRequestBody, wrapRequestBody and buildRequest. Subclasses only add the method and body on
 * top of that builder. build wraps the object in a RequestCall, which calls generateRequest when
 * it creates the call.
 */
package com.mm.michat.common.http.request;

import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it; turns into an okhttp3.Request.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // A null url throws IllegalArgumentException at construction, before any call is built.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    /** Lets a body report its upload progress to the callback. */
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) {
        // The default returns the body unchanged; the form and file posts override it to add
        // progress reporting.
        return requestBody;
    }

    /** The body, reporting its upload progress to the callback (inProgress, on the delivery thread) when there is one. */
    protected RequestBody reportingProgress(RequestBody requestBody, final Callback callback) {
        if (callback == null) return requestBody;
        return new CountingRequestBody(requestBody, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                MichatOkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the delivery executor, not on the thread writing the body; 512
                        // of 2048 bytes reports 0.25.
                        callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, id);
                    }
                });
            }
        });
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback callback) {
        RequestBody requestBody = buildRequestBody();
        RequestBody wrappedRequestBody = wrapRequestBody(requestBody, callback);
        return buildRequest(wrappedRequestBody);
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // With no headers the builder keeps none; otherwise they replace the builder's header set
        // in a single call.
        if (headers == null || headers.isEmpty()) return;
        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        builder.headers(headerBuilder.build());
    }

    public int getId() {
        return id;
    }
}
