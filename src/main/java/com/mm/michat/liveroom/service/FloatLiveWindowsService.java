/*
 * Shows the live video in a draggable system overlay window. Binding the service builds the
 * overlay (window parameters, inflated layout, video root view, touch and close handlers), queues
 * beauty-filter setup on a handler, and returns a binder exposing this instance. Dragging the top
 * strip moves the window, and each release stores the strip's screen position in CallVideoUtils so
 * the next overlay reopens there. The close button only posts an EventBus event, while onDestroy
 * removes the overlay and clears the float-mode flag set when it was built.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.faceunity.nama.FURenderer;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.EventBus;

//提供直播页切换为浮窗的功能
public class FloatLiveWindowsService extends Service {
    /**
     * Local binder, so a client in the same process can call the service's methods directly.
     */
    public class MyBinder extends Binder {

        public FloatLiveWindowsService getService() {
            return FloatLiveWindowsService.this;
        }
    }

    /**
     * The overlay exists only after a client binds, and onDestroy is what removes it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // 返回一个Binder对象
        createLiveToucher();// 创建悬浮窗
        initLiveBeautyView();
        return new MyBinder();
    }


    private static final java.lang.String TAG = FloatLiveWindowsService.class.getSimpleName();
    private WindowManager.LayoutParams params;
    /**
     * Static, so it is shared by all instances; getWindowManager fetches it lazily, and onDestroy
     * nulls it.
     */
    private static WindowManager mWindowManager;

    private View mFloatingLayout;
    private FURenderer mFURenderer;
    /**
     * Bound to the looper of the thread constructing the service, which is the main thread for an
     * Android service.
     */
    private Handler mGLHandler = new Handler(Looper.myLooper());
    private AVRootView avRootView;
    private TextView txt_top;//手势监听的view
    private ImageView img_close;


    private int mStopX; // 最终停留的X坐标
    private int mStopY; // 最终停留的Y坐标

    private int mStartX; // 开始触摸的X坐标
    private int mStartY; // 开始触摸的Y坐标
    private int mTouchStartX; // 开始触摸时手指的X坐标
    private int mTouchStartY; // 开始触摸时手指的Y坐标
    private int mTouchCurrentX; // 当前移动时手指的X坐标
    private int mTouchCurrentY; // 当前移动时手指的Y坐标

    /**
     * Returned from onTouch: true only on a release that moved, which consumes that UP and keeps
     * the click listener from firing.
     */
    private boolean isMove;

    @Override
    public void onCreate() {
        super.onCreate();
        LiveConstants.isLiveTakeTwoing = true;
        Log.i(TAG,"FloatLiveWindowsService Created");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent,flags,startId);
    }
    private WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
    /**
     * Stays -1 if the system dimension is not found; it is only logged.
     */
    int statusBarHeight = -1;//状态栏高度

    private void createLiveToucher() {
        LiveConstants.isCurrentVideoFloatFrameMode = true;
        params = new WindowManager.LayoutParams();
        mWindowManager = getWindowManager();
        // API 26 and above use type 2038 (TYPE_APPLICATION_OVERLAY); below that, MIUI other than
        // V9/V10 gets TYPE_TOAST, and every other path gets TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = 2038; //TYPE_APPLICATION_OVERLAY
        } else {
            if (DeviceUtil.getSystem().equals("sys_miui")) {
                String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");//获得miui的版本号
                KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
                if (!StringUtil.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT > 24) {
                        params.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        params.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window underneath.
        params.flags = WindowManager.LayoutParams. FLAG_NOT_FOCUSABLE;

        // A saved position is reused only when both coordinates are non-zero; the Y came from
        // getLocationOnScreen, so the status bar height is subtracted before placing the window.
        if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0) {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = CallVideoUtils.float_stopX;
            params.y = CallVideoUtils.float_stopY  - DimenUtil.getStatusHeight();
        } else {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Default spot 16 px from the left and 280 px from the top.
            params.x = 0x10;
            params.y = 0x118;
        }

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;//控件的长宽大小
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //获取浮动窗口视图所在布局
        mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_live_layout, null);
        avRootView = (AVRootView) mFloatingLayout.findViewById(R.id.av_root_view);
        txt_top =  (TextView)mFloatingLayout.findViewById(R.id.txt_top);
        //添加mFloatingLayout
        mWindowManager.addView(mFloatingLayout, params);
        Log.i(TAG, "toucherlayout-->left:" + mFloatingLayout.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + mFloatingLayout.getRight());
        Log.i(TAG, "toucherlayout-->top:" + mFloatingLayout.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + mFloatingLayout.getBottom());
        //测量大小
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
         //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);
        // Only this strip drags the window; the video area does not.
        txt_top.setOnTouchListener(new FloatingListener());
        txt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单击事件
            }
        });
        img_close = (ImageView) mFloatingLayout.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is delegated to whoever subscribes to LiveTakeTwoCloseEvent; the service
                // does not tear itself down here.
                EventBus. getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            }
        });
        initLiveView();
    }

    /**
     * Binds the floating AVRootView to the room manager, enables camera 0 only when none is
     * active, resumes the manager, and redraws just the local user's video; exceptions are printed
     * and swallowed.
     */
    void initLiveView() {
        try {
            if (avRootView != null) {
            KLog.d("ILVBRoom", "FloatLiveWindowsService---initLiveView");
                avRootView.setAutoOrientation(false);
                avRootView.setLocalFullScreen(true);
                avRootView.layoutVideo(true);
                ILiveRoomManager.getInstance().initAvRootView(avRootView);
                // -1 表示当前没有开启的摄像头
                if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                    KLog.e("ILVBRoom", "enableCamera=" + ILiveRoomManager.getInstance().getActiveCameraId());
                    ILiveRoomManager.getInstance().enableCamera(0, true);
                } else {
                    KLog.e("ILVBRoom", "已开启=" + ILiveRoomManager.getInstance().getActiveCameraId());
                }
                ILiveRoomManager.getInstance().onResume();
                avRootView.clearUserView(true);//清除画面
                avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FURenderer.getInstance runs now, but onSurfaceCreated is posted to mGLHandler, so it runs on
     * a later pass of that looper; getInstance failures are written to the SD log.
     */
    private void initLiveBeautyView() {
        try{
            mFURenderer = FURenderer.getInstance(this);//美颜管理器
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFURenderer != null ) {
                        mFURenderer.onSurfaceCreated("ilive");
                    }
                }
            });
        }catch (Exception e){
            WriteLogFileUtil.writeMessageLogToSD("FloatLiveWindowsService","error" +e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    // 触摸监听
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        // mTouchStart is advanced on every move, while mStart keeps the press
                        // point for the tap test on release.
                        mTouchStartX = (int) event.getRawX();
                        mTouchStartY = (int) event.getRawY();
                        mStartX = (int) event.getRawX();
                        mStartY = (int) event.getRawY();

                        Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + mStartX +
                                " y = " + mStartY);
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + mTouchStartX +
                                " mTouchStartY = " + mTouchStartY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "MotionEvent.ACTION_MOVE");
                        mTouchCurrentX = (int) event.getRawX();
                        mTouchCurrentY = (int) event.getRawY();
                        // Moves by the delta since the last event: with params.x at 16 and the
                        // finger going from 100 to 130, x becomes 46, and the start then becomes
                        // 130 so the next move adds only new motion.
                        params.x += mTouchCurrentX - mTouchStartX;
                        params.y += mTouchCurrentY - mTouchStartY;
                        // 更新悬浮窗位置
                        mWindowManager.updateViewLayout(mFloatingLayout, params);
                        mTouchStartX = mTouchCurrentX;
                        mTouchStartY = mTouchCurrentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 获取手指位置坐标
                        mStopX = (int) event.getRawX();
                        mStopY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_UP  x = " + mStartX + " y = "
                                + mStartY);
                        // Saved on every release, taps included, so the next overlay opens where
                        // the strip now sits on screen.
                        int[] viewCoords = new int[2];
                        txt_top.getLocationOnScreen(viewCoords);
                        int viewLocationX = viewCoords[0];
                        int viewLocationY = viewCoords[1];
                        CallVideoUtils.float_stopX = viewLocationX;
                        CallVideoUtils.float_stopY = viewLocationY;
                        Log.i(TAG,"x:" + viewLocationX  +"y:" +viewLocationY);
                        // The threshold is under one pixel, so only an exact return to the press
                        // point counts as a tap; a one-pixel shift counts as a drag.
                        if (Math.abs(mStopX - mStartX) < 1
                                && Math.abs(mStopY - mStartY) < 1) { //主要是判断是否点击事件
                            Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                        } else {
                            isMove = true;
                            Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isMove;
        }
    }

    /**
     * Removes the overlay if it is still attached and clears the float-mode flag; mWindowManager
     * is nulled outside the try so it is reset even if removal throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ILVBRoom", "FloatLiveWindowsService onDestroy--LiveVideoFragment");
        try {
            if (avRootView != null) {
                avRootView = null;
            }
            if (mFloatingLayout != null) {
                WindowManager windowManager = getWindowManager();
                windowManager.removeView(mFloatingLayout);
                mFloatingLayout = null;
            }
            params = null;
            LiveConstants.isCurrentVideoFloatFrameMode = false;  //退出悬浮窗的状态
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWindowManager = null;
    }
}
