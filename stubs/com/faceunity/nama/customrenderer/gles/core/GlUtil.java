// Stand-in for FaceUnity Nama beauty SDK (not served): GL helpers.
package com.faceunity.nama.customrenderer.gles.core;

import android.content.Context;

/** GL constants and queries. */
public class GlUtil {

    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    /** The GLES client version to ask for: 2. */
    public static int getSupportGLVersion(Context context) {
        return 2;
    }
}
