package com.mm.michat.zego.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoVideoViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One video slot of the live room: a TextureView that the Zego SDK renders the local preview
 * (publish view) or a played stream (play view) into, with the slot's stream id, view mode and
 * share urls. A slot without a stream id is free. toExchangeView swaps two slots' streams and
 * points the SDK at the new textures. In the blind-date room a guest's video can be frosted over
 * for the first seconds (setDelayTime / setGauss).
 */
public class ViewLive extends RelativeLayout {

    private final TextureView mTextureView;
    /** Frosted cover over the video while setGauss is on. */
    private final View mGaussView;

    private String mStreamID;
    private boolean mIsPublishView;
    private boolean mIsPlayView;
    private boolean mNeedToSwitchFullScreen;
    private int mZegoVideoViewMode = ZegoVideoViewMode.ScaleAspectFill;
    private List<String> mListShareUrls = new ArrayList<>();
    /** Last quality report of the stream: quality level (0 best .. 3 worst), fps and kbps. */
    private int mLiveQuality;
    private double mFps;
    private double mKbs;
    /** Seconds a newly played guest video stays frosted (0: none). */
    private int mDelayTime;
    /** true: a freed slot is GONE; false: it stays in the layout, INVISIBLE. */
    private boolean mGoneWhenFree = true;

    private Activity mActivityHost;
    private ZegoLiveRoom mZegoLiveRoom;
    private IShareToQQCallback mShareToQQCallback;

    public ViewLive(Context context) {
        this(context, null);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGaussView = new View(context);
        mGaussView.setBackgroundColor(0xE6404040);
        mGaussView.setVisibility(GONE);
        addView(mGaussView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setActivityHost(Activity activity) {
        mActivityHost = activity;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        mZegoLiveRoom = zegoLiveRoom;
    }

    public void setShareToQQCallback(IShareToQQCallback callback) {
        mShareToQQCallback = callback;
    }

    /** The view the SDK renders into. */
    public TextureView getTextureView() {
        return mTextureView;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public void setStreamID(String streamID) {
        mStreamID = streamID;
    }

    public boolean isFree() {
        return TextUtils.isEmpty(mStreamID);
    }

    public boolean isPublishView() {
        return mIsPublishView;
    }

    public void setPublishView(boolean publishView) {
        mIsPublishView = publishView;
        if (publishView) {
            mIsPlayView = false;
        }
    }

    public boolean isPlayView() {
        return mIsPlayView;
    }

    public void setPlayView(boolean playView) {
        mIsPlayView = playView;
        if (playView) {
            mIsPublishView = false;
        }
    }

    public void setLiveQuality(int quality, double fps, double kbs) {
        mLiveQuality = quality;
        mFps = fps;
        mKbs = kbs;
    }

    /** needToSwitchFullScreen: a landscape stream shown in this slot; mode: a ZegoVideoViewMode. */
    public void setZegoVideoViewMode(boolean needToSwitchFullScreen, int mode) {
        mNeedToSwitchFullScreen = needToSwitchFullScreen;
        mZegoVideoViewMode = mode;
    }

    public int getZegoVideoViewMode() {
        return mZegoVideoViewMode;
    }

    public boolean isNeedToSwitchFullScreen() {
        return mNeedToSwitchFullScreen;
    }

    /** The stream's share addresses (hls, rtmp). */
    public void setListShareUrls(List<String> listShareUrls) {
        mListShareUrls = listShareUrls == null ? new ArrayList<String>() : listShareUrls;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public int getDelay_time() {
        return mDelayTime;
    }

    /** seconds > 0: frost the video over (the caller lifts it with setGauss(0) after that time). */
    public void setGauss(int seconds) {
        mGaussView.setVisibility(seconds > 0 ? VISIBLE : GONE);
        mGaussView.bringToFront();
    }

    public void setGoneView(boolean goneWhenFree) {
        mGoneWhenFree = goneWhenFree;
    }

    /** Clears the slot's stream and hides it. */
    public void setFree() {
        mStreamID = null;
        mIsPublishView = false;
        mIsPlayView = false;
        mNeedToSwitchFullScreen = false;
        mZegoVideoViewMode = ZegoVideoViewMode.ScaleAspectFill;
        mListShareUrls = new ArrayList<>();
        mLiveQuality = 0;
        mFps = 0;
        mKbs = 0;
        mGaussView.setVisibility(GONE);
        setVisibility(mGoneWhenFree ? GONE : INVISIBLE);
    }

    /** Swaps the streams of this slot and target and re-points the SDK at the new textures. */
    public void toExchangeView(ViewLive target) {
        if (target == null || target == this) {
            return;
        }
        String streamID = mStreamID;
        boolean publishView = mIsPublishView;
        boolean playView = mIsPlayView;
        boolean fullScreen = mNeedToSwitchFullScreen;
        int viewMode = mZegoVideoViewMode;
        List<String> shareUrls = mListShareUrls;
        int quality = mLiveQuality;
        double fps = mFps;
        double kbs = mKbs;

        mStreamID = target.mStreamID;
        mIsPublishView = target.mIsPublishView;
        mIsPlayView = target.mIsPlayView;
        mNeedToSwitchFullScreen = target.mNeedToSwitchFullScreen;
        mZegoVideoViewMode = target.mZegoVideoViewMode;
        mListShareUrls = target.mListShareUrls;
        mLiveQuality = target.mLiveQuality;
        mFps = target.mFps;
        mKbs = target.mKbs;

        target.mStreamID = streamID;
        target.mIsPublishView = publishView;
        target.mIsPlayView = playView;
        target.mNeedToSwitchFullScreen = fullScreen;
        target.mZegoVideoViewMode = viewMode;
        target.mListShareUrls = shareUrls;
        target.mLiveQuality = quality;
        target.mFps = fps;
        target.mKbs = kbs;

        attachToSdk();
        target.attachToSdk();
    }

    /** Tells the SDK to render this slot's stream (or the preview) into this slot's texture. */
    private void attachToSdk() {
        if (isFree()) {
            setVisibility(mGoneWhenFree ? GONE : INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        if (mZegoLiveRoom == null) {
            return;
        }
        if (mIsPublishView) {
            mZegoLiveRoom.setPreviewView(mTextureView);
        } else if (mIsPlayView) {
            mZegoLiveRoom.updatePlayView(mStreamID, mTextureView);
            mZegoLiveRoom.setViewMode(mZegoVideoViewMode, mStreamID);
        }
    }

    /** Drops the slot's stream and its links to the activity and the SDK. */
    public void destroy() {
        mStreamID = null;
        mIsPublishView = false;
        mIsPlayView = false;
        mListShareUrls = new ArrayList<>();
        mActivityHost = null;
        mZegoLiveRoom = null;
        mShareToQQCallback = null;
    }

    /** Gives the room id for sharing the stream. */
    public interface IShareToQQCallback {
        String getRoomID();
    }
}
