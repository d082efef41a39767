/*
 * Runs one camera from open to release: open picks a camera, works out the preview and output
 * rotation, sets preview size, focus, torch and picture rotation, then starts the preview as soon
 * as the TextureView's surface exists, either at once or from the surface listener. Recording
 * unlocks the camera for a MediaRecorder, and releaseRecorder locks it again. While mRecording is
 * set, open, takePicture and a second startRecordingVideo all return without acting. release frees
 * the recorder and the camera, and it also runs when the surface is destroyed. Recording and
 * picture results go to the listener; errors in open and in preview are only logged.
 */
package com.mm.michat.chat.ui.widget;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.TextureView;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.ui.widget.listener.OnCameraCallbackListener;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera of a TextureView preview that records videos (MediaRecorder, mp4 in FileUtil.VIDEO_PATH)
 * and takes pictures (jpg temp files). Results go to the OnCameraCallbackListener.
 */
@SuppressWarnings("deprecation")
public class CameraNew {

    private static final String TAG = CameraNew.class.getSimpleName();

    private final Activity mActivity;
    private final TextureView mTextureView;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private OnCameraCallbackListener mListener;

    private int mCameraId;
    private int mWidth;
    private int mHeight;
    /** Degrees the output (video hint, picture) is turned to stand upright. */
    private int mOutputOrientation;
    private boolean mRecording = false;
    private String mVideoPath;

    public CameraNew(Activity activity, TextureView textureView) {
        mActivity = activity;
        mTextureView = textureView;
    }

    public void setCameraCallbackListener(OnCameraCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Opens a camera and starts the preview on the TextureView.
     *
     * @param cameraId  0 back, 1 front (the back camera when there is no second one)
     * @param width     wanted preview width
     * @param height    wanted preview height
     * @param flashOn   light the torch while the camera is open (where the camera has one)
     */
    public void open(int cameraId, int width, int height, boolean flashOn) {
        // Opening again while a camera is held releases the old camera first; during a recording
        // the call does nothing, so the recorder keeps its camera.
        if (mCamera != null) {
            if (mRecording) {
                return;
            }
            releaseCamera();
        }
        try {
            int count = Camera.getNumberOfCameras();
            // With no camera, mCamera stays null and later calls return early.
            if (count == 0) {
                KLog.e(TAG, "no camera");
                return;
            }
            // An id past the camera count falls back to camera 0; for example, asking for 1 on a
            // device with a single camera opens camera 0.
            mCameraId = cameraId < count ? cameraId : 0;
            mWidth = width;
            mHeight = height;
            mCamera = Camera.open(mCameraId);

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            int screenDegrees = screenDegrees();
            int displayOrientation;
            // Example: a front camera with sensor orientation 270 on a screen at 90 gives output
            // (270+90)%360 = 0 and display 0; a back camera at 90 on a screen at 270 gives
            // (90-270+360)%360 = 180. The +360 keeps the operand non-negative, because Java's %
            // keeps the sign of the dividend.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mOutputOrientation = (info.orientation + screenDegrees) % 360;
                displayOrientation = (360 - mOutputOrientation) % 360; // the preview is mirrored
            } else {
                mOutputOrientation = (info.orientation - screenDegrees + 360) % 360;
                displayOrientation = mOutputOrientation;
            }
            mCamera.setDisplayOrientation(displayOrientation);

            // Nothing takes effect until setParameters; each optional mode is set only when the
            // camera lists it, and the supported-mode lists are null-checked first.
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashOn && flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            // The JPEG rotation matches the video's orientation hint, so pictures and videos stand
            // upright alike.
            parameters.setRotation(mOutputOrientation);
            mCamera.setParameters(parameters);

            // The surface listener is installed only when the surface does not exist yet; it then
            // starts the preview in onSurfaceTextureAvailable.
            if (mTextureView.isAvailable()) {
                startPreview(mTextureView.getSurfaceTexture());
            } else {
                mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
            }
        } catch (Exception e) {
            KLog.e(TAG, "open " + e.getMessage());
            releaseCamera();
        }
    }

