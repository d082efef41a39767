package com.mm.michat.videoplayer;

import android.view.Surface;

import com.mm.michat.videoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.Map;

/**
 * What a video view needs from the player behind it (see ShortVideoPlayerManager).
 */
public interface GSYVideoViewBridge {

    /** The listener that gets the player's events, or null. */
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    /**
     * Drops the current player and starts preparing url; events go to listener().
     */
    void prepare(String url, Map<String, String> headers, boolean looping, boolean cache, File cachePath);

    void start();

    void pause();

    void seekTo(long position);

    boolean isPlaying();

    /** ms, 0 without a prepared player. */
    long getCurrentPosition();

    /** ms, 0 without a prepared player. */
    long getDuration();

    /** 0..100 */
    int getBufferedPercentage();

    void releaseMediaPlayer();

    void setDisplay(Surface surface);

    void releaseSurface(Surface surface);

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    String getPlayTag();

    void setPlayTag(String playTag);

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    void setNeedMute(boolean needMute);
}
