/*
 * Reports face authentication: success gives type and SDK token; failure gives code, text, phone.
 */
package com.mm.michat.common.callback;

public interface FaceAuthCallback {
    void success(int type, String authSdkToken);

    void failed(int errorCode, String text, String phone);

}
