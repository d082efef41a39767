/*
 * Shared fluent setters for every request builder; each returns this cast to the subclass type T,
 * so chained calls keep the concrete builder's methods, and build is left to the subclass.
 */
package com.mm.michat.common.http.builder;

import com.mm.michat.common.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of every request builder: url, tag, headers, params and a request id.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Stays 0 unless id is called; RequestCall later reads it back and passes it to the callback's
     * onBefore.
     */
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
