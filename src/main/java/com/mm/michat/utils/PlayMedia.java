/*
 * Plays short sound effects and online voice clips through one shared static MediaPlayer, and
 * adjusts system volume and audio routing. play and playUrl each stop the current clip, request
 * transient audio focus, then prepare and start a player; their completion and error listeners
 * call stop(), which releases the player and sets the field to null so the next call builds a
 * fresh one. The volume helpers choose a stream from the AudioManager's current mode through
 * getCurrVoiceType. The speaker, headset and receiver switches act only while isPlaying() reports
 * true, and they share a lazily fetched AudioManager.
 */
package com.mm.michat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;


public class PlayMedia {

    /**
     * The single player shared by every method here; stop() releases it and sets it to null, so
     * other code must not hold on to this instance.
     */
    private static MediaPlayer mediaPlayer;    //音频播放器
    /**
     * Kept static so stop() can give up the same focus request that play() made; the listener
     * itself ignores focus changes.
     */
    static AudioManager.OnAudioFocusChangeListener afChangeListener;
    static AudioManager audioManager;
    static String TAG = "PlayMedia";
    public static String RECEIVE_MSG_FILE_NAME = "raw/new_message.mp3";// 收到消息文件名;
    public static String SEND_MSG_FILE_NAME = "raw/send_message.mp3";// 发送消息文件名;
    public static String CALL_FILE_NAME = "raw/call_wait.mp3";// 呼叫等待文件名;
    public static String CALLER_FILE_NAME = "raw/called_wait.mp3";// 接听等待文件名;
    /**
     * Raw resource ids that callers pass to play(int); CALL_WAIT and CALLED_WAIT loop, the others
     * play once.
     */
    public static int SHAKE_RING = R.raw.shake;//摇一摇文件
    public static int SHAKE_MATCH_RING = R.raw.shake_match;//摇一摇匹配成功文件
    public static int SEND_MESSAGE = R.raw.send_message;
    public static int NEW_MESSAGE = R.raw.new_message;
    public static int CALL_WAIT = R.raw.call_wait;
    public static int CALLED_WAIT = R.raw.called_wait;

