/*
 * Shows a draggable floating call window that is added directly through the WindowManager. A
 * client binds with an intent whose call type picks the layout: 1000 for video, 1001 for audio.
 * onBind inflates that layout, adds it as a window and attaches the live room's video view, and
 * MyBinder hands back the service instance. Dragging the top label moves the window and saves its
 * screen position in CallVideoUtils, so the next window opens in the same place; tapping the label
 * reopens the call screen. CallEvent duration updates refresh the audio timer, and onDestroy
 * removes the window and posts OnFloatWindowOnDestroyEvent.
 */
package com.mm.michat.chat.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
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
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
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

public class FloatMatchVideoWindowService extends Service {
	public static final int FLOATSERVICE_NOTIFID = 0x378;
	private static final String TAG = "FloatMatchVideoWindowService";
	private WindowManager.LayoutParams params;
	private View mFloatingLayout;
	/**
	 * Static and created lazily by getWindowManager; onDestroy clears it so a later instance
	 * fetches a fresh one.
	 */
	private static WindowManager mWindowManager;
	/**
	 * The mTouch fields hold the last raw touch point and advance on each ACTION_MOVE, so the
	 * window shifts only by the step since the previous event.
	 */
	private int mTouchStartX;
	private int mTouchStartY;
	private int mTouchCurrentX;
	private int mTouchCurrentY;

	/**
	 * mStartX/Y keep the ACTION_DOWN point unchanged and mStopX/Y the ACTION_UP point; comparing
	 * the two tells a tap from a drag.
	 */
	private int mStartX;
	private int mStartY;
	private int mStopX;
	private int mStopY;

	/**
	 * Reset on each press and set only on ACTION_UP after a drag; the touch listener returns it,
	 * which decides whether the click listener still runs.
	 */
	private boolean isMove;

	private AVRootView avRootView;
	private LinearLayout root_layout;
	private TextView txt_top;///居上的文字
    private TextView txt_call_time;

	/**
	 * Stays -1 until onBind reads the call type. Besides the layout, it also picks the camera
	 * handling in initVideo, whether the timer label is updated, and the notification target.
	 */
	int layoutType = -1;

	/**
	 * Stays -1 when the system status_bar_height dimension is not found; here it is only logged.
	 */
	int statusBarHeight = -1;
	@Override
	public IBinder onBind(Intent intent) {
		// Only the two known call types build a window. Any other value, including the -1 default
		// for a missing extra, still returns a binder but shows nothing.
		layoutType = intent.getIntExtra(CallVideoUtils.intent_callType, -1);
		if(layoutType==1000) {
			createVideoToucher();
		}else if(layoutType==1001) {
			createAudioToucher();
		}
		return new MyBinder();
	}

