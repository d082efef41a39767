// Stand-in for WeBank cloud face verification SDK (not served): verification modes.
package com.webank.facelight.process;

/** Verification state constants. */
public class FaceVerifyStatus {
    /** Liveness check mode. */
    public enum Mode {
        GRADE
    }
}
