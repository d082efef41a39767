/*
 * Collects a string body and an optional media type; PostStringRequest later turns null content
 * into an empty string and a null media type into UTF-8 text/plain.
 */
package com.mm.michat.common.http.builder;

import com.mm.michat.common.http.request.PostStringRequest;
import com.mm.michat.common.http.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST with a string body.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    /**
     * Left null to get the plain-text default.
     */
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
