/*
 * Lets the user record, play back, upload and delete a profile voice memo, using record type "3"
 * for the fetch, upload and delete calls. initData loads the current info, and setdata switches
 * the screen between a play state (a server voiceUrl exists) and a microphone state. Taps on the
 * central button then either play, pause or resume audio, or start and stop a recording; the
 * isRecord, isRecording and isPlayed flags choose which. Recording runs on a pool thread writing
 * to voicePath, while a Timer posts ticks to myHandler, which counts timeLength. Saving needs at
 * least 5 counted seconds and a non-empty file, then uploads it, posts a MemosoundEvent with the
 * returned url and closes; deleting posts an event with an empty url.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.event.MemosoundEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.RecordPcmUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SeSelfMemosoundActivity extends MichatBaseActivity {
    @BindView(R.id.img_start_play)
    ImageView img_start_play;
    @BindView(R.id.fl_close)
    FrameLayout fl_close;
    @BindView(R.id.fl_ok)
    FrameLayout fl_ok;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_memosoundcontent)
    LinearLayout llmemosoundcontent;
    @BindView(R.id.tv_coverrequire)
    TextView tvCoverrequire;
    @BindView(R.id.record_status)
    TextView record_status;
    @BindView(R.id.tv_example)
    TextView tv_example;
    @BindView(R.id.img_recording)
    ImageView img_recording;//录制语音标题之间的圈圈动画
    @BindView(R.id.errorview)
    RelativeLayout viewError;
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;
    @BindView(R.id.tv_recording_complete)
    TextView tv_recording_complete;//已录制完成
    @BindView(R.id.layout_startandpause)
    FrameLayout layout_startandpause;
    /**
     * True from toRecord until the stop branch of the central-button click; onDestroy and the exit
     * path use it to stop a running recorder and timer.
     */
    private boolean isRecording = false;//是否正在录制
    /**
     * True once playback has started; the completion and error callbacks clear it, so the next tap
     * starts playback afresh instead of pausing or resuming.
     */
    private boolean isPlayed = false;//是否已开始播放
    private UserService userService = new UserService();
    private UploadFileService uploadFile = new UploadFileService();
    private SelfCoverlInfo selfCoverlInfo = new SelfCoverlInfo();
    private List<String> dating_voice_example;
    long lastEncRecordTime = 0;
    /**
     * Set when a recording of at least 5 seconds is accepted and cleared by resetVoice; while it
     * is true, toRecord starts no new recorder or timer.
     */
    boolean recordValid = false;
    /**
     * Counted in seconds by myHandler during recording and zeroed by resetVoice; setdata instead
     * stores the value returned by PlayMedia.PrepareVoiceUrl, which it formats as milliseconds.
     */
    private int timeLength = 0;
    private Timer myTimer = null;
    /**
     * True while an accepted local recording sits at voicePath and has not been saved; it picks
     * the playback source, makes the close button delete the file, and triggers the save prompt on
     * exit.
     */
    private boolean isRecord = false;
    /**
     * Built once per instance from the user id; the recorder writes this file, and playback and
     * upload read it.
     */
    private String voicePath = FileUtil.VOICE_PATH + UserSession.getUserid() + "voicememo" + ".mp3";
    /**
     * Only ever incremented; the example list is indexed with it modulo the list size.
     */
    private int currentExample = 0;

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("语音录制", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
    }

    /**
     * True when the touch's raw screen position lies left or right of the view, or more than 40 px
     * above its top edge; a point below the view is not tested.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }


    @Override
    protected void initData() {
        // A non-null result shows the content and hides the error view; a null result or a failure
        // shows the error view, whose reload button calls initData again.
        userService.getCoverinfo("3", new ReqCallback<SelfCoverlInfo>() {
            @Override
            public void onSuccess(SelfCoverlInfo selfCoverlInfo) {
                if (selfCoverlInfo != null) {
                    SeSelfMemosoundActivity.this.selfCoverlInfo = selfCoverlInfo;
                    setdata(selfCoverlInfo);
                    SeSelfMemosoundActivity.this.viewError.setVisibility(View.GONE);
                    SeSelfMemosoundActivity.this.ll_top.setVisibility(View.VISIBLE);
                    SeSelfMemosoundActivity.this.llmemosoundcontent.setVisibility(View.VISIBLE);
                    // Kept for the ll_change_desc cycling, which checks it for null and for an
                    // empty list.
                    dating_voice_example = selfCoverlInfo.dating_voice_example;
                } else {
                    SeSelfMemosoundActivity.this.viewError.setVisibility(View.VISIBLE);
                    SeSelfMemosoundActivity.this.ll_top.setVisibility(View.GONE);
                    SeSelfMemosoundActivity.this.llmemosoundcontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int i, String message) {
                // -1 means no network and -2 a parse failure; any other code shows the server's
                // message.
                if (i == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                } else if (i == -2) {

                    ToastUtil.showShortToastCenter("数据解析失败");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
                SeSelfMemosoundActivity.this.viewError.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
                llmemosoundcontent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Prepares the screen from the fetched info; literal two-character "\n" sequences in
     * voiceRequest are turned into real line breaks.
     */
    public void setdata(SelfCoverlInfo s) {
        layout_startandpause.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(s.voiceRequest)) {
            tvCoverrequire.setText(s.voiceRequest.replace("\\n", "\n"));
        }
        if (!StringUtil.isEmpty(s.voiceUrl)) {
            img_recording.setVisibility(View.GONE);
            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
            fl_close.setVisibility(View.VISIBLE);
            fl_ok.setVisibility(View.VISIBLE);
            record_status.setVisibility(View.INVISIBLE);
            // The result is read as a duration in milliseconds: 65000 is shown as "01:05", while 0
            // hides the time label.
            int l = PlayMedia.PrepareVoiceUrl(s.voiceUrl);
            if (l == 0) {
                tv_recording_complete.setText("00:00");
                tv_recording_complete.setVisibility(View.INVISIBLE);
            } else {
                timeLength = l;
                String min_second = TimeUtil.millis2String(l, "mm:ss");
                tv_recording_complete.setText(min_second);
                tv_recording_complete.setVisibility(View.VISIBLE);
            }


        } else {
            // With no saved voice, the button shows the microphone, so the next tap records.
            img_start_play.setImageResource(R.drawable.maikefeng_ic);
            img_recording.setVisibility(View.GONE);
            fl_close.setVisibility(View.GONE);
            fl_ok.setVisibility(View.GONE);
            record_status.setText("点击开始录音");
            record_status.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Asks the server to delete the type "3" voice. On success it clears the label and the cached
     * voiceUrl and sets isRecord to false, so the central button goes back to recording mode. The
     * empty-url MemosoundEvent tells subscribers the memo is gone.
     */
    public void deleteCoverPho() {
        userService.upload_delete_talent("3", new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tv_recording_complete.setVisibility(View.INVISIBLE);
                tv_recording_complete.setText("");
                EventBus.getDefault().post(new MemosoundEvent(""));
                ToastUtil.showShortToastCenter(s);
                SeSelfMemosoundActivity.this.isRecord = false;
                if (selfCoverlInfo != null) {
                    selfCoverlInfo.voiceUrl = "";
                }
                resetVoice();
            }

            @Override
            public void onFail(int i, String s) {
                // In this callback, -101 is the parse-failure code.
                if (i == (-1)) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                } else if (i == (-101)) {
                    ToastUtil.showShortToastCenter("数据解析失败");
                } else {
                    ToastUtil.showShortToastCenter(s);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }


    /**
     * Stops playback, and any running recording and timer, so that nothing keeps writing the file
     * or ticking after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayMedia.stop();
        if (isRecording) {
            stopRecord();
            stopMyTimer();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selfmemosoundset;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        isVoiceFileExists();
    }

    @Override
    public void onBackPressed() {
        isVoiceFileExists();
    }

    /**
     * Both the title-bar back button and the system back button end up here. With an unsaved
     * recording, the dialog offers saveMemosound, which closes only after a successful upload, or
     * closes at once and leaves the file in place. Otherwise any running recording is stopped
     * before finishing.
     */
    private void isVoiceFileExists() {
        if (isRecord) {
            LiveUtils.showTipsDialog(getSupportFragmentManager(), "是否保存语音签名?", "保存", "取消", new CenterTipsDialog.OnClickListener() {
                @Override
                public void onSure() {
                    saveMemosound();
                }

                @Override
                public void onCancel() {
                    SeSelfMemosoundActivity.this.finish();
                }
            });
        } else {
            if (isRecording) {
                stopRecord();
                stopMyTimer();
            }
            SeSelfMemosoundActivity.this.finish();
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        saveMemosound();
    }

    /**
     * The checks run in order: duration, then file length, then upload. Any exception resets the
     * button icon and hides the close and OK buttons but leaves the flags as they were.
     */
    private void saveMemosound() {
        try {
            // timeLength counts timer ticks, so a recording that got 4 ticks is rejected here.
            if (timeLength < 5) {
                ToastUtil.showShortToastCenter("录制时间不能小于5秒");
                return;
            }
            File file = FileUtil.getFileByPath(voicePath);
            long fileLen = FileUtil.getFileLen(file);
            // A missing or zero-length file is deleted, and the screen returns to the microphone
            // state through resetVoice.
            if (fileLen <= 0) {
                ToastUtil.showShortToastCenter("语音签名为空，请录制后提交");
                FileUtil.deleteFile(voicePath);
                img_start_play.setImageResource(R.drawable.maikefeng_ic);
                fl_close.setVisibility(View.GONE);
                fl_ok.setVisibility(View.GONE);
                tv_recording_complete.setVisibility(View.VISIBLE);
                tv_recording_complete.setText("00:00");
                resetVoice();
                return;
            }
            PlayMedia.PrepareVoiceUrl(voicePath);
            // Sent as "voice", type "3". Success posts the new url and closes; failure only shows
            // a toast, so the user can tap OK again.
            uploadFile.upload_add_talent("voice", "3", "0", file, new ReqCallback<UpCoverBean>() {
                @Override
                public void onSuccess(UpCoverBean bean) {
                    EventBus.getDefault().post(new MemosoundEvent(bean.url));
                    SeSelfMemosoundActivity.this.finish();
                }

                @Override
                public void onFail(int i, String s) {
                    ToastUtil.showShortToastCenter("上传失败，请重试");
                }
            });

        } catch (Exception e) {
            ToastUtil.showShortToastCenterWithBigImg("录音文件异常！请重试", R.drawable.toast_warning);
            img_start_play.setImageResource(R.drawable.maikefeng_ic);
            fl_close.setVisibility(View.GONE);
            fl_ok.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fl_close, R.id.fl_ok, R.id.rb_reloading, R.id.layout_startandpause, R.id.ll_change_desc})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rb_reloading:
                initData();
                break;
            case R.id.layout_startandpause:
                // The tap is ignored when NoDoubleClickUtils.isDoubleClick(886) reports a repeat
                // click.
                if (NoDoubleClickUtils.isDoubleClick(886)) {
                    return;
                }
                // Play mode applies whenever a local recording or a server voiceUrl exists; the
                // local file takes precedence as the playback source.
                if (isRecord == true || !TextUtils.isEmpty(selfCoverlInfo.voiceUrl)) {
                    if (!isPlayed) {
                        if (isRecord == true) {
                            startPlayVoiceMemo(voicePath);
                        } else {
                            startPlayVoiceMemo(selfCoverlInfo.voiceUrl);
                        }
                        img_start_play.setImageResource(R.drawable.icon_audio_luzhi_zanting);
                        isPlayed = true;
                    } else {
                        // After playback has started, each tap pauses or resumes, depending on
                        // PlayMedia.isPlayingK, and the icon is swapped to match.
                        if (PlayMedia.isPlayingK()) {
                            PlayMedia.pause();
                            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                        } else {
                            PlayMedia.restart();
                            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_zanting);
                        }
                    }
                } else {
                    // Stop branch. Under 5 ticks the take is discarded with resetVoice. Otherwise
                    // it is accepted: recordValid and isRecord are set, and the label shows
                    // "recording complete" with the duration. In both cases the recorder and timer
                    // stop and isRecording goes back to false.
                    if (isRecording) {
                        img_start_play.setVisibility(View.VISIBLE);
                        if (timeLength < 5) {
                            ToastUtil.showShortToastCenter("录制时间不能小于5秒");
                            resetVoice();
                        } else {
                            recordValid = true;
                            isRecord = true;
                            record_status.setText("点击开始录音");
                            record_status.setVisibility(View.INVISIBLE);
                            fl_close.setVisibility(View.VISIBLE);
                            fl_ok.setVisibility(View.VISIBLE);
                            tv_recording_complete.setVisibility(View.VISIBLE);
                            tv_recording_complete.setText("录制完成 " + TimeUtil.get_minute_second_foramt(timeLength));
                            img_recording.setVisibility(View.GONE);
                            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                        }
                        stopRecord();
                        stopMyTimer();
                        isRecording = !isRecording;
                    } else {
                        try { //android6.0以上动态权限
                            // On API 23 and above, RECORD_AUDIO must be granted at runtime.
                            // Request code 888 is matched in onRequestPermissionsResult, which
                            // starts recording once the permission is granted.
                            if (Build.VERSION.SDK_INT >= 23) {
                                int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                                        Manifest.permission.RECORD_AUDIO);
                                if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 888);
                                } else {
                                    toRecord();
                                }

                            } else {
                                toRecord();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.fl_close:
                // An unsaved local recording is deleted at once; a saved server memo is deleted
                // only after confirmation, through deleteCoverPho.
                if (isRecord) {
                    FileUtil.deleteFile(voicePath);
                    isRecord = false;
                    resetVoice();
                } else if (!StringUtil.isEmpty(selfCoverlInfo.voiceUrl)) {
                    LiveUtils.showTipsDialog(getSupportFragmentManager(), "确认删除该语音签名?", "删除", "取消", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            deleteCoverPho();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
                break;
            case R.id.fl_ok:
                saveMemosound();
                break;
            case R.id.ll_change_desc:
                // currentExample is incremented before it is used, so the first tap shows index 1;
                // with 3 examples, taps show 1, 2, 0, 1 and so on.
                if (dating_voice_example != null && dating_voice_example.size() > 0) {
                    currentExample++;
                    String example = dating_voice_example.get(currentExample % dating_voice_example.size());
                    tv_example.setText(example);
                }
                break;
        }
    }

    /**
     * Returns the view to the microphone state and clears recordValid and timeLength so the next
     * recording starts from zero. isRecord and isRecording are left for the callers to set.
     */
    public void resetVoice() {
        recordValid = false;
        timeLength = 0;
        record_status.setText("点击开始录音");
        record_status.setVisibility(View.VISIBLE);
        img_start_play.setImageResource(R.drawable.maikefeng_ic);
        img_recording.setVisibility(View.GONE);
        fl_close.setVisibility(View.GONE);
        fl_ok.setVisibility(View.GONE);
        tv_recording_complete.setVisibility(View.INVISIBLE);
    }

    /**
     * path is either the local file or the server URL. Completion and error both restore the play
     * icon and clear isPlayed.
     */
    private void startPlayVoiceMemo(String path) {
        PlayMedia.playUrl(path, 0, new PlayMediaUrlCallback() {
            @Override
            public void compelte(int type) {
                img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                isPlayed = false;
            }

            @Override
            public void error(int type) {
                img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                isPlayed = false;
            }
        });
    }

    /**
     * The recorder is started on the short thread pool, not on the UI thread.
     */
    private void startRecord() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                RecordPcmUtils.getInstance().startRecordVoiceMemo(voicePath);
            }
        });
    }

    /**
     * The recorder and timer start only when no accepted recording exists. The play icon is
     * hidden, the ring animation is shown, and isRecording is flipped, which makes the next tap
     * take the stop branch.
     */
    private void toRecord() {
        lastEncRecordTime = System.currentTimeMillis();
        if (!recordValid) {
            startRecord();
            startMyTimer();
            record_status.setVisibility(View.VISIBLE);
        }
        img_start_play.setVisibility(View.GONE);
        //动画
        img_recording.setVisibility(View.VISIBLE);
        isRecording = !isRecording;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission is checked again directly instead of reading grantResults; once it is
        // granted, recording starts straight away.
        if (requestCode == 888) {
            try {

                int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO);
                if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    toRecord();
                } else {
                    // When the system gives no rationale after a denial, further requests will not
                    // prompt, so a dialog points the user to the app's settings page instead.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {

                    } else {
                        // 权限被拒绝，弹框引导去设置中开启
                        try {
                            String s = "录制语音签名需要麦克风权限。请检查手机设置-应用管理中" + getResources().getString(R.string.app_name) + "的相应权限";
                            LiveUtils.showAreaTipsDialog(getSupportFragmentManager(), s, "去开启", "取消", new CenterTipsDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    // Opens the system's application-details settings screen for
                                    // this package.
                                    Intent localIntent = new Intent();
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    localIntent.setData(uri);
                                    startActivity(localIntent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToastCenter("请检查录音权限是否开启");
            }
        }
    }

    /**
     * Recorder exceptions are printed and swallowed, so callers go on to stop the timer.
     */
    private void stopRecord() {
        try {
            RecordPcmUtils.getInstance().stopRecord();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //定时器通知心跳
    public void startMyTimer() {
        // Any previous timer is cancelled first, so only one ever ticks. The first tick comes
        // after 300 ms, then one every 1000 ms: stopping at 5.4 s gives ticks at 0.3, 1.3, 2.3,
        // 3.3, 4.3 and 5.3 s, so timeLength is 6.
        stopMyTimer();
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view update is handed to the
                // main-thread handler.
                myHandler.sendEmptyMessage(0);
            }
        }, 300, 1000);
    }

    /**
     * Cancels and clears the timer; it does nothing when no timer exists.
     */
    public void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so handleMessage can touch views. Each message with what 0 adds
     * one second and shows the running time.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                timeLength = timeLength + 1;
                record_status.setText(TimeUtil.get_minute_second_foramt(timeLength));
                record_status.setVisibility(View.VISIBLE);
            }
            super.handleMessage(msg);
        }
    };

}
