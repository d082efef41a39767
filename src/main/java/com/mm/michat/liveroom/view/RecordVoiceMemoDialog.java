/*
 * Bottom-anchored dialog that records a voice memo while the user holds a button, lets them replay
 * or redo it, and passes the file path and length in seconds to a listener. A touch-down on the
 * small voice image starts three things: a recording on a background thread, a Timer whose ticks
 * go through a main-looper Handler to count timeLength, and a scale animation. Release stops all
 * three and either discards the take if it is under 5 seconds or swaps in the playback controls.
 * The touch handler, click handler and timer share the timeLength and recordValid fields. Playback
 * goes through the MediaPlayerUtile singleton, and onStop halts recording, timer and playback.
 */
package com.mm.michat.liveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.RecordPcmUtils;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RecordVoiceMemoDialog extends Dialog implements View.OnClickListener {


    /**
     * getClass() is resolved at runtime, so a subclass would log under its own simple name.
     */
    String TAG=getClass().getSimpleName();

    Context mContext;
    TextView txtCancel,txtOk;
    ImageView imgResetRecord,imagStartRecord,imgStartPlay,imgPausePlay,
            imgVoiceSmallBj, imgVoiceBigBj;;
    TextView recordStatus;
    OnDialogClickListener onDialogClickListener;
    RelativeLayout layoutTop,layoutRecord;
    FrameLayout layoutStartRecord;

    /**
     * Sets only the context: no click listener and no player listener are registered here, unlike
     * the three-argument constructor.
     */
    public RecordVoiceMemoDialog(Context context)
    {
        super(context);
        this.mContext=context;
    }
    public RecordVoiceMemoDialog(Context context, int theme,OnDialogClickListener onDialogClickListener) {
        super(context, theme);
        this.mContext=context;
        this.onDialogClickListener = onDialogClickListener;
        // These callbacks toggle the play/pause icons, which are assigned only in initView, so
        // they rely on onCreate having run before any playback starts.
        MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_record_voice_memo_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        // Window settings are applied after setContentView, making the dialog a full-width sheet
        // sized to its content at the bottom of the screen.
        Window window = this.getWindow();
        // Sets the display location to the bottom
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    void initView(){
        txtCancel=(TextView)findViewById(R.id.txt_cancel);
        txtOk=(TextView)findViewById(R.id.txt_ok);

        imgResetRecord=(ImageView) findViewById(R.id.img_reset_record);
        imagStartRecord=(ImageView) findViewById(R.id.imag_start_record);
        imgStartPlay=(ImageView) findViewById(R.id.img_start_play);
        imgPausePlay=(ImageView) findViewById(R.id.img_pause_play);
        imgVoiceSmallBj=(ImageView)findViewById(R.id.img_voice_small_bj);
        imgVoiceBigBj=(ImageView)findViewById(R.id.img_voice_big_bj);
        recordStatus=(TextView)findViewById(R.id.record_status);
        imgVoiceSmallBj.setOnClickListener(this);
        imgResetRecord.setOnClickListener(this);
        imgStartPlay.setOnClickListener(this);
        imgPausePlay.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtOk.setOnClickListener(this);
        // At first only the record control shows; reset and play appear after a take of 5 seconds
        // or more is accepted.
        imgResetRecord.setVisibility(View.GONE);
        imgStartPlay.setVisibility(View.GONE);
        imgPausePlay.setVisibility(View.GONE);

        // Press and hold to record; release to finish (recordings under 5 seconds are discarded)
        imgVoiceSmallBj.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Debounce: a press within 500 ms of the last accepted press is dropped,
                        // and lastEncRecordTime is not updated. For example, presses at 1000 ms
                        // and 1300 ms give 300 < 500, so the second is rejected, while a press at
                        // 1600 ms gives 600 and is accepted. Returning true also keeps the
                        // rejected press from the view's own touch handling.
                        if (System.currentTimeMillis()-lastEncRecordTime<500) {
                            ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                            return true;
                        }
                        lastEncRecordTime=System.currentTimeMillis();

                        // Once a take is accepted, this check stops a new press from recording
                        // over the same file until reset clears recordValid.
                        if (!recordValid){
                            startRecord();
                            startMyTimer();
                            startAnimal();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopAnimal();
                        // timeLength counts timer ticks, which fire at 300 ms and then every 1000
                        // ms. Holding for 4.5 s gives ticks at 0.3, 1.3, 2.3, 3.3 and 4.3 s, so 5
                        // and the take is accepted. Holding for 4.2 s gives 4 and it is discarded.
                        if (timeLength<5){
                            ToastUtil.showShortToastCenter("录制时间不能小于5秒");
                            recordValid=false;
                            timeLength=0;
                            recordStatus.setTextColor(Color.parseColor("#b3b3b3"));
                            recordStatus.setText("长按开始语音录制");
                            imgResetRecord.setVisibility(View.GONE);
                            imgStartPlay.setVisibility(View.GONE);
                            imgPausePlay.setVisibility(View.GONE);
                        }else{
                            recordValid=true;
                            imgVoiceBigBj.setVisibility(View.GONE);
                            imgVoiceSmallBj.setVisibility(View.GONE);
                            imagStartRecord.setBackgroundResource(R.drawable.voice_complete_icon);
                            imgResetRecord.setVisibility(View.VISIBLE);
                            imgStartPlay.setVisibility(View.VISIBLE);
                            imgPausePlay.setVisibility(View.GONE);
                        }
                        // The recorder and timer are stopped on both branches, so a discarded take
                        // still ends the recording thread and the tick count.
                        stopRecord();
                        stopMyTimer();
                        break;
                }

                // Returning false passes the event on to the view's own handling, so a release can
                // also reach onClick, which has no case for this view and only logs.
                return false;
            }
        });


    }



    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
        // Cleanup when the dialog leaves the screen, so neither the recorder, the timer nor the
        // player keeps running after it.
        RecordPcmUtils.getInstance().stopRecord();
        stopMyTimer();
        stopPlay();
    }

    /**
     * Built once when the dialog is created, from the current user id, so each recording
     * overwrites the same file, and playback and submit read that path.
     */
    private String  voicePath= FileUtil.VOICE_PATH+ UserSession.getUserid()+"voice_momo.mp3";
    void startRecord(){
        try {

            // Runs on a new thread so the touch handler returns at once; the surrounding try
            // covers only creating and starting the thread, not exceptions inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordPcmUtils.getInstance().startRecordVoiceMemo(voicePath);
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void stopRecord(){
        try {
            RecordPcmUtils.getInstance().stopRecord();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void resetRecord(){
        startRecord();
    }

    void startPlay(){
        // The completion and error listeners below are passed to the singleton with the file path.
        MediaPlayerUtile.getInstance().openPlayer(voicePath,OnUserinfoCompletion, onErrorListener);
    }
    void stopPlay(){
        MediaPlayerUtile.getInstance().stopPlayer();
    }


    /**
     * Seconds counted by the Handler; it is 0 after reset or after a discarded take.
     */
    private int timeLength=0;
    @Override
    public void onClick(View v) {
        Log.i(TAG,"view id = "+v.getId());
        switch (v.getId()){
            case R.id.img_pause_play:
                imgStartPlay.setVisibility(View.VISIBLE);
                imgPausePlay.setVisibility(View.GONE);
                stopPlay();
                break;
            // Puts the UI back to its first state, clears recordValid so the next press records
            // again, and stops any recording or playback.
            case R.id.img_reset_record:
                timeLength=0;
                recordStatus.setTextColor(Color.parseColor("#b3b3b3"));
                recordStatus.setText("长按开始语音录制");
                imgVoiceBigBj.setVisibility(View.VISIBLE);
                imgVoiceSmallBj.setVisibility(View.VISIBLE);
                imagStartRecord.setBackgroundResource(R.drawable.voice_voice_icon);
                recordValid =false;
                imgResetRecord.setVisibility(View.GONE);
                imgStartPlay.setVisibility(View.GONE);
                imgPausePlay.setVisibility(View.GONE);
                RecordPcmUtils.getInstance().stopRecord();
                stopPlay();
                break;
            case R.id.img_start_play:
                imgStartPlay.setVisibility(View.GONE);
                imgPausePlay.setVisibility(View.VISIBLE);
                startPlay();
                break;
            case R.id.txt_cancel:
                stopPlay();
                onDialogClickListener.onCancel(this);
                break;
            case R.id.txt_ok:
                stopPlay();
                // Submission goes ahead even at 0 seconds: opening the dialog and pressing OK at
                // once calls onSubmitClick with voicePath and 0 after the toast.
                if (timeLength==0){
                    ToastUtil.showShortToastCenter("未重新录制");
                }
                onDialogClickListener.onSubmitClick(this,voicePath,timeLength);
                break;
        }
    }


    public interface OnDialogClickListener{
        void onSubmitClick(Dialog dialog, String voicePath, int timeLength);
        void onCancel(Dialog dialog);
    }


    /**
     * Reacts to state changes reported by the shared player by swapping the play and pause icons.
     */
    MediaPlayerUtile.OnPlayerListener onDialogPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            Log.i(TAG, "startPlayer");
            imgStartPlay.setVisibility(View.GONE);
            imgPausePlay.setVisibility(View.VISIBLE);
        }

        @Override
        public void stopPlayer() {
            // Only logs; the icons are swapped back by the pause click or onException.
            Log.i(TAG, "stopPlayer");

        }

        @Override
        public void onException() {
            Log.i(TAG, "onException");
            imgStartPlay.setVisibility(View.VISIBLE);
            imgPausePlay.setVisibility(View.GONE);
        }
    };


    /**
     * 播放器事件监听器
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // When playback reaches the end, the singleton stops the player.
            MediaPlayerUtile.getInstance().stopPlayer();
        }
    };

    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // completion listener, which stops the player.
            return false;
        }
    };



    //动画
    void startAnimal(){
        try {
            // The cast requires the anim resource to be a scale animation; any other type throws,
            // is caught, and no animation plays.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_record_voice_memo);
            imgVoiceBigBj.startAnimation(scaleAnimation);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void stopAnimal(){
        try {
            imgVoiceBigBj.clearAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so ticks sent from the Timer thread update recordStatus on the UI
     * thread; what 0 is the only message handled.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                timeLength++;
                recordStatus.setTextColor(Color.parseColor("#E66767"));
                // Text turns red while recording; reset and a discarded take switch it back to
                // grey.
                recordStatus.setText(TimeUtil.get_minute_second_foramt(timeLength));

            }
            super.handleMessage(msg);
        }
    };
    private Timer myTimer = null;

    public void startMyTimer() {
        // Any earlier timer is cancelled first, so repeated starts never leave two timers counting
        // the same seconds twice.
        stopMyTimer();
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
            }
        }, 300, 1000);

    }
    public void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * True once a take of at least 5 seconds is accepted; it blocks new recordings until reset.
     */
    boolean recordValid=false;


    /**
     * Time in ms of the last press the debounce accepted; 0 lets the first press through.
     */
    long lastEncRecordTime=0;


    /**
     * Four constants naming the record, reset, play and pause actions.
     */
    public enum ENUM_RECORD_EVENT{
        RESET_RECORD,RECORD,PLAY,PAUSE
    }
}
