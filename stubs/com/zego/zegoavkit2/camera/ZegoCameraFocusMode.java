// Stand-in for Zego LiveRoom SDK (not served): camera focus modes.
package com.zego.zegoavkit2.camera;

public class ZegoCameraFocusMode {
    public static final int AUTO = 0;
    public static final int MANUAL = 1;
}
