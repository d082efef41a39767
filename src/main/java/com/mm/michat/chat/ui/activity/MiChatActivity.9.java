package com.mm.michat.chat.ui.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.event.ChatToChat;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CustomVoiceCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.TrackAudioCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.defense.EditTextListening;
import com.mm.michat.defense.SensorManagerHelper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.CustomVoiceFileDownloadUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.MediaUtil;
import com.mm.michat.utils.Mp3TrackAudioUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.RecorderUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {
    private static final String TAG;
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;
    @BindView(R.id.rl_bulletchat)
    RelativeLayout rl_bulletchat;
    private int isHeadset = 0;
    public static AudioManager m_am;
    private SensorManager mSenserManager;
    private OtherUserInfoReqParam friendPersonalInfo;
    private MsgListAdapter<MessageBean> mAdapter;
    private ChatService chatService;
    public static int jumpFlag;
    public static int customSendType;
    public static String call_desc;
    private int truthSendTimeDb = 0;
    Timer recordTimer = null;
    Timer updateMsgStatusTimer = null;
    int updateTimePeriod = 0;
    int recordDuration = 0;
    public static int MAX_CALL_TIME = 60;
    private int conversation_index = -1;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
    private RecorderUtil recorder = new RecorderUtil();
    private boolean isPlaying = false;
    private Runnable delay_runnable;
    private Handler delay_handler = new Handler();
    private int chatToChatIndex = -1;
    Handler mHandler;

    /**
     * Tears down the chat session. Everything runs in one try block, so a throw in any step skips
     * all later steps, including the EventBus unregister and stopping the recorder.
     */
    private void destoryRes() {
        try {
            // Clears the static "current chat" markers so code elsewhere no longer treats this
            // user's chat as open.
            MiChatApplication.current_chat_userid = "";
            special_gift_userid = null;
            SessionListFragment.current_chat_userId = "";
            // Remove the pending callback before dropping the handler; nulling it first would
            // leave the runnable queued with no way to cancel it.
            if (delay_handler != null && delay_runnable != null) {
                delay_handler.removeCallbacks(delay_runnable);
                delay_handler = null;
                delay_runnable = null;
            }
            // Runs before the listeners and players are released.
            saveDraft();
            Log.i(TAG, "releaseRes");
            WriteLogFileUtil.writeFileToSD(TAG, "releaseRes");
            // Tells subscribers which conversation was closed, as a string; -1 when no index was
            // set.
            EventBus.getDefault().post("" + conversation_index);

            if (mSenserManager != null) {
                mSenserManager.unregisterListener(this);
            }
            releaseDeviceManager();
            unRegisterHeadset();
            chatService = null;
            jumpFlag = -1;
            customSendType = 0;
            call_desc = "";
            readAllMessage();
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
            // After this, events posted to this screen are no longer delivered.
            EventBus.getDefault().unregister(this);
            Mp3TrackAudioUtils.getInstance().onDestory(false);
            if (null != recorder) {
                recorder.stopRecording();
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---destoryRes", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only marks messages read while the app is in the foreground.
        if (Foreground.get().isForeground()) {
            readAllMessage();
        }
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);// 注意该语句是控制voice的音量
        // m_am is static and must already be assigned when the screen resumes.
        m_am.setMode(AudioManager.MODE_NORMAL);
        BulletChatUtils.getInstance().initBulletChat(rl_bulletchat);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            BulletChatUtils.getInstance().destroy(false);
            ekBar.reset();
            KLog.i(TAG, "onPause");
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            MobclickAgent.onPause(this);
            // When finishing, teardown starts here instead of waiting for onDestroy. onDestroy
            // calls destroy_2 as well, so it can run twice.
            if (isFinishing()) {
                destroy_2();
            }
        } catch (Exception e) {
            KLog.d("michat onPause, e:" + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        StatisticsUtil.getInstance().clearTopScene();
        EditTextListening.getInstance().removeListener();
        SensorManagerHelper.getInstance().stop();
        destroy_2();
        AudioFocusHelper.getInstance().destoryFocus();

        // The bounds check skips the post when the index was never set (-1) or the list has since
        // shrunk.
        if (chatToChatIndex >= 0 && chatToChatIndex < MiChatApplication.unReadUserTopListBeanList.size()) {
             EventBus.getDefault().post(new ChatToChat(MiChatApplication.unReadUserTopListBeanList.get(chatToChatIndex).getUserId()));
        }

        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        SendMessage.getInstance().releaseResource();
    }

    /**
     * Checks with the server whether the call may be made, then opens the audio (1001) or video
     * (1000) call screen. Any other msgVType still runs the check but opens no call screen.
     */
    public void callAudioOrVideo(final Context context, final int msgVType, final String friendUserId, final String callScene, String subcallScene) {

        if (StringUtil.isEmpty(friendUserId)) {
            return;
        }

        // A non-zero call_status means a call is already in progress, so a second one is refused.
        if (MiChatApplication.call_status != 0) {
            ToastUtil.showShortToastCenter("正在通话中,须结束当前通话!");
            return;
        }

        // Closes any open two-person live session before the call starts.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));

        ProgressDialogUtils.showProgressDialog(this, "卖力加载中...");
        if (friendUserId == null) {
            return;
        }

        // 1000 = video call, 1001 = audio call
        String callType = msgVType == 1000 ? "Y" : "N";
        new UserService().getBeforCallCheck(UserSession.getUserid(), friendUserId, callScene, callType, subcallScene, 0, new ReqCallback<String>() {
            @Override
            public void onSuccess(String jsonString) {
                ProgressDialogUtils.closeProgressDialog();
                // Falls back to an empty string when no profile for this user is stored locally.
                final String otherInfo = OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null
                        ? OtherUserInfoDB.queryOtherUserInfo(friendUserId).json : "";

                CallCheck callCheck = JsonParse.jsonParseCallCheck(jsonString);
                CallVideoUtils.friendUserId = friendUserId;
                CallVideoUtils.isCall = 1;

                // Without a parsed CallCheck the call still starts, limited to MAX_CALL_TIME (60)
                // and with empty prompt, price and source.
                if (msgVType == 1001) {
                    /* 语音聊天弹这个 */
                    CallVideoUtils.callType = 1001;
                    if (callCheck != null) {
                        CallIntentManager.makeCallAudio(context, friendUserId, otherInfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(), -1, callCheck.getCallPrice(), callCheck.getCallFrom());
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("通话CUSTOM_AUDIOgetBeforCallCheck", "callCheck == null+ " + jsonString);

                        CallIntentManager.makeCallAudio(context, friendUserId, otherInfo, MAX_CALL_TIME, callScene, "", -1, "", "");
                    }
                } else if (msgVType == 1000) {
                    /* 视频聊天弹这个 */
                    CallVideoUtils.callType = 1000;

                    if (callCheck != null) {
                        CallIntentManager.makeCallVideo(context, friendUserId, otherInfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(), -1, callCheck.getCallPrice(), callCheck.getCallFrom());
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("通话CUSTOM_VIDEOgetBeforCallCheck", "callCheck == null+ " + jsonString);

                        CallIntentManager.makeCallVideo(context, friendUserId, otherInfo, MAX_CALL_TIME, callScene, "", -1, "", "");
                    }
                }
                // jumpFlag 0 is set only for calls started from the message scene.
                if (callScene.equals("message")) {
                    jumpFlag = 0;
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                KLog.d(errInfo);
                Log.i(TAG, " remote getBeforCallCheck error = ");
                ProgressDialogUtils.closeProgressDialog();
                // -8 passes errInfo to the live room; -9 asks the user to bind a phone, unless the
                // login check returns true.
                if (errCode == -8) {
                    LiveUtils.gotoLiveRoom(context, errInfo);
                } else if (errCode == -9) {
                    try {
                        /* 绑定手机弹这个 */
                        if (AppUtil.checkUserLoginStatus(context, "makevideo")) {
                            return;
                        }
                        if (msgVType == 1000) {
                            PaseJsonData.parseWebViewTag(
                                    "in://bindmobile?type=makevideo", ActivityTaskManager.getInstance().getTopContext()
                            );

                        } else {
                            PaseJsonData.parseWebViewTag(
                                    "in://bindmobile?type=makeaudio", ActivityTaskManager.getInstance().getTopContext()
                            );
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToastCenter("请先绑定手机");
                    }
                } else {
                    // Other errors carry a CallCheck payload. It is shown as a toast when it has
                    // no button name, otherwise its link is opened. If parsing fails, nothing is
                    // shown.
                    CallCheck callCheck = JsonParse.jsonParseCallCheck(errInfo);
                    if (callCheck != null) {
                        if (callCheck.getbuttonname() == null) {
                            ToastUtil.showLongToastCenter(MiChatActivity.this, callCheck.getContent());
                        } else {
                            PaseJsonData.parseWebViewTag(callCheck.getGotourle(), context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Plays the local file when it exists, otherwise downloads it first. On every failure path
     * playback moves on to the next voice message.
     */
    private void playAudio(final MessageBean message, final View view, final AnimationDrawable frameAnimatio) {
        try {
            if (!StringUtil.isEmpty(message.getVoice_path()) && FileUtil.isFileExists(message.getVoice_path())) {
                play(message, view, frameAnimatio, new File(message.getVoice_path()), message.isSelf);
            } else {
                ToastUtil.showShortToastCenter("语音文件下载中");
                CustomVoiceFileDownloadUtils.getInstance().downloadFileAndPlay(message, new CustomVoiceCallback() {
                    @Override
                    public void success(final MessageBean messageBean, String filePath) {
                        // A zero-length download counts as a failure. On success the path is
                        // broadcast, saved to the database and set on the in-memory message before
                        // playback.
                        if (!TextUtils.isEmpty(filePath) && FileUtil.getFileLen(new File(filePath)) > 0) {
                            EventBus.getDefault().post(new UpdateVoiceDownloadPath(messageBean.getUser_id(), messageBean.getMsg_id(), messageBean.getMsg_seq(), filePath));
                            MessageDBUtils.updateCustomVoicePath(messageBean, filePath);
                            message.setVoice_path(filePath);
                            play(message, view, frameAnimatio, new File(filePath), message.isSelf);
                        } else {
                            ToastUtil.showShortToastCenter("文件下载失败");
                            WriteLogFileUtil.writeFileToSD("CustomVoiceFileDownloadUtils_1", "downloadFile size is 0");
                            startPlayNextVoice(message.msg_id);
                        }
                    }

                    @Override
                    public void onFaile(int errCode, MessageBean messageBean) {
                        long now = System.currentTimeMillis() / 1000;
                        if (errCode == 404) {
                            // msg_timestamp is in seconds. 86400 * 180 = 15,552,000 s, so a 404 on
                            // a message older than 180 days is reported as expired.
                            if (now - messageBean.msg_timestamp > 86400 * 180) {
                                ToastUtil.showShortToastCenter("语音已过有效期");
                            } else {
                                ToastUtil.showShortToastCenter("文件下载失败" + errCode);
                            }
                        }
                        // Runs for every error code, including those that show no toast.
                        startPlayNextVoice(message.msg_id);

                    }
                });

            }
        } catch (Exception e) {
            KLog.e("语音文件下载中,message.msg_id：" + message.msg_id + ",,,getDesrc:" + message.getDesrc());
            KLog.e("语音文件下载中,e：" + e.getMessage());
        }

    }

    /**
     * Only mp3 files chain into the next voice when they finish. Other formats just reset the
     * animation and isPlaying when they stop.
     */
    private void play(final MessageBean message, final View view, final AnimationDrawable frameAnimatio, File file, int isSelf) {

        try {
            // Compares against the fully qualified class name, so moving or renaming this class
            // silences playback.
            if (!AppUtil.getTopActivity(MiChatApplication.getContext()).equals("com.mm.michat.chat.ui.activity.MiChatActivity")) {
                return;
            }
            if (!file.exists()) {
                ToastUtil.showShortToastCenter("语音文件不存在");
            } else {
                // The extension match is case-sensitive, so "MP3" goes through MediaUtil.
                if (FileUtil.getExtensionName(file.getPath()).equals("mp3")) {
                    Mp3TrackAudioUtils.getInstance().play(file.getPath(), new TrackAudioCallback() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void complete() {
                            startPlayNextVoice(message.msg_id);
                        }
                    });
                } else {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    MediaUtil.getInstance().play(fileInputStream);
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (frameAnimatio != null) {
                                    frameAnimatio.start();
                                }
                            }
                        });
                    }

                    // On stop, the animation is left showing frame index 2.
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            isPlaying = false;
                            if (frameAnimatio != null) {
                                frameAnimatio.stop();
                                frameAnimatio.selectDrawable(2);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            MobclickAgent.reportError(MiChatApplication.getContext(), "play语音播放失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs every 30 s, starting 100 ms after the call, and posts message 2 when the elapsed total
     * is a multiple of 60. Example: ticks give 30, 60, 90, 120, so posts go out at about 30.1 s
     * and 90.1 s. Each call creates a new Timer without cancelling the previous one.
     */
    public void startUpdateMsgStatus() {
        updateMsgStatusTimer = new Timer();
        updateMsgStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateTimePeriod += 30;
                // updateTimePeriod is never reset, so it keeps growing for the life of the screen.
                if (updateTimePeriod % 60 == 0) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, 100, 30 * 1000);
    }

    public void stopUpdateMsgStatus() {
        if (updateMsgStatusTimer != null) {
            updateMsgStatusTimer.cancel();
            updateMsgStatusTimer = null;
        }
    }

    /**
     * recordDuration counts whole seconds. The first tick comes 240 ms after the start, then one
     * per second, each posting message 0.
     */
    public void startRecordTimer() {
        // Cancelling first keeps a single timer running, so the count is not advanced twice per
        // second.
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordDuration++;
                mHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * 1 routes active playback to the headset, any other value to the speaker. Nothing changes
     * while no audio is playing.
     */
    @Override
    public void setMode(int mode) {
        isHeadset = mode;
        if (isHeadset == 1) {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().changeToHeadset();
            }
        } else {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().changeToSpeaker();
            }
        }
    }

    @OnClick({2131297097, 2131297374, 2131299524})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_follow:
                followFriend(friendPersonalInfo.userid);

                break;
            case R.id.tv_nickname:
                HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                break;

            case R.id.iv_right:
                hostManagerdialog();
                break;
        }
    }

    private boolean hasReport;


    /**
     * The labels are chosen from the same isfollow, isblack and hasReport values that onItem
     * branches on, so the text and the action agree. isfollow and isblack must be non-null here.
     */
    private void hostManagerdialog() {
        List<String> list = new ArrayList<>();
        list.add("清除聊天记录");
        list.add(otherUserInfoReqParam.isfollow.equals("Y") ? "取消关注" : "关注");
        list.add(otherUserInfoReqParam.isblack.equals("N") ? "拉入黑名单" : "解除黑名单");
        // hasReport is fixed when the dialog is built and read again when the item is clicked.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.cancel_report) && otherUserInfoReqParam.cancel_report.equals("1")) {
            hasReport = true;
        } else {
            hasReport = false;
        }
        list.add(hasReport ? "撤销举报" : "举报");
        ChatManagerDialog chatManagerDialog = new ChatManagerDialog(this, R.style.CustomNewDialog, list);
        chatManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int viewId) {

                switch (viewId) {
                    // Wipes this user's stored messages, refreshes the conversation summary and
                    // empties the list on screen.
                    case R.id.ll_manager_1:
                        MessageDBUtils.clearOneUserChatDB(friendPersonalInfo.userid);
                        MessageDBUtils.updateConversionSummary(friendPersonalInfo.userid);

                        SetChatUnreadDistanceUtils.messageBean_s = null;
                        if (null != mAdapter) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // Reset together with the cleared list.
                        truthSendTimeDb = 0;

                        break;
                    case R.id.ll_manager_2:
                        if (otherUserInfoReqParam.isfollow.equals("Y")){
                            unFollowFriend(friendPersonalInfo.userid);
                        }else {
                            followFriend(friendPersonalInfo.userid);
                        }
                        break;
                    case R.id.ll_manager_3:
                        if (otherUserInfoReqParam.isblack.equals("N")) {
                            setUserBlacklistDialog("是否拉黑?", friendPersonalInfo.userid);
                        } else {
                            unDeFriend(friendPersonalInfo.userid);
                        }
                        break;
                    case R.id.ll_manager_4:
                        if (hasReport) {
                            revocationReprotUser(otherUserInfoReqParam.userid);
                        } else {
                            HomeIntentManager.navToAccusationUser(MiChatActivity.this, otherUserInfoReqParam.userid);
                        }

                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        chatManagerDialog.show();
    }

}
