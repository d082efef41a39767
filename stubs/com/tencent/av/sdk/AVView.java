// Stand-in for Tencent AV SDK (camera and renderer not rebuilt): controls that keep their settings; no frames are captured.
package com.tencent.av.sdk;

/** Description of a requested remote view (none are requested here). */
public class AVView {
}
