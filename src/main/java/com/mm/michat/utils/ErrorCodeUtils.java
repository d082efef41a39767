/*
 * Central table of integer error codes, compared against codes returned elsewhere; the values sit
 * in a 1200xx block with 120005 absent, plus a separate 1201xx block.
 */
package com.mm.michat.utils;

public class ErrorCodeUtils {

    public static int PARAMETER_ERROR_CODE = 120001;

    public static int SELF_DISABLED_ERROR_CODE = 120002;

    public static int USER_INEXISTENCE_ERROR_CODE = 120003;

    public static int GET_KEEP_ALIVE_ERROR_CODE = 120004;

    public static int OTHERSIDE_DISABLED_ERROR_CODE = 120006;

    public static int INBLACKLIST_ERROR_CODE = 120007;

    public static int MESSAGE_VIOLATION_ERROR_CODE = 120008;

    public static int SAMESEX_FORBID_ERROR_CODE = 120009;

    public static int ASKPHOTO_FREQUENTLY_ERROR_CODE = 120010;

    public static int ASKPHOTO_FAILED_ERROR_CODE = 120011;

    public static int NO_BIND_MOBILEPHONE = 120012;

    /**
     * The only member outside the 1200xx block.
     */
    public static int CHAT_NO_MONEY_ERROR_CODE = 120101;

}
