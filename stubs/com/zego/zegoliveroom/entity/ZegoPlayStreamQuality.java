// Stand-in for Zego LiveRoom SDK (not served): play quality (never reported here).
package com.zego.zegoliveroom.entity;

/** quality: 0 best .. 3 worst; times in ms. */
public class ZegoPlayStreamQuality {
    public int quality;
    public int rtt;
    public int delay;
    public int peerToPeerDelay;
    public int peerToPeerPktLostRate;
    public double videoBreakRate;
}
