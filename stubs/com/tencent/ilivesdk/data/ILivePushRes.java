// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

/** Result of starting a stream push: the push addresses. */
public class ILivePushRes {
    private final List<ILivePushUrl> urls = new ArrayList<>();

    public ILivePushRes(List<ILivePushUrl> urls) {
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
