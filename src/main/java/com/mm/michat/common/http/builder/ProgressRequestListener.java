/*
 * Callback for write progress: bytes written, total length and a completion flag.
 */
package com.mm.michat.common.http.builder;

public interface ProgressRequestListener
{
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
