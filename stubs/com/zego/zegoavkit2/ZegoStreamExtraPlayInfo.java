// Stand-in for Zego LiveRoom SDK (not served): extra play parameters.
package com.zego.zegoavkit2;

public class ZegoStreamExtraPlayInfo {
    public String params;
    public String[] rtmpUrls;
}
