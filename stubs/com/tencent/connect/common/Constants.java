// Stand-in for Tencent QQ Connect SDK (not served): request codes.
package com.tencent.connect.common;

/** Request codes of QQ activities (the app's QZoneShare also checks 10103). */
public class Constants {
    public static final int REQUEST_LOGIN = 10103;
}
