/*
 * Plays one feed item's short video on a pager page, using a TXLivePlayer drawn into a
 * TXCloudVideoView, with a cover image, a seek bar with an mm:ss label, and a play/pause overlay.
 * newInstance stores the item and page index as arguments. initView reads them back, loads the
 * cover and builds the player, and lazyFetchData starts playback. Visibility, lifecycle and
 * page-change events then pause or resume the player. onPlayEvent drives the seek bar and loops
 * the video. It shares mStartSeek and mTrackingTouchTS with the seek bar listener so that progress
 * updates do not fight the user's drag.
 */
package com.mm.michat.home.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.event.OnVideoPageSelectedChangeEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends MichatBaseFragment implements ITXLivePlayListener {
    public final static String TAG = "shortvideofragment";
    /**
     * Read from the arguments in initView. Only the url and converurl of its first picture are
     * used.
     */
    TrendsModel trendsModel;
    /**
     * The page index passed to newInstance. onEventBus compares it with the event's position to
     * decide whether the event targets this page.
     */
    private int position;
    Unbinder unbinder;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    private String remoteUrl;
    private String coverUrl;

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.record_preview)
    ImageView recordPreview;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.progress_time)
    TextView mProgressTime;
    @BindView(R.id.ib_topback)
    ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    ImageView ibTopmore;
    @BindView(R.id.rl_play_root)
    RelativeLayout rlPlayRoot;

    /**
     * True after startPlay succeeds and false after stopPlay. The overlay click starts playback
     * when this is false and toggles pause otherwise.
     */
    boolean mVideoPlay = false;
    /**
     * Set only by the overlay click, so onResume leaves a video that the user paused in its paused
     * state.
     */
    boolean mVideoPause = false;
    boolean mAutoPause = false;

    private ErrorDialogFragment mErrDlgFragment;
    /**
     * Time in milliseconds of the last seek release or the last accepted progress update.
     * onPlayEvent skips any update that arrives within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user's finger is on the seek bar. Progress events are ignored during that
     * time so the thumb is not moved under the finger.
     */
    private boolean mStartSeek = false;
    HideControl hideControl = new HideControl();

    /**
     * Putting the item and index in the arguments lets them survive fragment recreation. initView
     * reads them back under the same keys.
     */
    public static VideoFragment newInstance(TrendsModel trendsModel, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trendsModel", trendsModel);
        bundle.putInt("position", position);
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Precondition: the arguments must hold a trendsModel whose pictures list has at least one
        // entry, or the get(0) calls below throw.
        trendsModel = getArguments().getParcelable("trendsModel");
        position = getArguments().getInt("position");
        remoteUrl = trendsModel.pictures.get(0).url;
        coverUrl = trendsModel.pictures.get(0).converurl;
        // The cover is loaded only for a non-null, non-empty converurl.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this)
                    .load(coverUrl).into(cover);

        }
        mErrDlgFragment = new ErrorDialogFragment();
        mTXLivePlayer = new TXLivePlayer(getContext());
        mTXPlayConfig = new TXLivePlayConfig();
        videoView.disableLog(true);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // While dragging, progress and max are read as seconds, so i = 75 with max 130 shows
        // 01:15/02:10. The fixed locale keeps the output format independent of the device locale.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromuser) {
                if (mProgressTime != null) {
                    String timeStr = String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                            i / 60, i % 60, seekBar.getMax() / 60, seekBar.getMax() % 60);
                    mProgressTime.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, on release, rather than on every change. It then stamps the release
                // time so that onPlayEvent holds off for 500 ms and the bar does not jump back to
                // a position reported before the seek.
                if (mTXLivePlayer != null) {
                    mTXLivePlayer.seek(seekBar.getProgress());
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        // Every touch on the video shows the overlay and restarts the three-second hide timer.
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideControl.startHideTimer();
                return false;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video;
    }

    /**
     * Playback starts here, whenever the base class invokes this hook, rather than in initView.
     */
    @Override
    protected void lazyFetchData() {
        KLog.d(TAG, "lazyFetchData");
        startPlay();


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister at the end of onDestroy, so page-change events reach this
        // fragment between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KLog.d(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can clear the bound views. The fields it
        // fills are read by initView, startPlay and onPlayEvent.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        KLog.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has built the player, so a null player is skipped.
        if (mTXLivePlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            mTXLivePlayer.resume();
        } else {
            mTXLivePlayer.pause();
        }
    }


    @Override
    public void onResume() {
        KLog.d(TAG, "onResume");
        super.onResume();
        // Resumes only when this page is the visible one and the user has not paused it through
        // the overlay.
        if (mTXLivePlayer != null && getUserVisibleHint() && !mVideoPause) {
            mTXLivePlayer.resume();
        }
    }

    @Override
    public void onPause() {
        KLog.d(TAG, "onPause");
        super.onPause();

        // mVideoPause is left unchanged here, so onResume can tell this automatic pause apart from
        // a user pause.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        KLog.d(TAG, "onDestroyView");
        // stopPlay detaches the listener and keeps the last frame before the views are unbound, so
        // no later play event reaches the nulled fields.
        stopPlay(false);
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d(TAG, "onDestroy");
        // Stops again, this time with clearLastFrame set to true, so the rendered frame is dropped
        // as well.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
        }
        // videoView is unbound by now; the layout kept by the base class still holds the view.
        TXCloudVideoView cloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        if (cloudVideoView != null) {
            cloudVideoView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnVideoPageSelectedChangeEvent onVideoPageSelectedChangeEvent) {
        // On API 18 and later, a detached or hidden fragment ignores the event. Below that level
        // the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        try {
            KLog.d(TAG, "onVideoPageSelectedChangeEvent---getCurrVideoPosition="
                    + onVideoPageSelectedChangeEvent.getCurrVideoPosition() + "---getCurrInterface ="
                    + onVideoPageSelectedChangeEvent.getCurrInterface());
            // Interface 0 with this page's position resumes the player, and any other interface
            // value with this position pauses it. Events for other positions do nothing.
            if (onVideoPageSelectedChangeEvent.getCurrInterface() == 0) {
                if (onVideoPageSelectedChangeEvent.getCurrVideoPosition() == position) {
                    if (mTXLivePlayer != null) {
                        mTXLivePlayer.resume();
                    }
                }
            } else {
                if (onVideoPageSelectedChangeEvent.getCurrVideoPosition() == position) {
                    if (mTXLivePlayer != null) {
                        mTXLivePlayer.pause();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 控制面板按钮的隐藏控制 类
     */
    public class HideControl {
        /**
         * The only message code that HideHandler acts on.
         */
        public static final int MSG_HIDE = 1;
        /**
         * The runnable only enqueues MSG_HIDE on the same handler, so the hide itself always runs
         * in handleMessage. Calling removeCallbacks with this runnable cancels a hide that has not
         * fired yet.
         */
        private Runnable hideRunable = new Runnable() {
            public void run() {
                Message msg = mHideHandler.obtainMessage(MSG_HIDE);
                msg.sendToTarget();
            }
        };

        /**
         * Built with the no-argument Handler constructor, so it runs on the Looper of the thread
         * that creates the fragment. It hides the overlay only while the overlay is still bound.
         */
        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE: {
                        if (recordPreview != null) {
                            recordPreview.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }

        private HideHandler mHideHandler = new HideHandler();

        //开始计时，3秒后发送 Message
        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            // Only a GONE overlay is made visible again; any other visibility is left as it is.
            if (recordPreview.getVisibility() == View.GONE) {
                recordPreview.setVisibility(View.VISIBLE);
            }
            // Example: touches at 0 ms and at 2000 ms leave a single pending hide, which fires at
            // 5000 ms, because each call removes the previous runnable first.
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        //停止计时
        public void endHideTimer() {
            if (hideRunable != null) {
                //之前已经开始计时，则正常停止，否则会残留 Message，造成Handler函数被调用
                mHideHandler.removeCallbacks(hideRunable);
            }
        }

        //重设计时，开始新的计时必须先取消正在进行中的计时，否则旧的 Message 会被派发。
        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            // Same as startHideTimer but with a 2000 ms delay, and it does not re-show the
            // overlay.
            mHideHandler.postDelayed(hideRunable, 2000);
        }
    }

    /**
     * Clicks on back and more fall through with no action; only the overlay click does anything.
     */
    @OnClick({R.id.ib_topback, R.id.record_preview,R.id.ib_topmore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_topback:
                break;
            case R.id.ib_topmore:
                break;
            case R.id.record_preview:
                // Three cases. If nothing is playing yet, playback starts. If the video is playing
                // and paused, it resumes, the overlay gets the pause icon and becomes invisible.
                // If it is playing and running, it pauses and the overlay is shown with the start
                // icon.
                if (mVideoPlay) {
                    if (mVideoPause) {
                        mTXLivePlayer.resume();
                        recordPreview.setBackgroundResource(R.drawable.icon_record_pause);
                        recordPreview.setVisibility(View.INVISIBLE);
                        mVideoPause = false;
                    } else {
                        mTXLivePlayer.pause();
                        recordPreview.setVisibility(View.VISIBLE);
                        recordPreview.setBackgroundResource(R.drawable.icon_record_start);
                        mVideoPause = true;
                    }
                } else {
                    startPlay();
                }
                break;

        }
    }
    /**
     * Attaches the player to videoView with this fragment as its listener and hardware decoding
     * on, then starts remoteUrl. A non-zero result leaves mVideoPlay false and the start icon on
     * the overlay. The boolean tells the caller whether playback began.
     */
    private boolean startPlay() {
        recordPreview.setBackgroundResource(R.drawable.icon_record_pause);
        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(true);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        int result = mTXLivePlayer.startPlay(remoteUrl, 6);
        if (result != 0) {
            recordPreview.setBackgroundResource(R.drawable.icon_record_start);
            return false;
        }
        mVideoPlay = true;

        recordPreview.setVisibility(View.GONE);
        return true;
    }

    /**
     * Detaching the listener before stopping means no further onPlayEvent calls arrive. With a
     * null player this method does nothing.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Events are dropped while isViewPrepared is false.
        if (!isViewPrepared) {
            return;
        }
        if (videoView != null) {
            videoView.setLogText(null, param, event);
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (mStartSeek) {
                return;
            }
            // The cover stays visible until the first progress event, which hides it.
            if (cover.isShown()) {
                cover.setVisibility(View.GONE);
            }
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

            long curTS = System.currentTimeMillis();
            // 距上次拖动或刷新不足 500ms 时不更新进度
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Each accepted update moves the stamp forward, so progress is shown at most about
            // every 500 ms, and never within 500 ms of a seek release.
            mTrackingTouchTS = curTS;
            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mProgressTime != null) {
                // Uses the same mm:ss format as the drag label: progress 75 with duration 130
                // gives 01:15/02:10.
                String timeStr = String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60);
                mProgressTime.setText(timeStr);
            }
            if (mSeekBar != null) {
                // The max follows the duration on every accepted update, so the drag label divides
                // the current length.
                mSeekBar.setMax(duration);
            }
            return;

        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            this.showErrorAndQuit("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            stopPlay(false);
            cover.setVisibility(View.VISIBLE);
            recordPreview.setVisibility(View.VISIBLE);
            startPlay();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    protected void showErrorAndQuit(String errorMsg) {

    }

    /**
     * A dialog whose title is the errorMsg argument, so it must be given arguments that hold that
     * key.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle);
            builder.setCancelable(true);
            builder.setTitle(getArguments().getString("errorMsg"));
            // The only way to close the dialog: it dismisses itself and then finishes the host
            // activity.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            AlertDialog dialog = builder.create();
            // Because this is set on the dialog after create, it overrides the builder's
            // setCancelable(true). Back presses and outside touches therefore do not dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
