/*
 * Declares only a private log tag, with no methods or behaviour.
 */
package com.mm.michat.impush;

public class MyFirebaseInstanceIDService  {
    private static final String TAG = "InstanceID";
}
