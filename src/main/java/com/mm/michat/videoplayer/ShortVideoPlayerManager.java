/*
 * Keeps a process-wide registry of managers, one per key, each wrapping at most one MediaPlayer. A
 * view calls prepare; the player reports back through this object's MediaPlayer callbacks, which
 * drop events from any player other than the current one and forward the rest to listener.
 * Playback calls (start, pause, seekTo, position and duration) act only after onPrepared has set
 * prepared, and releaseMediaPlayer clears that flag along with the size and buffering figures. The
 * surface is stored apart from the player, so one set before prepare is attached to the next
 * player.
 */
package com.mm.michat.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.mm.framework.klog.KLog;
import com.mm.michat.videoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One android.media.MediaPlayer per key (a screen or list names its key). Views with the same key
 * share the player: the view that prepares last owns it and gets its events (listener), the one
 * before is told onCompletion. Managers live for the whole process; releaseAllVideos only drops
 * the player. Use it on the main thread.
 */
public class ShortVideoPlayerManager implements GSYVideoViewBridge, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "ShortVideoPlayerManager";

    /**
     * Keyed by the caller's key with null stored as ""; entries are never removed, so a manager
     * and its context outlive any single screen.
     */
    private static final Map<String, ShortVideoPlayerManager> managers = new HashMap<>();

    private final String key;
    private Context context;
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private GSYMediaPlayerListener listener;
    private Surface surface;
    private boolean needMute = false;
    private int bufferedPercent = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private String playTag = "";
    private int playPosition = -1;

    private ShortVideoPlayerManager(String key) {
        this.key = key;
    }

    /**
     * The manager of this key, made on first use.
     */
    public static synchronized ShortVideoPlayerManager getCustomManager(String key) {
        // A null key shares the manager of "", the same mapping releaseAllVideos uses.
        String k = key == null ? "" : key;
        ShortVideoPlayerManager manager = managers.get(k);
        if (manager == null) {
            manager = new ShortVideoPlayerManager(k);
            managers.put(k, manager);
        }
        return manager;
    }

    /**
     * Tells the current listener it lost the player, then releases the player of this key.
     */
    public static synchronized void releaseAllVideos(String key) {
        ShortVideoPlayerManager manager = managers.get(key == null ? "" : key);
        if (manager == null) {
            return;
        }
        // The current listener hears onCompletion before the release, then is cleared along with
        // the tag and position, so the next prepareVideo finds no previous owner to notify.
        GSYMediaPlayerListener current = manager.listener;
        if (current != null) {
            current.onCompletion();
        }
        manager.releaseMediaPlayer();
        manager.listener = null;
        manager.playTag = "";
        manager.playPosition = -1;
    }

    /**
     * Context used to open the media (the application context).
     */
    public void initContext(Context context) {
        this.context = context;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Pauses the video of this key (its view saves the position). */
    public void onPause(String key) {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Resumes the video of this key where it was paused. */
    public void onResume(String key) {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /** Stops and drops the player without telling any listener. */
    public void stop() {
        releaseMediaPlayer();
    }

    @Override
    public void prepare(String url, Map<String, String> headers, boolean looping, boolean cache, File cachePath) {
        // Cache arguments are accepted for the callers' sake; the stream is played directly.
        releaseMediaPlayer();
        // The old player is already released when the url is checked, so an empty url leaves this
        // key with no player and sends no event to the listener.
        if (url == null || url.length() == 0) {
            return;
        }
        try {
            // Every callback is routed to this object, whose handlers compare the reporting player
            // with mediaPlayer before acting.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // With a context the url is parsed as a Uri and the headers are sent; without one the
            // plain path overload is used and the headers are ignored.
            if (context != null) {
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.setLooping(looping);
            // Volume and a still-valid surface are applied before prepareAsync, so the mute flag
            // and the display carry over to each new player.
            applyMute();
            if (surface != null && surface.isValid()) {
                mediaPlayer.setSurface(surface);
            }
            // Returns at once; onPrepared later sets prepared, and until then the playback calls
            // below do nothing.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure (bad url, IO, illegal state) releases the half-built player and
            // reports MEDIA_ERROR_UNKNOWN with extra 0 to the listener.
            KLog.e(TAG, "prepare error key=" + key + " e=" + e.getMessage());
            releaseMediaPlayer();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            // setVolume takes a left and a right scalar from 0 to 1; mute puts 0 on both channels.
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            // Ignored before onPrepared; the position goes to MediaPlayer.seekTo as int
            // milliseconds, and onSeekComplete follows.
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercent;
    }

    @Override
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // The surface is detached before reset and release; any exception is only logged
                // and the field is still cleared, so the manager never keeps a half-released
                // player.
                mediaPlayer.setSurface(null);
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                KLog.e(TAG, "release error " + e.getMessage());
            }
            mediaPlayer = null;
        }
        // These reset even with no player, so the getters report 0 until the next player prepares
        // and reports its size.
        prepared = false;
        bufferedPercent = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void setDisplay(Surface surface) {
        // Stored even when no player exists, so prepare can attach it to the next player; an
        // invalid surface is passed on as null instead.
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
            } catch (Exception e) {
                KLog.e(TAG, "setDisplay error " + e.getMessage());
            }
        }
    }

    @Override
    public void releaseSurface(Surface surface) {
        // Only the surface in use is detached; a stale surface from another TextureView leaves the
        // current display alone.
        if (surface != null && surface == this.surface) {
            setDisplay(null);
        }
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    /** Adapter position of the playing item, -1 when none. */
    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Mutes (true) or unmutes this key's player, now and for the next videos. */
    @Override
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks from a player already released by a newer prepare carry a different instance
        // and are dropped here, as the other handlers also do.
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != mediaPlayer) {
            return;
        }
        bufferedPercent = percent;
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KLog.e(TAG, "onError key=" + key + " what=" + what + " extra=" + extra);
        if (mp == mediaPlayer && listener != null) {
            listener.onError(what, extra);
        }
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion and the listener does not also see onAutoCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onInfo(what, extra);
        }
        // false leaves the info unhandled; the listener has already been given it above.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp != mediaPlayer) {
            return;
        }
        // Kept so the view can compute its scaling from getCurrentVideoWidth and
        // getCurrentVideoHeight after this notice.
        videoWidth = width;
        videoHeight = height;
        if (listener != null) {
            listener.onVideoSizeChanged();
        }
    }
}
