/*
 * Builds a request for a method named at construction, handing either a RequestBody or a string
 * body to OtherRequest, which prefers the RequestBody and otherwise sends the string as plain
 * text.
 */
package com.mm.michat.common.http.builder;

import com.mm.michat.common.http.request.OtherRequest;
import com.mm.michat.common.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * PUT, DELETE and PATCH requests, with a string or RequestBody body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> implements HasParamsable {
    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequestBuilder(String method) {
        // The string must equal one of the method constants that OtherRequest compares against.
        this.method = method;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(requestBody, content, method, url, tag, params, headers, id).build();
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * This overload stores text instead of a body; if both overloads are called, OtherRequest uses
     * the RequestBody and ignores this string.
     */
    public OtherRequestBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    @Override
    public OtherRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public OtherRequestBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
