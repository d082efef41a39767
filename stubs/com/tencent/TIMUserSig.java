// Stand-in for the IM service's user signatures (the service and the server-side library that signs for it are not available): signed with the IM app's key, checked at login.
package com.tencent;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A user signature is what the app's server issues for a user id with the IM app's secret key: the user id, the time
 * it expires and an HMAC of both. The IM service checks it at each login: a signature of another user or with a
 * wrong HMAC is invalid, one past its time has expired.
 */
public final class TIMUserSig {
    /** The signature's time has passed (the app fetches a new one). */
    static final int ERR_EXPIRED = 70001;
    /** The signature is not the IM app's, or is another user's. */
    static final int ERR_INVALID = 70003;
    /** The IM app's secret key, which the IM service and the app's server share. */
    private static final byte[] APP_KEY = "im-app-secret-key-of-this-machine".getBytes(StandardCharsets.UTF_8);

    private TIMUserSig() {
    }

    /** A signature for identifier that is good until expireAt (seconds since 1970). */
    public static String issue(String identifier, long expireAt) {
        String body = identifier + "|" + expireAt;
        return Base64.getUrlEncoder().withoutPadding().encodeToString((body + "|" + hmac(body)).getBytes(StandardCharsets.UTF_8));
    }

    /** 0 when sig is a signature of identifier that has not expired, else the IM error code. */
    static int check(String identifier, String sig) {
        String text;
        try {
            text = new String(Base64.getUrlDecoder().decode(sig), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return ERR_INVALID;
        }
        int mark = text.lastIndexOf('|');
        if (mark < 0 || !text.substring(mark + 1).equals(hmac(text.substring(0, mark)))
                || !text.startsWith(identifier + "|")) {
            return ERR_INVALID;
        }
        try {
            long expireAt = Long.parseLong(text.substring(identifier.length() + 1, mark));
            return expireAt * 1000 > System.currentTimeMillis() ? 0 : ERR_EXPIRED;
        } catch (NumberFormatException e) {
            return ERR_INVALID;
        }
    }

    private static String hmac(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
