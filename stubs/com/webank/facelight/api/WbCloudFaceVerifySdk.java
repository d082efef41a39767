// Stand-in for WeBank cloud face verification SDK (not served): face verification is not available; initSdk answers onLoginFailed.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/** Face verification. There is no camera or verification server here: every request fails. */
public class WbCloudFaceVerifySdk {

    public static final String DOMAIN_NOT_AVAILABLE = "WBFaceErrorDomainNotAvailable";
    public static final String CODE_NOT_AVAILABLE = "-1";
    public static final String NOT_AVAILABLE = "face verification is not available in this build";

    private static WbCloudFaceVerifySdk sInstance;

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (sInstance == null) {
            sInstance = new WbCloudFaceVerifySdk();
        }
        return sInstance;
    }

    /** Answers onLoginFailed with DOMAIN_NOT_AVAILABLE / CODE_NOT_AVAILABLE. */
    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        // The Bundle, including any InputData placed in it, is never read, unlike the SDK, which
        // logs in with it; the failure is posted to the main looper, so it reaches the listener
        // only after initSdk has returned, even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoginFailed(notAvailable());
            }
        });
    }

    /** Answers onFinish with a failed result. */
    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFinish(new WbFaceVerifyResult(false, null, null, null, notAvailable()));
            }
        });
    }

    private static WbFaceError notAvailable() {
        return new WbFaceError(DOMAIN_NOT_AVAILABLE, CODE_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE);
    }

    /** Order and licence data of one verification. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this(null, agreementNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign, verifyMode, keyLicence);
        }

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
