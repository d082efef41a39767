/*
 * Keeps one Timer for each of four list screens: recommend, hall, live and blind. Each timer
 * periodically checks how long ago its list was last refreshed and, once the gap exceeds its
 * timeout, has mHandler post an EventBus event on the main thread. Each set method stores a
 * timestamp and restarts that screen's timer, and the stop methods cancel the timers. Recommend
 * and hall use the 30-minute TIME_OUT, while live and blind use the 5-minute LIVE_TIME_OUT.
 */
package com.mm.michat.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.even.BlindDateSomeEven;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RefreshMainTabListUtils {

    static RefreshMainTabListUtils refreshMainTabListUtils;

    /**
     * Values are System.currentTimeMillis readings, and 0 means never refreshed, so the first
     * check after a timer starts with 0 already fires.
     */
    public long mainRecommendLastRefreshTime = 0;//发现界面推荐 最后刷新时间
    public long hallRecommendLastRefreshTime = 0;//交友大厅界面 最后刷新时间
    public long livListRefreshTime = 0;//直播列表 最后刷新时间
    public long blindListRefreshTime = 0;//相亲列表 最后刷新时间

    String TAG = RefreshMainTabListUtils.class.getSimpleName();
    Timer mainRecommendTimer = null;
    Timer mainHallTimer = null;
    Timer liveListTimer = null;
    Timer blindListTimer = null;

    /**
     * 300000 ms. It is read both as the timer period when a timer starts and as the threshold on
     * every check, so changing it affects timers already running only through the threshold.
     */
    public static int LIVE_TIME_OUT = 1000 * 60 * 5;
    /**
     * 1800000 ms, used as both period and threshold for the recommend and hall timers.
     */
    int TIME_OUT = 30 * 60 * 1000;//30分钟

    public static RefreshMainTabListUtils getInstance() {
        if (refreshMainTabListUtils == null) {
            refreshMainTabListUtils = new RefreshMainTabListUtils();
        }
        return refreshMainTabListUtils;
    }

    /**
     * 发现界面推荐 最后刷新时间
     */
    public long getMainRecommendLastRefreshTime() {
        return mainRecommendLastRefreshTime;
    }

    public void setMainRecommendLastRefreshTime(long mainRecommendLastRefreshTime) {
        this.mainRecommendLastRefreshTime = mainRecommendLastRefreshTime;
        startRecommendTimer();
    }


    /**
     * 交友大厅界面 最后刷新时间
     */
    public long getHallRecommendLastRefreshTime() {
        return hallRecommendLastRefreshTime;
    }

    public void setHallRecommendLastRefreshTime(long hallRecommendLastRefreshTime) {
        this.hallRecommendLastRefreshTime = hallRecommendLastRefreshTime;
        starHallTimer();
    }


    /**
     * Timer tasks run on each Timer's own background thread, so this main-looper handler moves
     * event posting to the main thread. What codes 1 to 4 match the recommend, hall, live and
     * blind timers.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new RefresDatahEvent("first"));
                    break;
                case 2:
                    EventBus.getDefault().post(new RefresDatahEvent("trends"));
                    break;
                case 3:
                    EventBus.getDefault().post(new BlindDateSomeEven("refresh_light_love_live"));
                    break;
                case 4:

                    EventBus.getDefault().post(new BlindDateSomeEven("refresh_light_love_blind"));
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 发现界面推荐刷新
     */
    public void startRecommendTimer() {
        // Cancels any earlier timer first, so repeated calls leave exactly one running.
        stopRecommendTimer();
        mainRecommendTimer = new Timer();
        // The first check runs 100 ms after scheduling and then once every TIME_OUT. If the time
        // was just set to now, the first check sees a gap of about 100 ms and does nothing. The
        // next check, 30 minutes later, sees a gap just over TIME_OUT and fires unless the time
        // was set again in between.
        mainRecommendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                if (now - mainRecommendLastRefreshTime > TIME_OUT) {
                    mHandler.sendEmptyMessage(1);
                    Log.i(TAG, " refreshRecommendTimer");

                }
            }

        }, 100, TIME_OUT);
    }

    public void stopRecommendTimer() {
        if (mainRecommendTimer != null) {
            mainRecommendTimer.cancel();
            mainRecommendTimer = null;
        }

    }


    /**
     * 交友大厅界面刷新
     */

    public void starHallTimer() {
        stopHallTimer();
        mainHallTimer = new Timer();
        // Same pattern as the recommend timer, with code 2, which posts the trends refresh event.
        mainHallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                if (now - hallRecommendLastRefreshTime > TIME_OUT) {
                    mHandler.sendEmptyMessage(2);
                    Log.i(TAG, " refreshHallTimer");
                }
            }

        }, 100, TIME_OUT);
    }

    public void stopHallTimer() {
        if (mainHallTimer != null) {
            mainHallTimer.cancel();
            mainHallTimer = null;
        }
    }

    /**
     * 魅力直播
     */
    public void setLivListRefreshTime(long time) {
        livListRefreshTime = time;
        startLiveListTimer();
    }

    public void startLiveListTimer() {
        stopLiveListTimer();
        liveListTimer = new Timer();
        // Checks every LIVE_TIME_OUT and sends code 3 when the live list is older than that.
        liveListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                if (now - livListRefreshTime > LIVE_TIME_OUT) {
                    mHandler.sendEmptyMessage(3);
                }
            }

        }, 100, LIVE_TIME_OUT);
    }

    public void stopLiveListTimer() {
        if (liveListTimer != null) {
            liveListTimer.cancel();
            liveListTimer = null;
        }
    }

    /**
     * 灵魂速配
     */

    public void setBlindListRefreshTime(long time) {
        blindListRefreshTime = time;
        startBlindListTimer();
    }


    public void startBlindListTimer() {
        stopBlindListTimer();
        blindListTimer = new Timer();
        // Checks every LIVE_TIME_OUT and sends code 4 when the blind list is older than that.
        blindListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                if (now - blindListRefreshTime > LIVE_TIME_OUT) {
                    mHandler.sendEmptyMessage(4);
                }
            }

        }, 100, LIVE_TIME_OUT);
    }

    public void stopBlindListTimer() {
        if (blindListTimer != null) {
            blindListTimer.cancel();
            blindListTimer = null;
        }
    }


}
