/*
 * Receives the outcome of a share: completion with a result, cancellation, or an error.
 */
package com.mm.michat.common.share.interfaces;

public interface IShareCallBack {
    void onComplete(Object result);

    void onCancel();

    void onError(Exception e);
}
