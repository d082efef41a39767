// Stand-in for Tencent QQ Connect SDK (not served): answer of a QQ request.
package com.tencent.tauth;

/** Answer of a QQ request: onComplete (a JSONObject), onError or onCancel. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
