package com.mm.michat.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Base64 and URL decoding helpers.
 */
public class EncodeUtil {

    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    public static byte[] base64Encode(String input) {
        return base64Encode(input.getBytes());
    }

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    public static String urlDecode(String input) {
        return urlDecode(input, "UTF-8");
    }

    /** Returns the input unchanged when it can't be decoded. */
    public static String urlDecode(String input, String charsetName) {
        if (input == null) return null;
        try {
            return URLDecoder.decode(input, charsetName);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }
}
