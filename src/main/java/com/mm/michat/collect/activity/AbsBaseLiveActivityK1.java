/*
 * Base screen for live video rooms. onCreate keeps the screen on, sets the layout and binds views,
 * then calls the subclass hooks in a fixed order: extra data, base variables, variables, views,
 * business. Because base variables come second, the Handler, Resources and spinner dialog exist
 * from initVariables on but not in initExtraData. On the host side it also listens to the
 * accelerometer and passes a coarse device orientation to the face-effect renderer in mFURenderer.
 * Camera and microphone permissions are requested with code 101, and doBusiness runs again once
 * both are granted.
 */
package com.mm.michat.collect.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.faceunity.nama.FURenderer;
import com.mm.framework.base.BaseHintActivity;
import com.mm.framework.klog.KLog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.ToastUtil;

import java.util.LinkedList;

/**
 * Description : 视频直播基本Activity
 */
public abstract class AbsBaseLiveActivityK1 extends BaseHintActivity {

    /**
     * 我的打印列表
     */
    protected LinkedList<String> mListLog = new LinkedList<>();
    protected Handler mHandler;
    protected Resources mResources;
    protected ProgressDialog mProgressDialog;
    public SensorManager mSensorManager;
    public Sensor AccelerometerSensor;
    private Bundle savedInstanceState;
    public FURenderer mFURenderer;
    /**
     * Reports one of four angles only when gravity along x or y exceeds 3 m/s², and the axis with
     * the larger magnitude wins. For example, x=9.5, y=0.6 gives 0; x=-8, y=2 gives 180; x=1, y=-9
     * gives 270. A phone lying flat, with both axes under 3, sends nothing, so the renderer keeps
     * its last value.
     */
    public SensorEventListener AccelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            KLog.d("AbsBaseLiveActivity","onSensorChanged");
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = sensorEvent.values;
                float x = values[0];
                float y = values[1];
                if(Math.abs(x) > 3 || Math.abs(y) > 3) {
                    if(Math.abs(x) > Math.abs(y)) {
                        // mFURenderer is null until a subclass sets it and again after onDestroy,
                        // so sensor events arriving in those windows are skipped.
                        if(mFURenderer != null)
                            mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                    } else {
                        if(mFURenderer != null)
                            mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(getContentViewLayout());

        ButterKnife.bind(this);
        initExtraData(savedInstanceState);
        initBaseVariables();
        initVariables(savedInstanceState);
        initViews(savedInstanceState);

        // Stored only after initViews. checkPermission and onRequestPermissionsResult pass this
        // field to doBusiness, so they see null if they run from an earlier hook.
        this.savedInstanceState = savedInstanceState;
        // Only the host registers the accelerometer; for anyone else mSensorManager stays null and
        // unInitSensorManage does nothing.
        if(LiveConstants.isHost) {
            initSensorManage();
        }

        doBusiness(savedInstanceState);
    }

    protected abstract int getContentViewLayout();

    protected abstract void initExtraData(Bundle savedInstanceState);

    protected abstract void initVariables(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void doBusiness(Bundle savedInstanceState);

    /**
     * Below API 23 permissions are granted at install, so doBusiness runs at once. Otherwise it
     * runs only when both camera and audio are held; if not, a request with code 101 is made and
     * answered in onRequestPermissionsResult.
     */
    void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                doBusiness(savedInstanceState);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
            }
        } else {
            doBusiness(savedInstanceState);
        }
    }

    /**
     * Set true just before doBusiness is rerun after the code-101 request grants both permissions.
     */
    protected boolean isFirstOpenCamear = false;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            try {
                // Index 0 is the camera and 1 is audio, matching the order in checkPermission. A
                // shorter results array, as Android returns when the request is interrupted,
                // throws into the catch below, which shows the combined toast.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    isFirstOpenCamear = true;
                    doBusiness(savedInstanceState);
                } else {
                    if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "请检查摄像头权限", Toast.LENGTH_LONG).show();
                    }
                    if(grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "请检查录音权限", Toast.LENGTH_LONG).show();
                    }
                    // On any denial the app's system settings page is opened so the user can
                    // enable the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
            }
        }
    }

    /**
     * 初始化方向传感器
     */
    void initSensorManage() {
        try {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            AccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Any exception here is only printed, which leaves orientation updates off.
            mSensorManager.registerListener(AccelerometerListener, AccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放方向传感器
     */
    void unInitSensorManage() {
        if(mSensorManager != null)
            mSensorManager.unregisterListener(AccelerometerListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The renderer reference is dropped before unregistering, so any event still delivered
        // skips it.
        mFURenderer = null;
        unInitSensorManage();
    }

    ///////////////////////////////////////////////////////////////////////////
    //region 基类消息管理
    ///////////////////////////////////////////////////////////////////////////

    protected Handler.Callback getHandlerCallback() {
        // Hook for subclasses; the returned callback receives mHandler's messages. It is read once
        // in initBaseVariables, before initVariables, so an override cannot depend on state that
        // initVariables sets. Null gives a Handler with no callback.
        return null;
    }

    //endregion

    ///////////////////////////////////////////////////////////////////////////
    //region 杂项函数
    ///////////////////////////////////////////////////////////////////////////

    private void initBaseVariables() {
        mResources = this.getResources();

        // Bound to the looper of the thread running onCreate. Delayed messages such as what=5 from
        // handleAudienceLoginRoomSuccess arrive through the callback from getHandlerCallback.
        mHandler = new Handler(getHandlerCallback());
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    //endregion
}
