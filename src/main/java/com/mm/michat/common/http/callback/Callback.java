package com.mm.michat.common.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Result callback of one request: parseNetworkResponse runs on the network thread, the others on
 * the delivery thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, long id) {
    }

    public void onAfter(long id) {
    }

    /** Upload progress: progress in 0..1 of total bytes. */
    public void inProgress(float progress, long total, long id) {
    }

    /** Only 2xx responses are parsed. */
    public boolean validateReponse(Response response, long id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, long id) throws Exception;

    public abstract void onError(Call call, Exception e, long id);

    public abstract void onResponse(T response, long id);

    public static Callback CALLBACK_DEFAULT = new Callback() {
        @Override
        public Object parseNetworkResponse(Response response, long id) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, long id) {
        }

        @Override
        public void onResponse(Object response, long id) {
        }
    };
}
