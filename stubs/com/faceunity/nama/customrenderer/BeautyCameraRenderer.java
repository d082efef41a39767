// Stand-in for FaceUnity Nama beauty SDK (not served): GLSurfaceView renderer over the device's camera; it draws nothing.
package com.faceunity.nama.customrenderer;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.faceunity.nama.customrenderer.gles.core.GlUtil;
import com.faceunity.nama.utils.CameraUtils;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for a GLSurfaceView. While resumed it holds the device camera and hands each preview frame (the
 * camera's latest NV21 buffer, or a plain one of the preview's size while the camera delivers none) to the
 * listener on the view's GL thread, at the camera's frame rate; nothing is drawn. Focus is asked of the camera;
 * exposure and the camera facing are kept.
 */
public class BeautyCameraRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    private static final int FRAMES_PER_SECOND = 15;

    private final GLSurfaceView glSurfaceView;
    private final OnRendererStatusListener listener;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private float exposureCompensation = 0.5f;
    private Camera camera;
    private int previewWidth = 1280;
    private int previewHeight = 720;
    private volatile byte[] frame;
    private Timer frames;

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

    /** Opens the camera and starts its preview; the surface is ready for the listener. */
    public synchronized void onResume() {
        openCamera();
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceCreated();
                listener.onSurfaceChanged(previewHeight, previewWidth);
            }
        });
        frames = new Timer("camera-frames", true);
        frames.schedule(new TimerTask() {
            @Override
            public void run() {
                drawFrame();
            }
        }, 0, 1000 / FRAMES_PER_SECOND);
    }

    public synchronized void onPause() {
        if (frames != null) {
            frames.cancel();
            frames = null;
        }
        closeCamera();
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceDestroy();
            }
        });
    }

    private void openCamera() {
        camera = Camera.open(cameraFacing);
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null && size.width > 0 && size.height > 0) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        frame = new byte[previewWidth * previewHeight * 3 / 2];
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data != null && data.length == previewWidth * previewHeight * 3 / 2) {
            frame = data;
        }
    }

    /** The latest frame to the listener, on the GL thread. */
    private void drawFrame() {
        final byte[] nv21 = frame;
        final long timestamp = System.nanoTime();
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                listener.onDrawFrame(nv21, 0, previewWidth, previewHeight, CameraUtils.getCameraOrientation(cameraFacing),
                        GlUtil.IDENTITY_MATRIX, GlUtil.IDENTITY_MATRIX, timestamp);
            }
        });
    }

    /** Opens the other camera and tells the listener its facing and orientation. */
    public synchronized void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
        if (listener != null) listener.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
    }

    /** Asks the camera to focus. */
    public synchronized void handleFocus(float rawX, float rawY, int areaSize) {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    /** 0..1, kept only. */
    public float getExposureCompensation() {
        return exposureCompensation;
    }

    public void setExposureCompensation(float value) {
        exposureCompensation = value;
    }

    public int getCameraWidth() {
        return previewWidth;
    }

    public int getCameraHeight() {
        return previewHeight;
    }
}
