package com.mm.michat.zego.utils;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Random;

/**
 * Plays url in a loop on a TextureView, starting each preparation at a random point in the video.
 */
public class TextureMedia implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    TextureView textureView;
    MediaPlayer mediaPlayer;
    String url;
    Surface surface;

    /**
     * 传入TextureView以及mediaPlayer以及视频地址
     *
     * @param textureView
     * @param mediaPlayer
     * @param url
     */
    public TextureMedia(TextureView textureView, MediaPlayer mediaPlayer,
                        String url) {
        this.textureView = textureView;
        this.mediaPlayer = mediaPlayer;
        this.url = url;
        // Preparation starts at once on a background thread; the surface is attached later, in
        // onPrepared.
        create();
    }

    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width,
                                          int height) {
        surface = new Surface(texture);
    }

    /**
     * mediaPlayer设置
     */
    public void create() {
        textureView.setSurfaceTextureListener(this);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        new PlayerVideoThread().start();
    }

    public void onPrepared(MediaPlayer mp) {
        // Seeking before start makes playback begin at the random offset.
        seekTo();
        mp.setSurface(surface);
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts from the beginning if completion is reported despite looping being on.
        mp.start();
    }

    /**
     * reset returns the player to the idle state, which setDataSource requires after a previous
     * source.
     */
    public void restar() {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        restar();
        // Returning true marks the error as handled, so onCompletion is not called; playback is
        // retried by preparing again.
        return true;
    }

    private class PlayerVideoThread extends Thread {

        @Override
        public void run() {
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo() {
        try {
            // Offsets are whole seconds and kept at least 5 s before the end. For example, a 30 s
            // video that draws 27 is moved to 25 and seeks to 25000 ms. Under 1 s, nextInt throws
            // and the seek is skipped.
            int videoDuation = mediaPlayer.getDuration() / 1000;
            Log.i("TextureMedia", "videoDuation = " + videoDuation);
            Random rnd = new Random();
            int rndint = rnd.nextInt(videoDuation);
            if ((videoDuation - rndint) < 5) {
                rndint = videoDuation - 5;
            }
            Log.i("TextureMedia", "rndint = " + rndint);
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(rndint * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves releasing the SurfaceTexture to the caller.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * MediaPlayer volume runs from 0.0 to 1.0, so only 0 (mute) and 1 (full) are meaningful here.
     */
    public void setVolume(int value) {
        mediaPlayer.setVolume(value, value);
    }

}
