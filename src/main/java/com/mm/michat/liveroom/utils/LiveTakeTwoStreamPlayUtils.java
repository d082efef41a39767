/*
 * Plays one live or on-demand stream into a given cloud video view through a supplied
 * TXLivePlayer, with its index and entity kept alongside. startPlay validates the URL, chooses the
 * play type, sets up a cache config and starts muted. The player's events are then forwarded to
 * the PlayCallback tagged with that index and entity. The pause, resume, stop, mute and destroy
 * methods wrap the player, and destroy releases the view and callback.
 */
package com.mm.michat.liveroom.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.liveroom.callback.PlayCallback;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.utils.ToastUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 播放视频流的工具类
 */
public class LiveTakeTwoStreamPlayUtils implements ITXLivePlayListener {
    /**
     * Cache times are in seconds and are passed to the player config's cache-time setters.
     */
    private static final float CACHE_TIME_FAST     = 1.0f;
    private static final float CACHE_TIME_SMOOTH   = 5.0f;




    String TAG = LiveTakeTwoStreamPlayUtils.class.getSimpleName();


    private TXLivePlayer txLivePlayer = null;
    private TXLivePlayConfig mPlayConfig = null;
    private TXCloudVideoView txCloudVideoView = null;
    private PlayCallback playCallback = null;
    private int playIndex = 0;
    /**
     * Set by checkPlayUrl before each start; its default is 0, the rtmp type.
     */
    private int mPlayType  = 0;  // 播放类型：0 rtmp，1 flv（直播），4 mp4（点播）
    /**
     * Fixed at 2, so startPlay always takes the low-latency branch.
     */
    private int PLAY_CONFIG_MODE = 2;   // 客户端缓存控制：1 自动调节，2 极速，其他为固定较大缓存
    private LiveTakeTwoEntity entity;


    public static LiveTakeTwoStreamPlayUtils instance = null;


    /**
     * Both the player and the view are supplied by the caller; this class does not create them.
     */
    public LiveTakeTwoStreamPlayUtils(TXLivePlayer txLivePlayer,TXCloudVideoView txCloudVideoView) {
        this.txLivePlayer = txLivePlayer;
        this.txCloudVideoView = txCloudVideoView;
    }

    /**
     * 是不是正在播放中
     * @return
     */
    public boolean isPlaying(){
       return  txLivePlayer.isPlaying();
    }

    /**
     * 播放
     * @param playUrl 播放地址
     * @param index 角标
     * @param mEntity
     * @param playCallback
     * @return
     */
    public boolean startPlay(String playUrl, int index, LiveTakeTwoEntity mEntity, PlayCallback playCallback) {
        this.playCallback = playCallback;
        this.playIndex = index;
        this.entity  = mEntity;
        // The grey background is applied before URL validation, so the view turns grey even when
        // the URL is rejected.
        txCloudVideoView.setBackgroundColor(Color.parseColor("#737373"));

        // checkPlayUrl must run before startPlay because it sets mPlayType as a side effect.
        if(!checkPlayUrl(playUrl)){
            return false;
        }

        mPlayConfig = new TXLivePlayConfig();
        txLivePlayer.setPlayerView(txCloudVideoView);
        // Playback starts muted; the caller turns sound on through setMute(false).
        txLivePlayer.setMute(true);
        txLivePlayer.setPlayListener(this);
        txLivePlayer.setRenderRotation(0);
        txLivePlayer.setRenderMode(0);
        if (PLAY_CONFIG_MODE == 1) {
            //自动调节
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
            mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH);

        } else if (PLAY_CONFIG_MODE == 2){
            //极速
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
            // Equal minimum and maximum of 1 second keep a fixed one-second cache inside auto
            // mode.
            mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST);

        } else{
            //固定缓存
            mPlayConfig.setAutoAdjustCacheTime(false);
            mPlayConfig.setCacheTime(CACHE_TIME_SMOOTH);
        }

        txLivePlayer.setConfig(mPlayConfig);
        // A non-zero return makes startPlay return false, and the player is left configured but
        // not playing.
        int i = txLivePlayer.startPlay(playUrl, mPlayType); //返回 0 表示成功
        Log.i(TAG,"startPlay result = " +i);
        if(i != 0){
            return false;
        }else {
            Log.w("video render", "timetrack start play");
        }
        return true;
    }



    @Override
    public void onPlayEvent(int event, Bundle param) {
        // getString on the param bundle throws if the player passes a null bundle.
        String msgInfo = "receive event: " + event + ", " + param.getString("EVT_MSG");

        // The index and entity forwarded here are those of the latest startPlay, so one instance
        // tracks one stream at a time.
        if (playCallback != null){
            playCallback.playEvent(event,param,playIndex,entity);
        }

        Log.d(TAG, msgInfo);
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Only logged; network statistics are not forwarded to the callback.
        String msgInfo = "Current status, CPU:"         + status.getString("CPU_USAGE") +
                ", RES:"         + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:"         + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:"         + status.getInt("VIDEO_FPS") +
                ", ARA:"         + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:"         + status.getInt("VIDEO_BITRATE") + "Kbps" ;

        Log.d(TAG, msgInfo);
    }

    private boolean checkPlayUrl(String playUrl) {
        // The first check admits http, https, rtmp and "/" prefixes. A local path like
        // "/sdcard/a.mp4" passes here but matches no branch below, so it is still rejected.
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
             ToastUtil.showShortToastCenter("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            return false;
        }
        if (playUrl.startsWith("rtmp://")) {
            mPlayType = 0;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            mPlayType = 1;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".mp4")) {
            mPlayType = 4;
        } else  {
            ToastUtil.showShortToastCenter("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            return false;
        }
        return true;
    }

    /**
     * Pause, resume and stop catch any player exception and only log it, so a failure leaves the
     * caller unaware.
     */
    public void pausePlay(){
        try {
            if (txLivePlayer != null){
                txLivePlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"pausePlay exception = " + e.getMessage());
        }
    }


    public void resumePlay(){
        try {
            if (txLivePlayer != null){
                txLivePlayer.resume();
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"resumePlay exception = " + e.getMessage());
        }
    }



    public void stopPlay() {
        try {
            if (txLivePlayer != null){
                // Passing true to stopPlay also clears the last frame from the view.
                txLivePlayer.stopPlay(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"stopPlay exception = " + e.getMessage());
        }
    }

    /**
     * destroy nulls the view that startPlay dereferences, so the instance must not be started
     * again afterwards. The listener is removed before stopping, so no events reach this object
     * during shutdown.
     */
    public void destroy() {
        try {
            mPlayConfig = null;
            playCallback = null;
            if (txLivePlayer != null) {
                txLivePlayer.stopRecord();
                txLivePlayer.setPlayListener(null);
                txLivePlayer.stopPlay(true);
            }
            if (txCloudVideoView != null) {
                txCloudVideoView.onDestroy();
                txCloudVideoView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"stopPlay exception = " + e.getMessage());
        }
    }

    /**
     * 静音设置
     * @param status
     */
    public void setMute(boolean status){
        // Mute can change at any time during playback and overrides the muted start set in
        // startPlay.
        if (txLivePlayer != null){
            txLivePlayer.setMute(status);
        }
    }


}
