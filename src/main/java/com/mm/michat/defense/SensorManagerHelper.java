/*
 * Measures how much the phone moves during a short window after start. start registers this
 * singleton for accelerometer events and starts a timer. onSensorChanged adds a speed figure for
 * each sample that arrives at least 150 ms after the last counted one. The timer's first tick,
 * after 50 seconds, reaches the main-thread handler, which cancels the timer and calls stop.
 * getAvgShakeSpeed returns the mean of the collected speeds or a negative status code.
 */
package com.mm.michat.defense;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SensorManagerHelper implements SensorEventListener {

    private static final int SPEED_SHRESHOLD = 8;
    /**
     * This is the minimum gap in milliseconds between samples that are counted.
     */
    private static final int UPTATE_INTERVAL_TIME = 150;
    //传感器管理器
    private SensorManager sensorManager;
    //传感器
    private Sensor sensor;
    //手机上一个位置时重力感应坐标
    private float lastX;
    private float lastY;
    private float lastZ;

    //上次检测时间
    private long lastUpdateTime;
    /**
     * These hold the running sum and count of speeds. stop zeroes both, so the average has to be
     * read before the window closes.
     */
    private double totalSpeed = 0.0d;
    private int totalShakeCount = 0;

    private OnShakeListener onShakeListener;
    String TAG = this.getClass().getSimpleName();
    public static SensorManagerHelper instance;
    private Context context;


    public static SensorManagerHelper getInstance() {
        if (instance == null) {
            synchronized (SensorManagerHelper.class) {
                if (instance == null) {
                    instance = new SensorManagerHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 开始
     */
    public void start(Context context) {
        this.context=context;
        try {
            //获得传感器管理器
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {//获得重力传感器
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // If there is no accelerometer, the timer still runs and listening is still flagged,
            // so the average stays at -1 for lack of samples.
            if (sensor != null) {
                //注册
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            // startTimer cancels any earlier timer first, so calling start again restarts the
            // 50-second window.
            startTimer();
            isListenIng = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Exception = " + timer);
            // Once this flag is set, getAvgShakeSpeed returns -2 ahead of all its other checks.
            sensorManagerError = true;
        }

    }

    /**
     * 停止检测
     */
    public void stop() {
        try {
            isListenIng = false;
            totalSpeed = 0.0d;
            totalShakeCount = 0;
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
        }

    }

    /**
     * 设置重力感应监听器
     */
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first event always passes the gap check.
        long timeInterval = currentUpdateTime - lastUpdateTime;  //时间差
        if (timeInterval < UPTATE_INTERVAL_TIME) { //时间差小于150毫秒则忽略本次数据
            return;
        }
        lastUpdateTime = currentUpdateTime; //上次检测时间等于这次检测时间

        //获得x,y,z坐标
        float x = event.values[0];  //x轴上的加速度
        float y = event.values[1];  //y轴上的加速度
        float z = event.values[2];  //z轴上的加速度

        //将现在的坐标和上一个坐标比较
        float deltaX = x - lastX;  //计算x轴加速度的变化量
        float deltaY = y - lastY; //计算y轴加速度的变化量
        float deltaz = z - lastZ;  //计算z轴加速度的变化量

        //将现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;

        //开根号  就是变化总速率
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaz * deltaz) / timeInterval * 10000;

        totalShakeCount++;
        totalSpeed += speed;
    }

    /**
     * 获取震动速度算术平均数
     *
     * @return -1 收集数据不足 -2  初始化失败  -3 定时器停止收集
     */
    public double getAvgShakeSpeed() {
        // The checks run in this order: setup failure gives -2, no samples gives -1, and listening
        // off gives -3.
        if (sensorManagerError) {
            return -2;
        }
        if (totalShakeCount == 0) {
            return -1;
        }
        if (!isListenIng) {
            return -3;
        }
        return totalSpeed / totalShakeCount;
    }



    /**
     * 摇晃监听接口
     */
    public interface OnShakeListener {
        void onShake(double avgshake);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    Timer timer = null;
    boolean sensorManagerError = false;
    boolean isListenIng = false;

    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread; sending to the main-looper handler
                // moves stop onto the main thread.
                mHandler.sendEmptyMessage(0);
            }
        }, 50 * 1000, 60 * 1000);
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopTimer();
                stop();
            }
        }
    };

    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