	private WindowManager getWindowManager() {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "MainService Created");
        // The flag stays true from creation until onDestroy clears it.
        LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = true;
		EventBusRegister();
	}



	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Starting the service builds no window; the overlay only appears through onBind.
		return super.onStartCommand(intent, flags, startId);
	}

	public class MyBinder extends Binder {
		public FloatMatchVideoWindowService getService() {
			return FloatMatchVideoWindowService.this;
		}
	}

	private void createVideoToucher() {
		///悬浮窗
		params = new WindowManager.LayoutParams();

		mWindowManager = getWindowManager();


		// The window type is chosen by API level and ROM. API 26 and up gets 2038. Below that,
		// MIUI V9 or V10 gets 2002 and any other MIUI version 2005, while every non-MIUI branch
		// ends at 2002.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = 2038;
		} else {
			if (DeviceUtil.getSystem().equals("sys_miui")) {
				String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
				KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
				if (!StringUtil.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
					params.type = 2002;
				} else {
					params.type = 2005;
				}

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
						params.type = 2002;
					} else {
						params.type = 2002;
					}

				} else {
					params.type = 2002;
				}
			}

		}
		params.format = PixelFormat.RGBA_8888;
		// A not-focusable window does not take key input focus.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// A saved position is reused only when both coordinates are non-zero, with the status
		// height subtracted from y: saved y 400 with a 60 px status height gives params.y 340.
		// Otherwise the window starts at 16, 280.
		if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0) {
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = CallVideoUtils.float_stopX;
			params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();
		} else {
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = 16;
			params.y = 280;
		}
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		///创建FLOAT VIEW

		mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_video_layout, null);

		avRootView = (AVRootView) mFloatingLayout.findViewById(R.id.av_root_view);
		root_layout  = (LinearLayout) mFloatingLayout.findViewById(R.id.root_layout);
		txt_top = (TextView) mFloatingLayout.findViewById(R.id.txt_top);

		mWindowManager.addView(mFloatingLayout, params);

		Log.i(TAG, "toucherlayout-->left:" + mFloatingLayout.getLeft());
		Log.i(TAG, "toucherlayout-->right:" + mFloatingLayout.getRight());
		Log.i(TAG, "toucherlayout-->top:" + mFloatingLayout.getTop());
		Log.i(TAG, "toucherlayout-->bottom:" + mFloatingLayout.getBottom());

        mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android"); //获取status_bar_height的资源ID
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);//获取status_bar_height的值
		}
		Log.i(TAG, "状态栏高度为:" + statusBarHeight);


		// The same label carries both listeners. FloatingListener returns true on the ACTION_UP of
		// a drag, which keeps this click from firing, so only a tap reopens the call.
		txt_top.setOnTouchListener(new FloatingListener());
		txt_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FloatMatchVideoWindowService.this, IliveMatchVideoCallActivity.class);
				// NEW_TASK is required to start an activity from a service context;
				// REORDER_TO_FRONT brings an existing instance of the activity forward instead of
				// stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		// Runs after the views are looked up, since it works on avRootView.
		initVideo();
	}

	/**
	 * Same window setup as createVideoToucher, but with the audio layout, a call-time label and a
	 * tap that opens CallAudioActivity.
	 */
	private void createAudioToucher() {
		///悬浮窗
		params = new WindowManager.LayoutParams();

		mWindowManager = getWindowManager();


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = 2038;
		} else {
			if (DeviceUtil.getSystem().equals("sys_miui")) {
				String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
				KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
				if (!StringUtil.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
					params.type = 2002;
				} else {
					params.type = 2005;
				}

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
						params.type = 2002;
					} else {
						params.type = 2002;
					}

				} else {
					params.type = 2002;
				}
			}

		}
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		if (CallVideoUtils.float_stopX != 0 && CallVideoUtils.float_stopY != 0) {
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = CallVideoUtils.float_stopX;
			params.y = CallVideoUtils.float_stopY - DimenUtil.getStatusHeight();
		} else {
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = 16;
			params.y = 280;
		}
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		///创建FLOAT VIEW

		mFloatingLayout = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_audio_layout, null);

		avRootView = (AVRootView) mFloatingLayout.findViewById(R.id.av_root_view);
		txt_call_time = (TextView) mFloatingLayout.findViewById(R.id.txt_call_time);
		txt_top = (TextView) mFloatingLayout.findViewById(R.id.txt_top);

		mWindowManager.addView(mFloatingLayout, params);

		mFloatingLayout.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android"); //获取status_bar_height的资源ID
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);//获取status_bar_height的值
		}
		Log.i(TAG, "状态栏高度为:" + statusBarHeight);


		txt_top.setOnTouchListener(new FloatingListener());
		txt_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG,"CallVideoUtils.isCall = "+CallVideoUtils.isCall);
				Intent intent = new Intent(FloatMatchVideoWindowService.this, CallAudioActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		initVideo();
	}


	/**
	 * Moves the window by raw screen deltas and records where it ended up.
	 */
	private class FloatingListener implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			try {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isMove = false;
						mTouchStartX = (int) event.getRawX();
						mTouchStartY = (int) event.getRawY();
						mStartX = (int) event.getRawX();
						mStartY = (int) event.getRawY();
						Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + mStartX + " y = " + mStartY);
						Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + mTouchStartX + " mTouchStartY = " + mTouchStartY);
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i(TAG, "MotionEvent.ACTION_MOVE");
						mTouchCurrentX = (int) event.getRawX();
						mTouchCurrentY = (int) event.getRawY();
						// Example: a DOWN at raw x 100 and a MOVE to 130 add 30 to params.x. The
						// start point then becomes 130, so a further MOVE to 140 adds only 10.
						params.x += mTouchCurrentX - mTouchStartX;
						params.y += mTouchCurrentY - mTouchStartY;

						mWindowManager.updateViewLayout(mFloatingLayout, params);
						mTouchStartX = mTouchCurrentX;
						mTouchStartY = mTouchCurrentY;
						break;
					case MotionEvent.ACTION_UP:
						mStopX = (int) event.getRawX();
						mStopY = (int) event.getRawY();
						Log.i(TAG, "MotionEvent.ACTION_UP  x = " + mStartX + " y = " + mStartY);
						// The label's on-screen position, not the finger position, is saved in
						// CallVideoUtils so the next window reopens there.
						int[] location = new int[2];
						txt_top.getLocationOnScreen(location);
						int x = location[0];
						int y = location[1];
						CallVideoUtils.float_stopX = x;
						CallVideoUtils.float_stopY = y;
						Log.i(TAG, "x:" + x + "y:" + y);
						// With a threshold below 1, any pixel of travel counts as a drag: a DOWN
						// at 200,500 and an UP at 201,500 set isMove.
						if (Math.abs(mStopX - mStartX) < 1 && Math.abs(mStopY - mStartY) < 1) {
							Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
						} else {
							isMove = true;
							Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
						}

						break;
					default:
						break;
				}
				// DOWN and MOVE return false because isMove was cleared on DOWN, so the view
				// itself still receives the gesture and can detect a click.
				return isMove;
			} catch (Exception e) {
				// A failure inside the gesture is logged, and the current isMove is returned.
				KLog.d(e.getMessage());
			}
			return isMove;

		}

	}

	/**
	 * Thin wrappers around EventBus register and unregister, called from onCreate and onDestroy.
	 */
	@Subscribe
	public void EventBusRegister(){
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void EventBusUnRegisger(){
		EventBus.getDefault().unregister(this);
	}



	@Subscribe(threadMode =  ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(CallEvent event){
		Log.i(TAG,"CallEvent "+event.type);
		// Durations of an hour (3,600,000 ms) or more are formatted with ms2HMS and shorter ones
		// with ms2MS. The text is stored in sendCustomCallRecordUtils.timeStr for every layout.
		if(event.type==CallEvent.CALL_EVNET_DURATION){
			if(event.time>=3600*1000){

				sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int)event.time);

			}else{
				sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int)event.time);
			}
            // Only createAudioToucher assigns txt_call_time, and the video layout type is excluded
            // as well.
            if(txt_call_time!=null && layoutType!=1000) {
                txt_call_time.setText(sendCustomCallRecordUtils.timeStr);
            }
		}
	}



	/**
	 * Attaches the floating AVRootView to the live room and sets the camera per layout. Video
	 * turns camera 0 on when no camera is active (-1); audio turns the current call camera off. If
	 * the room already uses this same view, the view setup and initAvRootView are skipped. Either
	 * way the room is resumed, and errors are printed and ignored.
	 */
	void initVideo() {
		try {

		if (avRootView != null) {
			if(ILiveRoomManager.getInstance().getRoomView()!=null && avRootView == ILiveRoomManager.getInstance().getRoomView()){
				if(layoutType==1000) {
					if(ILiveRoomManager.getInstance().getActiveCameraId()==-1) {
						ILiveRoomManager.getInstance().enableCamera(0, true);
					}
				}else {
					ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
				}
				ILiveRoomManager.getInstance().onResume();
			}else {
				// A view new to the room is configured first: no auto orientation, local video
				// full screen, old user views cleared and the video laid out. It is then
				// registered with initAvRootView.
				avRootView.setAutoOrientation(false);
				avRootView.setLocalFullScreen(true);
				avRootView.clearUserView(true);
            	avRootView.layoutVideo(true);
				ILiveRoomManager.getInstance().initAvRootView(avRootView);
				if(layoutType==1000) {
					if(ILiveRoomManager.getInstance().getActiveCameraId()==-1) {
						ILiveRoomManager.getInstance().enableCamera(0, true);
					}
				}else {
					ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
				}
				ILiveRoomManager.getInstance().onResume();
			}
		}

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Removes the window only while it is still attached. It clears the view and params so a
	 * repeated call removes nothing, and any WindowManager error is printed.
	 */
	void removeView() {
		try {
		if (mFloatingLayout != null) {
			getWindowManager().removeView(mFloatingLayout);
			mFloatingLayout = null;
		}
			params = null;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Teardown order: clear the float-mode flag, unregister from EventBus, remove the window, drop
	 * the cached WindowManager, then post OnFloatWindowOnDestroyEvent so subscribers learn the
	 * window is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        KLog.d("FURenderer","onDestroy");
        LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = false;
		EventBusUnRegisger();
		removeView();
		mWindowManager = null;
        EventBus.getDefault().post(new OnFloatWindowOnDestroyEvent());
	}




	/**
	 * Build a notification.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private Notification createNotificationChannel() {
		// The target and text follow layoutType. 1000 opens the video call activity and 1001 the
		// audio one, each with an empty title. Any other value keeps the package name as title and
		// leaves the content intent null.
		AppUtil.createChannelId();

		Notification.Builder builder = new Notification.Builder(MiChatApplication.getContext());
		Intent nfIntent = null;
		String title = getApplicationContext().getPackageName();
		String text = "通话中,点击继续";
		PendingIntent pendingIntent = null;
	if(layoutType==1000){
		nfIntent = new Intent(MiChatApplication.getContext(), IliveMatchVideoCallActivity.class);
		nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent with request code 0
		 // before this one is created.
		 pendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(),
				0, nfIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		 title = "";
		 text = "视频通话中,点击继续";
	}else   if(layoutType==1001){
		 nfIntent = new Intent(MiChatApplication.getContext(), CallAudioActivity.class);
		nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(),
				0, nfIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		 title = "";
		text = "语音通话中,点击继续";
	}
		builder.setSmallIcon(R.drawable.app_logo) // 设置状态栏内的小图标
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent) // 设置通知栏点击意图
				.setPriority(Notification.PRIORITY_HIGH) // 设置该通知优先级
				.setDefaults(Notification.DEFAULT_ALL);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId("yonghuxiaoxi");
		}
		Notification notification = builder.build();
	return notification;
	}

}
