// Stand-in for Zego LiveRoom SDK (not served): a whole stream-mix request.
package com.zego.zegoavkit2.mixstream;

/** Inputs and output settings of a mix. */
public class ZegoCompleteMixStreamInfo {
    public ZegoMixStreamInfo[] inputStreamList;
    public String outputStreamId;
    public boolean outputIsUrl;
    public int outputWidth;
    public int outputHeight;
    public int outputFps;
    public int outputBitrate;
    public int outputBackgroundColor;
}
