/*
 * Streams audio from the native JniUtils decoder to a 16 kHz mono 16-bit AudioTrack, using one
 * background thread at a time. play() stops and joins any earlier worker, opens the file in the
 * decoder, takes audio focus and starts the track. It then launches a worker that pulls samples
 * from the decoder and writes them until the decoder returns nothing or a stop clears mThreadFlag.
 * stop() ends playback but keeps the track for reuse, while onDestory also releases the track and
 * decoder. The TrackAudioCallback set by play() receives start() when playback begins and
 * complete() from stop(true) or onDestory(true).
 */
package com.mm.michat.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.mm.chat.audio.JniUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.TrackAudioCallback;
import com.umeng.analytics.MobclickAgent;

public class Mp3TrackAudioUtils {

    /**
     * Double-checked creation under the class lock yields one shared instance.
     */
    public static Mp3TrackAudioUtils getInstance() {
        if (mp3TrackAudioUtils == null) {
            synchronized (Mp3TrackAudioUtils.class) {
                if (mp3TrackAudioUtils == null) {
                    mp3TrackAudioUtils = new Mp3TrackAudioUtils();
                }
            }
        }
        return mp3TrackAudioUtils;
    }

    private static Mp3TrackAudioUtils mp3TrackAudioUtils = null;
    private String TAG = Mp3TrackAudioUtils.class.getSimpleName();

    private AudioTrack mAudioTrack;

    private int mAudioMinBufSize;
    /**
     * Shared with the worker thread: clearing it makes the loop in play() exit on its next check.
     */
    private volatile boolean mThreadFlag;
    private int samplerate;

    /**
     * Points at the newest worker; an older worker that sees a different thread here leaves its
     * loop.
     */
    private volatile Thread mThread;

    /**
     * True from the moment play() has opened a file until any stop() call, including the one the
     * worker makes at the end of the data.
     */
    public boolean isPlaying(){
        return mThreadFlag;
    }


