/*
 * Runs a full-screen camera screen that passes each camera frame through FURenderer on the
 * GLSurfaceView's GL thread, shows the processed texture, and on request saves it as a PNG or
 * encodes it into an MP4. BeautyCameraRenderer calls onDrawFrame for every frame. takePic and the
 * RecordBtn listener only set flags or start background work, and the GL thread acts on them at
 * the next frame. Recording goes through MediaMuxerWrapper with one video and one audio encoder.
 * The video encoder reaches the GL thread only after onPrepared, mRecordLock guards it across
 * threads, and a two-count latch waits for both encoders to stop before the temp file is copied to
 * the video directory. Taps show a focus marker and an exposure slider that hide 2 s later, and
 * accelerometer readings keep FURenderer's device orientation current.
 */
package com.faceunity.ui;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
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
import com.faceunity.nama.ui.CameraFocus;
import com.faceunity.nama.ui.RecordBtn;
import com.faceunity.nama.ui.VerticalSeekBar;
import com.faceunity.nama.utils.BitmapUtil;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.ThreadHelper;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ScreenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.zhenlian.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * GLSurfaceView.Renderer的使用示例
 * 涉及以下几项内容的使用
 * 1.{@linkplain OnRendererStatusListener}
 * 2.{@linkplain Sensor}
 * 3.{@linkplain RecordBtn}
 * 4.{@linkplain VerticalSeekBar}
 * 5.{@linkplain CameraFocus}
 */
public class VideoRecordAndEidtActivity extends MichatBaseActivity implements OnRendererStatusListener, SensorEventListener {
    @BindView(R.id.fu_base_back)
    ImageButton fuBaseBack;
    @BindView(R.id.fu_base_camera_change)
    ImageButton fuBaseCameraChange;

    @BindView(R.id.fu_base_gl_surface)
    GLSurfaceView mGlSurfaceView;
    @BindView(R.id.fu_base_take_pic)
    RecordBtn mTakePicBtn;

    @BindView(R.id.photograph_light_seek)
    VerticalSeekBar photographLightSeek;

    @BindView(R.id.fu_base_top_background)
    ImageView fuBaseTopBackground;
    @BindView(R.id.beauty_control_view)
    MyBeautyControlView beautyControlView;

