package com.mm.michat.common.http.callback;

import java.io.IOException;

import okhttp3.Response;

/** Delivers the response body as a String. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, long id) throws IOException {
        return response.body().string();
    }
}