    public synchronized void play(final String path, final TrackAudioCallback trackAudioCallback) {

        try {
            // Clears the flag without complete(), so the previous worker winds down and the
            // previous caller is not told it finished.
            stop(false);
            Thread oldThread = mThread;
            // The join waits for the old loop to end before the decoder is reopened; it is skipped
            // when play() runs on that same thread, which would otherwise wait on itself.
            if (oldThread != null && oldThread != Thread.currentThread()) {
                oldThread.join();
            }
            this.trackAudioCallback = trackAudioCallback;
            if (jniUtils == null) {
                jniUtils = new JniUtils();
            }
            if (jniUtils == null) return;
            // A result of -1 means the decoder could not open the file; the callback then gets
            // neither start() nor complete().
            if (jniUtils.initAudioPlayer(path, 0) == -1) {
                Log.i(TAG, "Couldn't open file '" + path + "'");
                jniUtils.closeAduioFile();
                return;
            }
            // Set before the worker exists so its loop condition holds on the first pass.
            mThreadFlag = true;
            initAudioPlayer();
            if (mAudioTrack != null) {
                // After the stop(false) above, the track is normally in the stopped state, whether
                // new or reused, so this branch is the usual path.
                if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                    // Losing focus for good stops playback and reports complete(); transient
                    // losses are only logged and playback continues.
                    AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_GAIN == 取得焦点"
                                            + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("setAudioFocusChangeListener", "focusChange 失去焦点== " + focusChange);
                                    stop(true);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                    break;
                            }
                        }
                    });
                    // Both outcomes start the track and call start(), so playback begins whether
                    // or not focus was granted.
                    if (AudioFocusHelper.getInstance().startFocus()) {
                        mAudioTrack.play();
                        trackAudioCallback.start();
                    } else {
                        mAudioTrack.play();
                        trackAudioCallback.start();
                    }
                } else if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_GAIN == " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS == " + focusChange);
                                    stop(true);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT == " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == " + focusChange);
                                    break;
                            }
                        }
                    });
                    if (AudioFocusHelper.getInstance().startFocus()) {
                        mAudioTrack.play();
                        trackAudioCallback.start();
                    } else {
                        mAudioTrack.play();
                        trackAudioCallback.start();
                    }
                } else {
                    // A track already playing here gives up focus and is stopped with complete();
                    // since that clears mThreadFlag, the worker started below leaves its loop at
                    // once.
                    AudioFocusHelper.getInstance().stopFocus();
                    stop(true);
                }
                // One buffer of 1M samples (2 MB) is reused on every pass. Each pass fills its
                // first mAudioMinBufSize entries and writes the ones the decoder returned.
                final short[] audioBuffer = new short[1<<20];
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Raises the worker to the audio priority so writes keep up with playback.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                        while (mThreadFlag && mThread == Thread.currentThread()) {
                            // While the track is paused, the loop keeps cycling without reading
                            // the decoder, so playback can resume where it left off.
                            if (mAudioTrack != null && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                                try {
                                    if (jniUtils != null) {
                                        int audioBuf = jniUtils.getAudioBuf(audioBuffer, mAudioMinBufSize);
                                        if (audioBuf > 0) {
                                            mAudioTrack.write(audioBuffer, 0, audioBuf);  //数据进入媒体缓冲立即播放
                                        }
                                        // A count of zero or less from the decoder marks the end
                                        // of the data: playback stops with complete() and focus is
                                        // given back. Nothing is written for that pass.
                                        if (audioBuf <= 0) {
                                            stop(true);
                                            AudioFocusHelper.getInstance().stopFocus();
                                        } else {
                                            try {
                                                // The one-millisecond pause runs only after data was
                                                // written; in stream mode write itself blocks until
                                                // the samples are queued, which paces the loop.
                                                Thread.sleep(1);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }  //线程休息一下
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any decoder or track failure stops with complete() but,
                                    // unlike the end-of-data path, does not call stopFocus().
                                    stop(true);
                                    Log.i(TAG, "exception  info1111 = " + e.toString());
                                }
                            }
                        }
                    }
                });
                mThread.start();
            }
        } catch (Exception e) {
            // Failures before the worker starts, such as the join being interrupted, are sent to
            // the analytics service; playback is then stopped with complete() and focus released.
            MobclickAgent.reportError(MiChatApplication.getContext(),"mAudioTrack 播放失败"+e.getMessage());
            e.printStackTrace();
            KLog.i(TAG, "exception  info2222 = " + e.toString());
            stop(true);
            AudioFocusHelper.getInstance().stopFocus();
        }
    }

    /**
     * Builds the track only when none exists, with the minimum buffer size for 16 kHz mono 16-bit
     * output; that same size is passed to every decoder read.
     */
    private void initAudioPlayer() {
        if (mAudioTrack == null) {
            samplerate = 16000;
            Log.i(TAG, "samplerate  = " + samplerate);
            mAudioMinBufSize = AudioTrack.getMinBufferSize(samplerate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, mAudioMinBufSize, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * Full teardown: stops, releases the native track and the decoder, and drops the callback.
     * With isCallback true, complete() is called once, here.
     */
    public void onDestory(boolean isCallback) {
        try {
            stop(false);
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
            if (jniUtils != null) {
                jniUtils.closeAduioFile();
                jniUtils = null;
            }
            if (trackAudioCallback != null && isCallback) {
                trackAudioCallback.complete();
            }
            if (trackAudioCallback != null) {
                trackAudioCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the track created but stopped so play() can reuse it, and closes the decoder file; it
     * runs on the caller, the worker or the focus listener thread.
     */
    public void stop(boolean isCallback) {
        try {
            Log.i(TAG, "stop");
            mThreadFlag = false;
            if (mAudioTrack != null){
                mAudioTrack.stop();
            }
            if (jniUtils != null) jniUtils.closeAduioFile();
            if (trackAudioCallback != null && isCallback) {
                trackAudioCallback.complete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If stopping throws, closeAudio makes one more attempt to stop the track and catches
            // its own errors.
            closeAudio();
            Log.i(TAG, "exception  info = " + e.toString());
        }

    }

    private JniUtils jniUtils = null;

    TrackAudioCallback trackAudioCallback = null;

    void closeAudio() {
        try {

            /**关闭音频播放**/
            if (mAudioTrack != null) {

                mAudioTrack.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
