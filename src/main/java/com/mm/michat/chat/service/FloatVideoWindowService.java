/*
 * Shows an ongoing call in a small draggable overlay window above other apps while the service is
 * bound. onBind reads the call type (1000 video, 1001 audio), inflates the matching layout, adds
 * it through WindowManager with LayoutParams that FloatingListener later moves, and then calls
 * initVideo to attach the overlay's AVRootView to the iLive room. The last drop position is kept
 * in static CallVideoUtils fields, so the next overlay reopens at the same spot. onCreate
 * registers with EventBus before binding, so CallEvent duration updates can drive the audio timer
 * text. onDestroy reverses this setup and posts OnFloatWindowOnDestroyEvent.
 */
package com.mm.michat.chat.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.OnFloatWindowOnDestroyEvent;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatVideoWindowService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // A missing extra yields -1, so neither overlay is built and an empty binder is still
        // returned; mFloatingLayout then stays null and removeView has nothing to remove.
        layoutType = intent.getIntExtra(CallVideoUtils.intent_callType, -1);
        // 1000: video call, 1001: audio call
        if (layoutType == 1000) {
            createVideoToucher();
        } else if (layoutType == 1001) {
            createAudioToucher();
        }
        return new MyBinder();
    }

    /**
     * Returned from onBind; a client bound in the same process can call getService to reach this
     * running instance directly.
     */
    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    public static final int FLOATSERVICE_NOTIFID = 888;
    private static final String TAG = FloatVideoWindowService.class.getSimpleName();
    /**
     * Static cache shared across service instances; onDestroy clears it so a later instance
     * fetches a WindowManager from its own context.
     */
    private static WindowManager mWindowManager;
    private AVRootView avRootView;
    /**
     * The same object is passed to addView and later changed in place by FloatingListener, so
     * drags move the window already on screen; removeView sets it to null.
     */
    private WindowManager.LayoutParams params;
    private View mFloatingLayout;
    private TextView txt_call_time;
    private TextView txt_top;
    private LinearLayout root_layout;
    /**
     * mStartX/mStartY stay at the ACTION_DOWN point and mStopX/mStopY hold the ACTION_UP point;
     * comparing them separates a tap from a drag.
     */
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    /**
     * mTouchStartX/Y move forward on every ACTION_MOVE, so each move applies only the distance
     * since the previous event.
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    /**
     * Returned by onTouch; true on ACTION_UP consumes the event, so the view never performs its
     * click after a drag.
     */
    private boolean isMove;
    /**
     * -1 until onBind sets it; onEventBus, initVideo and createNotificationChannel branch on 1000
     * versus 1001.
     */
    int layoutType = -1;
    /**
     * Stays -1 when the system "status_bar_height" dimension cannot be found.
     */
    int statusBarHeight = -1;

    private WindowManager getWindowManager() {
        if (mWindowManager == null)
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return mWindowManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "MainService Created");
        // Marks that a floating call window exists for as long as this service lives; onDestroy
        // sets it back to false.
        LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = true;
        EventBusRegister();
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the video overlay; the audio variant below repeats the same window setup with another
     * layout and target activity.
     */
    private void createVideoToucher() {

        params = new WindowManager.LayoutParams();
        mWindowManager = getWindowManager();
        // From Android O, apps may only use TYPE_APPLICATION_OVERLAY for such windows. Before O,
        // MIUI V9/V10 get TYPE_PHONE and other MIUI versions TYPE_TOAST, while every remaining
        // device gets TYPE_PHONE whichever KitKat/N branch it takes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (DeviceUtil.getSystem().equals("sys_miui")) {
            String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
            KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
            if (!StringUtil.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;

            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = 1;
        // Without focus the overlay takes no key input, and touches outside it reach the windows
        // behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // float_stopX/Y are screen coordinates of txt_top saved on the last drag release;
        // subtracting the status bar height turns the screen y into the window y. Example: saved y
        // 400 with a 60 px bar gives params.y 340. Both values must be non-zero, so a saved x of 0
        // falls back to 16/280.
        if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0) {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            //指定了窗口的原始坐标
            params.x = CallVideoUtils.float_stopX;
            params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();
        } else {
            params.gravity = Gravity.LEFT | Gravity.TOP;

            //指定了窗口的原始坐标
            params.x = 16;
            params.y = 280;
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Inflated with no parent because it becomes the root of its own window.
        mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_video_layout, null);
        avRootView = (AVRootView) mFloatingLayout.findViewById(R.id.av_root_view);
        root_layout = (LinearLayout) mFloatingLayout.findViewById(R.id.root_layout);
        txt_top = (TextView) mFloatingLayout.findViewById(R.id.txt_top);
        mWindowManager.addView(mFloatingLayout, params);
        Log.i(TAG, "toucherlayout-->left:" + mFloatingLayout.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + mFloatingLayout.getRight());
        Log.i(TAG, "toucherlayout-->top:" + mFloatingLayout.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + mFloatingLayout.getBottom());
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Asks the framework for its status bar dimension; a result of 0 means it was not found
        // and statusBarHeight keeps -1.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        // Both listeners sit on the same view: the touch listener runs first and its return value
        // decides whether the click still fires.
        txt_top.setOnTouchListener(new FloatingListener());
        txt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is not an activity, so NEW_TASK is required; REORDER_TO_FRONT brings
                // an existing CallVideoActivity forward instead of stacking a new one.
                Intent i = new Intent(FloatVideoWindowService.this, CallVideoActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        initVideo();
    }

    /**
     * Same window type, flags and position logic as the video overlay, but it inflates the audio
     * layout, keeps txt_call_time for the duration display and reopens CallAudioActivity.
     */
    private void createAudioToucher() {

        params = new WindowManager.LayoutParams();
        mWindowManager = getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (DeviceUtil.getSystem().equals("sys_miui")) {
            String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
            KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
            if (!StringUtil.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;

            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0) {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            //指定了窗口的原始坐标
            params.x = CallVideoUtils.float_stopX;
            params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();
        } else {
            params.gravity = Gravity.LEFT | Gravity.TOP;

            //指定了窗口的原始坐标
            params.x = 16;
            params.y = 280;
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_audio_layout, null);
        avRootView = (AVRootView) mFloatingLayout.findViewById(R.id.av_root_view);
        txt_call_time = (TextView) mFloatingLayout.findViewById(R.id.txt_call_time);
        txt_top = (TextView) mFloatingLayout.findViewById(R.id.txt_top);
        mWindowManager.addView(mFloatingLayout, params);
        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        txt_top.setOnTouchListener(new FloatingListener());
        txt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "CallVideoUtils.isCall = " + CallVideoUtils.isCall);
                Intent intent = new Intent(FloatVideoWindowService.this, CallAudioActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Audio calls still bind the AVRootView; initVideo turns the camera off because layoutType
        // is 1001.
        initVideo();
    }

    @Subscribe
    public void EventBusRegister() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void EventBusUnRegisger() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to txt_call_time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent event) {
        Log.i(TAG, "CallEvent " + event.type);
        if (event.type == CallEvent.CALL_EVNET_DURATION) {
            // 60 * 60 * 1000 = 3,600,000 ms, one hour: from then on the H:M:S form is used, below
            // it the M:S form (125,000 ms goes through ms2MS).
            if (event.time >= 60 * 60 * 1000) {
                // The formatted time is stored in a static field for both call types, even though
                // only the audio overlay shows it.
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) event.time);
            } else {
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) event.time);
            }
            // txt_call_time is only assigned by createAudioToucher, and the layoutType check skips
            // video calls as well.
            if (txt_call_time != null && layoutType != 1000) {
                txt_call_time.setText(sendCustomCallRecordUtils.timeStr);
            }
        }
    }

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        // Both coordinate pairs start at the same raw point; only the mTouch pair
                        // advances during moves.
                        mTouchStartX = (int) event.getRawX();
                        mTouchStartY = (int) event.getRawY();
                        mStartX = (int) event.getRawX();
                        mStartY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + mStartX
                                + " y = " + mStartY);
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + mTouchStartX
                                + " mTouchStartY = " + mTouchStartY);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "MotionEvent.ACTION_MOVE");
                        mTouchCurrentX = (int) event.getRawX();
                        mTouchCurrentY = (int) event.getRawY();
                        // Raw screen coordinates are used, so moving the window does not change
                        // the reference frame. Example: start 100,200 and current 110,195 move the
                        // window 10 px right and 5 px up.
                        params.x += mTouchCurrentX - mTouchStartX;
                        params.y += mTouchCurrentY - mTouchStartY;
                        mWindowManager.updateViewLayout(mFloatingLayout, params);
                        // Resetting the start point makes the next ACTION_MOVE apply only its own
                        // delta instead of the total since ACTION_DOWN.
                        mTouchStartX = mTouchCurrentX;
                        mTouchStartY = mTouchCurrentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        mStopX = (int) event.getRawX();
                        mStopY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_UP  x = " + mStartX
                                + " y = " + mStartY);
                        int x = 0;
                        int y = 0;
                        int[] location = new int[2];
                        // The view's final screen position is saved in CallVideoUtils, so the next
                        // overlay built by either toucher opens where this one was dropped.
                        txt_top.getLocationOnScreen(location);
                        // 获取在屏幕的绝对坐标
                        x = location[0];
                        y = location[1];
                        CallVideoUtils.float_stopX = x;
                        CallVideoUtils.float_stopY = y;
                        Log.i(TAG, "x:" + x + "y:" + y);
                        // A difference below 1 pixel on both axes is a tap; even a 1 px shift
                        // counts as a drag and suppresses the click.
                        if (Math.abs(mStopX - mStartX) < 1 && Math.abs(mStopY
                                - mStartY) < 1) {
                            Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                        } else {
                            isMove = true;
                            Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                        }
                        break;
                }
                return isMove;
            } catch (Exception e) {
                KLog.d(e.getMessage());
            }
            return isMove;
        }


    }

    /**
     * Attaches the overlay's AVRootView to ILiveRoomManager and sets the camera for the call type;
     * it does nothing when no overlay view was inflated.
     */
    void initVideo() {
        try {
            if (avRootView != null) {
                // The view is reconfigured and rebound only when the room has no view or a
                // different one; otherwise the existing binding is kept.
                if ((ILiveRoomManager.getInstance().getRoomView() == null ||
                        avRootView != ILiveRoomManager.getInstance().getRoomView())) {
                    // Turns off auto rotation, fills the view with the local stream, drops views
                    // from any earlier binding and lays out before handing the view to the room.
                    avRootView.setAutoOrientation(false);
                    avRootView.setLocalFullScreen(true);
                    avRootView.clearUserView(true);
                    avRootView.layoutVideo(true);
                    ILiveRoomManager.getInstance().initAvRootView(avRootView);
                    // Video turns on camera 0 only when no camera is active (id -1); audio turns
                    // the current camera off through ILVCallManager.
                    if (layoutType == 1000) {
                        if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                            ILiveRoomManager.getInstance().enableCamera(0, true);
                        }
                    } else {
                        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
                    }
                    // Resumes the room after setup, in both branches.
                    ILiveRoomManager.getInstance().onResume();
                } else {
                    // the view is already bound to the room, only the camera state needs restoring
                    if (layoutType == 1000) {
                        if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                            ILiveRoomManager.getInstance().enableCamera(0, true);
                        }
                    } else {
                        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
                    }
                    ILiveRoomManager.getInstance().onResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call finds mFloatingLayout null and skips removal; exceptions from WindowManager
     * are printed, not rethrown.
     */
    void removeView() {
        try {
            if (mFloatingLayout != null) {
                getWindowManager().removeView(mFloatingLayout);
                mFloatingLayout = null;
            }
            params = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the float flag and unregisters first so no further CallEvents arrive, then
        // removes the overlay, drops the cached WindowManager and finally tells subscribers the
        // window is gone.
        super.onDestroy();
        LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = false;
        EventBusUnRegisger();
        removeView();
        mWindowManager = null;
        EventBus.getDefault().post(new OnFloatWindowOnDestroyEvent());
    }

    /**
     * Builds a high-priority notification whose tap reopens the call screen matching layoutType;
     * with -1 it has no content intent and keeps the package name as title and the generic text.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification createNotificationChannel() {
        Notification notification = null;
        String channelId = "yonghuxiaoxi";
        AppUtil.createChannelId();
        Notification.Builder notificationBuilder = new Notification.Builder(MiChatApplication.getContext());
        Intent nfIntent = null;
        PendingIntent nfPendingIntent = null;
        String pakageName = getApplicationContext().getPackageName();
        String title = "通话中,点击继续";
        if (layoutType == 1000) {
            nfIntent = new Intent(MiChatApplication.getContext(), CallVideoActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing call activity, clearing anything above
            // it, instead of creating another.
            nfIntent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching request code 0 and
            // this intent before creating a new one.
            nfPendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(), 0, nfIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            title = "视频通话中,点击继续";
            pakageName = "";
        } else if (layoutType == 1001) {
            nfIntent = new Intent(MiChatApplication.getContext(), CallAudioActivity.class);
            nfIntent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nfPendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(), 0, nfIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            title = "语音通话中,点击继续";
            pakageName = "";
        }
        // For call types the package name was replaced by an empty string, so the call-specific
        // text set as content text is what carries the message.
        notificationBuilder.setContentTitle(pakageName)
                .setContentText(title)
                .setContentIntent(nfPendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);//设置通知图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }
        notification = notificationBuilder.build();
        return notification;
    }
}
