package com.mm.michat.videoplayer.listener;

/**
 * Player events a ShortVideoPlayerManager hands to its current listener (normally the video view
 * that started playback; screens may set their own).
 */
public interface GSYMediaPlayerListener {
    void onPrepared();

    /** The clip played to its end (not called while looping). */
    void onAutoCompletion();

    /** This listener lost the player: another view took it over or all videos were released. */
    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    /** what 701 = buffering started, 702 = buffering ended. */
    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);
}
