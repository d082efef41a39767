/*
 * Shows a chat-message banner as an overlay window pinned to the top of the screen, filling in
 * nickname, message text, time, avatar and an optional picture. show() must run before
 * updateContent(), because only show() inflates the views that updateContent writes into. show()
 * also starts a Timer that counts SHOW_TIMEOUT down once per tick and removes the window at zero.
 * A swipe, a tap or the back key also removes it through removePoppedViewAndClear, which notifies
 * the ViewDismissHandler. The timer, its countdown and the isShowing flag are static, so every
 * instance shares them.
 */
package com.mm.michat.common.PopTipView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.callback.GetUserInfoCallback;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 顶部弹出的消息提示窗
 */
public final class TipViewController implements View.OnClickListener, View.OnTouchListener, ViewContainer.KeyEventHandler {

    private String TAG = this.getClass().getSimpleName();


    /**
     * Counts timer ticks, not seconds: the ticks run at 100, 1600, 3100 and 4600 ms, so 4 reaches
     * zero on the fourth tick, about 4.6 s after show().
     */
    public static int SHOW_TIMEOUT = 4;

    private Context mContext;
    private WindowManager mWindowManager;
    /**
     * Static, so it is shared by all instances: it is set true by show() and updateContent() and
     * false by removePoppedViewAndClear().
     */
    public static boolean isShowing;

    private View mContentView;
    private String nickname;        //昵称
    private String msgContent;      //显示内容
    private String img_url;         //消息的图片
    private String userId;            //用户id
    private String headUrl;
    /**
     * When headUrl is empty and this is true, the avatar is looked up through OtherUserInfoDB
     * instead of being loaded from a URL.
     */
    private boolean getNetData;

    private TextView tvnickname;      //昵称
    private TextView tvrecvmsg;       //消息的内容
    private TextView tvtime;          //显示的时间
    private ImageView img_receive;
    private ViewContainer mWholeView;
    /**
     * Raw screen Y of the latest move or up event, compared with mTouchStartY to tell a swipe from
     * a tap.
     */
    private int mTouchCurrentY;
    private int mTouchStartY;
    private ViewDismissHandler mViewDismissHandler;

    private CircleImageView head_icon;
    private OtherUserInfoReqParam userInfo = null;
    private RelativeLayout layout_status_bar;

