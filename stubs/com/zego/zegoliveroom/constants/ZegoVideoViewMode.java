// Stand-in for Zego LiveRoom SDK (not served): view scaling modes.
package com.zego.zegoliveroom.constants;

public class ZegoVideoViewMode {
    public static final int ScaleAspectFit = 0;
    public static final int ScaleAspectFill = 1;
}
