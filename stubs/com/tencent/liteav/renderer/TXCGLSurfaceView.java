// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): the SDK's GL preview surface.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** Type only: the stand-in never creates one, so TXCloudVideoView.getGLSurfaceView() is null. */
public class TXCGLSurfaceView extends GLSurfaceView {

    public TXCGLSurfaceView(Context context) {
        super(context);
    }
}
