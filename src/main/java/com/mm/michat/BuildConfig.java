package com.mm.michat;

/**
 * Build constants of this flavour (com.zhenlian).
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.zhenlian";

    private BuildConfig() {
    }
}
