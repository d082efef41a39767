// Stand-in for Huawei HMS Push (not served): error of an HMS call.
package com.huawei.hms.common;

/** Error of an HMS call. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
