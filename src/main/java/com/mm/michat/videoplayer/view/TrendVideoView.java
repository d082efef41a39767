/*
 * A short-video player view built on GSYVideoView that shows a cover layer, a start button, a
 * loading line and a progress bar, and switches them by playback state. State changes go through
 * setStateAndUi, which writes mCurrentState, starts or stops the progress timer, releases the
 * player where needed, and then calls resolveUIState to set widget visibility. Player calls go
 * through getGSYVideoManager, which picks a ShortVideoPlayerManager instance by the view's key, so
 * the key decides which player this view drives and which videos releaseVideos frees. While
 * playing, progressTask polls position and duration and passes them to setProgressAndTime, which
 * updates the bar and notifies the optional progress listener.
 */
package com.mm.michat.videoplayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.widget.RoundRelativeLayout;
import com.mm.michat.common.widget.LoadingLineView;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.GSYVideoViewBridge;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.listener.GSYVideoProgressListener;
import com.mm.michat.videoplayer.utils.GSYVideoType;
import com.mm.michat.videoplayer.view.base.GSYVideoView;

public class TrendVideoView extends GSYVideoView {
    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected SeekBar unmovableBar;
    protected RoundRelativeLayout roundRL;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    LoadingLineView lineLoading;
    protected RelativeLayout surfaceContainer;
    protected ImageView ivStart;

    /**
     * Cover view kept so init can re-attach it; it is stored only by setThumbImageView, and only
     * when the cover layout exists.
     */
    protected View mThumbImageView;
    /**
     * Selects the ShortVideoPlayerManager instance used by getGSYVideoManager and releaseVideos;
     * it is read on every call, so changing it sends later player calls to a different manager.
     */
    protected String key = "";
    /**
     * True while the progress timer is armed; progressTask re-posts itself only while this is set,
     * and cancelProgressTimer clears it.
     */
    protected boolean mPostProgress = false;

    public TrendVideoView(@NonNull Context context) {
        super(context);
    }

    public TrendVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        mStartButton = findViewById(R.id.start);
        mThumbImageViewLayout = (RelativeLayout) findViewById(R.id.thumb);
        // Looks up the same R.id.start view as mStartButton, typed as an ImageView; clickStart
        // reads its visibility as the play/pause toggle while buffering.
        ivStart = (ImageView) findViewById(R.id.start);
        lineLoading = (LoadingLineView) findViewById(R.id.lineloading);
        // The loading animation starts as soon as the view is built, before the edit-mode check;
        // onInfo stops it later.
        lineLoading.startLoading();
        unmovableBar = (SeekBar) findViewById(R.id.unmovable_bar);
        roundRL = (RoundRelativeLayout) findViewById(R.id.roundrl);

