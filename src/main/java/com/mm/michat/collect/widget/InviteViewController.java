/*
 * Shows an invitation popup as an overlay window pinned to the top of the screen, with the
 * sender's nickname, message, current time, avatar and accept/reject buttons. show() inflates the
 * view and must run before updateContent(), which writes into the views that show() found. A Timer
 * ticks on a background thread and posts to a main-looper Handler, which updates the accept
 * button's countdown and dismisses the popup when the countdown runs out. Accept, reject, a
 * vertical swipe, a tap, the back key and the timeout all end in removePoppedViewAndClear(), which
 * clears the static isShowing flag and the static timer shared by every instance.
 */
package com.mm.michat.collect.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.PopTipView.ViewContainer;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public final class InviteViewController implements View.OnClickListener, View.OnTouchListener,
        ViewContainer.KeyEventHandler {
    /**
     * Shared by all instances. It is set when show() starts or updateContent() runs, and cleared
     * on dismissal or when show() fails.
     */
    public static boolean isShowing = false;
    /**
     * Static, so starting a countdown for one popup cancels the countdown of any other instance.
     */
    private static Timer CallTimer;
    /**
     * Number of 1500 ms ticks before the popup closes itself. The first tick comes after 100 ms,
     * so 8 ticks reach zero at about 100 + 7 × 1500 = 10,600 ms.
     */
    public static int SHOW_TIMEOUT = 8;
    /**
     * Remaining ticks. Both startTimer() and stopTimer() reset it to SHOW_TIMEOUT.
     */
    private static int showTimeout = SHOW_TIMEOUT;
    private final WindowManager mWindowManager;
    private RoundButton rb_accept, rb_reject;
    private ViewContainer mWholeView;
    private String TAG = getClass().getSimpleName();
    private TextView tvnickname, tvrecvmsg, tvtime;
    private CircleImageView head_icon;
    private RelativeLayout layout_status_bar;
    private String img_url;
    private String nickname;
    private String msgContent;
    private String userId;
    private String headUrl;
    private View mContentView;
    private OtherUserInfoReqParam userInfo = null;
    private boolean getNetData = false;
    private ViewDismissHandler mViewDismissHandler;
    private LiveListInfo listInfo;
    private Context mContext;
    /**
     * Raw screen Y of the touch-down and of the latest move or up event, compared in onTouch() to
     * tell a swipe from a tap.
     */
    private int mTouchStartY, mTouchCurrentY;

    /**
     * Only stores the values and looks up the WindowManager; nothing appears until show().
     * listInfo stays null here, so accepting navigates only when the top activity is
     * ZegoLiveActivityK1.
     */
    public InviteViewController(Context context, String nickname, String msgContent, String userId,
                                String img_url, String cover, boolean getNetData) {
        this.mContext = context;
        this.nickname = nickname;
        this.msgContent = msgContent;
        this.userId = userId;
        this.img_url = img_url;
        this.getNetData = getNetData;
        this.headUrl = cover;
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Takes nickname, user id and avatar from listInfo, which must not be null. Keeping listInfo
     * lets onClick() open the live room when the invite is accepted. img_url is left unset.
     */
    public InviteViewController(Context context, String msgContent, LiveListInfo listInfo, boolean getNetData) {
        this.mContext = context;
        this.nickname = listInfo.nick_name;
        this.msgContent = msgContent;
        this.userId = listInfo.anchor;
        this.getNetData = getNetData;
        this.headUrl = listInfo.header;
        this.listInfo = listInfo;
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The handler is called back from removePoppedViewAndClear() when the popup is dismissed, so
     * it must be set before dismissal to be notified.
     */
    public void setViewDismissHandler(ViewDismissHandler handler) {
        mViewDismissHandler = handler;
    }

    /**
     * Refreshes a popup already built by show(); the text views are null before that. userId,
     * img_url, getNetData and headUrl are stored, while nickname and msgContent go only to the
     * views. The countdown timer is not restarted.
     */
    public void updateContent(String nickname, String msgContent, String userId, String img_url, String cover, boolean getNetData) {
        this.userId = userId;
        this.img_url = img_url;
        this.getNetData = getNetData;
        headUrl = cover;

        tvnickname.setText(nickname);
        if (msgContent.contains("<a href=")) {
            tvrecvmsg.setText(Html.fromHtml(msgContent));
        } else {
            QqEmoticonsUtil.spannableEmoticonFilter(tvrecvmsg, msgContent);
        }
        // "h" is the 1–12 hour, so 13:05 shows as "1:05 PM" and 12:05 shows as "12:05 PM".
        tvtime.setText(TimeUtil.millis2String(System.currentTimeMillis(), "h:mm a"));
        isShowing = true;
        showPersonHeadIcon();
    }

    /**
     * Reached through Handler message 0. With no user info or an empty small photo URL it shows
     * the default drawable. Otherwise Glide loads the photo, using a sex-based default head as
     * placeholder and error image. Exceptions are printed and ignored.
     */
    void showHead() {
        try {
            if (userInfo == null) {
                head_icon.setImageResource(R.drawable.shanlian_default);
            } else {
                if (StringUtil.isEmpty(userInfo.smallheadpho)){
                    head_icon.setImageResource(R.drawable.shanlian_default);
                }else {
                    Glide.with(mContext).load(userInfo.smallheadpho).placeholder(ToolsUtils.defaultHead(userInfo.sex)).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true)
                            .error(ToolsUtils.defaultHead(userInfo.sex)).diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(head_icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the view full width and a height equal to the status-bar height. The view's layout
     * params must be RelativeLayout.LayoutParams, or the cast throws and show() handles it as a
     * failed show.
     */
    void setAudoHeight(View view) {
        int statusheight = DimenUtil.getStatusHeight();
        DimenUtil.dp2px(mContext, 50);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        param.height = statusheight;
        view.setLayoutParams(param);
    }

    /**
     * Loads headUrl into the avatar with the default drawable as placeholder. Skipping the memory
     * cache forces a fresh decode each time, while RESULT disk caching keeps the transformed image
     * on disk.
     */
    void showPersonHeadIcon() {
        try {
            Glide.with(mContext).load(headUrl).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).placeholder(R.drawable.shanlian_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(head_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates a fresh view on every call. isShowing is set before anything that can fail and is
     * cleared again if showing fails; the exception is logged, not thrown.
     */
    public void show() {
        try {
            // Set first, so callers see the popup as showing while it is being built; the catch
            // below resets it.
            isShowing = true;
            ViewContainer localViewContainer = (ViewContainer) View.inflate(
                    mContext, R.layout.pop_invite_love_view, null);
            rb_accept = (RoundButton) localViewContainer.findViewById(R.id.rb_accept);
            rb_reject = (RoundButton) localViewContainer.findViewById(R.id.rb_reject);
            rb_accept.setOnClickListener(this);
            rb_reject.setOnClickListener(this);

            tvnickname = (TextView) localViewContainer.findViewById(R.id.tv_nickname);
            tvnickname.setText(nickname);
            tvrecvmsg = (TextView) localViewContainer.findViewById(R.id.tv_recvmsg);
            head_icon = (CircleImageView) localViewContainer
                    .findViewById(R.id.head_icon);
            layout_status_bar = (RelativeLayout) localViewContainer.findViewById(R.id.layout_status_bar);
            // A message containing an anchor tag is rendered through Html.fromHtml. Any other
            // message is passed, with the view, to QqEmoticonsUtil's emoticon filter instead of
            // setText.
            if (msgContent.contains("<a href=")) {
                tvrecvmsg.setText(Html.fromHtml(msgContent));
            } else {
                QqEmoticonsUtil.spannableEmoticonFilter(tvrecvmsg, msgContent);
            }

            showPersonHeadIcon();
            tvtime = (TextView) localViewContainer.findViewById(R.id.tv_time);
            tvtime.setText(TimeUtil.millis2String(System.currentTimeMillis(), "h:mm a"));
            mWholeView = localViewContainer;
            mContentView = localViewContainer
                    .findViewById(R.id.pop_view_content_view);

            setAudoHeight(layout_status_bar);
            // Touches anywhere on the window drive swipe/tap dismissal, and key events reach
            // onKeyEvent() through the container.
            mWholeView.setOnTouchListener(this);
            mWholeView.setKeyEventHandler(this);

            // Android O and above require TYPE_APPLICATION_OVERLAY for app overlays. Older
            // non-MIUI devices keep TYPE_PHONE.
            int LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (DeviceUtil.getSystem().equals("sys_miui")) {
                String miuiVersion = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
                KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVersion);
                // MIUI V9/V10 keep TYPE_PHONE, other MIUI versions use a toast window
                if (StringUtil.isEmpty(miuiVersion) || !"V9".equals(miuiVersion) && !"V10".equals(miuiVersion)) {
                    LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int ver = Build.VERSION.SDK_INT;
            }

            // Full width and content height, anchored to the top edge. TRANSLUCENT lets
            // transparent parts of the layout show what lies beneath.
            final WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    0,
                    PixelFormat.TRANSLUCENT);
            localLayoutParams.gravity = Gravity.TOP;
            // FLAG_NOT_FOCUSABLE leaves input focus and the keyboard with the app underneath.
            // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it. The
            // in-screen and fullscreen flags let the popup cover the status-bar area.
            final int flag_window_fullscreen = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams
                            .FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams
                            .FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams
                            .FLAG_FULLSCREEN;

            localLayoutParams.flags = flag_window_fullscreen;
            localLayoutParams.windowAnimations = R.style.top_show_anim; // 添加动画
            // Adding an overlay window requires the draw-over-apps permission. If addView throws,
            // the catch clears isShowing and startTimer() is skipped.
            mWindowManager.addView(mWholeView, localLayoutParams);
            startTimer();
        } catch (Exception e) {
            isShowing = false;
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the accept button has extra work; both buttons fall through to the dismissal at the
        // end.
        if (v.getId() == R.id.rb_accept) {
            //查询是否在视频相亲过程中
            if (BaseLiveActivityK1.isUser) {
                ToastUtil.showShortToastCenter("已是麦上嘉宾");
                return;
            } else if (BaseLiveActivityK1.isGirl) {
                ToastUtil.showShortToastCenter("已是麦上嘉宾");
                return;
            }

            // When getTopActivity() returns null, accepting only dismisses the popup.
            WeakReference<Activity> weakReference = MiChatApplication.getContext().getTopActivity();
            // A true result stops here and leaves the popup open.
            if (AppUtil.checkUserLoginStatus(mContext, "blind_request_mic")) {
                return;
            }
            EventBus.getDefault().post((new BlindDateSomeEven("close_invite_on_mic")));
            LiveUtils.enterType = "1";
            if (weakReference != null) {
                // Already inside the K1 live room: switch in place to the inviting anchor and flag
                // the fragment to go on mic after the switch. Any other top activity gets a new
                // room opened from listInfo, if it is set.
                if (weakReference.get() instanceof ZegoLiveActivityK1) {
                    ZegoLiveActivityK1 zegoLiveActivityK1 = (ZegoLiveActivityK1) weakReference.get();
                    zegoLiveActivityK1.mRoomFragment.setAfterSwitchToMic(true);
                    zegoLiveActivityK1.toOtherSideAnchor(userId);
                } else {
                    if (listInfo != null) {
                        // From a ZegoLiveActivity the code also posts finish_live after starting
                        // the new room. From any other activity only the new room is started.
                        if (weakReference.get() instanceof ZegoLiveActivity) {
                            LiveIntentManager.navToStartXiangqinPlayActivity(mContext, listInfo, false);
                            EventBus.getDefault().post((new DoSomethingEven("finish_live")));
                        } else {
                            LiveIntentManager.navToStartXiangqinPlayActivity(mContext, listInfo, false);
                        }
                    }
                }
            }

        }
        removePoppedViewAndClear();
        Log.i(TAG, "onClick");
    }

    /**
     * Clears isShowing, removes the window, notifies the dismiss handler, stops the shared timer
     * and unhooks the listeners, in that order. Every exception is swallowed. On a repeat call
     * removeView throws, so the handler is not notified again and the remaining steps are skipped.
     */
    public void removePoppedViewAndClear() {
        try {
            if (mContext != null) {
                isShowing = false;
                if (mWindowManager != null && mWholeView != null) {
                    mWindowManager.removeView(mWholeView);
                }
                if (mViewDismissHandler != null) {
                    mViewDismissHandler.onViewDismiss();
                }
                stopTimer();
                mContentView.setOnClickListener(null);
                mWholeView.setOnTouchListener(null);
                mWholeView.setKeyEventHandler(null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true only when the gesture was consumed as a swipe.
        boolean flag = false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "MotionEvent.ACTION_DOWN");
                // Screen coordinates, so the start and end values compare directly wherever the
                // view sits.
                mTouchStartY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "MotionEvent.ACTION_MOVE");
                mTouchCurrentY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mTouchCurrentY = (int) motionEvent.getRawY();

                Log.i(TAG, "MotionEvent.ACTION_DOWN mTouchCurrentY = " + (Math.abs(mTouchCurrentY - mTouchStartY)));
                // More than 5 px of vertical travel counts as a swipe. For example, down at 200
                // and up at 230 gives 30 and dismisses, while 200 to 204 gives 4 and is treated as
                // a tap.
                if (Math.abs(mTouchCurrentY - mTouchStartY) > 5) {
                    flag = true;
                    removePoppedViewAndClear();
                    break;
                } else {
                    // Tap: the popup is dismissed whether or not the point lies inside the content
                    // rect.
                    int i = (int) motionEvent.getX();
                    int j = (int) motionEvent.getY();
                    Rect rect = new Rect();
                    mContentView.getGlobalVisibleRect(rect);
                    if (rect.contains(i, j)) {
                        removePoppedViewAndClear();

                        String callAudioActivity = CallAudioActivity.class.getName();
                        String callVideoActivity = CallVideoActivity.class.getName();
                        String topActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
                        Log.i(TAG, "top = " + topActivity);
                        // While an audio or video call screen is on top, the method returns at
                        // once. The result is false on both paths.
                        if (AppUtil.getTopActivity(MiChatApplication.getContext()).equals(callAudioActivity) ||
                                AppUtil.getTopActivity(MiChatApplication.getContext()).equals(callVideoActivity)) {
                            return flag;
                        }
                    } else {
                        removePoppedViewAndClear();
                    }
                    flag = false;
                }

                break;
        }
        return flag;
    }

    @Override
    public void onKeyEvent(KeyEvent event) {
        // Only the key-up of Back dismisses; the key-down does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            removePoppedViewAndClear();
        }
    }

    /**
     * Implemented by callers to hear about a dismissal from removePoppedViewAndClear().
     */
    public interface ViewDismissHandler {
        void onViewDismiss();
    }

    /**
     * Bound to the main looper so that ticks from the Timer thread update views on the UI thread.
     * Message 0 runs showHead(); message 888 is a countdown tick.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext()
            .getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    showHead();
                    break;
                case 888:
                    // At zero or below the popup is dismissed, and the label is still written
                    // afterwards.
                    if (showTimeout <= 0) {
                        removePoppedViewAndClear();
                    }
                    // Shown seconds = ticks × 1500 / 1000 with integer division. For example, 7
                    // ticks show 10s and 1 tick shows 1s.
                    rb_accept.setText("接受邀请"+(showTimeout * 1500 / 1000)+"s");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Cancels the static timer first, so only one countdown runs across all instances, then resets
     * the tick count. The first tick comes after 100 ms and then every 1500 ms; run() executes on
     * the Timer thread and only posts to myHandler.
     */
    public void startTimer() {
        if (CallTimer != null) {
            CallTimer.cancel();
        }
        CallTimer = new Timer();
        showTimeout = SHOW_TIMEOUT;
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // showTimeout is static and is written here on the Timer thread, while the handler
                // reads it on the main thread.
                showTimeout--;
                KLog.d("显示剩余时间 = " + showTimeout);
                myHandler.sendEmptyMessage(888);


            }
        }, 100, 1500);
    }

    /**
     * showTimeout is reset only when a timer was running.
     */
    public void stopTimer() {
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
            showTimeout = SHOW_TIMEOUT;
        }
    }
}
