/*
 * Shows an incoming-message notice as an overlay strip at the top of the screen through
 * WindowManager, and removes it after a countdown, a touch or Back. All state is static: one
 * inflated view, one Timer and the isShown flag. showPopupWindow stores the message, restarts the
 * countdown and adds the view only when none is shown. setViewContxt rewrites the text of the view
 * already built. Timer ticks and the touch and key handlers all go through hidePopupWindow, which
 * removes the view and cancels the timer.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.common.constants.AppConstants;

import java.util.Timer;
import java.util.TimerTask;

public class PopWindowTipUtils {
	private static final String LOG_TAG = "PopWindowTipUtils";

	/**
	 * view is the layout inflated by setUpView, and mView is the same object once it has been
	 * added. view keeps that reference after hiding.
	 */
	private static View view, mView;
	private static WindowManager mWindowManager;
	private static Context mContext;

	private static String current_time = "";
	private static String current_recv_msg = "";
	private static String m_senderStr ="";
	private static String m_userId = "";
	/**
	 * Prevents a second overlay from being added. showPopupWindow sets it and hidePopupWindow
	 * clears it.
	 */
	public static Boolean isShown = false;

	private static Timer CallTimer;// 显示提示时间
	public static int SHOW_TIMEOUT = 5;
	/**
	 * Counts the ticks left before the popup hides. It is reset to SHOW_TIMEOUT on every start and
	 * stop.
	 */
	private static int showTimeout = SHOW_TIMEOUT;

	/**
	 * The message fields are overwritten and the timer restarted before the isShown check. A
	 * second call while the popup is shown therefore extends its time but does not redraw it;
	 * setViewContxt updates the text.
	 */
	public static void showPopupWindow(Context ctx, String recv_msg,String senderStr, String userId) {
		current_recv_msg = recv_msg;
		m_senderStr = senderStr;
		m_userId = userId;

		startTimer();
		if (isShown) {
			Log.i(LOG_TAG, "return cause already shown");
			return;
		}
		isShown = true;
		Log.i(LOG_TAG, "showPopupWindow");
		// 获取应用的Context
		mContext = ctx.getApplicationContext();
		// 获取WindowManager
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// The view is inflated with the caller's context, while the window manager comes from the
		// application context.
		mView = setUpView(ctx);
		// Several constructor values are overridden below: type becomes TYPE_TOAST, and flags
		// become only FLAG_LAYOUT_IN_SCREEN, which drops FLAG_FULLSCREEN.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		// 设置flag
		params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		params.format = PixelFormat.TRANSLUCENT;
		// 设置弹出窗口高宽
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The strip is full width, pinned to the top, and 65 dp high, converted to pixels by
		// DimenUtil.
		params.height = DimenUtil.dp2px(MiChatApplication.getContext(), 65);
		params.gravity = Gravity.TOP;
		mWindowManager.addView(mView, params);
		Log.i(LOG_TAG, "add view");

	}

	public static synchronized void hidePopupWindow() {
		Log.i(LOG_TAG, "hide " + isShown + ", " + mView);
		// Both the flag and a view are required, so repeated calls from the timer, touch and key
		// handlers do nothing once the popup is hidden.
		if (isShown && null != mView) {
			Log.i(LOG_TAG, "hidePopupWindow");
			mWindowManager.removeView(mView);
			isShown = false;
			stopTimer();
		}
	}

	public static boolean isShow() {
		return isShown;
	}

	/**
	 * If the sender or the user id is null, the message text is updated but the nick name is left
	 * as it was. An empty sender falls back to the id: sender "" with id "123" shows "123 :".
	 */
	public static void setViewContxt(String recv_msg, String senderStr, String userId) {
		m_senderStr = senderStr;
		current_recv_msg = recv_msg;
		m_userId = userId;

		if (view != null) {
			final TextView tv_recvMsg = (TextView) view.findViewById(R.id.recv_msg);
			final TextView tv_nickName= (TextView) view.findViewById(R.id.nick_name);
			QqEmoticonsUtil.spannableEmoticonFilter(tv_recvMsg, current_recv_msg);

			if(m_senderStr == null){
				return;
			}
			if(m_userId == null){
				return;
			}else{
				  if(m_senderStr.equals("")){
					  tv_nickName.setText(m_userId + " :");
				  }else{
					  tv_nickName.setText(m_senderStr +" :");
				  }

			}
		}
	}

	private static View setUpView(final Context ctx) {
		// 动态加载布局 pop_window_tip
		Log.i(LOG_TAG, "setUp view current_time = " + current_time + " current_recv_msg =" + current_recv_msg);
		view = LayoutInflater.from(ctx).inflate(R.layout.pop_window_tip, null);// 查找控件

		final TextView tv_recvMsg = (TextView) view.findViewById(R.id.recv_msg);
		final TextView tv_nickName= (TextView) view.findViewById(R.id.nick_name);
		QqEmoticonsUtil.spannableEmoticonFilter(tv_recvMsg, current_recv_msg);
		// Only a non-null sender sets the nick name, and an empty sender shows the user id
		// instead.
		if(m_senderStr!=null){
			if(m_senderStr.equals("")){
				tv_nickName.setText(m_userId + " :");
			}else{
				tv_nickName.setText(m_senderStr + " :");
			}

		}


		final View popupWindowView = view.findViewById(R.id.popup_window);

		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i(LOG_TAG, "onTouch");
				int x = (int) event.getX();
				int y = (int) event.getY();

				Rect rect = new Rect();
				popupWindowView.getGlobalVisibleRect(rect);
				// Any touch hides the popup. A touch inside the popup_window rectangle also opens
				// the chat with m_userId.
				if (rect.contains(x, y)) {
					hidePopupWindow();

					ChatIntentManager.navPopToHomeAcitivy(m_userId,AppConstants.CHAT_TIPVIEW);
					Log.i(LOG_TAG, "关闭 m_userId = " + m_userId);
				} else {
					hidePopupWindow();

				}

				Log.i(LOG_TAG, "onTouch : " + x + ", " + y + ", rect: " + rect);
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back hides the popup and consumes the key; other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					hidePopupWindow();
					return true;
				}
				return false;
			}
		});

		return view;
	}

	public static void startTimer() {
		// 取消仍在运行的旧计时器
		if (CallTimer != null) {
			CallTimer.cancel();
		}
		CallTimer = new Timer();
		showTimeout = SHOW_TIMEOUT;
		CallTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				
				// Runs on the Timer thread. The first tick comes after 100 ms, then one tick every
				// 1000 ms.
				showTimeout--;
				// While the app is in the foreground, any tick with time left hides the popup. In
				// the background the full count runs: with SHOW_TIMEOUT 5, the fifth tick, at
				// about 4.1 s, drops the count to 0 and hides it.
				if (!ProcessUtil.isBackground(mContext) && showTimeout > 0) {
					hidePopupWindow();
				}
				if (showTimeout <= 0) {
					hidePopupWindow();
				}
				Log.i(LOG_TAG, "显示剩余时间 = " + showTimeout);
			}
		}, 100, 1000);
	}

	/**
	 * hidePopupWindow also calls this, so hiding by any path ends the countdown.
	 */
	public static void stopTimer() {
		if (CallTimer != null) {
			CallTimer.cancel();
			CallTimer = null;
			showTimeout = SHOW_TIMEOUT;
		}
	}
}
