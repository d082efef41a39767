/*
 * Keeps a call visible in a floating overlay window while a TRTC call runs outside its activity,
 * and is driven by binding with userId, callType and callScene extras. onBind reads those extras,
 * adds the overlay window, then sets up either a video view or an audio view. For video, the
 * chosen user's existing video surface is moved out of the shared Constents layout manager into
 * the floating view. Tapping the window reopens the matching call activity and dragging moves it.
 * The shared Constents.isShowFloatWindow flag is set when a floating view is set up and cleared
 * when the window is removed; EventBus registration spans onCreate to onDestroy.
 */
package com.mm.michat.trtc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.event.OnFloatWindowOnDestroyEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayoutManager;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TRTCFloatWindowService extends Service {

    private static final String TAG = TRTCFloatWindowService.class.getSimpleName();
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private View mFloatingLayout;
    private LayoutInflater inflater;
    private TXCloudVideoView mTXCloudVideoView;
    private FrameLayout layout_audio;
    private TextView txt_call_time;
    private TextView txt_top;

    /**
     * Last raw pointer position during a drag, replaced on every move so each move applies only
     * the delta since the previous event.
     */
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int mTouchCurrentY;
    /**
     * Press and release positions, compared on release to tell a drag from a tap.
     */
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    /**
     * Returned by onTouch. It is reset on each press, so only a release that ends a drag returns
     * true.
     */
    private boolean isMove;
    /**
     * Stays -1 until bound; 2 selects video and 1 selects audio, while initWindow inflates the
     * audio layout for any value other than 2.
     */
    private int callType=-1;
    //发起通话的场景
    private String callScene="";

    /**
     * User whose video is moved into the floating window, taken from the bind intent's "userId"
     * extra.
     */
    private String currentBigUserId;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // The extras must be read before initWindow, because initWindow picks the layout from
        // callType.
        currentBigUserId = intent.getStringExtra("userId");
        callType = intent.getIntExtra("callType",-1);
        callScene = intent.getStringExtra("callScene");
        initWindow();
        // 2 = video call, 1 = audio call
        if (callType==2){
            initVideoFloating();
        }
        if (callType==1){
            initAudioFloating();
        }
        return new MyBinder();
    }

    /**
     * Binder handed to clients so they can reach this service instance directly.
     */
    public class MyBinder extends Binder {
        public TRTCFloatWindowService getService() {
            return TRTCFloatWindowService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed only if one was added, which avoids a removeView call on a window
        // that was never shown.
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
            Constents.isShowFloatWindow=false;
        }
        EventBus.getDefault().unregister(this);
        // Tells other subscribers that the floating window is gone.
        EventBus.getDefault().post(new OnFloatWindowOnDestroyEvent());
    }

    private void initWindow() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wmParams = getWindowParams();
        // TOP|LEFT gravity makes x and y pixel offsets from the top-left corner, starting at (70,
        // 210); dragging adds to these offsets.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        wmParams.x = 70;
        wmParams.y = 210;
        inflater = LayoutInflater.from(getApplicationContext());
        if (callType==2){
            mFloatingLayout = inflater.inflate(R.layout.trtc_alert_float_video_layout, null);
        }else {
            mFloatingLayout = inflater.inflate(R.layout.trtc_alert_float_audio_layout, null);
        }
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * Besides returning them, this also stores the new params in the wmParams field.
     */
    private WindowManager.LayoutParams getWindowParams() {
        wmParams = new WindowManager.LayoutParams();
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.RGBA_8888;
        // This assignment replaces the flag set above, so the window ends up with
        // FLAG_NOT_FOCUSABLE alone: it never takes key focus, but touches on it still arrive.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return wmParams;
    }



    private void initVideoFloating(){
        String userid = UserSession.getUserid();
        mTXCloudVideoView = (TXCloudVideoView) mFloatingLayout.findViewById(R.id.float_videoview);
        TRTCVideoLayoutManager trtcVideoLayoutManager = Constents.trtcVideoLayoutManager;
        // Looks up the big user's video view, falling back to the local user's view when that one
        // is null.
        TXCloudVideoView txCloudVideoView =  trtcVideoLayoutManager.findCloudViewView(currentBigUserId).getVideoView();
        if (txCloudVideoView==null){
            txCloudVideoView=trtcVideoLayoutManager.findCloudViewView(userid).getVideoView();
        }
        // When the big user is the local user, the GL surface view is moved; otherwise the
        // TextureView is moved.
        if (userid.equals(currentBigUserId)){
            TXCGLSurfaceView txcglSurfaceView = txCloudVideoView.getGLSurfaceView();
            // A view can have only one parent, so it is detached from its call-screen container
            // before being added here. Nothing is moved when it has no parent.
            if (txcglSurfaceView!=null&&txcglSurfaceView.getParent()!=null) {
                ((ViewGroup) txcglSurfaceView.getParent()).removeView(txcglSurfaceView);
                mTXCloudVideoView.addVideoView(txcglSurfaceView);
            }
        }else {
            TextureView textureView = txCloudVideoView.getVideoView();
            if (textureView!=null&&textureView.getParent()!=null) {
                ((ViewGroup) textureView.getParent()).removeView(textureView);
                mTXCloudVideoView.addVideoView(textureView);
            }
        }
        // Marks the floating window as shown for code that reads the shared flag.
        Constents.isShowFloatWindow=true;
        mTXCloudVideoView.setOnTouchListener(new FloatingListener());
        mTXCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("TRTCVideoCallActivity","mTXCloudVideoView");
                Intent intent;
                // The match-video scene reopens the match call screen; every other scene,
                // including an empty one, reopens the normal video call screen.
                if (!StringUtil.isEmpty(callScene)&&AppConstants.Call_SCENARIO_MATCHVIDEO.equals(callScene)){
                    intent=new Intent(TRTCFloatWindowService.this,TRTCMatchVideoCallActivity.class);
                }else {
                    intent=new Intent(TRTCFloatWindowService.this,TRTCVideoCallActivity.class);
                }
                // NEW_TASK is needed to start an activity from a service context, and
                // REORDER_TO_FRONT brings an existing instance forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    private void initAudioFloating(){
        UserSession.getUserid();
        layout_audio = (FrameLayout) mFloatingLayout.findViewById(R.id.layout_audio);
        // txt_call_time is later filled in by onEventBus with the elapsed time.
        txt_call_time = (TextView) mFloatingLayout.findViewById(R.id.txt_call_time);
        txt_top = (TextView) mFloatingLayout.findViewById(R.id.txt_top);
        TRTCAudioLayoutManager audioLayoutManager = Constents.trtcAudioLayoutManager;
        Constents.isShowFloatWindow=true;
        // The same drag listener as the video view, so a drag does not also count as a tap.
        layout_audio.setOnTouchListener(new FloatingListener());
        layout_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  =new Intent(TRTCFloatWindowService.this,TRTCAudioCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }



    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Example: a press at (100, 300) and a move to (130, 320) shift the window
                    // from (70, 210) to (100, 230).
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    if (mFloatingLayout != null) {
                        mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
                    }
                    // Rebasing on the current point keeps later moves incremental rather than
                    // relative to the press.
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // A release at least 1 px from the press, in screen coordinates, counts as
                    // a drag.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    break;
            }
            // On a drag release this returns true, so the view never sees the release and its
            // click listener does not reopen the call. Press and move return false, so the view
            // keeps following the gesture.
            return isMove;
        }
    }

    /**
     * Delivered on the main thread, which setText requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent callEvent) {
        Log.i(TAG, "CallEvent " + callEvent.type);
        // type 3 carries the elapsed call time
        if (callEvent.type == 3) {
            // The cutoff is one hour in milliseconds. For example, 3,725,000 ms is formatted with
            // ms2HMS, while 125,000 ms is formatted with ms2MS.
            if (callEvent.time >= 60 * 60 * 1000) {
                // The text is stored in a shared static field whatever the call type, so other
                // code can read the last elapsed time.
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) callEvent.time);
            } else {
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) callEvent.time);
            }
            // Only audio calls show the timer, and txt_call_time exists only after
            // initAudioFloating has run.
            if (txt_call_time!=null&&callType==1){
                txt_call_time.setText(sendCustomCallRecordUtils.timeStr);
            }
        }
    }



}
