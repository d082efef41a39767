/*
 * Plays short notification sounds from a SoundPool singleton. init must run first: it keeps the
 * context, replaces any earlier pool and loads two raw sounds under keys 1 and 2. playRingSound
 * picks the audio mode and stream from the wired headset state, takes transient audio focus,
 * plays, then gives focus back and restores the previous mode.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.event.HeadsetCallback;

import java.util.HashMap;

public class SoundPlayUtils implements HeadsetCallback {
    private static SoundPlayUtils soundPlayUtils;
    SoundPool sp;   //声明一个SoundPool
    HashMap<Integer, Integer> sounddata;     //用来存放SoundPool中的id
    /**
     * Set by the first load-complete callback of either sound, without checking its status, so it
     * can be true while the other sound is still loading.
     */
    Boolean isLoaded = false;
    Context mcontext;
    int audioMode = AudioManager.MODE_RINGTONE;
    int streamMode = AudioManager.STREAM_RING;

    public static SoundPlayUtils getInstance() {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        return soundPlayUtils;
    }

    public void init(Context context) {
        mcontext = context;
        if (sp != null) {
            sp.release();
        }
        // Releasing the old pool first means a repeat call to init frees the earlier pool's sounds
        // before loading new ones.
        sp = new SoundPool(2, AudioManager.STREAM_RING, 0);  //第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        sounddata = new HashMap<Integer, Integer>();
        sounddata.put(1, sp.load(context, R.raw.send_message, 1)); //把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
        sounddata.put(2, sp.load(context, R.raw.new_message, 1));
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                isLoaded = true;
            }
        });

    }


    public void playRingSound(final int sound, final int number) {
        final AudioManager am = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        // Headset plugged in means in-call mode on the voice-call stream; otherwise ringtone mode
        // on the ring stream. The device's own mode is set back once the sound is handed over.
        final int previousMode = am.getMode();
        if (!am.isWiredHeadsetOn()) {
            audioMode = AudioManager.MODE_RINGTONE;
        } else {
            audioMode = AudioManager.MODE_IN_CALL;
        }
        am.setMode(audioMode);
        if (audioMode == AudioManager.MODE_IN_CALL) {
            streamMode = AudioManager.STREAM_VOICE_CALL;
        } else if (audioMode == AudioManager.MODE_RINGTONE) {
            streamMode = AudioManager.STREAM_RING;
        }

        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    KLog.d(focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    KLog.d(focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    KLog.d(focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    KLog.d(focusChange);
                }
            }
        };

        int r = am.requestAudioFocus(afChangeListener,
                streamMode,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        // If the sounds are not loaded yet, this call plays nothing and only rebuilds the pool, so
        // the sound is heard on a later call. sound must be 1 or 2, because any other key gets
        // null from the map and unboxing it throws. number is the loop count, so 2 plays the sound
        // three times.
        if (r == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (isLoaded) {
                sp.play(sounddata.get(sound), 1, 1, 1, number, 1);  //第一个参数为播放哪段声音素材，第2个参数与第3个参数为左右声道的控制，最小为0f，最大为1f，第4个参数为优先级，第5个参数为循环次数，0表示不循环，-1表示一直循环，第6个参数为播放的速度，范围为0.5~2.0，1为正常速度
            } else {
                init(mcontext);
            }
        }
        // Focus and mode are released right after play starts the sound, not when it finishes.
        am.abandonAudioFocus(afChangeListener);
        am.setMode(previousMode);
    }

    /**
     * Only stores a value in audioMode: 1 gives STREAM_MUSIC and any other value gives
     * STREAM_SYSTEM. playRingSound reassigns audioMode before using it.
     */
    @Override
    public void setMode(int mode) {
        if (mode == 1) {
            audioMode = AudioManager.STREAM_MUSIC;
        } else {
            audioMode = AudioManager.STREAM_SYSTEM;
        }
    }
}
