/*
 * Records a short front-camera verification video with live filtering and uploads it. initData
 * first calls uploadFile at stage 1 to fetch a code and the minimum and maximum lengths, then
 * checks permissions and builds the preview. BeautyCameraRenderer calls back into onDrawFrame on
 * the GL thread, which runs each camera frame through FURenderer and passes the result to the
 * video encoder while one is attached. The record button toggles startRecording and stopRecording,
 * and a one-second main-thread timer counts the length. The encoder's onStopped callback accepts
 * or rejects the clip and sets filePath, which the submit button uploads at stage 2. mVideoEncoder
 * is shared between the GL and main threads under mRecordLock.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.customrenderer.BeautyCameraRenderer;
import com.faceunity.nama.customrenderer.OnRendererStatusListener;
import com.faceunity.nama.customrenderer.gles.core.GlUtil;
import com.faceunity.nama.encoder.MediaAudioEncoder;
import com.faceunity.nama.encoder.MediaEncoder;
import com.faceunity.nama.encoder.MediaMuxerWrapper;
import com.faceunity.nama.encoder.MediaVideoEncoder;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.luck.picture.lib.idcardcamera.utils.CommonUtils;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.event.UpdateUIEvent;
import com.mm.michat.common.widget.CircularCoverView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpLoadAuthVideoBean;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AnchorVideoAuthActivity extends MichatBaseActivity implements OnRendererStatusListener, SensorEventListener {

    String TAG = getClass().getSimpleName();
    private final static int REQUEST_VIDEO_PERMISSIONS = 1;
    /**
     * All three must be granted before recording is allowed; onRequestPermissionsResult also
     * checks the result count against this array's length.
     */
    private final static String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.layout_video_perview)
    RelativeLayout layout_video_perview;
    @BindView(R.id.fu_base_gl_surface)
    GLSurfaceView fu_base_gl_surface;
    @BindView(R.id.video_coverview)
    CircularCoverView video_coverview;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.record_code)
    TextView record_code;
    @BindView(R.id.layout_record)
    LinearLayout layout_record;

    /**
     * Defaults in seconds, replaced by min_time and max_time from the stage-1 response. A clip is
     * kept only when the counted seconds exceed timeLess, and the timer stops recording once the
     * count passes timeMost.
     */
    private int timeLess = 2;
    private int timeMost = 15;
    /**
     * Empty until onStopped accepts a clip, and reset at each start, so submit only uploads a file
     * whose recording passed the length check.
     */
    private String filePath;
    /**
     * True while recording. It is cleared by the record button, the back key, the timer reaching
     * its limit and onDestroy.
     */
    public boolean isOperation = false;
    private boolean getPermissioned = false;
    /**
     * Written by the main-thread timer and read in onStopped, so it is volatile.
     */
    private volatile int mStartTime = 0;

    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    private File mVideoOutFile;
    private MediaVideoEncoder mVideoEncoder;
    /**
     * Set only when a recording is abandoned through back or onDestroy, so onStopped skips the
     * result and a pending onPrepared event skips attaching the encoder. Stops from the button or
     * the timer leave it false, so those clips are judged.
     */
    private volatile boolean mIsRecordStopped;
    /**
     * Guards mVideoEncoder, which the GL thread reads per frame and the main thread clears in
     * stopRecording.
     */
    private final Object mRecordLock = new Object();

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Set as a side effect of getOutputMediaFile and reset to empty when that method throws.
     */
    private String outputFilePath;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    protected FURenderer mFURenderer;
    protected int mFrontCameraOrientation;
    BeautyCameraRenderer beautyCameraRenderer;
    private MediaMuxerWrapper mMuxer;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorauth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Keeps the display awake during the preview and recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(AnchorVideoAuthActivity.this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("视频认证", R.color.TextColorPrimary3);
        titleBar.setRightText("提交", R.color.colorGray4);
        titleBar.setTitleBarCall(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        // Stage 1 sends no file and only fetches the shown code and the length limits. The request
        // starts before permission is known.
        uploadFile(1, "");
        initPermission();
        initCameraPreview();
    }

    @Override
    public void onBackPressed() {
        // While recording, back abandons the clip instead of leaving: mIsRecordStopped makes
        // onStopped ignore it. A second press finishes the activity.
        if (isOperation) {
            isOperation = false;
            mIsRecordStopped = true;
            stopRecording();
        } else {
            finish();
        }
    }

    @Override
    public void left_1_click(boolean left_1) {
        onBackPressed();
    }


    @Override
    public void right_1_click() {
        // Drops rapid repeat taps so one clip is not uploaded twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // filePath may still hold an earlier accepted clip, so submit is refused while a new one
        // is recording.
        if (isOperation) {
            ToastUtil.showLongToastCenter("视频录制中，不能上传");
            return;
        }
        if (!TextUtils.isEmpty(filePath)) {
            ProgressDialogUtils.showProgressDialog(AnchorVideoAuthActivity.this, "上传中...", false);
            uploadFile(2, filePath);
        } else {
            ToastUtil.showLongToastCenter("你还没有进行视频认证哦");
        }
    }

    @OnClick({R.id.layout_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_record:
                if (!getPermissioned) {
                    ToastUtil.showLongToastCenter("权限开启失败,关闭页面重新操作");
                    return;
                }
                // isOperation takes startRecording's result, so a failed start leaves the button
                // in its idle state.
                if (isOperation) {
                    isOperation = false;
                    stopRecording();
                } else {
                    isOperation = startRecording();
                }
                break;
        }
    }

    /**
     * Stage 1 fetches the code and limits. Stage 2 uploads the file at path, stores the returned
     * video and image URLs in settings, posts UpdateUIEvent(1) and finishes. An empty path is sent
     * as a null file.
     */
    private void uploadFile(int stage, String path) {
        // Copied into a final local so the callback can branch on the stage.
        final int type = stage;
        new UploadFileService().uploadAuthVideoFile("1", stage, TextUtils.isEmpty(path) ? null : new File(path), new CommonCallback<UpLoadAuthVideoBean>() {
            @Override
            public void onSuccess(String msg, UpLoadAuthVideoBean bean) {
                if (bean != null) {
                    if (1 == type) {
                        if (!TextUtils.isEmpty(bean.v_code)) {
                            record_code.setText(bean.v_code);
                        }
                        // These values take effect from the next startRecording, which passes
                        // timeMost to the encoder, and in the timer and onStopped.
                        timeLess = bean.min_time;
                        timeMost = bean.max_time;
                    } else if (2 == type) {
                        if (!TextUtils.isEmpty(bean.video_url)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("KEY_AUTHVIDEO_LOCALPATH", bean.video_url);
                        }
                        if (!TextUtils.isEmpty(bean.img_url)) {
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("KEY_AUTHVIDEO_LOCALIMAGE", bean.img_url);
                        }
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showLongToastCenter("视频上传成功");
                        EventBus.getDefault().post(new UpdateUIEvent(1));
                        finish();
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String msg, UpLoadAuthVideoBean bean) {
                ToastUtil.showLongToastCenter("操作失败:" + msg);
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initPermission() {
        // When permissions are missing, the answer arrives in onRequestPermissionsResult. The
        // preview is built either way.
        if (!EasyPermissions.hasPermissions(AnchorVideoAuthActivity.this, VIDEO_PERMISSION)) {
            EasyPermissions.requestPermissions(AnchorVideoAuthActivity.this, "此功能需要开启相机和录音权限", REQUEST_VIDEO_PERMISSIONS, VIDEO_PERMISSION);
        } else {
            getPermissioned = true;
        }
        showPreview();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initCameraPreview() {
        if (video_coverview != null) {
            // Half of a 240dp side is used as every corner radius, which rounds the cover into a
            // circle. For example, at density 2 that is 480px / 2 = 240px.
            int height = DisplayUtil.dip2px(AnchorVideoAuthActivity.this, 240.f) / 2;
            video_coverview.setRadians(height, height, height, height);
        }
    }

    private void showPreview() {
        try {
            // Passing this as the OnRendererStatusListener routes the surface callbacks below into
            // this activity. FURenderer is a shared instance configured for the front camera and
            // its sensor orientation. Any exception is only logged and can leave these fields
            // null, which is why onPause and onResume wrap their calls.
            fu_base_gl_surface.setEGLContextClientVersion(GlUtil.getSupportGLVersion(AnchorVideoAuthActivity.this));
            beautyCameraRenderer = new BeautyCameraRenderer(AnchorVideoAuthActivity.this, fu_base_gl_surface, this);
            mFrontCameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
            mFURenderer = FURenderer.getInstance(AnchorVideoAuthActivity.this);
            mFURenderer.setUserScene("AnchorVideoAuthActivity");
            mFURenderer.setmInputTextureType(1);
            mFURenderer.setmCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            mFURenderer.setmInputImageOrientation(mFrontCameraOrientation);
            mFURenderer.setmStickerModule(new StickerModule());
            fu_base_gl_surface.setRenderer(beautyCameraRenderer);
            // Frames are drawn only when requested, not continuously.
            fu_base_gl_surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The accelerometer is registered in onResume and drives onSensorChanged.
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception e) {
            KLog.e(TAG, "show Preview,e:" + e.getMessage());
        }
    }

    private boolean startRecording() {
        try {
            // Counter, stop flag and path are reset before each attempt so a previous clip's state
            // cannot leak into this one.
            mStartTime = 0;
            mIsRecordStopped = false;
            filePath = "";
            mVideoOutFile = getOutputMediaFile(MEDIA_TYPE_VIDEO);
            if (mVideoOutFile == null) {
                KLog.e(TAG, "startCapture: no output file");
                return false;
            }
            mMuxer = new MediaMuxerWrapper(mVideoOutFile.getAbsolutePath());
            // The encoders are not stored here; they are reached through the muxer they are given
            // and through onPrepared. The frame size is 480x640.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, 480, 640, timeMost * 1000);
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.prepare();
            mMuxer.startRecording();
            // The first timer tick comes one second after recording starts.
            mMainHandler.postDelayed(mCameraTimer, 1000);
            return true;
        } catch (final IOException e) {
            KLog.e(TAG, "startCapture:", e);
        }
        // Returns false when no output file could be made or the muxer or encoders threw an
        // IOException.
        return false;
    }

    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            try {
                if (encoder instanceof MediaVideoEncoder) {
                    fu_base_gl_surface.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsRecordStopped) {
                                return;
                            }
                            MediaVideoEncoder videoEncoder = (MediaVideoEncoder) encoder;
                            videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                            synchronized (mRecordLock) {
                                mVideoEncoder = (MediaVideoEncoder) encoder;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                KLog.e(TAG, "==onPrepared=e=" + e.getMessage());
            }
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            // Only the video encoder's stop is judged; the audio encoder's stop is ignored.
            if (mIsRecordStopped) {
                return;
            }
            try {
                if (encoder instanceof MediaVideoEncoder) {
                    // With timeLess 2, a stop after two ticks is rejected and a stop after three
                    // ticks is accepted.
                    if (mStartTime <= timeLess) {
                        // UI changes from this callback go through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLongToastCenter("请重新录制");
                                if (tv_record != null) {
                                    tv_record.setText("开始录制");
                                }
                            }
                        });
                    } else {
                        filePath = mVideoOutFile.getAbsolutePath();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_record != null) {
                                    tv_record.setText("重新录制(已录制" + mStartTime + "s)");
                                }
                                if (titleBar != null) {
                                    // The submit text is recreated in the primary colour to show
                                    // that an accepted clip is ready.
                                    titleBar.removeAllRightView();
                                    titleBar.setRightText("提交", R.color.colorPrimary);
                                }
                                ToastUtil.showLongToastCenter("录制完成");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void stopRecording() {
        try {
            // The timer is cancelled first so it cannot call this again. The encoder is detached
            // under the lock before the muxer stops, so the GL thread stops feeding frames.
            // Nulling mMuxer makes a repeat call do nothing more than cancel the timer.
            mMainHandler.removeCallbacks(mCameraTimer);
            if (mMuxer != null) {
                synchronized (mRecordLock) {
                    mVideoEncoder = null;
                }
                mMuxer.stopRecording();
                mMuxer = null;
            }
        } catch (Exception e) {
            KLog.e(TAG, "stopRecording,e:" + e.getMessage());
        }
    }

    private final Runnable mCameraTimer = new Runnable() {
        @Override
        public void run() {
            // With timeMost 15, ticks 1 to 15 update the label. Tick 16 clamps the count to 15 and
            // stops, so the saved count never exceeds timeMost.
            mStartTime = mStartTime + 1;
            if (mStartTime > timeMost) {
                mStartTime = timeMost;
                isOperation = false;
                stopRecording();
            } else {
                if (tv_record != null) {
                    tv_record.setText("停止录制(" + mStartTime + "s)");
                }
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Called from onDrawFrame on the GL thread for every frame. It does nothing until onPrepared
     * has attached an encoder and after stopRecording has detached it.
     */
    protected void sendRecordingData(int texture, float[] mvpMatrix, float[] texMatrix, long timestamp) {
        try {
            synchronized (mRecordLock) {
                if (mVideoEncoder == null) {
                    return;
                }
                mVideoEncoder.frameAvailableSoon(texture, texMatrix, mvpMatrix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a path under the app's external files VideoCache folder named from the user id and a
     * second-resolution timestamp. Returns null when the folder cannot be made, when the type is
     * neither constant, or when anything throws.
     */
    private File getOutputMediaFile(int type) {
        File mediaFile = null;
        try {
            String str = getExternalFilesDir(null).getPath() + "/VideoCache";
            File mediaStorageDir = new File(str);
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    KLog.e(TAG, "failed to create directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(outputFilePath = mediaStorageDir.getPath() + File.separator + UserSession.getUserid() + "_" + timeStamp + ".jpg");
            } else if (type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(outputFilePath = mediaStorageDir.getPath() + File.separator + UserSession.getUserid() + "_" + timeStamp + ".mp4");
            }
        } catch (Exception e) {
            e.printStackTrace();
            outputFilePath = "";
        }
        return mediaFile;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code must match and the result count must equal the three requested
        // permissions. The loop stops at the first denial, so one refusal leaves getPermissioned
        // false.
        if (requestCode == REQUEST_VIDEO_PERMISSIONS && permissions.length == VIDEO_PERMISSION.length) {
            getPermissioned = false;
            for (int grantResult : grantResults) {
                getPermissioned = (grantResult == PackageManager.PERMISSION_GRANTED);
                if (!getPermissioned) {
                    break;
                }
            }
            if (getPermissioned) {
                showPreview();
            } else {
                ToastUtil.showLongToastCenter("权限开启失败,关闭页面重新操作");
            }
        } else {
            ToastUtil.showLongToastCenter("权限开启失败,关闭页面重新操作");
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float sensorX = event.values[0];
            float sensorY = event.values[1];
            float sensorZ = event.values[2];

            // A tilt counts only when x or y exceeds 3 m/s². The larger axis picks the angle:
            // x=-8, y=2 gives 180, and y=9 gives 90. A phone lying flat leaves the last
            // orientation in place.
            final float g = 3;
            if (Math.abs(sensorX) > g || Math.abs(sensorY) > g) {
                if (Math.abs(sensorX) > Math.abs(sensorY)) {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(sensorX > 0 ? 0 : 180);
                    }
                } else {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(sensorY > 0 ? 90 : 270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSurfaceCreated() {
        try {
            if (mFURenderer != null) {
                mFURenderer.onSurfaceCreated("customcamera");
            }
        } catch (Exception e) {
            KLog.e(TAG, "onSurfaceCreated ,e:" + e.getMessage());
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight, int cameraOritation, float[] mtx, float[] mvpMatrix, long timestamp) {
        int fuTex = 0;
        int texType = 2;
        if (mFURenderer != null) {
            fuTex = mFURenderer.onDrawFrameSingleInput(cameraNv21Byte, cameraWidth, cameraHeight, texType);
        }
        sendRecordingData(fuTex, GlUtil.IDENTITY_MATRIX, mvpMatrix, timestamp / 1000L);
        return fuTex;
    }

    @Override
    public void onSurfaceDestroy() {
        try {
            if (mFURenderer != null) {
                mFURenderer.onSurfaceDestroyed();
            }
        } catch (Exception e) {
            KLog.e(TAG, "onSurfaceDestroy,E:" + e.getMessage());
        }
    }

    @Override
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        try {
            if (mFURenderer != null) {
                mFURenderer.onCameraChanged(cameraFacing, cameraOrientation);
            }
        } catch (Exception e) {
            KLog.e(TAG, "onCameraChanged,E:" + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // Wrapped because the sensor manager and renderer stay null when showPreview failed.
        super.onPause();
        try {
            mSensorManager.unregisterListener(this);
            beautyCameraRenderer.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            beautyCameraRenderer.onResume();
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A recording still running at destruction is abandoned like a back press, so its result
        // is not applied to the closing screen.
        if (isOperation) {
            isOperation = false;
            mIsRecordStopped = true;
            stopRecording();
        }
        super.onDestroy();
    }
}
