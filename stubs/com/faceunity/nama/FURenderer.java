// Stand-in for FaceUnity Nama beauty SDK (not served): no renderer; frames pass through unchanged.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;

/**
 * Beauty renderer without the native library: settings are kept, onDrawFrameSingleInput returns the
 * input texture (or 0 for image bytes, as no texture is made), and no error is ever reported.
 */
public class FURenderer {

    private static FURenderer sInstance;

    private String userScene;
    private int inputTextureType;
    private int cameraFacing;
    private int inputImageOrientation;
    private int deviceOrientation;
    private boolean createEglContext;
    private boolean surfaceCreated;
    private String surfaceTag;
    private StickerModule stickerModule;
    private OnSystemErrorListener onSystemErrorListener;

    FURenderer() {
    }

    /** Loads nothing: there is no native library. */
    public static void setup(Context context) {
    }

    public static synchronized FURenderer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FURenderer();
        }
        return sInstance;
    }

    public static int getCameraOrientation(int cameraFacing) {
        return CameraUtils.getCameraOrientation(cameraFacing);
    }

    public void onSurfaceCreated(String tag) {
        surfaceCreated = true;
        surfaceTag = tag;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        this.inputImageOrientation = cameraOrientation;
    }

    public void onDeviceOrientationChanged(int orientation) {
        deviceOrientation = orientation;
    }

    /** Returns the input texture unchanged. */
    public int onDrawFrameSingleInput(int texId, int width, int height) {
        return texId;
    }

    /** Leaves the image bytes unchanged; no texture is made, so 0. */
    public int onDrawFrameSingleInput(byte[] img, int width, int height, int format) {
        return 0;
    }

    public void setUserScene(String scene) {
        userScene = scene;
    }

    public String getUserScene() {
        return userScene;
    }

    public void setmInputTextureType(int type) {
        inputTextureType = type;
    }

    public void setmCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public void setmInputImageOrientation(int orientation) {
        inputImageOrientation = orientation;
    }

    public void setmStickerModule(StickerModule module) {
        stickerModule = module;
    }

    public boolean isSurfaceCreated() {
        return surfaceCreated;
    }

    /** Reports SDK errors; never called here. */
    public interface OnSystemErrorListener {
        void onSystemError(int code, String message);
    }

    /** Builds a renderer with the given settings. */
    public static class Builder {
        private final FURenderer renderer = new FURenderer();

        public Builder(Context context) {
        }

        public Builder setCreateEglContext(boolean create) {
            renderer.createEglContext = create;
            return this;
        }

        public Builder setInputTextureType(int type) {
            renderer.inputTextureType = type;
            return this;
        }

        public Builder setCameraFacing(int facing) {
            renderer.cameraFacing = facing;
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            renderer.inputImageOrientation = orientation;
            return this;
        }

        public Builder setOnSystemErrorListener(OnSystemErrorListener listener) {
            renderer.onSystemErrorListener = listener;
            return this;
        }

        public FURenderer build() {
            return renderer;
        }
    }
}
