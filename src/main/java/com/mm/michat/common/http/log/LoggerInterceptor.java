/*
 * OkHttp interceptor that logs each request before passing it down the chain and each response on
 * the way back, returning the response unchanged. Bodies are logged only for text-like media
 * types, and an exception raised while logging is caught and logged, so it does not abort the
 * call.
 */
package com.mm.michat.common.http.log;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request (url, headers, text body) and its text response under the given tag.
 */
public class LoggerInterceptor implements Interceptor {
    private String tag;

    public LoggerInterceptor(String tag) {
        // A null or empty tag falls back to "OkHttpUtils".
        this.tag = TextUtils.isEmpty(tag) ? "OkHttpUtils" : tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logForRequest(request);
        Response response = chain.proceed(request);
        return logForResponse(response);
    }

    private Response logForResponse(Response response) {
        try {
            KLog.d(tag, "response url=" + response.request().url() + " code=" + response.code());
            ResponseBody body = response.body();
            if (body != null && isText(body.contentType())) {
                // Peek so the body stays readable by the caller.
                String resp = response.peekBody(1024 * 1024).string();
                KLog.d(tag, "response body=" + resp);
            }
        } catch (Exception e) {
            KLog.e(tag, e.getMessage());
        }
        return response;
    }

    private void logForRequest(Request request) {
        try {
            KLog.d(tag, "request method=" + request.method() + " url=" + request.url() + " headers=" + request.headers());
            if (request.body() != null && isText(request.body().contentType())) {
                Buffer buffer = new Buffer();
                // Writing the body into an in-memory Buffer reads it without sending anything; the
                // bytes are then decoded as UTF-8.
                request.newBuilder().build().body().writeTo(buffer);
                KLog.d(tag, "request body=" + buffer.readUtf8());
            }
        } catch (Exception e) {
            KLog.e(tag, e.getMessage());
        }
    }

    /**
     * A null type is not text; "application/json" and "text/plain" count as text, while
     * "image/png" or "multipart/form-data" do not, so multipart and octet-stream uploads are not
     * read for logging.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType == null) return false;
        if ("text".equals(mediaType.type())) return true;
        String subtype = mediaType.subtype();
        return subtype != null && (subtype.equals("json") || subtype.equals("xml") || subtype.equals("html") || subtype.equals("x-www-form-urlencoded"));
    }
}
