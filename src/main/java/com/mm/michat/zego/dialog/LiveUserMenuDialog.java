/*
 * Shows a bottom action menu in a live room whose buttons publish string commands on EventBus for
 * other components to act on. Arguments read in onCreate decide whether the link row and the
 * unread badge start visible. onViewCreated then slides the root in and, through a Handler, raises
 * each visible child in turn with a bounce evaluator. Any tap, and any dismiss call, first plays a
 * slide-out on the root and calls the real dismiss only when it ends. The dialog registers on
 * EventBus in onCreate and unregisters in onDestroyView, and while registered it shows or hides
 * the unread badge according to chat-message counts.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.utils.KickBackAnimator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveUserMenuDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_mounts)
    LinearLayout ll_mounts;
    @BindView(R.id.ll_link)
    LinearLayout ll_link;
    @BindView(R.id.fl_message)
    FrameLayout fl_message;
    @BindView(R.id.tv_unreader)
    TextView tv_unreader;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Both flags stay false when no arguments are supplied.
     */
    private boolean isShowLinkReq;
    private boolean isShowUnreader;
    private MyHandler mHandler;
    /**
     * Durations in milliseconds: openDuration is each child's rise, hideDuration is the root slide
     * in both directions, and kitDuration is handed to the KickBackAnimator evaluator.
     */
    private int openDuration = 450;
    private int hideDuration = 350;
    private int kitDuration = 150;

    @Override
    protected int getContentLayOut() {
        return R.layout.live_user_dialog_menu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isShowLinkReq = arguments.getBoolean("isShowLinkReq");
            isShowUnreader = arguments.getBoolean("isShowUnreader");
        }
        LiveUtils.clearLastClickTime();
        // Pairs with the unregister in onDestroyView; the subscriber at the end of the class
        // receives unread counts only while this registration is active.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*去掉dialog的边框*/
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before showAnimation, which posts the delayed child animations to it; the
        // handler holds the dialog only through a weak reference.
        mHandler = new MyHandler(new WeakReference<LiveUserMenuDialog>(LiveUserMenuDialog.this));
        // Visibility is decided before showAnimation runs, because that method skips children left
        // GONE.
        if (isShowLinkReq) {
            ll_link.setVisibility(View.VISIBLE);
        } else {
            ll_link.setVisibility(View.GONE);
        }
        if (isShowUnreader) {
            tv_unreader.setVisibility(View.VISIBLE);
        } else {
            tv_unreader.setVisibility(View.GONE);
        }
        showAnimation();
        ll_mounts.setOnClickListener(this);
        ll_link.setOnClickListener(this);
        fl_message.setOnClickListener(this);
        ll_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Because dismiss is overridden to start the slide-out, the event below is posted while
        // the menu is still animating away.
        dismiss();
        // Each button maps to one command string, and a click on any other id posts nothing.
        switch (v.getId()) {
            case R.id.ll_mounts://座驾
                EventBus.getDefault().post(new DoSomethingEven("open_shop"));
                break;
            case R.id.ll_link://连麦
                EventBus.getDefault().post(new DoSomethingEven("live_voice_link"));
                break;
            case R.id.fl_message://私聊
                EventBus.getDefault().post(new DoSomethingEven("open_private_msg"));
                break;
            case R.id.ll_share://分享
                EventBus.getDefault().post(new DoSomethingEven("open_share"));
                break;
        }
    }

    private void showAnimation() {
        if (ll_root == null) {
            return;
        }
        // Slides the whole root up from one full height below its place to its resting position.
        rootAnimation(1.0f, 0.0f);
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View childAt = ll_root.getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            // INVISIBLE keeps the child's layout space, so the rows do not shift when its delayed
            // animation makes it visible.
            childAt.setVisibility(View.INVISIBLE);
            // The delay grows by 90 ms per child index, and GONE children still count toward the
            // index. For example, if the child at index 2 is gone, the children at 0, 1 and 3
            // start at 0, 90 and 270 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    childAt.setVisibility(View.VISIBLE);
                    // Starts 600 pixels below its resting place and rises to it over openDuration.
                    ValueAnimator valueAnimator = ObjectAnimator.ofFloat(childAt, "translationY", 600, 0f);
                    valueAnimator.setDuration(openDuration);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(kitDuration);
                    valueAnimator.setEvaluator(kickBackAnimator);
                    valueAnimator.start();
                }
            }, i * 90);
        }
    }

    /**
     * Has no message handling of its own; it is only used to post the delayed child animations.
     */
    private static class MyHandler extends Handler {

        private WeakReference<LiveUserMenuDialog> weakReference;

        public MyHandler(WeakReference<LiveUserMenuDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Moves ll_root by fractions of its own height. From 1.0 to 0 slides it in, and from 0 to 1.0
     * slides it out. Only the slide-out, where toYDelta is 1.0, ends by closing the dialog.
     */
    private void rootAnimation(float fromYDelta, final float toYDelta) {
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, toYDelta);
        translateAnimation.setDuration(hideDuration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (toYDelta == 1.0f) {
                    // Calls the superclass dismiss directly, because this class's dismiss would
                    // only start another slide-out.
                    LiveUserMenuDialog.super.dismiss();
                }

            }
        });
        ll_root.startAnimation(translateAnimation);
    }

    /**
     * Every dismissal, including those started by taps, animates out first, and the fragment
     * closes only when that animation ends.
     */
    @Override
    public void dismiss() {
        rootAnimation(0f, 1.0f);
    }

    /**
     * 自定义透明度动画
     */
    private class BackgroundAlphaAnimation extends Animation {
        /**
         * Chooses a dim curve by comparing its own duration with the class durations. At
         * openDuration, window alpha falls from 1.0 to 0.3 (at interpolatedTime 0.5 it is 1 - 0.35
         * = 0.65). At hideDuration, alpha rises from 0.3 to 1.0. Any other duration leaves the
         * alpha unchanged.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            long duration = getDuration();
            if (duration == openDuration) {
                changeBg((float) (1 - (0.7 * interpolatedTime)));
            } else if (duration == hideDuration) {
                changeBg((float) (0.3 + 0.7 * interpolatedTime));
            }
        }
    }

    /**
     * Sets the alpha of the whole dialog window. The catch absorbs failures such as a missing
     * dialog or window, so the method never throws.
     */
    private void changeBg(float alpha) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;// 设置透明度
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //声明一个订阅方法，在接收到RefreshUnReadLivePrivateMsgEvent发送过来的消息时调用。
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadLivePrivateMsgEvent event) {
        //Fragment已被回收了或者被隐藏了不接受EventBus
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            // Events are dropped when the fragment is detached or hidden, a check made only from
            // API 18 up.
            return;
        }
        // Events of any other unread type are ignored; a count of zero hides the badge and any
        // other count shows it.
        if (event != null && event.getUnReadType() == RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) {
            int unReadCount = event.getUnReadCount();
            if (unReadCount == 0) {
                tv_unreader.setVisibility(View.GONE);
            } else {
                tv_unreader.setVisibility(View.VISIBLE);
            }
        }
    }
}
