// Stand-in for Zego LiveRoom SDK (not served): publish quality (never reported here).
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public int quality;
}
