package com.mm.michat.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text checks for the verification forms.
 */
public class RegexUtil {
    private static final Pattern ZH = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");

    /** True when the text is only Chinese characters (and the name dot ·). */
    public static boolean isZh(String text) {
        return !TextUtils.isEmpty(text) && ZH.matcher(text).matches();
    }
}
