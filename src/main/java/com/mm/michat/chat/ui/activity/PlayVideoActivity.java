/*
 * Plays the video at the path in the VIDEO_PATH extra, full screen and looping, on a SurfaceView.
 * A close button hides itself a few seconds after the last touch. The MediaPlayer is created in
 * initView, attached and prepared asynchronously once the surface exists, and started from
 * onPrepared. onStop releases the player, and surfaceCreated rebuilds it when the surface returns.
 * Each touch restarts a Timer whose background ticks count down and post a message to the Handler,
 * which hides the button.
 */
package com.mm.michat.chat.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends MichatBaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener {
    /**
     * Intent extra key; its value is passed unchanged to MediaPlayer.setDataSource.
     */
    public static final String VIDEO_PATH = "video_path";

    private MediaPlayer player;
    private SurfaceView videoSurface;

    ImageView img_close;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Hides the status bar and the window title so the video covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    @Override
    protected void initView() {

        //实例化SurfaceView
        videoSurface = (SurfaceView) findViewById(R.id.video);
        img_close = (ImageView) findViewById(R.id.img_close);
        //为SurfaceView添加Holder观察者
        videoSurface.getHolder().addCallback(this);
        //实例化MediaPlayer
        player = new MediaPlayer();
        // Nothing starts the player here; playback begins only in onPrepared, after surfaceCreated
        // has attached a display and called prepareAsync.
        player.setOnPreparedListener(this);
        //设置循环
        player.setLooping(true);
        String videoPath = getIntent().getStringExtra(VIDEO_PATH);
        // Any failure while setting the source closes the activity right away.
        try {
            //设置播放文件的路径
            player.setDataSource(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // release frees the player's resources. Nulling the field tells surfaceCreated to
            // build a fresh player when the surface comes back.
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the hide timer so its thread stops ticking once the activity is gone.
        stopTouchTimer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A player released in onStop is rebuilt here. A player that is already prepared keeps
        // playing on the new surface; any other failure closes the activity.
        try {
            // The rebuild repeats initView's setup, so a returning player has the same listener,
            // looping flag and source.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnPreparedListener(this);
                player.setLooping(true);
                player.setDataSource(getIntent().getStringExtra(VIDEO_PATH));
            }
            // The display is attached before preparing, so the first frames render onto this
            // surface.
            player.setDisplay(surfaceHolder);
            //异步准备
            player.prepareAsync();
        } catch (IllegalStateException e) {
            Log.e("VideoActivity", "IllegalStateException");
        } catch (NullPointerException e) {
            Log.e("VideoActivity", "NullPointerException");
            finish();
        } catch (Exception e) {
            Log.e("VideoActivity", "Exception");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Looping was set before preparing, so the video restarts by itself when it reaches the
        // end.
        player.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch reveals the close button if it is hidden, then resets the countdown by
        // replacing the running timer with a new one.
        if(img_close.getVisibility()==View.GONE){
            img_close.setVisibility(View.VISIBLE);
        }
        stopTouchTimer();
        startTouchTimer();

        // Returning false leaves the event unconsumed.
        return false;
    }

    public void onClick(View view){
        switch (view.getId()){
            // Closes the player screen; the default branch does nothing.
            case R.id.img_close:
                PlayVideoActivity.this.finish();
            default:
                break;
        }

    }
    Timer screenTouchTimer = null;
    /**
     * Number of ticks before the close button hides; each touch resets touchTime to this value.
     */
    int SHOW_TIME = 3;
    int touchTime = SHOW_TIME;

    /**
     * Timer ticks run on a background thread, so the view change is sent to this Handler, which
     * runs on the thread that created the activity.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Message 0 means the countdown reached zero: hide the button and stop the
                    // timer so it no longer ticks.
                    img_close.setVisibility(View.GONE);
                    stopTouchTimer();
                    break;
                default:
                    break;
            }

        }
    };

    public void startTouchTimer(){
        // Trace: the first tick at 100 ms takes touchTime from 3 to 2, the next takes it to 1 at
        // 1100 ms, and the third reaches 0 at 2100 ms and sends message 0. The button therefore
        // hides about 2.1 s after the last touch.
        touchTime = SHOW_TIME;
        screenTouchTimer = new Timer();
        screenTouchTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                touchTime--;
                Log.i("PlayVideoActivity",touchTime+"");
                if(touchTime<=0){
                    mHandler.sendEmptyMessage(0);
                }

            }
        },100,1000);
    }

    public void stopTouchTimer(){
        try {
            // The null check makes repeated calls harmless; onTouchEvent, the handler and
            // onDestroy all call this method. cancel only stops future ticks.
            if(screenTouchTimer!=null){
                screenTouchTimer.cancel();
                screenTouchTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
