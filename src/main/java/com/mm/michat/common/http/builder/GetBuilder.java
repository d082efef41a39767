/*
 * Collects GET query params and, on build, merges them into the url before creating the
 * GetRequest; addParams keeps insertion order through a LinkedHashMap.
 */
package com.mm.michat.common.http.builder;

import android.net.Uri;

import com.mm.michat.common.http.request.GetRequest;
import com.mm.michat.common.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET request: params are appended to the url query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        if (params != null) {
            // build overwrites the url field itself, so calling build twice on one builder appends
            // the params a second time.
            url = appendParams(url, params);
        }
        return new GetRequest(url, tag, params, headers, id).build();
    }

    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