    @BindView(R.id.photograph_focus)
    CameraFocus photographFocus;
    @BindView(R.id.photograph_light_layout)
    LinearLayout photographLightLayout;


    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    /**
     * Owns the camera and GL drawing. It calls back into this activity through
     * OnRendererStatusListener, and it is also the target of the focus, exposure and camera-switch
     * calls.
     */
    BeautyCameraRenderer beautyCameraRenderer;


    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Hides the focus marker by giving it a zero-size layout and hides the exposure slider. It is
     * always posted after removeCallbacks, so only the last tap or slider move within 2 s decides
     * when it runs.
     */
    private final Runnable mCameraFocusDismiss = new Runnable() {
        @Override
        public void run() {
            photographFocus.layout(0, 0, 0, 0);
            photographLightLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Read once in initView and handed to FURenderer as the starting input orientation. Later
     * camera switches arrive through onCameraChanged instead.
     */
    protected int mFrontCameraOrientation;
    //faceunity
    protected FURenderer mFURenderer;
    //拍照
    protected volatile boolean mIsNeedTakePic = false;
    /**
     * Set by takePic on the UI thread and cleared by the bitmap listener once the PNG has been
     * written. Repeated taps are ignored until the previous picture is saved.
     */
    protected volatile boolean mIsTakingPic = false;
    /**
     * Receives the frame read back by BitmapUtil.glReadBitmap and saves it under the same base
     * name as the video. The busy flag is cleared even when saving returns a null path, so a
     * failed save does not block later pictures.
     */
    protected BitmapUtil.OnReadBitmapListener mOnReadBitmapListener = new BitmapUtil.OnReadBitmapListener() {
        @Override
        public void onReadBitmapListener(Bitmap bitmap) {
            String path = FileUtil.createFile(bitmap, "trendpic_" + mVideoOutFileName + ".png");
            KLog.d("onReadBitmapListener: " + path);
            if (path != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToastCenter("拍照保存成功");
                    }
                });
            }
            mIsTakingPic = false;
        }
    };
    //录制
    private MediaMuxerWrapper mMuxer;
    /**
     * Elapsed-time base for the record button. It is reset to 0 by startRecording, and the next
     * frame's timestamp then becomes the base. It is volatile because the GL thread and a
     * background thread both write it.
     */
    private volatile long mStartTime = 0;
    /**
     * Defaults to the time the activity object is built, for example 20240101_120000.
     * getIntentData replaces it when the "outputfilename" extra is not empty. Pictures and videos
     * share this base name.
     */
    private String mVideoOutFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    private File mVideoOutFile;
    /**
     * Created with a count of 2, one for the video encoder and one for the audio encoder.
     * onStopped lets the copy step run only once both have counted down.
     */
    private CountDownLatch mRecordBarrier;
    /**
     * Guards mVideoEncoder, which is written by the GL-thread event in onPrepared and by
     * stopRecording on a background thread, and read by sendRecordingData on the GL thread.
     */
    private final Object mRecordLock = new Object();
    /**
     * Values are in milliseconds. A recording that lasts no longer than MinRecordTime is reported
     * as too short and is not copied. MaxRecordTime can be replaced by the "maxrecordtime" extra
     * and is passed to MediaVideoEncoder.
     */
    private int MinRecordTime = 3000;
    private int MaxRecordTime = 15000;
    private volatile boolean mIsRecordStopped;
    private MediaVideoEncoder mVideoEncoder;
    /**
     * Receives encoder lifecycle callbacks for both the video and the audio encoder of the current
     * recording.
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        // Set in onPrepared for every encoder, so it ends up holding the time of whichever encoder
        // was prepared last.
        private long mStartRecordTime;

        @Override
        public void onPrepared(final MediaEncoder encoder) {
            // Only the video encoder needs the GL context and frames. The audio encoder falls
            // through and only updates the start time.
            if (encoder instanceof MediaVideoEncoder) {
                KLog.d("onPrepared: tid:" + Thread.currentThread().getId());
                // Queued onto the GL thread so that eglGetCurrentContext returns the renderer's
                // context, which the encoder needs in order to read the texture FURenderer
                // produces. mIsRecordStopped skips publishing the encoder if stop was pressed
                // before this event ran.
                mGlSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsRecordStopped) return;
                        MediaVideoEncoder videoEncoder = (MediaVideoEncoder) encoder;
                        videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                        synchronized (mRecordLock) {
                            mVideoEncoder = videoEncoder;
                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTakePicBtn.setSecond(0);
                    }
                });
            }
            mStartRecordTime = System.currentTimeMillis();

        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            // 此方法在MediaMuxer的stop函数里调用，MediaMuxer自会处理同步停止录制
            mRecordBarrier.countDown();
            // 待MediaVideoEncoder和MediaAudioEncoder都stop了之后，将录制好的视频文件复制到视频目录
            if (mRecordBarrier.getCount() == 0) {
                KLog.d("onStopped: tid:" + Thread.currentThread().getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTakePicBtn.setSecond(0);
                    }
                });

                // Example: a stop 2500 ms after the last prepare gives 2500 <= 3000, so the user
                // sees the toast and the temp file is not copied.
                if (System.currentTimeMillis() - mStartRecordTime <= MinRecordTime) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToastCenter(VideoRecordAndEidtActivity.this, "录制时间太短");
                        }
                    });
                    return;
                }
                mStartRecordTime = 0;

                // The copy runs on a worker thread because it is file I/O. It copies the temp MP4
                // into FileUtil.VIDEO_PATH under the same file name, and an IOException is only
                // logged.
                ThreadHelper.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String videoFileName = "trendvideo_" + mVideoOutFileName + ".mp4";
                            File dstFile = new File(FileUtil.VIDEO_PATH, videoFileName);
                            FileUtil.copyFile(mVideoOutFile, dstFile);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } catch (IOException e) {
                            KLog.e("copyFile: ", e);
                        }
                    }
                });
            }

        }
    };
    private Sensor mSensor;
    private SensorManager mSensorManager;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_videorecordandedit;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // If the extra is missing, the limit stays at 15000 ms. The value is only read when
        // startRecording creates the video encoder.
        MaxRecordTime=getIntent().getIntExtra("maxrecordtime", 15000);
        String fileName=getIntent().getStringExtra("outputfilename");
        if(!StringUtil.isEmpty(fileName)) {
            mVideoOutFileName = fileName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //注意要在 setContentView前设置 否则不生效
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置应用常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void initView() {
        super.initView();

        //check camera per
        if (!EasyPermissions.hasPermissions(VideoRecordAndEidtActivity.this, cameraPerms)) {
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 1004, cameraPerms);
        }
        // GLSurfaceView requires the client version to be set before setRenderer, which is why
        // this comes ahead of renderer creation and the setRenderer call below.
        mGlSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        beautyCameraRenderer = new BeautyCameraRenderer(this, mGlSurfaceView, this);

        mFrontCameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);

        // FURenderer is set up here with the front-camera orientation, the input texture type and
        // a sticker module, and then shared with the beauty panel so the panel's controls change
        // the same renderer.
        mFURenderer = FURenderer.getInstance(this);
        //标明调用的页面
        mFURenderer.setUserScene("VideoRecordAndEidtActivity");
        mFURenderer.setmInputImageOrientation(mFrontCameraOrientation);
        mFURenderer.setmInputTextureType(1);
        mFURenderer.setmStickerModule(new StickerModule());
        beautyControlView.setFaceBeautyManager(mFURenderer);
        // Moves and shrinks the record button as the beauty panel's bottom animation runs.
        // showRate goes from 0 to 1. At 0 the bottom margin is px156, and at 1 it is px156 +
        // (px402 - px156) = px402, while the drawn width drops to 1 - 0.265 = 73.5 % of the base
        // dimension.
        beautyControlView.setOnBottomAnimatorChangeListener(new MyBeautyControlView.OnBottomAnimatorChangeListener() {
            private int px160 = getResources().getDimensionPixelSize(R.dimen.x160);
            private int px156 = getResources().getDimensionPixelSize(R.dimen.x156);
            private int px402 = getResources().getDimensionPixelSize(R.dimen.x402);
            private int diff = px402 - px156;

            @Override
            public void onBottomAnimatorChangeListener(float showRate) {
                mTakePicBtn.setDrawWidth((int) ((px160 * (1 - 0.265 * showRate))));
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTakePicBtn.getLayoutParams();
                lp.bottomMargin = (int) (px156 + diff * showRate);
                mTakePicBtn.setLayoutParams(lp);
                mTakePicBtn.setDrawWidth((int) (getResources().getDimensionPixelSize(R.dimen.x166) * (1 - 0.265 * showRate)));
            }
        });
        // RENDERMODE_WHEN_DIRTY can only be set after setRenderer. In this mode frames are drawn
        // only when a render is requested, not continuously.
        mGlSurfaceView.setRenderer(beautyCameraRenderer);
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);


        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // The record button reports a tap as takePic and a press as startRecord/stopRecord.
        // mIsRecordStopped is set here on the UI thread before the background work starts, so
        // frame callbacks and the onPrepared GL event see the new state at once.
        mTakePicBtn.setOnRecordListener(new RecordBtn.OnRecordListener() {
            @Override
            public void takePic() {
                VideoRecordAndEidtActivity.this.takePic();
            }

            @Override
            public void startRecord() {
                mIsRecordStopped = false;
                // Muxer and encoder setup can block on file and codec work, so it runs on
                // AsyncTask's shared executor rather than on the UI thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        startRecording();
                    }
                });
            }

            @Override
            public void stopRecord() {
                mIsRecordStopped = true;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording();
                    }
                });
                mTakePicBtn.setSecond(0);
            }
        });


        // The slider's progress is divided by 100, so progress 50 gives an exposure compensation
        // of 0.5. Every change also pushes back the 2 s auto-hide.
        photographLightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyCameraRenderer.setExposureCompensation(progress / 100f);

                mMainHandler.removeCallbacks(mCameraFocusDismiss);
                mMainHandler.postDelayed(mCameraFocusDismiss, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sensor listener and the renderer are released while the activity is paused and
        // restored in onResume.
        mSensorManager.unregisterListener(this);
        beautyCameraRenderer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        beautyCameraRenderer.onResume();
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * tap to focus
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch is treated as a focus tap only if the base activity has not already consumed it,
        // only one finger is down, and the event is ACTION_DOWN.
        if (super.onTouchEvent(event)) return true;
        int touchCount = event.getPointerCount();
        int action = event.getAction();
        //如果是单击则 弹出对焦动画
        if (touchCount == 1) {
            if (action == MotionEvent.ACTION_DOWN) {
                photographLightLayout.setVisibility(View.VISIBLE);
                // The slider is first set to the renderer's current exposure times 100, so it
                // opens at the current value.
                photographLightSeek.setProgress((int) (beautyCameraRenderer.getExposureCompensation() * 100));
                float x = event.getRawX();
                float y = event.getRawY();
                int min = getResources().getDimensionPixelSize(R.dimen.x150);
                int screenWidth = ScreenUtil.getScreenInfo(this).widthPixels;
                int top = getResources().getDimensionPixelSize(R.dimen.x280);
                int margin = getResources().getDimensionPixelSize(R.dimen.x44);
                int height = getResources().getDimensionPixelSize(R.dimen.x460);
                //触点落在右侧亮度调节区域内时，不认为是对焦
                if (x > screenWidth - min && y > top - margin && y < top + height + margin) {
                    return false;
                }
                // The renderer focuses on the raw screen point, min is passed as a size for the
                // focus call, and the marker is drawn at the same point. The 2 s auto-hide timer
                // then restarts.
                beautyCameraRenderer.handleFocus(x, y, min);
                photographFocus.showCameraFocus(x, y);
                mMainHandler.removeCallbacks(mCameraFocusDismiss);
                mMainHandler.postDelayed(mCameraFocusDismiss, 2000);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] accelerometerValues = event.values;
            float x = accelerometerValues[0];
            float y = event.values[1];
            float z = event.values[2];
            // Readings are in m/s², so 3 means clearly tilted. Flat on a table x and y are near 0
            // and nothing changes. Held upright, y is about 9.8, which gives 90. Turned onto its
            // side, |x| is larger, and the sign of x chooses 0 or 180.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                    }
                } else {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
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
        // Runs on the GL thread when the surface is created, so FURenderer sets up its GL
        // resources in the same context that onDrawFrame later uses.
        mFURenderer.onSurfaceCreated("customcamera");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight, int cameraTextureId, float[] mtx, float[] mvpMatrix, long cameraSurfaceTextureTimestamp) {
        // Runs on the GL thread for each camera frame. The NV21 bytes are processed by FURenderer,
        // and the resulting texture is both returned for display and reused for the picture and
        // the recording, so all three show the same effects.
        int fuTex = mFURenderer.onDrawFrameSingleInput(cameraNv21Byte, cameraWidth, cameraHeight, 2);
        // Width and height are passed as cameraHeight and cameraWidth, the same swap
        // startRecording uses for the encoder size.
        takePicture(fuTex, GlUtil.IDENTITY_MATRIX, mvpMatrix, cameraHeight, cameraWidth);
        // Dividing by 1,000,000 turns a nanosecond frame timestamp into milliseconds, the unit
        // shown by the record button and used by the record-time limits.
        sendRecordingData(fuTex, GlUtil.IDENTITY_MATRIX, mvpMatrix,cameraSurfaceTextureTimestamp/ 1000000);
        return fuTex;
    }

    @Override
    public void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int backtoFrontCameraOrientation, int expectedOrientation) {
        // After a camera switch the new orientation goes to FURenderer, and the slider is resynced
        // on the UI thread with the new camera's exposure times 100.
        mFURenderer.onCameraChanged(backtoFrontCameraOrientation, expectedOrientation);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int progress = (int) (beautyCameraRenderer.getExposureCompensation() * 100);
                photographLightSeek.setProgress(progress);
            }
        });
    }

    @OnClick({R.id.fu_base_back, R.id.fu_base_camera_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fu_base_back:
                onBackPressed();
                break;
            case R.id.fu_base_camera_change:
                beautyCameraRenderer.switchCamera();
                break;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        KLog.d("PERMISSIONTEST", "requestCode" + requestCode);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        super.onPermissionsDenied(requestCode, list);
        // 1004 is the code requested in initView, so only a denied camera request opens the
        // dialog.
        if (requestCode == 1004) {
            //拍照被拒绝的提示权限
            showVideoPermission();
        }

    }
    public void showVideoPermission() {

        // The close event is posted before the dialog is shown. Neither dialog button keeps the
        // user here: both end with onBackPressed.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

        try {
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("摄像头启动失败");
            alertDialog.setMsg("使用录制功能需要摄像头权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "in://power?type=camera";
                    PaseJsonData.parseWebViewTag(url, VideoRecordAndEidtActivity.this);
                    onBackPressed();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    /**
     * Only sets flags. The capture happens on the GL thread at the next onDrawFrame, where
     * takePicture reads the current FURenderer texture.
     */
    public void takePic() {
        if (mIsTakingPic) {
            return;
        }
        mIsNeedTakePic = true;
        mIsTakingPic = true;
    }

    protected void takePicture(int texId, float[] texMatrix, float[] mvpMatrix, int width, int height) {
        if (!mIsNeedTakePic) {
            return;
        }
        // Cleared before the read-back so that only one frame is captured per request.
        // mIsTakingPic stays set until the listener has saved the file.
        mIsNeedTakePic = false;

        BitmapUtil.glReadBitmap(texId, mvpMatrix, texMatrix, width, height, mOnReadBitmapListener, false);
    }


    protected void sendRecordingData(int texId, float[] texMatrix, float[] mvpMatrix, final long timestampNs) {
        // Holding the lock for the whole method keeps stopRecording from clearing mVideoEncoder
        // while a frame is being handed to it. A null encoder means no recording is prepared, or
        // it has already stopped.
        synchronized (mRecordLock) {
            if (mVideoEncoder == null) return;
            mVideoEncoder.frameAvailableSoon(texId, mvpMatrix, texMatrix);
            // The first frame after startRecording becomes the base. For example, a base of 1000
            // and a later frame at 4500 show 3500 ms on the button.
            if (mStartTime == 0) {

                mStartTime = timestampNs;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the posted update can run after stop
                    // was pressed, which would otherwise overwrite the button's reset to 0.
                    if (!mIsRecordStopped) {
                        mTakePicBtn.setSecond(timestampNs - mStartTime);
                    }

                }
            });
        }
    }

    private void startRecording() {
        KLog.d("startRecording: ");
        try {
            mStartTime = 0;
            // Each recording gets a new two-count latch, because a CountDownLatch cannot be reset
            // and the previous one is already at 0.
            mRecordBarrier = new CountDownLatch(2);
            String videoFileName = "trendvideo_" + mVideoOutFileName + ".mp4";
            mVideoOutFile = new File(FileUtil.TEMP_PATH, videoFileName);
            mMuxer = new MediaMuxerWrapper(mVideoOutFile.getAbsolutePath());
            // The encoder width is the camera height and the height is the camera width, matching
            // the swapped size of the frames read back in onDrawFrame.
            int encodeWidth = beautyCameraRenderer.getCameraHeight();
            int encodeHeight = beautyCameraRenderer.getCameraWidth();
            // The encoders are not stored here. Each is handed the muxer and the shared listener,
            // and the video encoder reaches this activity only through onPrepared.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, encodeWidth, encodeHeight, MaxRecordTime);
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.prepare();
            mMuxer.startRecording();
        } catch (IOException e) {
            // On IOException no encoder will call back, so the muxer is dropped and the user is
            // told that recording did not start.
            KLog.e("startCapture:", e);
            mIsRecordStopped = true;
            mMuxer = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTakePicBtn.setSecond(0);
                    ToastUtil.showShortToastCenter(VideoRecordAndEidtActivity.this, "录制失败");
                }
            });
        }
    }

    /**
     * The video encoder is cleared under the lock first, so the GL thread stops feeding frames
     * before the muxer stops. Stopping the muxer then leads to onStopped for each encoder. A null
     * muxer, after a failed start or a repeated stop, makes this do nothing.
     */
    private void stopRecording() {
        KLog.d("stopRecording: ");
        if (mMuxer != null) {
            synchronized (mRecordLock) {
                mVideoEncoder = null;
            }
            mMuxer.stopRecording();
            mMuxer = null;
        }
    }


}
