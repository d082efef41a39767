package com.mm.michat.zego.utils;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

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
    boolean retrying;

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
        // Preparation starts at once on a background thread; the surface is attached when it
        // becomes available and again in onPrepared.
        create();
    }

    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width,
                                          int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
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
        retrying = false;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!retrying) {
            retrying = true;
            restar();
        }
        // Returning true marks the error as handled, so onCompletion is not called; playback is
        // retried once by preparing again, and again only after a preparation succeeds.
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
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (Exception e) {
                e.printStackTrace();
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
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
            // Offsets are whole seconds and kept at least 5 s before the end where the video is long
            // enough, else 0. For example, a 30 s video that draws 27 is moved to 25 and seeks to
            // 25000 ms. Under 1 s, nextInt throws and the seek is skipped.
            int videoDuation = mediaPlayer.getDuration() / 1000;
            Log.i("TextureMedia", "videoDuation = " + videoDuation);
            Random rnd = new Random();
            int rndint = rnd.nextInt(videoDuation);
            if ((videoDuation - rndint) < 5) {
                rndint = Math.max(videoDuation - 5, 0);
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
        // Returning true lets the TextureView release the SurfaceTexture.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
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
