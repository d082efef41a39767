/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them without repeating the literals.
 */
package com.mm.michat;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.zhenlian.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.zhenlian.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.zhenlian.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.zhenlian.permission.PUSH_WRITE_PROVIDER";
    }
}
