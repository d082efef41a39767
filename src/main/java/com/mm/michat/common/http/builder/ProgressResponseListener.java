/*
 * Callback for read progress: bytes read, total length and a completion flag.
 */
package com.mm.michat.common.http.builder;

public interface ProgressResponseListener
{
    void onResponseProgress(long bytesRead, long contentLength, boolean done);

}
