/*
 * A short-video player view built on GSYVideoView that turns player state into the visibility of a
 * cover, a start button, a loading line and a progress bar the user cannot drag. It gets its
 * player through ShortVideoPlayerManager using its key string, and releaseVideos releases by that
 * same key. Taps go through clickStart, which moves the state machine. setStateAndUi records each
 * state, starts or stops the progress timer and releases the player where needed, then
 * resolveUIState switches the widgets. While the timer runs, progressTask polls position and
 * duration and pushes percentages to the bar and an optional listener.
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
import com.mm.michat.common.widget.LoadingLineView;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.GSYVideoViewBridge;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.listener.GSYVideoProgressListener;
import com.mm.michat.videoplayer.utils.GSYVideoType;
import com.mm.michat.videoplayer.view.base.GSYVideoView;

public class ShanaiShortVideoView extends GSYVideoView {

    /**
     * Loading indicator for preparing and buffering states. init starts it, and onInfo stops or
     * restarts it when buffering ends or begins.
     */
    LoadingLineView lineLoading;
    protected RelativeLayout surfaceContainer;
    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView ivStart;
    /**
     * Receives progress callbacks only while the state is PLAYING; setProgressAndTime checks the
     * state first.
     */
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    /**
     * Display-only SeekBar whose progress is always set from code on a 0 to 100 scale, never from
     * user drags.
     */
    protected SeekBar unmovableBar;
    public ShanaiShortVideoView(@NonNull Context context) {
        super(context);
    }

    public ShanaiShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShanaiShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the manager in getGSYVideoManager and releaseVideos. Set it before any playback
     * call, because each lookup uses whatever value the key holds at that moment.
     */
    protected String key = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        // Child views are looked up after super.init, so the layout from getLayoutId must contain
        // these ids for the casts to return views.
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        mStartButton = findViewById(R.id.start);
        mThumbImageViewLayout = (RelativeLayout) findViewById(R.id.thumb);
        ivStart = (ImageView) findViewById(R.id.start);
        lineLoading = (LoadingLineView) findViewById(R.id.lineloading);
        lineLoading.startLoading();
        unmovableBar = (SeekBar) findViewById(R.id.unmovable_bar);

        // Editor previews stop here and skip re-attaching the cover.
        if (isInEditMode()) {
            return;
        }

        // Re-attaches a cover stored earlier, but only when not in fullscreen.
        if (mThumbImageView != null && !mIfCurrentIsFullscreen && mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            resolveThumbImage(mThumbImageView);
        }
    }

    protected void hideAllWidget() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KLog.d("TOUCHTEST", "onTouchEvent= " + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        KLog.d("TOUCHTEST", "onInterceptTouchEvent=" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Always returns false, so this view does no back-from-fullscreen handling of its own.
        return false;
    }

    @Override
    protected void setSmallVideoTextureView() {

    }


    public void stop() {

    }

    /**
     * 开始按钮逻辑
     */
    public boolean clickStart() {
        // Returns true when the tap leaves the video playing or starting and false when it pauses
        // it. States not listed, such as PREPAREING, fall through to the final true with no
        // change.
        KLog.d("clickStart---mCurrentState= " + mCurrentState);
        if (mCurrentState == ShanaiShortVideoView.CURRENT_STATE_NORMAL
                || mCurrentState == ShanaiShortVideoView.CURRENT_STATE_ERROR) {
            startButtonLogic();
        } else if (mCurrentState == ShanaiShortVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
            // While buffering, ivStart acts as the pause marker: visible means the user has
            // paused. A tap hides it and resumes, or shows it and pauses. If ivStart is null,
            // nothing happens and true is returned.
            if (ivStart != null) {
                if (ivStart.getVisibility() == VISIBLE) {
                    ivStart.setVisibility(GONE);
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Kept in step with the state set on the next line, so the saved playing or
                    // paused choice matches what the user tapped.
                    mBackUpPlayingBufferState = ShanaiShortVideoView.CURRENT_STATE_PLAYING;
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    return true;
                } else {
                    ivStart.setVisibility(VISIBLE);
                    try {
                        onVideoPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBackUpPlayingBufferState = ShanaiShortVideoView.CURRENT_STATE_PAUSE;
                    setStateAndUi(CURRENT_STATE_PAUSE);
                    return false;
                }
            }
        } else if (mCurrentState == ShanaiShortVideoView.CURRENT_STATE_PLAYING) {
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            return false;
        } else if (mCurrentState == ShanaiShortVideoView.CURRENT_STATE_PAUSE) {
            // If the video has never played and no start is queued, asks for playback to begin
            // once preparation finishes, then starts the manager anyway.
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
            return true;
        } else if (mCurrentState == ShanaiShortVideoView.CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
        return true;
    }


    /**
     * 设置播放显示状态
     *
     * @param thumbImageViewLayout
     * @param state                显示状态
     */
    protected void setViewShowState(View thumbImageViewLayout, int state) {
        // Accepts null so the changeUiTo methods work even when the layout lacks one of the views.
        if (thumbImageViewLayout != null) {
            thumbImageViewLayout.setVisibility(state);
        }
    }

    /**
     * 设置封面
     */
    public void setThumbImageView(View view) {
        // The cover is stored only when the thumb layout exists. Otherwise the call is ignored and
        // getThumbImageView keeps returning the old view.
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            resolveThumbImage(view);
        }
    }

    /**
     * 清除封面
     */
    public void clearThumbImageView() {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
        }
    }

    /**
     * 获取封面对象
     */
    public View getThumbImageView() {
        return mThumbImageView;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }


    /**
     * 处理封面
     */
    protected void resolveThumbImage(View thumImageView) {
        // Clears the layout first so only one cover is shown. Layout params are read after
        // addView, which gives the view default params if it had none, and are then stretched to
        // fill the layout. A view that still has another parent makes addView throw.
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(thumImageView);
            ViewGroup.LayoutParams layoutParams = thumImageView.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            thumImageView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onBackFullscreen() {

    }

    /**
     * 初始化显示状态
     */
    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Gate that keeps progressTask rescheduling itself. cancelProgressTimer clears it so a run
     * already queued stops the loop.
     */
    protected boolean mPostProgress = false;


    protected void startProgressTimer() {
        // Cancels first so repeated starts, such as from onPrepared and then the PLAYING state,
        // never queue two copies of the task.
        cancelProgressTimer();
        mPostProgress = true;
        this.postDelayed(progressTask, 300);
    }

    protected void cancelProgressTimer() {
        mPostProgress = false;
        removeCallbacks(progressTask);
    }

    /**
     * First runs 300 ms after startProgressTimer, then every 1000 ms while mPostProgress is true.
     * It updates only in PLAYING or PAUSE but keeps rescheduling in other states until cancelled.
     */
    Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0);
            }
            if (mPostProgress) {
                postDelayed(this, 1000);
            }
        }
    };

    protected void setTextAndProgress(int secProgress) {
        setTextAndProgress(secProgress, false);
    }

    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Integer percentage. For example, position 4500 and duration 30000 give 450000 / 30000 =
        // 15. A zero duration divides by 1, so the result is position times 100 and can exceed
        // 100. position * 100 overflows int once position passes about 21.4 million.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        setProgressAndTime(progress, secProgress, position, duration, forceChange);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime,
                                      boolean forceChange) {
        KLog.d("progress=" + progress);
        KLog.d("secProgress=" + secProgress);
        KLog.d("currentTime=" + currentTime);
        KLog.d("totalTime=" + totalTime);
        // Listener updates happen before the null check on the bar, so they still arrive when the
        // layout has no bar.
        if (mGSYVideoProgressListener != null && mCurrentState == ShanaiShortVideoView.CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (unmovableBar == null) {
            return;
        }
        // A positive buffered percentage from the manager replaces the passed value. From
        // progressTask the passed value is 0, so the bar then shows only the manager's figure.
        if (getGSYVideoManager().getBufferedPercentage() > 0) {
            secProgress = getGSYVideoManager().getBufferedPercentage();
        }
        // Values near the end snap to full. For example, 95 becomes 100, while 94 stays 94.
        if(secProgress > 94){
            secProgress = 100;
        }
        unmovableBar.setSecondaryProgress(secProgress);
        // Progress and max are set only once the position is positive, so a zero position leaves
        // the bar's main progress unchanged.
        if (currentTime > 0) {
            unmovableBar.setMax(100);
            unmovableBar.setProgress(progress);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating callback once the view leaves the window, so it does not keep
        // polling the player.
        cancelProgressTimer();
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        KLog.d("onPrepared ");
        // Starts polling once the player is prepared, before any PLAYING state is set.
        startProgressTimer();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        KLog.d("onCompletion ");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Does not call super. The bar reads the buffered percentage from the manager in
        // setProgressAndTime instead of from this callback.
        KLog.d("onBufferingUpdate---percent= " + percent);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        KLog.d("onSeekComplete ");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        KLog.d("onError---what= " + what + "---extra= " + extra);
        // Shows the toast after the base error handling has run.
        ToastUtil.showShortToastCenter("视频播放失败");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        KLog.d("onInfo---what= " + what + "---extra= " + extra);
        //缓冲结束
        if (what == 702) {
            // lineLoading may be null if the layout has no loading view, so each branch checks it.
            if(lineLoading != null){
                lineLoading.stopLoading();
                lineLoading.setVisibility(View.GONE);
            }
        }
        //开始缓冲
        else if (what == 701) {
            if(lineLoading != null){
                lineLoading.startLoading();
                lineLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // A frame drawn on the surface hides the cover. INVISIBLE keeps the cover's space in the
        // layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With TEXTURE rendering, hiding the cover waits for onSurfaceUpdated. Other render types
        // hide it as soon as the surface exists.
        if (GSYVideoType.getRenderType() == GSYVideoType.TEXTURE) {
            return;
        }
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onVideoPause() {
        super.onVideoPause();
        KLog.d("onVideoPause ");
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        KLog.d("onVideoResume ");
    }

    @Override
    public void onVideoResume(boolean seek) {
        super.onVideoResume(seek);
        KLog.d("onVideoResume---seek= " + seek);
    }

    public View getStartButton() {
        return mStartButton;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener GSYVideoProgressListener) {
        this.mGSYVideoProgressListener = GSYVideoProgressListener;
    }

    @Override
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        // The position is read only in PLAYING or PAUSE. Otherwise 0 falls back to
        // mCurrentPosition when that is positive; for example, NORMAL with mCurrentPosition 8000
        // returns 8000. An exception returns 0 directly and skips this fallback.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                position = (int) getGSYVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return position == 0 && mCurrentPosition > 0 ? (int) mCurrentPosition : position;
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    public int getDuration() {
        int duration = 0;
        try {
            // Returns 0 when the manager throws, which setTextAndProgress then turns into a
            // divisor of 1.
            duration = (int) getGSYVideoManager().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    @Override
    protected void releaseVideos() {
        // Releases by key, so it affects the manager this view reaches through getGSYVideoManager.
        ShortVideoPlayerManager.releaseAllVideos(getKey());
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        // Since && binds tighter than ||, mHadPrepared is cleared for NORMAL only when this view
        // is the current listener, but always for AUTO_COMPLETE and ERROR.
        if (state == CURRENT_STATE_NORMAL && isCurrentMediaListener() ||
                state == CURRENT_STATE_AUTO_COMPLETE ||
                state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                // Teardown of the timer, player, buffer point and audio focus runs only when
                // isCurrentMediaListener() is true. releaseNetWorkState runs in either case.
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
            case ShanaiShortVideoView.CURRENT_STATE_PLAYING:
                if (isCurrentMediaListener()) {
                    KLog.d(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                    // Also started from onPrepared; the cancel-first step in startProgressTimer
                    // keeps a single queued callback.
                    startProgressTimer();
                }
                break;
            case ShanaiShortVideoView.CURRENT_STATE_PLAYING_BUFFERING_START:
                break;
            case ShanaiShortVideoView.CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                break;
            case ShanaiShortVideoView.CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (unmovableBar != null) {
                    // The bar is forced to full at completion, although changeUiToCompleteShow
                    // then hides it.
                    unmovableBar.setProgress(100);
                }
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
        }
        // Widgets change after the state bookkeeping. PREPAREING has no case above but still gets
        // its UI here.
        resolveUIState(state);
    }

    /**
     * 处理UI显示变化
     */
    protected void resolveUIState(int state) {
        // States without a case leave all widgets as they are.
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
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    /**
     * Only NORMAL, ERROR and COMPLETE make the cover visible. Playing states leave the cover
     * alone, and the surface callbacks hide it.
     */
    protected void changeUiToNormal() {
        setViewShowState(unmovableBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(lineLoading, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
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

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Each access sets the application context on the keyed manager before returning it, so
        // the manager never holds the view's own context.
        ShortVideoPlayerManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        return ShortVideoPlayerManager.getCustomManager(getKey());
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
    public void startPlayLogic() {
        KLog.d("VIDEOTEST", "startPlayLogic");
        // Goes straight to prepareVideo; the state changes and timer start follow from the
        // preparation callbacks.
        prepareVideo();
    }

}
