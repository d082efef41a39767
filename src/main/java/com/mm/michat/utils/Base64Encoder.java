package com.mm.michat.utils;

import android.util.Base64;

/**
 * Base64 text of bytes, optionally split into 76-character lines.
 */
public class Base64Encoder {

    public static String encode(byte[] data, boolean lineBreaks) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, lineBreaks ? Base64.DEFAULT : Base64.NO_WRAP);
    }
}