    /**
     * Only stores values and the WindowManager; no view exists until show() is called.
     */
    public TipViewController(Context context, String nickname, String msgContent, String userId, String img_url, String headUrl, boolean getNetData) {
        this.mContext = context;

        this.nickname = nickname;
        this.msgContent = msgContent;
        this.userId = userId;
        this.img_url = img_url;
        this.getNetData = getNetData;
        this.headUrl = headUrl;

        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setViewDismissHandler(ViewDismissHandler handler) {
        this.mViewDismissHandler = handler;
    }

    /***
     * 更新显示的内容
     * @param nickname
     * @param msgContent
     * @param userId
     * @param img_url
     */

    public void updateContent(String nickname, String msgContent, String userId, String img_url, String headUrl, boolean getNetData) {

        // nickname and msgContent are displayed but not stored, while userId, img_url, getNetData
        // and headUrl are stored for later avatar loading and navigation.
        this.userId = userId;
        this.img_url = img_url;
        this.getNetData = getNetData;
        this.headUrl = headUrl;

        tvnickname.setText(nickname);
        // A plain substring test chooses the renderer: text containing "<a href=" is parsed as
        // HTML, and anything else goes through the emoticon filter, which sets tvrecvmsg itself.
        if (msgContent.contains("<a href=")){
            tvrecvmsg.setText(Html.fromHtml(msgContent));
        }else {
            QqEmoticonsUtil.spannableEmoticonFilter(tvrecvmsg,msgContent);
        }
        // Stamps the current time in 12-hour form, for example 3:07 PM.
        tvtime.setText(TimeUtil.millis2String(System.currentTimeMillis(),"h:mm a"));
        isShowing = true;

        showPersonHeadIcon();
    }



    /**
     * Bound to the main looper so that showHead, which touches head_icon, runs on the UI thread
     * whichever thread delivers the user-info callback; message 0 is the only one acted on.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showHead();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Chooses the avatar in three steps: no user info gives the shanlian_default drawable; user
     * info with an empty smallheadpho gives the sex-based default from ToolsUtils; otherwise the
     * photo URL loads with that default as both placeholder and error image.
     */
    void showHead() {
        try {
            if (userInfo == null) {
                head_icon.setImageResource(R.drawable.shanlian_default);
            } else if (StringUtil.isEmpty(userInfo.smallheadpho)) {
                Glide.with(mContext)
                        .load(ToolsUtils.defaultHead(userInfo.sex))
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(head_icon);
            } else {
                Glide.with(mContext)
                        .load(userInfo.smallheadpho)
                        .placeholder(ToolsUtils.defaultHead(userInfo.sex))
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .error(ToolsUtils.defaultHead(userInfo.sex))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)

                        .into(head_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Status的高度
     *
     * @param view
     */
    void setAudoHeight(View view) {
        // Sets the strip to full width and to the status bar's height, so the banner content
        // starts below the status bar while the window itself is laid out in screen.
        int mStatusBarHeight = DimenUtil.getStatusHeight();
        DimenUtil.dp2px(mContext, 50f);
        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        vlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        vlp.height = mStatusBarHeight;
        view.setLayoutParams(vlp);
    }

    /**
     * 显示头像
     */
    void showPersonHeadIcon() {
        try {
            // The network lookup happens only when no head URL was given and getNetData is true;
            // in every other case headUrl is handed straight to Glide with shanlian_default as
            // placeholder.
            if (StringUtil.isEmpty(headUrl) && getNetData) {
                OtherUserInfoDB.updataUserInfo(userId, new GetUserInfoCallback() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam mOtherUserInfoReqParam) {
                        // A null success result leaves the current avatar untouched, whereas
                        // onFail clears userInfo so showHead falls back to the default drawable.
                        if (mOtherUserInfoReqParam == null) {
                            return;
                        }
                        userInfo = mOtherUserInfoReqParam;
                        myHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        userInfo = null;
                        myHandler.sendEmptyMessage(0);
                    }
                });
            } else {
                Glide.with(mContext)
                        .load(headUrl)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.shanlian_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(head_icon);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        isShowing = true;
        // Sets isShowing before the view is built, and the views found below are the ones that
        // updateContent later writes to.
        ViewContainer view = (ViewContainer) View.inflate(mContext, R.layout.poptip_view, null);

        tvnickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvnickname.setText(nickname);

        tvrecvmsg = (TextView) view.findViewById(R.id.tv_recvmsg);

        head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
        img_receive = (ImageView) view.findViewById(R.id.img_receive);
        layout_status_bar = (RelativeLayout) view.findViewById(R.id.layout_status_bar);
        if (msgContent.contains("<a href=")){
            tvrecvmsg.setText(Html.fromHtml(msgContent));
        }else {
            QqEmoticonsUtil.spannableEmoticonFilter(tvrecvmsg,msgContent);
        }
        // Runs after head_icon has been looked up above, since both the Glide load and the later
        // handler callback draw into it.
        showPersonHeadIcon();

        tvtime = (TextView) view.findViewById(R.id.tv_time);
        tvtime.setText(TimeUtil.millis2String(System.currentTimeMillis(),"h:mm a"));

        mWholeView = view;
        mContentView = view.findViewById(R.id.pop_view_content_view);
        setAudoHeight(layout_status_bar);
        // With no picture URL the image view is removed from layout (GONE) rather than left as an
        // empty gap.
        if (TextUtils.isEmpty(img_url)){
            img_receive.setVisibility(View.GONE);
        }else {
            Glide.with(img_receive.getContext()).load(img_url)
                    .placeholder(R.drawable.shanlian_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_receive);
            img_receive.setVisibility(View.VISIBLE);
        }


        // This controller handles both touch and key events; ViewContainer passes key events on
        // through the handler set here.
        mWholeView.setOnTouchListener(this);
        mWholeView.setKeyEventHandler(this);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // On API 26 and up, app overlays must use TYPE_APPLICATION_OVERLAY. Older systems use
        // TYPE_PHONE, except MIUI whose version name is empty or anything other than V9 or V10:
        // for example, "V8" gets TYPE_TOAST while "V10" gets TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            if (DeviceUtil.getSystem().equals("sys_miui")) {//miui
                String miuiVERSION = DeviceUtil.getSystemProperty("ro.miui.ui.version.name");
                KLog.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
                if (StringUtil.isEmpty(miuiVERSION) || (!"V9".equals(miuiVERSION) && !"V10".equals(miuiVERSION)))
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置能够响应Touch 不能获取焦点
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.format = PixelFormat.TRANSLUCENT;

        params.windowAnimations = R.style.top_show_anim;
        params.gravity = Gravity.TOP;
        mWindowManager.addView(mWholeView, params);

        // The countdown starts only after the window has been added.
        startTimer();
    }

    @Override
    public void onClick(View view) {
        // The window is removed first, and only then is the chat opened for userId.
        removePoppedViewAndClear();
        ChatIntentManager.navPopToHomeAcitivy(userId, AppConstants.CHAT_TIPVIEW);
        Log.i(TAG, "onClick");
    }

    /**
     * 完全移除消息窗口的显示
     */
    private void removePoppedViewAndClear() {
        // The whole body sits in a try whose catch is empty, so any exception ends the method
        // silently and skips the remaining steps.
        try {
            isShowing = false;
            // If the context, window manager or view is missing, removal is skipped, but listeners
            // are still notified and the timer is still stopped.
            if (mContext == null || mWindowManager == null || mWholeView == null) {
            } else {
                mWindowManager.removeView(mWholeView);
            }
            if (mViewDismissHandler != null) {
                mViewDismissHandler.onViewDismiss();
            }
            stopTimer();
            mContentView.setOnClickListener(null);
            mWholeView.setOnTouchListener(null);
            mWholeView.setKeyEventHandler(null);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "MotionEvent.ACTION_DOWN");
                // Raw coordinates are screen-based, so the swipe distance does not depend on where
                // the banner sits.
                mTouchStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "MotionEvent.ACTION_MOVE");
                mTouchCurrentY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mTouchCurrentY = (int) event.getRawY();
                Log.i(TAG, "MotionEvent.ACTION_DOWN mTouchCurrentY = " + Math.abs(mTouchCurrentY - mTouchStartY));
                // Vertical travel of more than 5 px counts as a swipe. For example, down at 120
                // and up at 60 gives 60, so the banner is dismissed and the event consumed; up at
                // 123 gives 3, which is handled as a tap.
                if (Math.abs(mTouchCurrentY - mTouchStartY) > 5) {

                    removePoppedViewAndClear();
                    return true;
                } else {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect popupRect = new Rect();
                    mContentView.getGlobalVisibleRect(popupRect);

                    // Both branches dismiss the banner; only a tap inside the content rectangle
                    // goes on to navigation.
                    if (!popupRect.contains(x, y)) {
                        removePoppedViewAndClear();
                    } else {
                        removePoppedViewAndClear();
                        String audio = CallAudioActivity.class.getName();
                        String video = CallVideoActivity.class.getName();
                        String top = AppUtil.getTopActivity(MiChatApplication.getContext());
                        Log.i(TAG, "top = "+top);
                        // When an audio or video call activity is on top, no navigation happens,
                        // so the call screen stays in front.
                        if (AppUtil.getTopActivity(MiChatApplication.getContext()).equals(audio) || AppUtil.getTopActivity(MiChatApplication.getContext()).equals(video)) {
                            return false;
                        } else
                            ChatIntentManager.navPopToHomeAcitivy(userId, AppConstants.CHAT_TIPVIEW);
                    }
                }
                break;
        }

        return false;
    }


    @Override
    public void onKeyEvent(KeyEvent event) {
        // Acting only on ACTION_UP means one back press dismisses the banner once rather than on
        // both down and up.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            removePoppedViewAndClear();
        }
    }


    private static Timer CallTimer;
    /**
     * Static countdown shared with the timer thread; startTimer and stopTimer both reset it to
     * SHOW_TIMEOUT.
     */
    private static int showTimeout = SHOW_TIMEOUT;

    public void startTimer() {
        CallTimer = new Timer();
        showTimeout = SHOW_TIMEOUT;
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick runs on the Timer's own thread and decrements the shared countdown,
                // and the first tick at or below zero removes the banner.
                showTimeout--;
                if (showTimeout <= 0) {
                    removePoppedViewAndClear();
                }
                KLog.d("显示剩余时间 = " + showTimeout);
            }
        }, 100, 1500);
    }

    public void stopTimer() {
        if (CallTimer != null) {
            // Cancelling stops further ticks; nulling the field and resetting the countdown let
            // the next startTimer begin from SHOW_TIMEOUT.
            CallTimer.cancel();
            CallTimer = null;
            showTimeout = SHOW_TIMEOUT;


        }
    }

    /**
     * Called by removePoppedViewAndClear after the window has been removed, when a handler has
     * been set.
     */
    public interface ViewDismissHandler {
        void onViewDismiss();
    }
}
