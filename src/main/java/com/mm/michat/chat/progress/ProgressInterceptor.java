/*
 * Reports download progress per URL. Callers register a ProgressListener under a URL. intercept
 * wraps the response body of any request whose URL key has a listener. The wrapping source counts
 * bytes as the body is read and calls the listener each time the whole-number percentage changes.
 * The map is static and concurrent because listeners are added and removed on other threads than
 * the ones reading bodies, and entries stay until removeListener is called.
 */
package com.mm.michat.chat.progress;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor of Glide's image client: reports the download progress (0-100) of a URL to
 * the listener registered for it with addListener.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by URL string. A second addListener for the same URL replaces the first listener.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        // A null url or listener is skipped, since ConcurrentHashMap accepts neither null keys nor
        // null values.
        if (url != null && listener != null) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // OkHttpGlideUrlLoader tags each request with the URL string Glide was given.
        Object tag = request.tag();
        // Falls back to the request's URL when the tag is not a String, for example for requests
        // that did not come through OkHttpGlideUrlLoader.
        String url = tag instanceof String ? (String) tag : request.url().toString();
        ResponseBody body = response.body();
        // Responses with no listener pass through unwrapped. The check is made once, so a listener
        // added after the response arrives gets no progress.
        if (body == null || !LISTENER_MAP.containsKey(url)) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    /** Response body that counts the bytes read and reports each new percentage. */
    private static class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapper is created on first use, so repeated source() calls share one counting
            // stream.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(body.source()));
            }
            return bufferedSource;
        }

        private class ProgressSource extends ForwardingSource {
            private long totalBytesRead = 0;
            private int currentProgress = -1;

            ProgressSource(Source source) {
                super(source);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // When the length is unknown, fullLength is not positive and no progress is
                // reported.
                long fullLength = contentLength();
                if (bytesRead == -1) {
                    // At end of stream, the total becomes the full length, so the last report is
                    // 100 even if fewer bytes were counted.
                    totalBytesRead = fullLength > 0 ? fullLength : totalBytesRead;
                } else {
                    totalBytesRead += bytesRead;
                }
                if (fullLength > 0) {
                    // For example, 30,000 of 120,000 bytes gives 25. The multiplication is done in
                    // long math.
                    int progress = (int) (100 * totalBytesRead / fullLength);
                    ProgressListener listener = LISTENER_MAP.get(url);
                    // The listener is looked up on every read, so removing it stops the reports.
                    // Reporting only changes means at most 101 calls, for 0 to 100.
                    if (listener != null && progress != currentProgress) {
                        currentProgress = progress;
                        listener.onProgress(progress);
                    }
                }
                return bytesRead;
            }
        }
    }
}
