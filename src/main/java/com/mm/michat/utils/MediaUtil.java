/*
 * Plays voice clips from file streams through one shared MediaPlayer and switches the audio route
 * between speaker, receiver and headset. The player and the AudioManager are static and shared by
 * the single instance. getInstance recreates the player whenever stop() has released it and set it
 * to null, so callers should fetch the instance again before each play. play resets the player,
 * loads the stream and prepares it, then starts it in the prepared callback with audio focus
 * requested through AudioFocusHelper. Errors, I/O failures, permanent focus loss and, when a
 * listener is set, completion all end in stop().
 */
package com.mm.michat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.Singleton;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaUtil {
    private static final String TAG = "MediaUtil";
    private volatile static MediaUtil instance;
    private static volatile MediaPlayer player;
    private static AudioManager mgr;
    FileInputStream inputStream;

    public interface PlayCallback {
        void onComplete();

        void onPrepared();

        void onStop();
    }

    public interface EventListener {
        void onStop();
    }

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        // This check runs on every call, not only the first, so a player released by stop() is
        // replaced here with a fresh one.
        if (player == null) {
            player = new MediaPlayer();
        }
        if (mgr == null) {
            mgr = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (instance == null) {
            // Double-checked locking on Singleton.class. The volatile field makes the published
            // instance visible to other threads.
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new MediaUtil();
                }
            }
        }
        return instance;
    }


    private EventListener eventListener;

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * The completion hook is attached only to the current player. stop() sets the player to null
     * and getInstance creates a new one, so the listener must be set again for a new player to
     * report completion. On completion the listener is told first, then the player is stopped and
     * released.
     */
    public void setEventListener(final EventListener eventListener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    eventListener.onStop();
                    Log.d(TAG, "onCompletion");
                    stop();
                }
            });
        }
        this.eventListener = eventListener;
    }

    public FileInputStream getFilepath() {
        return inputStream;
    }

    public synchronized void play(FileInputStream inputStream) {
        try {
            if (mgr == null) {
                mgr = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            this.inputStream = inputStream;
            // The previous clip's listener is told to stop before the new clip loads, because the
            // same player is reused.
            if (eventListener != null) {
                eventListener.onStop();
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioFocusHelper.getInstance().setAudioFocusChangeListener(onAudioFocusChangeListener);
            // reset() returns the player to the idle state that setDataSource requires, even if
            // the player was used for an earlier clip.
            player.reset();
            // The stream's file descriptor is passed to the player; the stream itself is kept in
            // the field for getFilepath.
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.setLooping(false);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // 请求短暂焦点
                    AudioFocusHelper.getInstance().startFocus();
                    player.start();
                    Log.i(TAG, "onPrepared");
                }
            });
            // Returning true marks the error as handled, so no completion callback follows; the
            // player is released and focus is dropped.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.i(TAG, "onError---int i--" + i + "-----i1---" + i1);
                    stop();
                    AudioFocusHelper.getInstance().stopFocus();
                    return true;
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
            stop();
            AudioFocusHelper.getInstance().stopFocus();
        }
    }

    /**
     * An exception from a player in an unusable state is reported as not playing.
     */
    public boolean isPlaying() {
        try {
            if (player != null && player.isPlaying()) {
                Log.i(TAG, "isPlaying");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Rewinds to the start without changing the play or pause state.
     */
    public void seek() {
        try {
            if (player != null) {
                player.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops, resets and releases the player and drops the reference, so the next getInstance call
     * builds a new one. Audio focus is released even when no player existed.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
                Log.i(TAG, "stop");
            }
            AudioFocusHelper.getInstance().stopFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the current player and replaces the shared one with a player created for the URL.
     * After this call the shared player holds that clip, not what play loaded.
     */
    public long getDuration(String url) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(MiChatApplication.getContext(), Uri.parse(url));
        return player.getDuration();
    }

    public void changeToSpeaker() {
        try {
            long s = System.currentTimeMillis();
            // When the manager is still null, this call only fetches it and does not switch the
            // route; getInstance normally sets it first.
            if (mgr == null) {
                mgr = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            } else {
                // change to 扬声器
                mgr.setSpeakerphoneOn(true);
            }
            Log.i(TAG, "changeToSpeaker time =  " + (System.currentTimeMillis() - s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeToHeadset() {
        try {
            if (mgr == null) {
                mgr = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            } else {
                mgr.setSpeakerphoneOn(false);// 关闭扬声器
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeToReceiver() {
        try {
            long s = System.currentTimeMillis();
            if (mgr == null) {
                mgr = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            } else {
                // change to 听筒
                if (Build.VERSION.SDK_INT >= 11) {
                    mgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    mgr.setMode(AudioManager.MODE_IN_CALL);
                }
                mgr.setSpeakerphoneOn(false);// 关闭扬声器
            }
            Log.i(TAG, "changeToReceiver time =  " + (System.currentTimeMillis() - s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有线耳机
     */
    public boolean isWiredHeadsetOn() {
        // 如果有线
        return mgr.isWiredHeadsetOn();
    }

    /**
     * Only a permanent focus loss stops playback. Transient losses, with or without ducking, and
     * regaining focus are logged but change nothing.
     */
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    KLog.d("setAudioFocusChangeListener", "focusChange 失去焦点== " + focusChange);
                    stop();
                    break;
                default:
                    break;
            }
        }
    };
}
