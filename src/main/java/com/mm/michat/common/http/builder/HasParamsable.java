/*
 * Declares the parameter setters that builders share, each returning the builder.
 */
package com.mm.michat.common.http.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
