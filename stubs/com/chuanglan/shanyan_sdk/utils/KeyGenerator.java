// Stand-in for ShanYan one-key login SDK (not served): random AES key+IV text for HttpRequester.
package com.chuanglan.shanyan_sdk.utils;

import java.security.SecureRandom;

/** Random key text: 32 letters/digits, split by the caller into a 16-char key and a 16-char IV. */
public class KeyGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateKey() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
