package com.mm.michat.utils;

import android.content.Context;
import android.media.AudioManager;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;

/**
 * Asks for and gives up the audio focus for voice messages, music and calls, passing focus
 * changes to one listener.
 */
public class AudioFocusHelper {
    private static final String TAG = AudioFocusHelper.class.getSimpleName();
    private static volatile AudioFocusHelper instance;

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /** Passes focus changes on to the listener that is set now. */
    private final AudioManager.OnAudioFocusChangeListener innerListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            KLog.d(TAG, "onAudioFocusChange " + focusChange);
            if (listener != null) {
                listener.onAudioFocusChange(focusChange);
            }
        }
    };

    public static AudioFocusHelper getInstance() {
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper();
                }
            }
        }
        return instance;
    }

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /** Short focus (AUDIOFOCUS_GAIN_TRANSIENT); true when granted. */
    public boolean startFocus() {
        return startFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** Focus of the given AudioManager.AUDIOFOCUS_GAIN* kind; true when granted. */
    public boolean startFocus(int durationHint) {
        AudioManager manager = getAudioManager();
        if (manager == null) {
            return false;
        }
        int result = manager.requestAudioFocus(innerListener, AudioManager.STREAM_MUSIC, durationHint);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the focus back. */
    public void stopFocus() {
        AudioManager manager = getAudioManager();
        if (manager != null) {
            manager.abandonAudioFocus(innerListener);
        }
    }

    /** Gives the focus back and forgets the listener. */
    public void destoryFocus() {
        stopFocus();
        listener = null;
    }
}
