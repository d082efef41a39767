package com.mm.qcloud.tlslib.service;

/**
 * Shared values of the login glue.
 */
public class Constants {

    /**
     * Activity (package and class) that a finished third-party login is sent to; when either is
     * null the login screen returns its result to its caller instead.
     */
    public static String thirdappPackageNameSucc = null;
    public static String thirdappClassNameSucc = null;
}
