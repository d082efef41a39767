/*
 * Covers methods other than GET and POST: buildRequestBody picks the body, and buildRequest sets
 * the method on the shared builder.
 */
package com.mm.michat.common.http.request;

import android.text.TextUtils;

import com.mm.michat.common.http.MichatOkHttpUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** HEAD, PUT, DELETE and PATCH requests. */
public class OtherRequest extends OkHttpRequest {
    private static MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Methods that OkHttp says need a body, such as PUT and PATCH, fail early when there is
        // neither a RequestBody nor non-empty content; DELETE and HEAD may go without one.
        if (requestBody == null && TextUtils.isEmpty(content) && okhttp3.internal.http.HttpMethod.requiresRequestBody(method)) {
            throw new IllegalArgumentException("requestBody and content can not be null in method:" + method);
        }
        // A given RequestBody wins; otherwise non-empty content becomes a UTF-8 text/plain body,
        // and empty content leaves the body null.
        if (requestBody == null && !TextUtils.isEmpty(content)) {
            requestBody = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        if (method.equals(MichatOkHttpUtils.METHOD.PUT)) {
            builder.put(requestBody);
        } else if (method.equals(MichatOkHttpUtils.METHOD.DELETE)) {
            if (requestBody == null)
                builder.delete();
            else
                builder.delete(requestBody);
        } else if (method.equals(MichatOkHttpUtils.METHOD.HEAD)) {
            builder.head();
        } else if (method.equals(MichatOkHttpUtils.METHOD.PATCH)) {
            // Any other method string adds no method call, so the request keeps the builder's
            // default, GET.
            builder.patch(requestBody);
        }
        return builder.build();
    }
}
