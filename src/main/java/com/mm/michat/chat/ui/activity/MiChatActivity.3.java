package com.mm.michat.chat.ui.activity;

import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.ui.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.SendPicGridView;
import com.mm.michat.chat.ui.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.RecordPcmUtils;
import com.mm.michat.utils.SendMessageVideoUtils;
import com.mm.michat.utils.SendMessageVoiceUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;
import java.util.Random;
import java.util.concurrent.Callable;

public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {

    private static final String TAG = "MiChatActivity";
    private OtherUserInfoReqParam friendPersonalInfo;
    @BindView(R.id.ll_loading_more)
    LinearLayout ll_loading_more;//加载更多
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;
    @BindView(R.id.voiceSendingView)
    VoiceSendingView voiceSendingView;//记录长按录音时间动画组件

    private MsgListAdapter<MessageBean> mAdapter;
    boolean scrollToBottom = false;

    int recordDuration = 0;
    private long mValidity = -1L;
    private long lastCheckTime;
    private boolean isPlaying = false;
    long lastEncRecordTime = 0L;
    String systemUser;
    EmoticonClickListener emoticonClickListener;

    /**
     * Without the permission flag, the emoticon adapter, keyboard listener and panels 1, 3 and 7
     * are set up. With it, that setup is skipped, but the send, talk and visibility wiring below
     * always runs.
     */
    private void initEmoticonsKeyBoardBar(boolean hasPermission) {
        if (!hasPermission) {
            QqEmoticonsUtil.initEmoticonsEditText(ekBar.getEtChat());
            ekBar.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
            ekBar.addOnFuncKeyBoardListener(this);
            // 表情、图片、更多 面板
            ekBar.addFuncView(1, new SimpleQqGridView(this));
            ekBar.addFuncView(3, new SendPicGridView(this));
            ekBar.addFuncView(7, new MichatMoreGridView(this));
        }

        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Keeps the newest message visible when the input box changes size.
                mAdapter.scrollToBottom(true);
            }
        });
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input after deleteStart shows a toast and clears the box. Otherwise the
                // text is sent when chatting with systemUser or when checkUserLoginStatus returns
                // false. It is trimmed and checked again below.
                if (!StringUtil.isEmpty(StringUtil.deleteStart(ekBar.getEtChat().getText().toString()))) {
                    // 与系统用户聊天时不检查登录状态
                    if ((friendPersonalInfo != null && !StringUtil.isEmpty(friendPersonalInfo.userid)
                            && friendPersonalInfo.userid.equals(systemUser))
                            || !AppUtil.checkUserLoginStatus(MiChatActivity.this, "sayhellow")) {
                        String content = ekBar.getEtChat().getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showLongToastCenter("请输入消息内容");
                            return;
                        }
                        long current_time = System.currentTimeMillis() / 1000;
                        long delta_time = current_time - lastCheckTime;
                        // Send directly only while the cached parameters are still valid;
                        // otherwise reload them with loadMyParam(1, content) first. Times are in
                        // seconds. delta_time >= 0 rejects a clock that moved backwards, and
                        // mValidity <= 0 (the initial -1) means no expiry. Example: lastCheckTime
                        // 1000, now 1030, mValidity 60 gives delta 30, so it sends at once; with
                        // mValidity 20 it reloads.
                        if (delta_time >= 0 && (mValidity <= 0 || delta_time <= mValidity)) {
                            onSendBtnClick(content);
                        } else {
                            loadMyParam(1, content);
                        }
                    }
                } else {
                    ToastUtil.showShortToastCenter("消息不能为空哦~");
                    ekBar.getEtChat().setText("");
                }
            }
        });
        //系统用户显示快捷回复按钮 否则隐藏
        if (UserSession.isSystemUser()) {
            ekBar.btnQuickreply.setVisibility(View.VISIBLE);
        } else {
            ekBar.btnQuickreply.setVisibility(View.GONE);
        }
        ll_loading_more.setVisibility(View.GONE);


        ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording is refused during a call. Returning true still consumes the
                    // gesture, so UP and MOVE arrive here and are ignored too.
                    if (MiChatApplication.call_status != 0) {
                        ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                        return true;
                    }
                    // Presses closer than 500 ms are rejected. Example: last accepted press at 700
                    // ms, new press at 1000 ms gives 300 < 500, so it is ignored.
                    // lastEncRecordTime updates only after every check passes.
                    if (System.currentTimeMillis() - lastEncRecordTime < 500) {
                        ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                        return true;
                    }
                    // Ongoing playback is stopped before recording starts.
                    if (isPlaying) {
                        stopPlayStatus();
                    }
                    lastEncRecordTime = System.currentTimeMillis();
                    startSystemSendVoice();
                    startRecordTimer();
                    voiceSendingView.chronometer_timer.setText("00:00");
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.blinddate_btn_voice_pressed);

                    AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("聊天页面说话","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("聊天页面说话","AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("聊天页面说话","AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("聊天页面说话","focusChange 失去焦点== " + focusChange);
                                    break;
                            }
                        }
                    });

                    voiceSendingView.showCancel(false);
                    AudioFocusHelper.getInstance().startFocus();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // No recording was started during a call, so there is nothing to stop or send.
                    if (MiChatApplication.call_status != 0) {
                        return true;
                    }
                    // A release that counts as cancelled stops and discards the recording. Any
                    // other release stops it and may queue it for sending.
                    if (isCancelled(v, event)) {
                        RecordPcmUtils.getInstance().stopRecord();
                        voiceSendingView.setVisibility(View.GONE);
                    } else {
                        endSystemSendVoice();
                    }
                    stopRecordTimer();
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.blinddate_btn_voice_normal);
                    // Pairs with startFocus on ACTION_DOWN, so focus is released on both cancel
                    // and send.
                    AudioFocusHelper.getInstance().stopFocus();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (MiChatApplication.call_status != 0) {
                        return true;
                    }
                    if (isCancelled(v, event)) {
                        voiceSendingView.showCancel(true);
                        ekBar.getBtnTalk().setText(R.string.chat_release_send);
                    } else {
                        voiceSendingView.showCancel(false);
                        ekBar.getBtnTalk().setText(R.string.chat_press_talk);

                    }
                }
                // Always consuming the event keeps MOVE and UP coming to this listener for the
                // whole press.
                return true;
            }
        });
        updataLock();
        // "1" hides both the video call button and the bottom bar, "2" hides only the bottom bar,
        // and any other value shows both.
        if (MiChatApplication.isappcheck.equals("1")) {
            ekBar.btnCallVideo.setVisibility(View.GONE);
            ekBar.llAllbottom.setVisibility(View.GONE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            ekBar.llAllbottom.setVisibility(View.GONE);
        } else {
            ekBar.btnCallVideo.setVisibility(View.VISIBLE);
            ekBar.llAllbottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Recording starts on a new thread only when RECORD_AUDIO is granted. Otherwise the permission
     * is requested with code 1000 and nothing is recorded.
     */
    public void startSystemSendVoice() {
        if (EasyPermissions.hasPermissions(MiChatActivity.this, android.Manifest.permission.RECORD_AUDIO)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordPcmUtils.getInstance().startRecord(friendPersonalInfo.userid);
                    Log.e(TAG, "start");
                }
            }).start();
        } else {
            EasyPermissions.requestPermissions(MiChatActivity.this, "此应用需要访问您的录音设备", 1000, android.Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Returns a value from 0 to n - 1.
     */
    private int getRand(int n) {
        Random rand = new Random();
        return rand.nextInt(n);
    }

    public void endSystemSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);

        RecordPcmUtils.getInstance().stopRecord();
        // A duration below 1 is reported as too short and nothing is queued.
        if (recordDuration < 1) {
            ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
        } else {
            addVoiceMsgToQueue(recordDuration, friendPersonalInfo.userid);
        }
    }

    /**
     * The message id is the decimal form of a random value from 0 to 99999999, for example 4821
     * becomes "4821". msg_sel is from 0 to 99998, and the timestamp is in seconds.
     */
    void addVoiceMsgToQueue(final long duration, String target_id) {
        try {
            String mp3FilePath = RecordPcmUtils.getInstance().getMp3FilePath();
            // Without a recorded file there is nothing to send.
            if (mp3FilePath == null) {
                ToastUtil.showShortToastCenter("录音文件异常");
                return;
            }
            final MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
            messageVoiceBean.setDuration(duration);
            messageVoiceBean.setFilePath(mp3FilePath);
            messageVoiceBean.setTarget_id(target_id);
            long rand = getRand(100000000);
            String msg_id = "" + rand;
            long msg_sel = getRand(99999);
            long timestamp = System.currentTimeMillis() / 1000;
            messageVoiceBean.setMsg_id(msg_id);
            messageVoiceBean.setMsg_rand(rand);
            messageVoiceBean.setMsg_sel(msg_sel);
            messageVoiceBean.setTimestamp(timestamp);
            // The file-write check runs off the main thread. The continuation queues the message
            // only when it returns true.
            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--callInBackground");
                    return SendMessageVoiceUtils.checkFileWritingOn(FileUtil.getFileByPath(mp3FilePath));
                }
            }).continueWith(new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));
                    // An empty file is treated like a recording that was too short and is never
                    // queued.
                    if (FileUtil.getFileLen(new File(mp3FilePath)) <= 0) {
                        ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                        KLog.d("录音时间太短！");
                        return null;
                    }
                    if (task.getResult()) {
                        SendMessageVoiceUtils.getInstance().addListAndDispose(messageVoiceBean);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any failure while building the message is logged to file and logcat, and no message
            // is queued.
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---addVoiceMsgToQueue", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Uses the same id scheme as voice messages. Only the write check gates queueing; there is no
     * file length check.
     */
    void addVideoMsgToQueue(final long duration, final String filePath, String converfilePath, String target_id) {
        final MessageVideoBean messageVideoBean = new MessageVideoBean();
        messageVideoBean.setDuration(duration);
        messageVideoBean.setVideofilePath(filePath);
        messageVideoBean.setConverfilePath(converfilePath);
        messageVideoBean.setTarget_id(target_id);
        long rand = getRand(100000000);
        String msg_id = "" + rand;
        long msg_sel = getRand(99999);
        long timestamp = System.currentTimeMillis() / 1000;
        messageVideoBean.setMsg_id(msg_id);
        messageVideoBean.setMsg_rand(rand);
        messageVideoBean.setMsg_sel(msg_sel);
        messageVideoBean.setTimestamp(timestamp);
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                KLog.d("SendMessageVoiceUtils", "Task--callInBackground");
                return SendMessageVideoUtils.checkFileWritingOn(FileUtil.getFileByPath(filePath));
            }
        }).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                KLog.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));

                if (task.getResult()) {
                    SendMessageVideoUtils.getInstance().addListAndDispose(messageVideoBean);
                }
                return null;
            }
        });
    }
}
