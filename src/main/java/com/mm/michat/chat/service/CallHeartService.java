/*
 * Runs as a started service that takes a CallHeart from its start intent, opens a one-to-one
 * ChatService to the heart's friend and keeps sending that heart as a custom IM message. A
 * java.util.Timer fires on its own thread and only posts message 0 to a main-looper Handler, so
 * each send runs on the main thread. The timer and chat channel are static, so every instance
 * shares them, and each start replaces both. The service registers with EventBus in onCreate and
 * unregisters in onDestroy, where the timer is also cancelled.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallHeartService extends Service {

	String                  TAG       = "CallHeartService";
	String                  userId    = "";
	/**
	 * Replaced by the parcelable from each start intent, and kept from the previous start when the
	 * intent is null.
	 */
	CallHeart               callHeart = new CallHeart();
	/**
	 * Static, so one schedule is shared by all instances; only starHeartTimer and stopHeartTimer
	 * assign it.
	 */
	public static Timer     heartTimer;
	public static ChatService chatService;    // 消息IM通道
	/**
	 * Extra key under which the start intent carries the CallHeart.
	 */
	public static String      CALLHEART = "callheart";

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate()");
		EventBus.getDefault().register(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(String tag) {

		// Only logs; the service does not stop itself here.
		if (tag.equals("stopself")) {
			KLog.d("stopcallheartservice");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		WriteLogFileUtil.writeMessageLogToSD(TAG, "心跳service=onDestroy");//销毁时打印日志
		KLog.d("ILiveSDKManager", "onDestroy");
		stopHeartTimer();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		Log.d(TAG, "onDestroy()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			callHeart = intent.getParcelableExtra(CALLHEART);
			userId = callHeart.friendid;
		}else{
			WriteLogFileUtil.writeMessageLogToSD(TAG, "心跳获取的intent为空，心跳消息没有发送");
		}
		Log.d(TAG, "onStartCommand() userId = " + userId);

		// With an empty userId neither the channel nor the timer is restarted, but a timer from an
		// earlier start keeps running.
		if(!StringUtil.isEmpty(userId)){
			InitsendMsg(userId);
			starHeartTimer();
		}else {
			WriteLogFileUtil.writeMessageLogToSD(TAG, "心跳发送userid为空，心跳消息没有发送");
		}

		return super.onStartCommand(intent, flags, startId);
	}

	void InitsendMsg(String userId) {
		chatService = new ChatService(userId, TIMConversationType.C2C);
	}


	public synchronized void stopHeartTimer() {
		KLog.d("ILiveSDKManager", "stopHeartTimer");
		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}

	}

	public synchronized void starHeartTimer() {
		// Cancels any earlier schedule first, so a restart never leaves two timers sending at
		// once.
		stopHeartTimer();
		heartTimer = new Timer();
		// First tick after 2000 ms, then every 10000 ms, so heartbeats go out at about 2 s, 12 s
		// and 22 s after the start.
		heartTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread only posts what 0; the send itself runs on the main looper.
				myHandler.sendEmptyMessage(0);
				Log.i(TAG, "send calling heart");
			}
		}, 2000, 10000); //2 秒延迟，10秒发送一次心跳
	}


	/**
	 * Bound to the application's main looper, so handleMessage runs on the main thread whichever
	 * thread posts.
	 */
	Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
		public void handleMessage(Message msg) {   // handle message
			if (msg.what == 0) {
				sendCustomCallHeartMsg();
			}
			super.handleMessage(msg);
		}
	};

	public void sendCustomCallHeartMsg() {

		if (callHeart != null) {
			ChatMessage message = new CustomMessage(callHeart);
			sendMsg(message);
		}else {
			WriteLogFileUtil.writeMessageLogToSD(TAG, "callHeart为null，心跳消息没有发送");
		}

	}

	private void sendMsg(ChatMessage message) {
		// Uses the static chatService that InitsendMsg set; the result is only logged and a
		// failure is not retried.
		chatService.sendCallHeartMessage(message, new ReqCallback<ChatMessage>() {
			@Override
			public void onSuccess(ChatMessage data) {
				Log.i(TAG, "sendMessage onSuccess" + data);
			}

			@Override
			public void onFail(int code, String msg) {
				Log.i(TAG, "sendMessage failed  error = " + code + " msessage = " + msg);
			}
		});

	}

}
