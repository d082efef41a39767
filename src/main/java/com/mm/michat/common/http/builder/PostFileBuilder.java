/*
 * Collects a file, its media type and query parameters for an upload, then passes them to
 * PostFileRequest. build folds any params into the URL query string and then clears the field, so
 * the request receives null params. Headers, tag and id pass through unchanged.
 */
package com.mm.michat.common.http.builder;

import android.net.Uri;

import com.mm.michat.common.http.request.PostFileRequest;
import com.mm.michat.common.http.request.RequestCall;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder>
{
    private File file;
    private MediaType mediaType;

    public OkHttpRequestBuilder file(File file)
    {
        this.file = file;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build()
    {
        if(params!=null){
            url = appendParams(url, params);
        }
        // Because params are cleared after being appended, a second build on this builder does not
        // add them to the URL twice.
        this.params=null;
        return new PostFileRequest(url, tag, params, headers, file, mediaType, id).build();
    }

    protected String appendParams(String url, Map<String, String> params)
    {
        if (url == null || params == null || params.isEmpty())
        {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    public PostFileBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    public PostFileBuilder addParams(String key, String val)
    {
        // The map is created on first use; params() replaces it with the caller's map, and later
        // addParams calls write into that map.
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