    /** Rotation of the activity's screen in degrees. */
    private int screenDegrees() {
        // ROTATION_0 falls to the default and gives 0.
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            startPreview(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        // Losing the surface releases the recorder and the camera; returning true tells the
        // TextureView that the SurfaceTexture can be released.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            release();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private void startPreview(SurfaceTexture surface) {
        // This is reached both from open and from the listener; it skips when open failed or
        // release ran, and when there is no surface.
        if (mCamera == null || surface == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (IOException e) {
            KLog.e(TAG, "startPreview " + e.getMessage());
        }
    }

    /** The supported size nearest to the wanted one; camera sizes are landscape, so the sides are compared sorted. */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example: for a wanted 1080x1920, long is 1920 and short is 1080; a 1920x1080 size scores
        // 0 and 1280x720 scores 640+360 = 1000. A tie keeps the earlier size, because the
        // comparison is strict.
        int wantLong = Math.max(width, height);
        int wantShort = Math.min(width, height);
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs(Math.max(size.width, size.height) - wantLong)
                    + Math.abs(Math.min(size.width, size.height) - wantShort);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /** Starts recording into a new mp4 file; onStartVideoRecord on success, onCancelVideoRecord on failure. */
    public void startRecordingVideo() {
        // This does nothing without a camera or when a recording is already running.
        if (mCamera == null || mRecording) {
            return;
        }
        try {
            FileUtil.isFolderExists(FileUtil.VIDEO_PATH);
            // The file name comes from the current time in milliseconds.
            mVideoPath = FileUtil.VIDEO_PATH + "record_" + System.currentTimeMillis() + ".mp4";

            // The camera must be unlocked before MediaRecorder.setCamera; the setters then follow
            // the order MediaRecorder requires: sources, then profile, then output file, then
            // prepare and start.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setProfile(recordProfile());
            mMediaRecorder.setOrientationHint(mOutputOrientation);
            mMediaRecorder.setOutputFile(mVideoPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // mRecording is set only after start succeeds, so a failure leaves it false.
            mRecording = true;
            if (mListener != null) {
                mListener.onStartVideoRecord();
            }
        } catch (Exception e) {
            KLog.e(TAG, "startRecordingVideo " + e.getMessage());
            // releaseRecorder locks the camera again; the partial file is removed before the
            // listener hears of the cancel.
            releaseRecorder();
            deleteFile(mVideoPath);
            if (mListener != null) {
                mListener.onCancelVideoRecord();
            }
        }
    }

    /** The camcorder profile nearest to the wanted size, down to the lowest one. */
    private CamcorderProfile recordProfile() {
        // Example: a wanted size of 1080x1920 has short side 1080, which takes 720P when the
        // camera has it; 640x480 has short side 480, which takes 480P. When neither profile
        // exists, QUALITY_LOW is used.
        int wantShort = Math.min(mWidth, mHeight);
        if (wantShort >= 720 && CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_720P)) {
            return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_720P);
        }
        if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)) {
            return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P);
        }
        return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
    }

    /** Stops recording: onFinishVideoRecord with the file, or onCancelVideoRecord when nothing was recorded. */
    public void finishRecordingVideo() {
        if (!mRecording) {
            return;
        }
        // The flag is cleared before stop, so a failing stop cannot leave it set.
        mRecording = false;
        boolean recorded;
        try {
            mMediaRecorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // stop() fails when no frame was recorded yet.
            KLog.e(TAG, "finishRecordingVideo " + e.getMessage());
            recorded = false;
        }
        // The recorder is freed and the camera relocked before the listener is called, whichever
        // way stop ended.
        releaseRecorder();
        if (recorded) {
            if (mListener != null) {
                mListener.onFinishVideoRecord(mVideoPath);
            }
        } else {
            deleteFile(mVideoPath);
            if (mListener != null) {
                mListener.onCancelVideoRecord();
            }
        }
    }

    /** Takes a jpg picture into a temp file; the preview goes on afterwards. */
    public void takePicture() {
        // Pictures are refused without a camera or while recording.
        if (mCamera == null || mRecording) {
            return;
        }
        try {
            // Only the JPEG callback is given; the preview stops while the picture is taken, so it
            // is started again in the callback.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // A null path (no temp file, no data, or a failed write) skips the listener,
                    // but the preview is still restarted.
                    String path = savePicture(data);
                    try {
                        camera.startPreview();
                    } catch (Exception e) {
                        KLog.e(TAG, "restart preview " + e.getMessage());
                    }
                    if (path != null && mListener != null) {
                        mListener.onTakePictureCompleted(path);
                    }
                }
            });
        } catch (Exception e) {
            KLog.e(TAG, "takePicture " + e.getMessage());
        }
    }

    private static String savePicture(byte[] data) {
        File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
        if (file == null || data == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file.getPath();
        } catch (IOException e) {
            KLog.e(TAG, "savePicture " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Stops a running recording and frees the recorder and the camera. */
    public void release() {
        // A recording stopped here reaches no listener; if stop throws, its file is deleted.
        if (mRecording) {
            mRecording = false;
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                deleteFile(mVideoPath);
            }
        }
        releaseRecorder();
        releaseCamera();
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // The camera is relocked only when a recorder existed, which pairs with the unlock in
            // startRecordingVideo.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                try {
                    mCamera.lock();
                } catch (RuntimeException e) {
                    KLog.e(TAG, "lock " + e.getMessage());
                }
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // stopPreview errors are ignored so that release and clearing mCamera always run.
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    private static void deleteFile(String path) {
        // A null path is skipped; a failed delete is only logged.
        if (path != null) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                KLog.w(TAG, "could not delete " + path);
            }
        }
    }
}