    /**
     * 播放
     */
    public static synchronized void play(int path) {
        try {
            // Clears any clip still playing; stop() normally leaves the field null, so the null
            // check below creates a new player.
            stop();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                }
            };
            audioManager = (AudioManager) MiChatApplication.getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // 请求音频焦点
            audioManager.requestAudioFocus(afChangeListener,
                    // 设置音频流类型
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            // The descriptor gives the offset and length of the clip inside the packed resource
            // file, so the player reads only those bytes.
            AssetFileDescriptor fileDescriptor = MiChatApplication.getContext().getResources().openRawResourceFd(path);

            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // setDataSource has already been given the descriptor, so it can be closed here.
            fileDescriptor.close();
            // Call-wait tones repeat until stop() is called elsewhere and go to the voice-call
            // stream, so they play like a phone ringback; other clips release the player when they
            // finish.
            if (path == CALL_WAIT || path == CALLED_WAIT) {
                mediaPlayer.setLooping(true);
                WriteLogFileUtil.writeFileToSD(TAG, "--" + path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 结束回调监听

                    public void onCompletion(MediaPlayer mp) {
                        Log.d(TAG, "播放完毕");
                        WriteLogFileUtil.writeFileToSD(TAG, "--setOnCompletionListener");
                        stop();
                    }
                });

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // Synchronous prepare, so this blocks the calling thread until the clip is decoded.
            mediaPlayer.prepare();
            // Returning true marks the error as handled, so the player does not also deliver a
            // completion callback.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() { // 错误回调监听

                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "播放错误");
                    mediaPlayer.reset();
                    stop();
                    WriteLogFileUtil.writeFileToSD(TAG, "setOnErrorListener");
                    return true;
                }
            });

            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 准备获取语音时间
     */
    public static synchronized int PrepareVoiceUrl(String url) {
        // A separate local player, so the duration can be read without disturbing the shared one.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // Blocks while the URL is fetched and parsed; run it off the main thread.
            mediaPlayer.prepare();
            // Duration in milliseconds; finally releases the player after this value is computed,
            // and any failure returns 0.
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * 获取当前播放位置
     */
    public static synchronized int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                // Position in milliseconds; it is 0 when there is no player or the call throws.
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 播放在线语音，返回时长
     */
    public static synchronized int playUrl(String url, final int index, final PlayMediaUrlCallback playMediaUrlCallback) {
        try {
            // Unlike play(), this stops the old player only when one exists.
            if (isPlaying()) {
                stop();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                }
            };
            // A local AudioManager, so the listeners below can give up focus themselves after
            // playback ends.
            final AudioManager am = (AudioManager) MiChatApplication.getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // 请求音频焦点
            am.requestAudioFocus(afChangeListener,
                    // 设置音频流类型
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的流类型
            mediaPlayer.setDataSource(url); // 设置播放路径
            // Synchronous prepare of a network source; this blocks the calling thread until enough
            // data has arrived.
            mediaPlayer.prepare(); // 准备播放

            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 结束回调监听
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "播放完毕");
                    WriteLogFileUtil.writeFileToSD(TAG, "--setOnCompletionListener");
                    // Order matters: release the player and focus first, then tell the caller
                    // which item finished, so the callback can start the next clip.
                    stop();
                    am.abandonAudioFocus(afChangeListener);
                    playMediaUrlCallback.compelte(index);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() { // 错误回调监听
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "播放错误");
                    // The caller hears about the failure before the player is reset and released.
                    playMediaUrlCallback.error(index);
                    mediaPlayer.reset();
                    stop();
                    am.abandonAudioFocus(afChangeListener);
                    return true;
                }
            });
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            // The clip length in milliseconds is returned to the caller; any exception above
            // returns 0 instead.
            int position = mediaPlayer.getDuration();
            return position;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 是否正在播放
     */
    public static boolean isPlaying() {
        if (mediaPlayer == null) {
            Log.i(TAG, "isPlaying = false");
            return false;
        } else if (mediaPlayer.isPlaying()) {
            Log.i(TAG, "isPlaying = true");
            return true;
        }
        return true;
    }

    /**
     * 停止
     */
    public static void stop() {
        try {
            if (mediaPlayer != null) {
                // The player is stopped, reset and released, then the field is set to null;
                // callers use the null field to tell that nothing is loaded.
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                Log.i(TAG, "stop");
                // Focus is abandoned only when play() stored a manager; playUrl gives up its own
                // focus in its listeners.
                if (audioManager != null && afChangeListener != null) {
                    audioManager.abandonAudioFocus(afChangeListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否正在播放
     */
    public static boolean isPlayingK() {
        try {
            if (mediaPlayer != null) {
                // Reports actual playback: false when paused, prepared or missing.
                return mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 继续播放
     */
    public static void restart() {
        try {
            if (mediaPlayer != null) {
                // Resumes a paused clip; this does nothing when stop() has already cleared the
                // player.
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCallUpVolume(AudioManager audioManager) {
        // Chooses the stream for the current phone mode, so the change applies to the call stream
        // during a call and to music otherwise.
        int curtype = getCurrVoiceType(audioManager);
        KLog.e("playmedia", "setCallUpVolume----curtype----" + curtype + "----currvolume----" + audioManager.getStreamVolume(curtype) + "----maxvolume----" + audioManager.getStreamMaxVolume(curtype));
        // Raises by one step only below the maximum, e.g. with the volume at 7 and the maximum at
        // 7, 8 > 7 and nothing changes.
        if (audioManager.getStreamVolume(curtype) + 1 <= audioManager.getStreamMaxVolume(curtype)) {
            try {
                audioManager.adjustStreamVolume(curtype, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {

            }
        }
    }

    public static void setCallDownVolume(AudioManager audioManager) {
        try {
            int curtype = getCurrVoiceType(audioManager);
            KLog.e("playmedia", "setCallDownVolume----curtype----" + curtype + "----currvolume----" + audioManager.getStreamVolume(curtype));
            if (audioManager.getStreamVolume(curtype) >= 0) {
                try {
                    // FLAG_SHOW_UI shows the system volume panel for this change.
                    audioManager.adjustStreamVolume(curtype, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取当前系统音量
     */
    public static int getCurrentVolume(AudioManager audioManager) {
        if (audioManager == null) {
            // A missing manager gives 1; a failed lookup below also leaves 1.
            return 1;
        }
        int nowVolume = 1;
        try {
            int curtype = getCurrVoiceType(audioManager);
            nowVolume = audioManager.getStreamVolume(curtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前当前系统音量
        return nowVolume;
    }

    public static int getCurrVoiceType(AudioManager audioManager) {
        int curtype = audioManager.MODE_INVALID;
        // RINGTONE maps to the ring stream, IN_CALL and IN_COMMUNICATION to the voice-call stream,
        // and every other mode to the music stream.
        switch (audioManager.getMode()) {
            case AudioManager.MODE_RINGTONE:
                curtype = audioManager.STREAM_RING;
                break;
            case AudioManager.MODE_IN_CALL:
                curtype = audioManager.STREAM_VOICE_CALL;
                break;
            case AudioManager.MODE_IN_COMMUNICATION:
                curtype = audioManager.STREAM_VOICE_CALL;
                break;
            case AudioManager.MODE_INVALID:
                curtype = audioManager.STREAM_MUSIC;
                break;
            case AudioManager.MODE_NORMAL:
                curtype = audioManager.STREAM_MUSIC;
                break;
            default:
                curtype = audioManager.STREAM_MUSIC;
                break;
        }
        return curtype;
    }

    /**
     * 手机音量+1
     */
    public static void setUpVolume(AudioManager audioManager) {
        // Always uses the music stream, whatever the phone mode; setCallUpVolume follows the mode.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 手机音量-1
     */
    public static void setDownVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Fetched on first use and reused by the three routing methods below.
     */
    private static AudioManager mgr = null;

    /**
     * 切换到扬声器播放
     */
    @SuppressLint("NewApi")
    public static void changeToSpeaker() {
        // The switch applies only while isPlaying() returns true.
        if (!isPlaying()) {
            return;
        }
        if (mgr == null) {
            mgr = (AudioManager) MiChatApplication.getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mgr != null) {
            // Normal mode is set before speakerphone is turned on, so the output goes to the
            // loudspeaker.
            mgr.setMode(AudioManager.MODE_NORMAL);
            mgr.setSpeakerphoneOn(true);
        }
    }

    /**
     * 切换到外接设备或者耳机播放
     */
    @SuppressWarnings("deprecation")
    public static void changeToHeadset() {
        if (!isPlaying()) {
            return;
        }
        if (mgr == null) {
            mgr = (AudioManager) MiChatApplication.getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mgr != null) {
            // The mode is left as it is, so the output goes to the wired or external device.
            mgr.setSpeakerphoneOn(false);
        }

    }

    /**
     * 切换到听筒播放
     */
    @SuppressLint("NewApi")
    public static void changeToReceiver() {
        if (!isPlaying()) {
            return;
        }
        if (mgr == null) {
            mgr = (AudioManager) MiChatApplication.getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mgr != null) {
            mgr.setSpeakerphoneOn(false);
            // Communication mode sends the output to the earpiece on API 11 and later; older
            // versions use in-call mode.
            if (Build.VERSION.SDK_INT >= 11) {
                mgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                mgr.setMode(AudioManager.MODE_IN_CALL);
            }
        }

    }
}
