/*
 * A process-wide countdown ticking once a second that drives red-envelope and live-room countdown
 * views. getInstance creates the single timer with the given duration, and later calls return it
 * unchanged until clearMyself discards it. Callers register views with setEnvelopesView and
 * setLiveRoomView, which are held weakly, then call timerStart. Each tick subtracts SURE_ROB_TIME
 * from the remaining time, stores the result for getMillisInFuture and updates whichever views are
 * still alive. When the adjusted time reaches zero the countdowns hide, and onFinish hides the
 * envelope layout.
 */
package com.mm.michat.zego.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeCountUtil extends CountDownTimer {
    private static final int TIME_TASK = 1000;//一秒

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TimeCountUtil timeCountUtil;

    public static long DELAY_TIME = 0;//手动延迟时间
    /**
     * Subtracted from each remaining time in onTick, so the display reaches zero that many
     * milliseconds before the timer itself ends.
     */
    public static long SURE_ROB_TIME = 0;//服务器返回抢红包时间
    public static long curMillis;
    public static boolean FLAG_FIRST_IN = true;

    /**
     * Weak references, so the timer does not keep views alive; each one is checked for null before
     * use.
     */
    private WeakReference<TextView> tv_count_down = null;
    private WeakReference<ImageView> iv_open_text = null;
    private WeakReference<RelativeLayout> rl_envelopes = null;

    private WeakReference<RoundButton> rb_count_down = null;

    private static long currentMillisInFuture;

    private TimeCountUtil(long millisInFuture) {
        super(millisInFuture, TIME_TASK);
    }

    /**
     * The argument is used only when no instance exists; a different duration takes effect only
     * after clearMyself.
     */
    public static TimeCountUtil getInstance(long millisInFuture) {
        if (timeCountUtil == null) {
            synchronized (TimeCountUtil.class) {
                if (timeCountUtil == null) {
                    timeCountUtil = new TimeCountUtil(millisInFuture);
                }
            }
        }
        return timeCountUtil;
    }

    public void setLiveRoomView(RelativeLayout rl_envelopes, RoundButton rb_count_down) {
        this.rb_count_down = new WeakReference<>(rb_count_down);
        this.rl_envelopes = new WeakReference<>(rl_envelopes);
    }

    public void setEnvelopesView(TextView tv_count_down, ImageView iv_open_text) {
        this.tv_count_down = new WeakReference<>(tv_count_down);
        this.iv_open_text = new WeakReference<>(iv_open_text);
    }


    public static long getMillisInFuture() {
        return currentMillisInFuture;
    }

    /**
     * Runs when the full duration elapses, which can be SURE_ROB_TIME after the countdown views
     * were hidden.
     */
    @Override
    public void onFinish() {
        if (rl_envelopes != null && rl_envelopes.get() != null) {
            rl_envelopes.get().clearAnimation();
            rl_envelopes.get().setVisibility(View.GONE);
        }
        DELAY_TIME = 0;
    }



    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 65000 ms left with SURE_ROB_TIME at 5000 gives 60000, shown as "01:00" plus the
        // label line at size 14; 9500 gives "9" at size 18.
        long millisInFuture = millisUntilFinished - SURE_ROB_TIME;
        currentMillisInFuture = millisInFuture;
        if(millisInFuture>0){
            if (tv_count_down != null && tv_count_down.get() != null) {
                if (millisInFuture > 11000L) {
                    tv_count_down.get().setText(formatEnvelopesTime(millisInFuture));
                    tv_count_down.get().setTextSize(14);
                } else {
                    tv_count_down.get().setText(millisInFuture / 1000 + "");
                    tv_count_down.get().setTextSize(18);
                }

            }

            if (rb_count_down != null && rb_count_down.get() != null) {
                rb_count_down.get().setText(formatLiveRoomTime(millisInFuture));
            }
        }

        // Once the adjusted time is zero or less, the text countdown is replaced by the open image
        // and the button is hidden; the visibility checks keep this from repeating on later ticks.
        if(millisInFuture<=0){
            if (tv_count_down != null && iv_open_text != null &&
                    tv_count_down.get() != null && iv_open_text.get() != null &&
                    tv_count_down.get().getVisibility() == View.VISIBLE) {
                tv_count_down.get().setText("");
                tv_count_down.get().setVisibility(View.GONE);
                iv_open_text.get().setVisibility(View.VISIBLE);
            }

            if (rb_count_down != null && rb_count_down.get() != null && rb_count_down.get().getVisibility() == View.VISIBLE) {
                rb_count_down.get().setText("");
                rb_count_down.get().setVisibility(View.GONE);
            }
        }

    }


    /**
     * curMillis is recorded only on the first start; start() runs the full countdown again from
     * the duration given at construction.
     */
    public void timerStart(boolean firstStart) {
        if (firstStart) {
            curMillis = System.currentTimeMillis();
        }
        FLAG_FIRST_IN = false;
        start();
    }

    private String formatLiveRoomTime(long time) {
        // GMT keeps the local zone offset out of a duration formatted as a date; only its minutes
        // and seconds are shown.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    private String formatEnvelopesTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time) + "\n开抢";
    }

    /**
     * Resets the shared static values and drops the singleton, so the next getInstance builds a
     * timer with a new duration.
     */
    public void clearMyself() {
        FLAG_FIRST_IN = true;
        DELAY_TIME = 0;
        SURE_ROB_TIME = 0;
        curMillis = 0;
        if (timeCountUtil != null) timeCountUtil.cancel();
        timeCountUtil = null;
    }

}
