// Stand-in for FaceUnity Nama beauty SDK (not served): GLSurfaceView renderer with no camera; it draws nothing.
package com.faceunity.nama.customrenderer;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.faceunity.nama.utils.CameraUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for a GLSurfaceView. No camera is opened and no frame is drawn: surface creation and size
 * changes are passed on to the listener, switchCamera reports onCameraChanged, the rest keeps state.
 */
public class BeautyCameraRenderer implements GLSurfaceView.Renderer {

    private static final int CAMERA_WIDTH = 1280;
    private static final int CAMERA_HEIGHT = 720;

    private final GLSurfaceView glSurfaceView;
    private final OnRendererStatusListener listener;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private float exposureCompensation = 0.5f;

    public BeautyCameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (listener != null) listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (listener != null) listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (listener != null) listener.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
    }

    public void handleFocus(float rawX, float rawY, int areaSize) {
    }

    /** 0..1, kept only. */
    public float getExposureCompensation() {
        return exposureCompensation;
    }

    public void setExposureCompensation(float value) {
        exposureCompensation = value;
    }

    public int getCameraWidth() {
        return CAMERA_WIDTH;
    }

    public int getCameraHeight() {
        return CAMERA_HEIGHT;
    }
}
