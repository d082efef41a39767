package com.mm.michat.videoplayer.view.base;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.videoplayer.GSYVideoViewBridge;
import com.mm.michat.videoplayer.listener.GSYMediaPlayerListener;
import com.mm.michat.videoplayer.utils.GSYVideoType;

import java.io.File;

/**
 * Base of the app's video views: inflates getLayoutId(), shows the picture in a TextureView put
 * into R.id.surface_container, keeps the play state and reacts to the events of the player it got
 * from getGSYVideoManager(). Subclasses draw the UI of each state (setStateAndUi) and start
 * playback (startPlayLogic, usually prepareVideo()).
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** -1 until the first setUp. */
    protected int mCurrentState = -1;
    /** State to return to when buffering ends, -1 when not buffering. */
    protected int mBackUpPlayingBufferState = -1;
    /** Position (ms) saved at pause, used on resume. */
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected int mBufferPoint;

    protected boolean mHadPlay = false;
    protected boolean mHadPrepared = false;
    /** false: prepare only and wait in PAUSE until startAfterPrepared. */
    protected boolean mStartAfterPrepared = true;
    protected boolean mPauseBeforePrepared = false;
    protected boolean mIfCurrentIsFullscreen = false;
    protected boolean mLooping = false;
    protected boolean mCache = false;
    protected boolean mNeedMute = false;

    protected String mUrl = "";
    protected String mTitle = "";
    protected File mCachePath;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;
    protected Surface mSurface;

    /** Losing audio focus to another app pauses the video. */
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentState == CURRENT_STATE_PLAYING) {
                            onVideoPause();
                        }
                    }
                });
            }
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout and finds the picture container. Subclasses find their views after
     * calling super.
     */
    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        if (isInEditMode()) {
            return;
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract int getLayoutId();

    /** Starts playback of the url given to setUp. */
    public abstract void startPlayLogic();

    /** Sets mCurrentState and shows its UI; NORMAL and ERROR release the player of the owner. */
    protected abstract void setStateAndUi(int state);

    /** The player behind this view. */
    public abstract GSYVideoViewBridge getGSYVideoManager();

    /** Releases every video sharing this view's player. */
    protected abstract void releaseVideos();

    /** Fullscreen is not offered; true would mean the back press was used. */
    protected boolean backFromFull(Context context) {
        return false;
    }

    protected void setSmallVideoTextureView() {
    }

    /**
     * Sets the video to play; any player this view owns is released first.
     *
     * @param cacheWithPlay kept for callers; the stream is played directly
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url == null ? "" : url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mHadPlay = false;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    /** true mutes the player when this view starts it. */
    public void setmNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    /** Adapter position of this view's item. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** Start button: (re)start the video. */
    protected void startButtonLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            KLog.w("GSYVideoView", "startButtonLogic without url");
            return;
        }
        prepareVideo();
    }

    /**
     * Takes the player over (the previous owner is told onCompletion), prepares mUrl and puts a
     * fresh TextureView in the container.
     */
    protected void prepareVideo() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        GSYMediaPlayerListener last = manager.listener();
        if (last != null && last != this) {
            last.onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        manager.setNeedMute(mNeedMute);
        if (!mNeedMute && mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        mBackUpPlayingBufferState = -1;
        mHadPrepared = false;
        mPauseBeforePrepared = false;
        mCurrentPosition = 0;
        addTextureView();
        manager.prepare(mUrl, null, mLooping, mCache, mCachePath);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** Starts playing once prepared (right away if it already is). */
    protected void startAfterPrepared() {
        mStartAfterPrepared = true;
        if (!mHadPrepared) {
            return;
        }
        try {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mHadPlay = true;
            applyShowType();
        } catch (Exception e) {
            KLog.e("GSYVideoView", "startAfterPrepared " + e.getMessage());
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    /** true when this view owns the player and gets its events. */
    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() != null && getGSYVideoManager().listener() == this;
    }

    /** No network listener is kept, so there is nothing to release. */
    protected void releaseNetWorkState() {
    }

    /** Releases the player if this view owns it. */
    public void release() {
        mSaveChangeViewTIme = 0;
        if (isCurrentMediaListener()) {
            releaseVideos();
        }
    }

    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        if (mTextureView != null) {
            mTextureViewContainer.removeView(mTextureView);
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(mTextureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void removeTextureView() {
        if (mTextureViewContainer != null && mTextureView != null) {
            mTextureViewContainer.removeView(mTextureView);
        }
        mTextureView = null;
    }

    /**
     * Scales the picture inside the TextureView as GSYVideoType.getShowType() asks: the whole
     * picture (default) or the view filled (SCREEN_TYPE_FULL).
     */
    protected void applyShowType() {
        if (mTextureView == null || !isCurrentMediaListener()) {
            return;
        }
        int videoWidth = getGSYVideoManager().getCurrentVideoWidth();
        int videoHeight = getGSYVideoManager().getCurrentVideoHeight();
        float viewWidth = mTextureView.getWidth();
        float viewHeight = mTextureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The texture is stretched to the view by default; scale it back to the picture's aspect
        // ratio, shrunk to fit (default) or grown to fill (SCREEN_TYPE_FULL), around the centre.
        float drawWidth = videoWidth * (GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                ? Math.max(viewWidth / videoWidth, viewHeight / videoHeight)
                : Math.min(viewWidth / videoWidth, viewHeight / videoHeight));
        float drawHeight = videoHeight * (drawWidth / videoWidth);
        Matrix matrix = new Matrix();
        matrix.setScale(drawWidth / viewWidth, drawHeight / viewHeight, viewWidth / 2f, viewHeight / 2f);
        mTextureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyShowType();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releaseSurface(mSurface);
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        onSurfaceUpdated(mSurface);
    }

    /** The picture surface exists; the owner shows the video on it. */
    public void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            setDisplay(surface);
        }
    }

    /** A new frame was drawn. */
    public void onSurfaceUpdated(Surface surface) {
    }

    public void setDisplay(Surface surface) {
        getGSYVideoManager().setDisplay(surface);
    }

    protected void releaseSurface(Surface surface) {
        if (surface == null) {
            return;
        }
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseSurface(surface);
        }
        surface.release();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Position in ms while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    // ---- player events (only the owner gets them) ----

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /** Another view took the player, or all videos were released: back to NORMAL. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        removeTextureView();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferPoint = percent;
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == 701) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                mBackUpPlayingBufferState = mCurrentState;
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == 702) {
            if (mBackUpPlayingBufferState != -1) {
                if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    setStateAndUi(mBackUpPlayingBufferState);
                }
                mBackUpPlayingBufferState = -1;
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        applyShowType();
    }

    @Override
    public void onBackFullscreen() {
    }

    /** Pauses and keeps the position; before prepared, playback will pause once it starts. */
    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
            return;
        }
        try {
            if (getGSYVideoManager().isPlaying()) {
                mCurrentPosition = getGSYVideoManager().getCurrentPosition();
                getGSYVideoManager().pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
            }
        } catch (Exception e) {
            KLog.e("GSYVideoView", "onVideoPause " + e.getMessage());
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Resumes a paused video, seeking back to the saved position when seek is true. */
    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        try {
            if (seek && mCurrentPosition > 0) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (!mNeedMute && mAudioManager != null) {
                mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            KLog.e("GSYVideoView", "onVideoResume " + e.getMessage());
        }
    }
}
