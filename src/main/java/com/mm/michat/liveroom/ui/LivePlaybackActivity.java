/*
 * Plays back a recorded live stream from the LiveListInfo passed in the intent, using a
 * TXLivePlayer that renders into a TXCloudVideoView and reports progress, end and disconnect
 * events to onPlayEvent. Progress events drive the seek bar and time label, and dragging the bar
 * seeks the player. The three flags mVideoPlay, mVideoPause and mAutoPause together decide whether
 * taps and lifecycle callbacks pause, resume or restart playback. Around the video it offers a
 * gift popup fed by an asynchronous gift list request, a share sheet, a follow toggle that posts
 * an EventBus refresh event, and a text message sent to the anchor over a C2C chat. A network
 * disconnect shows a non-cancelable dialog whose button closes the activity.
 */
package com.mm.michat.liveroom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.tencent.TIMConversationType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LivePlaybackActivity extends MichatBaseActivity implements ITXLivePlayListener, View.OnClickListener {

    public final String TAG = getClass().getSimpleName();
    @BindView(R.id.video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.progress_time)
    TextView mProgressTime;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.record_preview)
    ImageView mStartPreview;
    @BindView(R.id.cover)
    ImageView mImageViewBg;
    @BindView(R.id.rl_play_root)
    RelativeLayout rlPlayRoot;
    @BindView(R.id.ib_topback)
    ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    ImageView ibTopmore;
    @BindView(R.id.img_live_gift)
    ImageView imgLiveGift;
    @BindView(R.id.img_live_share)
    ImageView img_live_share;
    /**
     * These views are looked up with findViewById in initView rather than bound, so they are null
     * until initView runs.
     */
    TextView txt_live_send_message;
    TextView txt_send_msg;
    EditText edit_send_text;
    RelativeLayout root_menu;
    RelativeLayout root_send;
    RelativeLayout layout_live_follow;
    ImageView img_live_follow;

    /**
     * True between a successful startPlay and stopPlay; it stays false if startPlay fails, so the
     * play button then retries startPlay.
     */
    boolean mVideoPlay = false;
    /**
     * Set only by the play button, marking a pause the user chose, so onPause skips it and
     * onResume does not undo it.
     */
    boolean mVideoPause = false;
    /**
     * Set when onPause paused playback by itself, so onResume resumes only in that case and then
     * clears it.
     */
    boolean mAutoPause = false;
    private ErrorDialogFragment mErrDlgFragment;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * Time of the last seek release or accepted progress event; onPlayEvent drops progress events
     * that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the seek bar, so progress events do not move the thumb under the
     * finger.
     */
    private boolean mStartSeek = false;
    private String video_url;
    private SendLiveGiftsViewPager sendGiftsViewPager;
    private GiftsListsInfo giftsListInfo;
    private CustomPopWindow sendGiftWindow;
    private String coverUrl;
    private GiftsService giftsService = new GiftsService();

    /**
     * Null when the intent carries no "LiveListInfo" extra; initView checks for that before
     * reading it.
     */
    LiveListInfo liveListInfo = null;

    /**
     * Created on the first sent message and reused after that.
     */
    ChatService chatService = null;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_play_back;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentData() {
        // Without the extra, video_url and coverUrl stay null, so no cover is loaded and startPlay
        // is called with a null URL.
        liveListInfo = getIntent().getParcelableExtra("LiveListInfo");
        if (liveListInfo != null) {
            video_url = liveListInfo.video_url;
            coverUrl = liveListInfo.video_cover_url;
        }
    }

    @Override
    protected void initView() {
        // Starts the asynchronous gift list request, which reads liveListInfo.anchor, so
        // liveListInfo must already be set here.
        initGift();
        root_send = (RelativeLayout) findViewById(R.id.root_send);
        root_menu = (RelativeLayout) findViewById(R.id.root_menu);
        layout_live_follow= (RelativeLayout) findViewById(R.id.layout_live_follow);
        edit_send_text = (EditText) findViewById(R.id.send_edit);
        txt_live_send_message = (TextView) findViewById(R.id.txt_live_send_message);
        txt_send_msg = (TextView) findViewById(R.id.txt_send_msg);
        txt_live_send_message.setOnClickListener(this);
        mStartPreview.setOnClickListener(this);
        ibTopback.setOnClickListener(this);
        layout_live_follow.setOnClickListener(this);
        txt_send_msg.setOnClickListener(this);
        img_live_share.setOnClickListener(this);
        img_live_follow= (ImageView) findViewById(R.id.img_live_follow);
        // A single fragment instance is kept so that showErrorAndQuit can check isAdded and avoid
        // adding it twice.
        mErrDlgFragment = new ErrorDialogFragment();
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this).load(coverUrl).into(mImageViewBg);
        }
        if (liveListInfo != null && UserSession.getUserSex().equals(liveListInfo.sex)) { // 与主播同性别时隐藏留言入口
            txt_live_send_message.setVisibility(View.GONE);
        }

        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        mTXCloudVideoView.disableLog(true); //关闭log打印
        mTXCloudVideoView.setRenderMode(0);

        // Reassigns the bound seek bar through the same id lookup before the listener is attached.
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // The loading dialog stays up until the seek bar first reports a progress change, which
        // happens once onPlayEvent moves it.
        ProgressDialogUtils.showProgressDialog(this, "加载中...");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged progress");
                ProgressDialogUtils.closeProgressDialog();
                // Fires for user drags and for setProgress calls from onPlayEvent alike; values
                // are shown as minutes and seconds, so progress 125 with max 3600 shows
                // 02:05/60:00.
                if (mProgressTime != null)
                    mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, bar.getMax() / 60, bar.getMax() % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // onPlayEvent sets the bar's max from the reported duration, so the bar position
                // is in the same units as the player's progress.
                if (mTXLivePlayer != null)
                    mTXLivePlayer.seek(bar.getProgress());
                // Stamping the release time makes onPlayEvent skip progress events for the next
                // 500 ms.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

        // Each touch on the video shows the play button, restarts its 3 s hide timer, closes the
        // keyboard and swaps the message input back to the menu bar; returning false leaves the
        // event unconsumed.
        mTXCloudVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                /* 延迟3s隐藏控制按钮*/
                hideControl.startHideTimer();
                EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
                root_send.setVisibility(View.GONE);
                root_menu.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Playback starts after the seek bar listener is in place, so the first progress events
        // update the label and close the loading dialog.
        startPlay();
        // Any isfollow value other than "1" shows the follow icon; the unfollow icon marks an
        // anchor who is already followed.
        if (liveListInfo != null && "1".equals(liveListInfo.isfollow)) {
            img_live_follow.setImageResource(R.drawable.live_playback_unfollow);
        } else {
            img_live_follow.setImageResource(R.drawable.live_playback_follow);
        }
    }

    /**
     * Configures the player on every call, so the play button can restart playback after stopPlay
     * has cleared the listener. A non-zero result from TXLivePlayer.startPlay leaves mVideoPlay
     * false and shows the start icon; success hides the button and marks playback as active.
     */
    private boolean startPlay() {

        mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(true);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);

        mTXLivePlayer.setConfig(mTXPlayConfig);
        int result = mTXLivePlayer.startPlay(video_url, 6);
        if (result != 0) {
            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
            return false;
        } else {
            mVideoPlay = true;
            mStartPreview.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Builds MediaStore video columns for a file: title and display name from the file name, both
     * date columns from one current millisecond timestamp, plus the absolute path and the byte
     * length.
     */
    private static ContentValues initCommonContentValues(File file) {
        ContentValues values = new ContentValues();
        long timeStamp = System.currentTimeMillis();

        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timeStamp);
        values.put(MediaStore.Video.Media.DATE_ADDED, timeStamp);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTXCloudVideoView.onResume();
        // Resumes only playback that onPause paused by itself; a pause chosen with the play button
        // survives going to the background and coming back.
        if (mVideoPlay && mAutoPause) {
            mTXLivePlayer.resume();
            mAutoPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTXCloudVideoView.onPause();
        // Skipped when not playing or already paused by the user, so mAutoPause is set only when
        // this call did the pausing.
        if (mVideoPlay && !mVideoPause) {
            mTXLivePlayer.pause();
            mAutoPause = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mTXCloudVideoView.onDestroy();
        // Stops the player and clears the last frame once the video view has been told to destroy
        // itself.
        stopPlay(true);
        // Matches the addToList call made in onCreate.
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * The listener is removed before stopping, so onPlayEvent gets no further callbacks; clearing
     * mVideoPlay makes the next play button tap call startPlay instead of resume.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
        }
    }

    // 以下是点播的回调通知
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.setLogText(null, param, event);

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // While the user drags, the event is ignored so the thumb stays under the finger.
            if (mStartSeek) {
                return;
            }

            // The cover image hides the video until the first progress event arrives.
            if (mImageViewBg.isShown()) {
                mImageViewBg.setVisibility(View.GONE);
            }

            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Updating the stamp here also throttles the display: any later event within 500 ms of
            // this one is dropped, so the bar and label update at most about twice a second.
            mTrackingTouchTS = curTS;

            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }

            if (mProgressTime != null) {
                // Both values are shown as minutes and seconds: progress 75 and duration 300 give
                // 01:15/05:00.
                mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
            }

            if (mSeekBar != null) {
                // The max follows the reported duration on every accepted event.
                mSeekBar.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // A disconnect ends playback for good, because the error dialog's button finishes the
            // activity.
            showErrorAndQuit("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // On end the label and bar reset, the player stops with the last frame cleared, and
            // the cover and start button return; since stopPlay clears mVideoPlay, the next tap
            // calls startPlay again.
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            stopPlay(true);
            mImageViewBg.setVisibility(View.VISIBLE);
            mStartPreview.setVisibility(View.VISIBLE);
            mStartPreview.setBackgroundResource(R.drawable.record_start);
        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Hides the play button a fixed delay after the last touch by posting a runnable that sends
     * MSG_HIDE to its own handler; restarting the timer first removes the pending runnable, so
     * only the latest delay counts.
     */
    public class HideControl {
        public static final int MSG_HIDE = 1;
        private HideHandler mHideHandler;
        private Runnable hideRunable = new Runnable() {
            public void run() {
                Message msg = mHideHandler.obtainMessage(MSG_HIDE);
                msg.sendToTarget();
            }
        };

        public HideControl() {
            mHideHandler = new HideHandler();
        }

        /**
         * Cancel, show, then repost: a second touch within 3 s pushes the hide back to 3 s after
         * that touch.
         */
        public void startHideTimer() {
            if (mHideHandler != null && hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
            if (mStartPreview.getVisibility() == View.GONE) {
                mStartPreview.setVisibility(View.VISIBLE);
            }
            if (mHideHandler != null && hideRunable != null) {
                mHideHandler.postDelayed(hideRunable, 3000);
            }
        }

        /**
         * Cancels a pending hide and leaves the button as it is.
         */
        public void endHideTimer() {
            if (hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }

        /**
         * The same restart as startHideTimer, but with a 2 s delay and without making the button
         * visible.
         */
        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 2000);
        }

        /**
         * The handler is created on the thread that builds the activity, so hide messages run on
         * that thread and can touch the view.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HIDE) {
                    if (mStartPreview != null) {
                        mStartPreview.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Built while the activity is constructed, before initView attaches the touch listener that
     * uses it.
     */
    HideControl hideControl = new HideControl();

    @Override
    public void onClick(View v) {
        // Any exception from a branch, such as a null liveListInfo in the follow, message or share
        // branches, is printed and the click does nothing more.
        try {
            switch (v.getId()) {
                case R.id.txt_live_send_message: {
                    // Focus is requested before showSoftInput so the keyboard attaches to the
                    // message field; the input bar then replaces the menu bar.
                    edit_send_text.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edit_send_text, 0);
                    root_send.setVisibility(View.VISIBLE);
                    root_menu.setVisibility(View.GONE);
                    break;
                }
                case R.id.ib_topback: {
                    finish();
                    break;
                }
                case R.id.img_live_share:{
                    showShareDialog();
                    break;
                }
                case R.id.txt_send_msg: {
                    String content = edit_send_text.getText().toString();
                    // Empty text shows a toast instead of sending; in both cases the keyboard
                    // closes and the menu bar returns.
                    if (!StringUtil.isEmpty(content)) {
                        sendMsg(liveListInfo.anchor, content);
                        // The field is cleared right away, before the send result arrives.
                        edit_send_text.setText("");
                    } else {
                        ToastUtil.showShortToastCenter("发送内容不能为空");
                    }
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
                    root_send.setVisibility(View.GONE);
                    root_menu.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.layout_live_follow:{
                    // Only "0" means not followed; any other value, including null, goes to
                    // unfollow.
                    if ("0".equals(liveListInfo.isfollow)) {
                        followFriend(liveListInfo.anchor);
                    }else{
                        unFollowFriend(liveListInfo.anchor);
                    }
                    break;
                }
                case R.id.record_preview: {
                    // With playback active the button toggles pause and resume and records the
                    // user's choice in mVideoPause; otherwise it starts playback afresh.
                    if (mVideoPlay) {
                        if (mVideoPause) {
                            mTXLivePlayer.resume();
                            mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
                            mStartPreview.setVisibility(View.GONE);
                            mVideoPause = false;
                        } else {
                            mTXLivePlayer.pause();
                            mStartPreview.setVisibility(View.VISIBLE);
                            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
                            mVideoPause = true;
                        }
                    } else {
                        startPlay();
                    }
                    break;
                }
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showShareDialog() {
        String title;
        // The share title is the nickname, or the user number when the nickname is empty; the
        // shared link is the video URL.
        if (!TextUtils.isEmpty(liveListInfo.nick_name))
            title = liveListInfo.nick_name;
        else
            title = liveListInfo.usernum;

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.body = getResources().getString(R.string.app_name); // 分享出显示的名字
        shareInfo.title = title;
        shareInfo.imgurl = liveListInfo.video_cover_url;

        // The WeChat and QQ app ids and keys come from the system settings preferences, and each
        // read builds its own SPUtil.
        String wx_shareappid = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("wxappid");
        String wx_shareappkey = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("wxappsecret");

        String qq_shareappid = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("qqappid");
        String qq_shareapp_key = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("qqappkey");

        shareInfo.wx_shareappid = wx_shareappid;
        shareInfo.wx_shareapp_key = wx_shareappkey;
        shareInfo.qq_shareappid = qq_shareappid;
        shareInfo.qq_shareapp_key = qq_shareapp_key;
        shareInfo.url = video_url;

        ShareBottomDialog shareDialog = new ShareBottomDialog(this, shareInfo, null);
        shareDialog.setSharescene("live");
        shareDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick gift handler, then records this page with
        // StatisticsUtil; onDestroy clears it again with clearTopScene.
        ButterKnife.bind(this);

        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_LIVE);
    }


    /**
     * Opens the gift popup, whose pager stays empty until loadGiftData succeeds.
     */
    @OnClick({R.id.img_live_gift})
    public void onViewClicked() {
        giftListDialog();
    }

    void initGift() {
        giftsListInfo = new GiftsListsInfo();
        // The pager is created before the request, so the success callback has a pager to add data
        // to.
        sendGiftsViewPager = new SendLiveGiftsViewPager(this, getSupportFragmentManager());

        loadGiftData(); // 加载list列表
    }

    private void loadGiftData() {
        try {
            // Requests the live-mode gift list for this anchor. On success the list goes to the
            // pager together with the anchor, the playback IM mode and the room id; on failure the
            // error is only logged and the pager stays empty.
            giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_LIVE, liveListInfo.anchor, new ReqCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo data) {

                    Log.i(TAG, "getGiftsListByMode onSuccess  " +
                            "data = " + data);
                    giftsListInfo = data;
                    if (giftsListInfo != null) {
                        sendGiftsViewPager.addData(giftsListInfo, liveListInfo.anchor, AppConstants.IMMODE_TYPE_LIVE_PLAYBACK, liveListInfo.room_id);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {

                    Log.i(TAG, "getGiftsListByMode onFail  " +
                            "error = " + errCode + "  message = " + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    取消关注用户
     */
    void unFollowFriend(final String userName) {
        // A null user name returns without a request. On success the local flag, the icon and
        // other live lists (through updateLiveList) are set to not followed; on failure only a
        // toast shows.
        if(userName == null) return;
        try {
            new FriendshipService().cancelFollowUser(userName, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    liveListInfo.isfollow = "0";
                    img_live_follow.setImageResource(R.drawable.live_playback_follow);
                    ToastUtil.showShortToastCenter("取消关注成功");
                    updateLiveList("0");
                }
                @Override
                public void onFail(int errCode, String msg) {
                    ToastUtil.showShortToastCenter("取消关注失败");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
        /*
    加关注用户
     */
    void followFriend(String userName) {
        if(userName == null) return;
        try {
            // Sends the current statistics scene along with the follow request. Error code -1
            // shows a network toast, and other failures show the server's message.
            new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), userName, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    ToastUtil.showShortToastCenter("关注成功");
                    img_live_follow.setImageResource(R.drawable.live_playback_unfollow);
                    liveListInfo.isfollow = "1";
                    updateLiveList("1");
                }
                @Override
                public void onFail(int errCode, String msg) {
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateLiveList(String type) {

        // Posts a refresh_live_list event carrying the new follow flag, "1" or "0", on the default
        // EventBus.
        DoSomethingEven doSomethingEven = new DoSomethingEven();
        doSomethingEven.setWhat("refresh_live_list");
        doSomethingEven.setIsFollow(type);
        EventBus.getDefault().post(doSomethingEven);
    }

    void sendMsg(String receiveUerId, String content) {
        // The chat service is bound to the receiver given on the first call and reused afterwards;
        // send results only show a toast.
        if (chatService == null)
            chatService = new ChatService(receiveUerId, TIMConversationType.C2C);
        TextMessage message = new TextMessage(content);
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter("留言成功");
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter("留言失败");
            }
        });

    }

    void giftListDialog() {
        try {
            // Integer math with the divide before the multiply: on a 1080 px wide screen where
            // dp2px gives 96 and 300, the height is (1080 - 96) / 4 * 3 + 300 = 246 * 3 + 300 =
            // 1038.
            int lvheight = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32)) / 4 * 3 + DimenUtil.dp2px(this, 100);
            sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .size(DimenUtil.getScreenWidth(this), lvheight)//显示大小
                    .setView(sendGiftsViewPager)//设置显示的布局
                    .enableBackgroundDark(false) // 是否屏幕变暗
                    .setBgDarkAlpha(0.7f) // 屏幕透明度 0-1 0-黑色 1-透明
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    })
                    .create()//创建PopupWindow
                    .showAtLocation(imgLiveGift, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showErrorAndQuit(String errorMsg) {
        // Skips when the dialog is already added or the activity is finishing, so repeated
        // disconnect events show one dialog; commitAllowingStateLoss lets the commit go through
        // even after state was saved.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Static, so the framework can recreate it without an activity instance; it reads its title
     * from the errorMsg argument, so it must be added with that argument set.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dlg = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .create();
            // These calls override the builder's setCancelable(true), so back presses and outside
            // taps do not close the dialog; only the button does, and it also finishes the
            // activity.
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            return dlg;
        }
    }
}
