/*
 * Contract for a share channel: share content with a callback, then release its resources.
 */
package com.mm.michat.common.share.interfaces;

import com.mm.michat.common.share.ShareContent;

public interface IShare {
    void share(ShareContent content, IShareCallBack callback);

    void releaseResource();
}
