// Stand-in for Zego LiveRoom SDK (not served): one input of a stream mix.
package com.zego.zegoavkit2.mixstream;

/** One input stream and its rectangle in the mixed picture. */
public class ZegoMixStreamInfo {
    public String streamID;
    public int contentControl;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
