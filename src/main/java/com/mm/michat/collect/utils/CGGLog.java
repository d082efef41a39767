/*
 * Writes error-level log lines, splitting long messages so that no single line exceeds the limit;
 * cggLog uses the fixed tag "cgg".
 */
package com.mm.michat.collect.utils;

import android.util.Log;

public class CGGLog {


    /**
     * 每段最长 2001 - tag长度 个字符
     * @param tag
     * @param msg
     */
    public static void cggE(String tag,String msg){ //信息太长,分段打印
        // With tag "cgg" each chunk holds 1998 characters, so a 5000-character message prints as
        // 1998, 1998 and 1004.
        final int MAX = 2001 - tag.length();
        while(msg.length() > MAX){
            Log.e(tag,msg.substring(0, MAX));
            msg = msg.substring(MAX);
        }
        Log.e(tag,msg);
    }

    public static void cggLog(String msg){
        cggE("cgg",msg);
    }
}
