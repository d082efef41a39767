// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): a player that cannot play.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Keeps the settings it is given; there is no network media here, so a started live stream (play types 0 rtmp,
 * 1 flv, 5 low-latency rtmp) is never reached: the listener hears PLAY_ERR_NET_DISCONNECT, as a player does once
 * its reconnects failed. There is no decoder for files either, so any other play (a replay, a local video) is
 * refused with -1 and reports nothing.
 */
public class TXLivePlayer {

    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private boolean mute;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;
    /** Plays started or stopped: a stopped play reports nothing more. */
    private int plays;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** A live stream starts (0) and the listener then hears on the main thread that it could not be reached; other plays -1. */
    public int startPlay(String url, int playType) {
        if (playType != 0 && playType != 1 && playType != 5) {
            return -1;
        }
        ITXLivePlayListener heard = listener;
        int play = ++plays;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (heard != null && heard == listener && play == plays) {
                android.os.Bundle param = new android.os.Bundle();
                param.putString(TXLiveConstants.EVT_MSG, "网络断连，且经多次重连无效");
                heard.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, param);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        plays++;
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public int seek(int seconds) {
        return 0;
    }

    public int stopRecord() {
        return 0;
    }
}