        if (isInEditMode())
            return;
        // Re-attaches a stored cover, but only outside fullscreen and only when the cover layout
        // was found.
        if (mThumbImageView != null
                && !mIfCurrentIsFullscreen &&  mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            resolveThumbImage(mThumbImageView);
        }
    }

    /**
     * Paints both the cover layout and the rounded container, skipping either one the layout did
     * not provide.
     */
    public void setTVVBackgroundColor(int color) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setBackgroundColor(color);
        }
        if (roundRL != null) {
            roundRL.setBackgroundColor(color);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KLog.d("TOUCHTEST","onTouchEvent= "+event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        KLog.d("TOUCHTEST","onInterceptTouchEvent="+event.getAction());
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 切换播放与暂停
     */
    public boolean clickStart() {
        // Returns true when the call leaves the video playing or starting, and false when it
        // pauses it. States not handled below, such as preparing, change nothing and return true.
        KLog.d("clickStart---mCurrentState= " + mCurrentState);
        if (mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
            return true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            // While buffering, ivStart's visibility picks the direction: a visible start icon
            // means resume, a hidden one means pause. The chosen state is also stored in
            // mBackUpPlayingBufferState. If ivStart is null, nothing happens and the method falls
            // through to return true.
            if (ivStart != null) {
                if (ivStart.getVisibility() == View.VISIBLE) {
                    ivStart.setVisibility(GONE);
                    // Player exceptions are printed and swallowed here and below, so the state and
                    // UI are still updated.
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBackUpPlayingBufferState = CURRENT_STATE_PLAYING;
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    return true;
                } else {
                    ivStart.setVisibility(VISIBLE);
                    try {
                        onVideoPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBackUpPlayingBufferState = CURRENT_STATE_PAUSE;
                    setStateAndUi(CURRENT_STATE_PAUSE);
                    return false;
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            return false;
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (!mHadPlay && !mStartAfterPrepared) {
                //手动点开始,没有播放过
                startAfterPrepared();
            }

            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
            return true;
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            startButtonLogic();
            return true;
        }
        return true;
    }

    /**
     * 封面view
     */
    public void setThumbImageView(View view) {
        // When the cover layout is missing, nothing is stored, and getThumbImageView keeps
        // returning the earlier view.
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            resolveThumbImage(view);
        }
    }

    /**
     * Only detaches the cover from the layout; mThumbImageView still holds it, so a later init can
     * re-attach it.
     */
    public void clearThumbImageView() {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
        }
    }

    /**
     * 获取封面
     */
    public View getThumbImageView() {
        return mThumbImageView;
    }

    /**
     * 获取封面布局
     */
    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    /**
     * 处理显示封面层
     */
    protected void resolveThumbImage(View thumbImageView) {
        if (mThumbImageViewLayout != null) {
            // Clearing first keeps exactly one cover in the layout. addView gives the child
            // default layout params when it has none, so getLayoutParams below is non-null; both
            // sizes are then forced to MATCH_PARENT.
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(thumbImageView);
            ViewGroup.LayoutParams layoutParams = thumbImageView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            thumbImageView.setLayoutParams(layoutParams);
        }
    }

    protected void startProgressTimer()
    {
        KLog.d("startProgressTimer ");
        // Cancelling first keeps only one pending progressTask, so repeated starts do not stack
        // timers. The first tick comes after 300 ms, then every 1000 ms.
        cancelProgressTimer();
        mPostProgress = true;
        //300ms后开始刷新进度
        postDelayed(progressTask, 300);
    }

    protected void cancelProgressTimer()
    {
        mPostProgress = false;
        removeCallbacks(progressTask);
    }

    /**
     * Updates progress only in PLAYING or PAUSE, but keeps re-posting every 1000 ms while
     * mPostProgress is true, whatever the state. setStateAndUi cancels it on pause, completion and
     * the normal state.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0);
            }
            if (mPostProgress) {
                TrendVideoView.this.postDelayed(this, 1000);
            }
        }
    };

    protected void setTextAndProgress(int secProgress) {
        setTextAndProgress(secProgress, false);
    }

    protected void setTextAndProgress(int secProgress, boolean forced) {
        int position =  getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Percent of playback done, by integer division. For example, position 30000 ms of
        // duration 120000 ms gives 30000*100/120000 = 25. A zero duration is replaced by 1 to
        // avoid dividing by zero; the resulting position*100 is clamped by the bar to its max. The
        // product stays within int range only while position is below 21474837.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        setProgressAndTime(progress, secProgress, position, duration, forced);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forced) {
        KLog.d("progress="+progress);
        KLog.d("secProgress="+secProgress);
        KLog.d("currentTime="+currentTime);
        KLog.d("totalTime="+totalTime);

        // The listener hears only ticks in PLAYING, although the timer also runs this update in
        // PAUSE.
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }

        // Without the bar, no further update happens.
        if (unmovableBar ==null){
            return;
        }
        // A positive buffered percentage from the manager replaces the passed value. The timer
        // always passes 0, so its secondary progress comes only from here.
        if (getGSYVideoManager().getBufferedPercentage() > 0) {
            secProgress = getGSYVideoManager().getBufferedPercentage();
        }

        // Values above 94 are shown as fully buffered, so 95 displays as 100.
        if (secProgress > 94) secProgress = 100;
        unmovableBar.setSecondaryProgress(secProgress);

        // A position of 0 leaves the primary progress unchanged; max is set to 100 to match the
        // percent scale.
        if (currentTime > 0) {
            unmovableBar.setMax(100);
            unmovableBar.setProgress(progress);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-re-posting progress task once the view leaves the window.
        cancelProgressTimer();
    }

    @Override
    public void onPrepared() {
        KLog.d("onPrepared ---mPauseBeforePrepared= "+mPauseBeforePrepared);
        // Starts the progress timer before the base handling runs, unless a pause was requested
        // before preparation finished.
        if (!mPauseBeforePrepared) {
            startProgressTimer();
        }
        super.onPrepared();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        KLog.d("onCompletion ");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Only logs; the buffered percentage is polled in setProgressAndTime instead.
        KLog.d("onBufferingUpdate---percent= "+percent);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        KLog.d("onSeekComplete ");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        KLog.d("onError---what= "+what+"---extra= "+extra);
        // Shows a centered short toast after the base error handling.
        ToastUtil.showShortToastCenter("视频播放失败");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        KLog.d("onInfo---what= "+what+"---extra= "+extra);
        // 缓冲结束，隐藏loading
        if (what == 702) {
            if (lineLoading != null) {
                lineLoading.stopLoading();
                lineLoading.setVisibility(View.GONE);
            }
            // 视频开始缓冲，显示loading
        } else if (what == 701) {
            if (lineLoading != null) {
                lineLoading.startLoading();
                lineLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        //第一帧出来后才是真正的播放开始
        super.onSurfaceUpdated(surface);
        // Hides the cover once a frame is out, using INVISIBLE so the layout keeps its space.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For non-TEXTURE render types the cover is hidden as soon as the surface exists; with
        // TEXTURE it waits for onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }


    @Override
    public void onVideoPause() {
        KLog.d("onVideoPause ");
        super.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        KLog.d("onVideoResume ");
    }

    protected void hideAllWidget() {
    }

    @Override
    public void onBackFullscreen() {

    }

    /**
     * Puts the view back to NORMAL through setStateAndUi, which also cancels the timer and
     * releases the player when isCurrentMediaListener() is true.
     */
    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trendvideo_layout;
    }

    @Override
    protected void setSmallVideoTextureView() {
    }

    public View getStartButton() {
        return mStartButton;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener mGSYVideoProgressListener) {
        this.mGSYVideoProgressListener = mGSYVideoProgressListener;
    }

    @Override
    public void onVideoResume(boolean seek) {
        super.onVideoResume(seek);
        KLog.d("onVideoResume---seek= "+seek);
    }

    @Override
    public int getCurrentPositionWhenPlaying() {
        // The manager is asked only in PLAYING or PAUSE. When that yields 0, the inherited
        // mCurrentPosition is returned if it is positive. A thrown exception returns 0 at once,
        // without that fallback.
        int position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                position = (int) getGSYVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return position;
            }
        }
        if (position == 0 && mCurrentPosition > 0) {
            return (int) mCurrentPosition;
        }
        return position;
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    public int getDuration() {
        // Exceptions from the manager yield 0, which setTextAndProgress then treats as 1 in its
        // division.
        int duration = 0;
        try {
            duration = (int) getGSYVideoManager().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Each call looks the manager up by key twice and passes it the application context rather
        // than the view's own context.
        ShortVideoPlayerManager.getCustomManager(getKey()).initContext(
                getContext().getApplicationContext());
        return ShortVideoPlayerManager.getCustomManager(getKey());
    }

    public void stop(){
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
    }

    @Override
    protected void releaseSurface(Surface surface) {
        super.releaseSurface(surface);
    }

    @Override
    protected void releaseVideos() {
        // Releases all videos of the manager chosen by this view's key.
        ShortVideoPlayerManager.releaseAllVideos(getKey());
    }

    @Override
    protected void setStateAndUi(int state) {
        // mCurrentState is written first; the switch below reads it.
        mCurrentState = state;

        // mHadPrepared is cleared on completion and error every time, and on NORMAL only when
        // isCurrentMediaListener() is true.
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener()) ||
                state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (mCurrentState) {
        case CURRENT_STATE_NORMAL:
            // Release work is gated by isCurrentMediaListener(), but releaseNetWorkState runs
            // either way.
            if (isCurrentMediaListener()) {
                KLog.d(hashCode() + "------------------------------ dismiss CURRENT_STATE_NORMAL");
                cancelProgressTimer();
                getGSYVideoManager().releaseMediaPlayer();
                mBufferPoint = 0;
                mSaveChangeViewTIme = 0;
                if (mAudioManager != null) {
                    mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                }
            }
            releaseNetWorkState();
            break;
        case CURRENT_STATE_PLAYING:
            if (isCurrentMediaListener()) {
                KLog.d(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                // Every entry into PLAYING restarts the timer, which also resets its 300 ms
                // initial delay.
                startProgressTimer();
            }
            break;
        case CURRENT_STATE_ERROR:
            if (isCurrentMediaListener()) {
                getGSYVideoManager().releaseMediaPlayer();
            }
            break;
        case CURRENT_STATE_PAUSE:
            // PAUSE stops the timer regardless of isCurrentMediaListener(), so the bar freezes at
            // its last value.
            cancelProgressTimer();
            break;
        case CURRENT_STATE_AUTO_COMPLETE:
            cancelProgressTimer();
            // On completion the bar is pinned to 100, since the last timer tick may have shown
            // less.
            if (unmovableBar != null) {
                unmovableBar.setProgress(100);
            }
            break;
        default:
            break;
        }
        resolveUIState(state);
    }

    /**
     * Maps a state to one of the changeUi methods. PREPAREING and PLAYING_BUFFERING_START have no
     * case in setStateAndUi's switch, so for them only visibility changes here.
     */
    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    /**
     * 正常状态下的ui设置
     */
    protected void changeUiToNormal() {
        // NORMAL, error and completion share the same layout: the cover and the start button are
        // shown, and the bar and the loading line are hidden.
        setViewShowState(unmovableBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(lineLoading, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        // Preparing and buffering leave the cover's visibility as it is.
        setViewShowState(unmovableBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(lineLoading, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(unmovableBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(lineLoading, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShowState(unmovableBar, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(lineLoading, INVISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(unmovableBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(lineLoading, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(unmovableBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(lineLoading, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(unmovableBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(lineLoading, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        // Tolerates null, since any of the looked-up widgets may be absent from the layout.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void startPlayLogic() {
        KLog.d("VIDEOTEST", "startPlayLogic");
        // Starting playback only prepares the video; the progress timer begins from onPrepared.
        prepareVideo();
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Always reports false, whatever context is passed.
        return false;
    }
}
