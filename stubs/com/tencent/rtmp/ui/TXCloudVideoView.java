// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): video view as a plain FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

/** Plain container; nothing is rendered into it. */
public class TXCloudVideoView extends FrameLayout {

    private View videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The local GL surface; null, as no renderer runs. */
    public TXCGLSurfaceView getGLSurfaceView() {
        return videoView instanceof TXCGLSurfaceView ? (TXCGLSurfaceView) videoView : null;
    }

    /** The remote TextureView; null unless one was added. */
    public TextureView getVideoView() {
        return videoView instanceof TextureView ? (TextureView) videoView : null;
    }

    /** Puts the given view in as the video view, replacing the previous one. */
    public void addVideoView(View view) {
        removeVideoView();
        videoView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public void disableLog(boolean disable) {
    }

    public void setRenderMode(int mode) {
    }

    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
