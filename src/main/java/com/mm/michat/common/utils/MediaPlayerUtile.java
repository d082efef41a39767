/*
 * Plays local audio files through one MediaPlayer held in a static field, shared by a lazily
 * created singleton, and reports start, stop and failure to a registered OnPlayerListener. Callers
 * either use openPlayer to load and start in one step, or initPlayer followed by startPlayer,
 * which also launches a once-a-second countdown on a single-thread executor. That background loop
 * posts messages to MyHandler, which rewrites the given TextView from the player's duration and
 * position. stopPlayer, stopAllPlayer and finishPlayer release the player, null the field so the
 * next load builds a fresh one, and shut the executor down to end the loop.
 */
package com.mm.michat.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaPlayerUtile {
    /**
     * Built once by getInstance; the second null check inside the class lock keeps two racing
     * threads from each creating an instance.
     */
    private static MediaPlayerUtile mInstance;
    /**
     * Static so the static helpers and MyHandler read the same player; set back to null on every
     * release path, so null means nothing is loaded.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Must be set before openPlayer, initPlayer, stopPlayer, startPlayer or pausePlayer, which
     * call it without a null check; only finishPlayer checks it.
     */
    private OnPlayerListener playerListener;

    public static MediaPlayerUtile getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayerUtile.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayerUtile();
                }
            }
        }
        return mInstance;
    }

    //获取通话语音条播放的位置
    public static int getCurrentPosition() {
        // Milliseconds from MediaPlayer, or 0 when no player exists.
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    //获取通话语音条的总长度
    public static int getDuration() {
        // Total length in milliseconds, or 0 when no player exists.
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    //打开播放语音
    public void openPlayer(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener
            onErrorListener) {
        // Created lazily because every release path leaves the field null, so a fresh player is
        // built here after a stop.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        File file = new File(filePath);
        // A file length of zero or less is rejected before the player is touched: a toast is shown
        // and the listener gets onException.
        if (FileUtil.getFileLen(file) <= 0) {
            ToastUtil.showShortToastCenterWithBigImg("录音文件异常！请重试", R.drawable.toast_warning);
            playerListener.onException();
            return;
        }

        // Loads only when nothing is playing; if a clip is already playing it keeps playing and
        // the listener is just told stopPlayer.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setDataSource(filePath);
                // prepare() is synchronous, so the file is fully ready before start() below.
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
                mediaPlayer.start();
                playerListener.startPlayer();
            } catch (IllegalArgumentException e) {
                // These three failures notify the listener and release the player through
                // stopPlayer; any other exception is only printed and leaves the player as it is.
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
            } catch (IllegalStateException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
            } catch (IOException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            playerListener.stopPlayer();
        }
    }

    /**
     * 停止录音播放
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                // Order matters: stop only while playing, then reset and release; a released
                // player cannot be reused, which is why the finally block always clears the field.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                playerListener.stopPlayer();
                // Shutting the executor down interrupts the countdown loop's sleep, so it stops
                // posting updates.
                cancelExecutorService();
            } catch (IllegalArgumentException e) {
                playerListener.onException();
                e.printStackTrace();
            } finally {
                mediaPlayer = null;
            }
        } else {
            playerListener.stopPlayer();
        }
    }
    /**
     * Same loading steps as openPlayer but without starting, so the caller can follow with
     * startPlayer and its countdown. Returns true only when the file was prepared; false on an
     * empty file, on any exception, or when a clip is already playing, in which case nothing
     * changes.
     */
    public boolean initPlayer(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener
            onErrorListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        File file = new File(filePath);
        //文件打开异常
        if (FileUtil.getFileLen(file) <= 0) {
            playerListener.onException();
            return false;
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
                return true;
            } catch (IllegalArgumentException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
                return false;
            } catch (IllegalStateException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 开始播放并更新计时显示
     */
    public void startPlayer(TextView textView, int what,int duration) {
        // Does nothing until initPlayer or openPlayer has created a player. what picks the
        // countdown format in MyHandler (1 or 2) and duration is the fallback length in seconds
        // used by format 1.
        if (mediaPlayer == null)
            return;
        try {
            mediaPlayer.start();
            // Launched after start() so the loop's isPlaying() check passes on its first run.
            updateDistance(textView, what,duration);
            playerListener.startPlayer();
        } catch (Exception e) {
            playerListener.onException();
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        // Pausing keeps the player and its position; the countdown loop ends once isPlaying()
        // turns false, and resuming through startPlayer launches a new one.
        if (mediaPlayer == null)
            return;
        try {
            mediaPlayer.pause();
            playerListener.stopPlayer();
        } catch (Exception e) {
            playerListener.onException();
            e.printStackTrace();
        }
    }

    /**
     * 取消所有播放
     */
    public static void stopAllPlayer() {
        // Static teardown with the same steps as stopPlayer but no listener callback, so it works
        // when no listener is set.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                cancelExecutorService();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Stops playback and tells the listener if one is set, then always hands off to stopAllPlayer
     * in finally to reset, release and clear the player.
     */
    public void finishPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                if (playerListener != null) {
                    playerListener.stopPlayer();
                }
            } catch (IllegalArgumentException e) {
                if (playerListener != null) {
                    playerListener.onException();
                }
                e.printStackTrace();
            } finally {
                stopAllPlayer();
            }
        }
    }

    /**
     * Single thread, so countdown loops run one after another; a loop queued while an earlier one
     * is still running waits until that one exits.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Created with the singleton using Handler's no-argument constructor, so it binds to the
     * Looper of the thread that first calls getInstance, and TextView updates run on that thread.
     */
    private MyHandler myHandler = new MyHandler();

    public static class MyHandler extends Handler {
        public MyHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the TextView sent by updateDistance; messages whose what is not 100
            // change nothing.
            TextView textView = (TextView) msg.obj;
            if (msg.what == 100) {
                if (mediaPlayer != null) {
                    //type = 1 chat 播放   type = 2 进入聊天按语音条播放
                    if (msg.arg1 == 1) {
                        // Format 1 takes the larger of the player's length and arg2, both in whole
                        // seconds, minus elapsed seconds: length 8500 ms, arg2 10 and position
                        // 3200 ms give 10 - 3 = "7s".
                        int duration = msg.arg2;
                        textView.setText((mediaPlayer.getDuration() / 1000 > duration ? mediaPlayer.getDuration() / 1000 : duration) -
                                mediaPlayer.getCurrentPosition() / 1000 + "s");
                    } else if (msg.arg1 == 2) {
                        // Format 2 uses only the player's length and subtracts one more second:
                        // length 8500 ms and position 3200 ms give 8 - 3 - 1 = 4, shown with the ″
                        // mark.
                        textView.setText((mediaPlayer.getDuration() / 1000) - (mediaPlayer.getCurrentPosition() / 1000) - 1 + "″");
                    }
                }
            }
        }
    }

    /**
     * Queues a loop that posts one what-100 message per second to myHandler, carrying the
     * TextView, type and duration, while the static player exists and is playing. The Thread
     * object serves only as a Runnable: the executor calls its run() on its own thread and never
     * starts it.
     */
    public void updateDistance(final TextView textView, final int type, final int duration) {
        // 播放期间每秒发送一次刷新消息
        Thread recordTimeTask = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mediaPlayer != null && mediaPlayer.isPlaying()) {

                        Message msg = new Message();
                        msg.obj = textView;
                        msg.what = 100;
                        msg.arg1 = type;
                        msg.arg2 = duration;
                        myHandler.sendMessage(msg);
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // shutdownNow interrupts sleep, so the loop ends here.
                    e.printStackTrace();
                }

            }
        });
        // Replaced after cancelExecutorService has shut it down, because a shut-down executor
        // rejects new tasks.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(recordTimeTask);

    }

    /**
     * shutdownNow interrupts the running countdown and drops any queued ones; the executor stays
     * shut until updateDistance replaces it.
     */
    private static void cancelExecutorService() {
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    /**
     * 播放状态回调
     */
    public interface OnPlayerListener {
        /**
         * Called after playback starts or resumes.
         */
        void startPlayer();

        /**
         * Called on stop, pause or release, and when openPlayer finds a clip already playing.
         */
        void stopPlayer();

        /**
         * Called for an empty file, or when loading, starting, pausing or stopping fails.
         */
        void onException();
    }

    /**
     * Replaces any earlier listener; the singleton keeps one listener for all callers.
     */
    public void setPlayerListener(OnPlayerListener onPlayerListener) {
        playerListener = onPlayerListener;
    }
}
