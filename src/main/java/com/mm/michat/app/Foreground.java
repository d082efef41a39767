/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped, in the shared static MiChatApplication.mActivityCount. When the count goes from 0 to 1,
 * foreground work runs: the accept screen, a live-room event, gift animation, the recommend popup
 * and keep-alive. When it drops back to 0, media stops, a background event is posted and Glide
 * memory is cleared. It also marks the two call screens secure for users who are not system users.
 * Callers need the single instance from get() before init() registers it.
 */
package com.mm.michat.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import com.mm.framework.klog.KLog;
import com.mm.michat.animal.giftanimal.GiftAnimalUtils;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.utils.InterceptCallUtils;
import com.mm.michat.utils.MediaUtil;
import com.mm.michat.utils.MessageFillterUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听Activity的生命周期，判断前后台切换
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static String TAG = "Foreground";
    /**
     * Created lazily by get(). init() registers this field as it stands, so get() must run first
     * or nothing useful is registered.
     */
    private static Foreground instance;
    /**
     * Set true on the 0→1 activity transition and false when the count returns to 0;
     * isForeground() reads it.
     */
    private boolean foreground = false;

    private Foreground() {}

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(instance);
    }


    public static Foreground get() {
        if (instance == null) {
            instance = new Foreground();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String act = activity.getClass().getSimpleName();
        // FLAG_SECURE keeps the video-call window out of screenshots and non-secure displays;
        // system users are left without it.
        if (!UserSession.isSystemUser()) {
            if (act.equals(CallVideoActivity.class.getSimpleName())
                    || act.equals(TRTCVideoCallActivity.class.getSimpleName())) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        KLog.i("TokenListener", "activity onActivityStarted " + activity.getClass().getName());
        // A weak reference lets a stopped activity be collected even though the application still
        // holds it as the top activity.
        WeakReference<Activity> reference = new WeakReference<Activity>(activity);
        MiChatApplication.getContext().setTopActivity(reference);
        // When activity A opens B, Android starts B before stopping A, so the count goes 1→2→1 and
        // no background/foreground switch fires.
        MiChatApplication.mActivityCount++;
        if (MiChatApplication.mActivityCount == 1) {
            KLog.i("TokenListener", "onActivityStarted  isScreenOn=" + MiChatApplication.isScreenOn);
            // 应用从后台回到前台 需要做什么此处添加
            InterceptCallUtils.getInstance().showAcceptActivity("onActivityStarted");
            foreground = true;
            EventBus.getDefault().post(new LiveTakeTwoBackgroundEvent(true));
            GiftAnimalUtils.getInstance().backgroundToFont();
            //应用前后台切换推荐弹窗
            if (MiChatApplication.receiveMessageTime > 0) {
                MessageFillterUtils.popupRecommendDialog();
            }
            if (MiChatApplication.isLoginHomeActivity) {
                SendKeepAliveMessage.sendKeepAliveMessage();
            }
        }
        // Runs on every activity start, not just when the app returns to the foreground.
        InterceptCallUtils.getInstance().BackToForeCallActivity(activity,activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(final Activity activity) {

        MiChatApplication.mActivityCount--;

        // Zero means no activity is started, so the app is treated as backgrounded.
        if (MiChatApplication.mActivityCount ==0) {
            // 应用从前台进入后台,需要做什么在此处添加
            foreground = false;
            MediaUtil.getInstance().stop();
           EventBus.getDefault().post(new LiveTakeTwoBackgroundEvent(false));
            GlideUtils.GuideClearMemory(MiChatApplication.getContext());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityResumed(Activity activity) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}


    public boolean isForeground(){
        return foreground;
    }
}
