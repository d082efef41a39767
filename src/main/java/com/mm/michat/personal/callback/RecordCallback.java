/*
 * Callback passing an int type, an int timesec and a String path back.
 */
package com.mm.michat.personal.callback;

public interface RecordCallback {

    void callback(int type, int timesec, String path);
}
