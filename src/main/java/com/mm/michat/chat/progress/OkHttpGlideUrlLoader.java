/*
 * Plugs OkHttp into Glide as the network stack for GlideUrl models. Glide calls Factory.build to
 * get a loader, and the loader hands out one OkHttpFetcher per load. The fetcher runs a blocking
 * OkHttp call and returns the body stream, which cleanup later closes. Each request carries the
 * URL string as its tag, and that tag is how ProgressInterceptor finds the listener for the image.
 * cancel can arrive while loadData is blocked, so the call sits in a volatile field.
 */
package com.mm.michat.chat.progress;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide model loader that downloads GlideUrls with the app's OkHttpClient (the one with
 * ProgressInterceptor, see MichatGlideModule).
 */
public class OkHttpGlideUrlLoader implements StreamModelLoader<GlideUrl> {

    private final OkHttpClient client;

    public OkHttpGlideUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height play no part. Each load gets a new fetcher holding the shared client.
        return new OkHttpFetcher(client, model);
    }

    /** Registered with Glide for GlideUrl → InputStream. */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpGlideUrlLoader(client);
        }

        /**
         * Nothing is released here: the client is passed in and shared, not created by the
         * factory.
         */
        @Override
        public void teardown() {
        }
    }

    /** Fetches one URL; the request is tagged with the URL string for ProgressInterceptor. */
    private static class OkHttpFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final GlideUrl url;
        private volatile Call call;
        private InputStream stream;
        private ResponseBody responseBody;

        OkHttpFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            String stringUrl = url.toStringUrl();
            // The tag is the exact string Glide was given, not OkHttp's normalised URL, so it
            // matches the key passed to ProgressInterceptor.addListener.
            Request.Builder builder = new Request.Builder().url(stringUrl).tag(stringUrl);
            // Any headers attached to the GlideUrl are copied onto the request.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(builder.build());
            // execute blocks the calling thread until the response headers arrive.
            Response response = call.execute();
            responseBody = response.body();
            // A non-success code or a missing body throws IOException with the status code.
            // responseBody is already stored by then, so cleanup can still close it.
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            stream = responseBody.byteStream();
            return stream;
        }

        @Override
        public void cleanup() {
            // The stream is closed first, then the body. An IOException on close is ignored
            // because the load is finished either way.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
            if (responseBody != null) {
                responseBody.close();
            }
        }

        @Override
        public String getId() {
            // Uses the GlideUrl's cache key, so the same URL maps to the same cached entry.
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            // The volatile field is read once into a local. If cancel comes before loadData has
            // set the call, it is null and nothing is cancelled.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
